// Stand-in for the Google Maps IGoogleMapDelegate (minified name b_2): the state of one map.
package l3;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;

public class b_2 {
    public int mapType = 1;
    public boolean trafficEnabled;
    public boolean myLocationEnabled;
    public String styleJson;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    public k3.m_2 cameraIdle;

    /** setMapStyle: a style that does not parse as a JSON array is refused. */
    public boolean e0(m3.b_2 style) throws RemoteException {
        try {
            new JSONArray(style.json);
        } catch (JSONException e) {
            return false;
        }
        styleJson = style.json;
        return true;
    }

    public void w(k3.m_2 listener) throws RemoteException {
        cameraIdle = listener;
    }

    public void c0(boolean enabled) throws RemoteException {
        trafficEnabled = enabled;
    }

    public boolean R() throws RemoteException {
        return trafficEnabled;
    }

    public void f(int type) throws RemoteException {
        mapType = type;
    }

    public void E(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }
}
