// Stand-in for the Google Maps IUiSettingsDelegate: takes the two settings the app turns on (F, Y: which two setters these letter names stand for is unknown); the stand-in draws no controls.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public class IUiSettingsDelegate {
    public void F(boolean enabled) throws RemoteException {
    }

    public void Y(boolean enabled) throws RemoteException {
    }
}
