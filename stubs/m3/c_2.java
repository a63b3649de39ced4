// Stand-in for Google Maps Marker (minified name c_2): position, title and icon of one marker on a map.
package m3;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public final k3.a_2 map;
    public LatLng position;
    public String title;
    public a_2 icon;

    public c_2(k3.a_2 map, d_2 options) {
        this.map = map;
        position = options.position;
        title = options.f;
        icon = options.h;
    }

    public String a() {
        return title;
    }

    public void b(a_2 icon) {
        this.icon = icon;
    }

    public void d(String title) {
        this.title = title;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
