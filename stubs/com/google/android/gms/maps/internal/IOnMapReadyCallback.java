// Stand-in for the Google Maps IOnMapReadyCallback binder wrapper around an OnMapReadyCallback.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.OnMapReadyCallback;

public class IOnMapReadyCallback {
    public final OnMapReadyCallback callback;

    public IOnMapReadyCallback(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
