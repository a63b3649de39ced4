// Stand-in for Google Maps CameraUpdateFactory; a camera update holds the target CameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static final ICameraUpdateFactoryDelegate delegate = new ICameraUpdateFactoryDelegate();

    /** The factory's delegate, as the library's own helpers reach it. */
    public static ICameraUpdateFactoryDelegate getDelegate() {
        // The delegate always exists here, while the real factory fails until maps are
        // initialised.
        return delegate;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0));
    }
}
