// Stand-in for androidx.core.app.ActivityCompat: requestPermissions.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No check is made here; the library throws on null or empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
