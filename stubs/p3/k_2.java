// Stand-in for play-services-tasks lifecycle callback (minified name k_2): listeners are not unregistered at stop.
package p3;

import android.app.Activity;

public class k_2 {
    public static k_2 i(Activity activity) {
        return new k_2();
    }

    public void j(f_2 listener) {
    }
}
