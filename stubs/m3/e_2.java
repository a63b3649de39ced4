// Stand-in for Google Maps RuntimeRemoteException (minified name e_2).
package m3;

import android.os.RemoteException;

public class e_2 extends RuntimeException {
    public e_2(RemoteException cause) {
        super(cause);
    }
}
