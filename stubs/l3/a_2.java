// Stand-in for the Google Maps ICameraUpdateFactoryDelegate (minified name a_2): an update is the CameraPosition itself.
package l3;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public class a_2 {
    public Object J(CameraPosition position) throws RemoteException {
        return position;
    }
}
