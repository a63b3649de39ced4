// Stand-in for the Google Maps IMapFragmentDelegate: hands its one map to ready callbacks.
package com.google.android.gms.maps.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;

public class IMapFragmentDelegate {
    public final GoogleMap map;

    public IMapFragmentDelegate(GoogleMap map) {
        this.map = map;
    }

    /** The callback runs later on the main thread, never inside this call. */
    public void getMapAsync(final IOnMapReadyCallback callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callback.onMapReady(map);
            }
        });
    }
}
