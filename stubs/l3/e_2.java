// Stand-in for the Google Maps IUiSettingsDelegate (minified name e_2): records the two settings the app turns on.
package l3;

import android.os.RemoteException;

public class e_2 {
    public boolean zoomControlsEnabled;
    public boolean compassEnabled;

    public void F(boolean enabled) throws RemoteException {
        zoomControlsEnabled = enabled;
    }

    public void Y(boolean enabled) throws RemoteException {
        compassEnabled = enabled;
    }
}
