// Stand-in for play-services GoogleApi (minified name c_2): runs an api call against a new task.
package u2;

import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    public p3.l_2 b(int kind, v2.i_2 call) {
        p3.l_2 task = new p3.l_2();
        call.a.accept(context, task);
        return task;
    }
}
