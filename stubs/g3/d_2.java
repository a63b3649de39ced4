// Stand-in for the play-services-location FusedLocationProviderClient implementation (minified name d_2).
package g3;

import android.app.Activity;

public class d_2 extends u2.c_2 implements j3.a_2 {
    public d_2(Activity activity) {
        super(activity);
    }
}
