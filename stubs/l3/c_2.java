// Stand-in for the Google Maps IMapFragmentDelegate (minified name c_2): hands its one map to ready callbacks.
package l3;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class c_2 {
    public final k3.a_2 map;

    public c_2(k3.a_2 map) {
        this.map = map;
    }

    /** getMapAsync: the callback runs later on the main thread, never inside this call. */
    public void p(final k3.f_2 callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a.l(map);
            }
        });
    }
}
