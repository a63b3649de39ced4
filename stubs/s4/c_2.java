// Stand-in for android-maps-utils ClusterManager (minified name c_2): items f/g collections, algorithm h, renderer i.
package s4;

import android.content.Context;

import java.util.Set;

public class c_2<T extends b_2> implements k3.a_2.b_2 {
    public final k3.a_2 map;
    public final v4.b_2 markerManager;
    public v4.b_2.a_2 f;
    public v4.b_2.a_2 g;
    public t4.d_2<T> h;
    public u4.a_2<T> i;
    public c_3<T> n;

    public c_2(Context context, k3.a_2 map) {
        this.map = map;
        markerManager = new v4.b_2(map);
        g = markerManager.newCollection();
        f = markerManager.newCollection();
        h = new t4.d_2<>(new t4.a_2<T>());
        i = new u4.b_2<>(context, map, this);
        i.c();
    }

    /** cluster(): groups the items at the current zoom and hands the clusters to the renderer. */
    public void b() {
        float zoom = map.getCameraPosition().zoom;
        Set<? extends a_2<T>> clusters;
        h.g();
        try {
            clusters = h.b.a(zoom);
        } finally {
            h.i();
        }
        i.a(clusters);
    }

    @Override
    public void onCameraIdle() {
        b();
    }

    public interface c_3<T extends b_2> {
        boolean a(a_2<T> cluster);
    }
}
