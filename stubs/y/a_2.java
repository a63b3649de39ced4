// Stand-in for androidx ContextCompat (minified name y.a_2): checkSelfPermission and getColor.
package y;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
