// Stand-in for play-services-location FusedLocationProviderClient (and its GoogleApi implementation): the device's newest last known location.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import java.util.function.BiConsumer;

public class FusedLocationProviderClient extends GoogleApi {
    /** The getLastLocation remote call: completes the task with the newest last known location over the enabled providers (null if none), or fails without permission. */
    public static final BiConsumer<Context, Task> GET_LAST_LOCATION = new BiConsumer<Context, Task>() {
        @Override
        public void accept(Context context, Task task) {
            // Here the result is the newest fix over the enabled platform providers, read at once,
            // while the real client asks the fused provider in Play services.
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

    public FusedLocationProviderClient(Activity activity) {
        super(activity);
    }
}
