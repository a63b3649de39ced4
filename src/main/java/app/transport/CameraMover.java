/*
 * Animates the map activity's camera to a given location at a fixed zoom, and does nothing when
 * the location is null.
 */
package app.transport;

import android.location.Location;

import com.tellerex.prm.ui.MapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public final class CameraMover {

    public final MapActivity mapActivity;

    public CameraMover(MapActivity mapActivity, int moderateZoom) {
        this.mapActivity = mapActivity;
    }

    public void moveCameraToLocation(Object m1) {
        // The argument must be a Location or null; any other object makes this cast throw
        // ClassCastException.
        Location location = (Location) m1;
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            mapActivity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0F), 1500, null);
        }
    }
}
