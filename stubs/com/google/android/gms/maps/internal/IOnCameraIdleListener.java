// Stand-in for the Google Maps IOnCameraIdleListener binder wrapper around an OnCameraIdleListener.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.GoogleMap;

public class IOnCameraIdleListener {
    public final GoogleMap.OnCameraIdleListener listener;

    public IOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}
