// Stand-in for android-maps-utils ClusterItem (minified name b_2): position b(), title, snippet a().
package s4;

import com.google.android.gms.maps.model.LatLng;

public interface b_2 {
    LatLng b();

    String getTitle();

    String a();
}
