// Stand-in for Google Maps CameraUpdateFactory; a camera update is a d.s_2 holding the target CameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static d.s_2 newLatLngZoom(LatLng latLng, float zoom) {
        return new d.s_2(new CameraPosition(latLng, zoom, 0, 0));
    }
}
