// Stand-in for Google Maps MarkerOptions (minified name d_2): position, title f, icon h, flat m.
package m3;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    public LatLng position;
    public String f;
    public a_2 h;
    public boolean m;

    public d_2 B(LatLng position) {
        this.position = position;
        return this;
    }
}
