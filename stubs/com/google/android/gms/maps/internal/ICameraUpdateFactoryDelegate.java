// Stand-in for the Google Maps ICameraUpdateFactoryDelegate: an update is the CameraPosition itself.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public class ICameraUpdateFactoryDelegate {
    public Object newCameraPosition(CameraPosition position) throws RemoteException {
        return position;
    }
}
