// Stand-in for android-maps-utils MarkerManager (minified name b_2): marker collections and per-collection dispatch of map events.
package v4;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 implements k3.a_2.e_2, k3.a_2.c_2, k3.a_2.a_3 {
    public final k3.a_2 map;
    public final Map<m3.c_2, a_2> owners = new HashMap<>();

    public b_2(k3.a_2 map) {
        this.map = map;
        map.markerClickListener = this;
        map.infoWindowClickListener = this;
        map.infoWindowAdapter = this;
    }

    public a_2 newCollection() {
        return new a_2();
    }

    public void remove(m3.c_2 marker) {
        a_2 collection = owners.remove(marker);
        if (collection != null) {
            collection.markers.remove(marker);
        }
        marker.remove();
    }

    @Override
    public boolean h(m3.c_2 marker) {
        a_2 collection = owners.get(marker);
        return collection != null && collection.e != null && collection.e.h(marker);
    }

    @Override
    public void e(m3.c_2 marker) {
        a_2 collection = owners.get(marker);
        if (collection != null && collection.c != null) {
            collection.c.e(marker);
        }
    }

    @Override
    public View b(m3.c_2 marker) {
        a_2 collection = owners.get(marker);
        return collection != null && collection.f != null ? collection.f.b(marker) : null;
    }

    @Override
    public View c(m3.c_2 marker) {
        a_2 collection = owners.get(marker);
        return collection != null && collection.f != null ? collection.f.c(marker) : null;
    }

    public class a_2 {
        public k3.a_2.c_2 c;
        public k3.a_2.d_2 d;
        public k3.a_2.e_2 e;
        public k3.a_2.a_3 f;
        public final List<m3.c_2> markers = new ArrayList<>();

        public m3.c_2 b(m3.d_2 options) {
            m3.c_2 marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        /** Removes this collection's markers from the map. */
        public void a() {
            for (m3.c_2 marker : markers) {
                owners.remove(marker);
                marker.remove();
            }
            markers.clear();
        }
    }
}
