// Stand-in for Google Maps CameraUpdate: the wrapped update, here the target CameraPosition.
package com.google.android.gms.maps;

public final class CameraUpdate {
    public final Object remoteObject;

    public CameraUpdate(Object remoteObject) {
        this.remoteObject = remoteObject;
    }
}
