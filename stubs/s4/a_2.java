// Stand-in for android-maps-utils Cluster (minified name a_2): a position and the items grouped there.
package s4;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface a_2<T extends b_2> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
