// Stand-in for the play-services-location getLastLocation remote call (minified name b_2): the device's newest last known location.
package g3;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.function.BiConsumer;

public class b_2 {
    /** Completes the task with the newest last known location over the enabled providers (null if none), or fails without permission. */
    public static final BiConsumer<Context, p3.l_2> e = new BiConsumer<Context, p3.l_2>() {
        @Override
        public void accept(Context context, p3.l_2 task) {
            Location best = null;
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException ex) {
                task.setException(ex);
                return;
            }
            task.setResult(best);
        }
    };
}
