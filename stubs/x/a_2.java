// Stand-in for androidx ActivityCompat (minified name x.a_2): requestPermissions.
package x;

import android.app.Activity;

public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
