// Stand-in for Google Maps MarkerOptions: position, title, icon, flat.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public BitmapDescriptor icon;
    public boolean flat;

    /**
     * Only position has a builder here, while the real class also has title, icon, flat and more.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
