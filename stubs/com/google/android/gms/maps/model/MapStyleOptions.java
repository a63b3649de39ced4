// Stand-in for Google Maps MapStyleOptions.
package com.google.android.gms.maps.model;

public class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }
}
