// Stand-in for android-maps-utils StaticCluster (minified name e_2): a fixed position and its items.
package t4;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class e_2<T extends s4.b_2> implements s4.a_2<T> {
    public final LatLng position;
    public final List<T> items = new ArrayList<>();

    public e_2(LatLng position) {
        this.position = position;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public Collection<T> getItems() {
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }
}
