// Stand-in for the Google Maps IGoogleMapDelegate: the state of one map.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.json.JSONArray;
import org.json.JSONException;

public class IGoogleMapDelegate {
    public int mapType = 1;
    public boolean trafficEnabled;
    public boolean myLocationEnabled;
    public String styleJson;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    public IOnCameraIdleListener cameraIdle;

    /** A style that does not parse as a JSON array is refused. */
    public boolean setMapStyle(MapStyleOptions style) throws RemoteException {
        try {
            new JSONArray(style.json);
        } catch (JSONException e) {
            return false;
        }
        styleJson = style.json;
        return true;
    }

    public void setOnCameraIdleListener(IOnCameraIdleListener listener) throws RemoteException {
        cameraIdle = listener;
    }

    public void setTrafficEnabled(boolean enabled) throws RemoteException {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() throws RemoteException {
        return trafficEnabled;
    }

    public void setMapType(int type) throws RemoteException {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        // The flag is only stored here, while the real map throws SecurityException when location
        // permission is missing.
        myLocationEnabled = enabled;
    }
}
