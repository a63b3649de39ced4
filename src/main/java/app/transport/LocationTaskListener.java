/*
 * Receives the outcome of a last-location task. A success creates a CameraMover for the activity
 * and moves the camera to the returned location. A failure writes an error log entry with the
 * exception under the "MapActivity" tag.
 */
package app.transport;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tellerex.prm.ui.MapActivity;

/**
 * Listener of the last-location task: kind 0 moves the map camera to the location, kind 1 logs the
 * failure.
 */
public final class LocationTaskListener implements OnSuccessListener<Location>, OnFailureListener {
    public final MapActivity activity;
    public final int kind;

    public LocationTaskListener(MapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Location location) {
        // A new CameraMover is built for each result, from the activity and 12.
        new CameraMover(activity, 12).moveCameraToLocation(location);
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("MapActivity", "last location failed", e);
    }
}
