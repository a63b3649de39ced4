// Stand-in for the Google Maps IUiSettingsDelegate (minified name e_2): takes the two settings the app turns on; the stand-in draws no controls.
package l3;

import android.os.RemoteException;

public class e_2 {
    public void F(boolean enabled) throws RemoteException {
    }

    public void Y(boolean enabled) throws RemoteException {
    }
}
