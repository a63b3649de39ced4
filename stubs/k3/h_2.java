// Stand-in for the Google Maps fragment lifecycle helper (minified name h_2): the delegate and the pending OnMapReadyCallbacks.
package k3;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public c3.c_2 a;
    public final List<b_2> h = new ArrayList<>();

    /** Sets the delegate and hands it the callbacks queued before it existed. */
    public void b(c3.c_2 delegate) {
        a = delegate;
        try {
            for (b_2 callback : h) {
                ((g_2) delegate).b.p(new f_2(callback));
            }
        } catch (RemoteException e) {
            throw new m3.e_2(e);
        }
        h.clear();
    }
}
