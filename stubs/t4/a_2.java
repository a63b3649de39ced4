// Stand-in for the android-maps-utils clustering algorithm (minified name a_2): distance-based grouping of items.
package t4;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class a_2<T extends s4.b_2> {
    /** Items closer than this many world pixels (256 per tile) at the current zoom share a cluster. */
    public static final int MAX_DISTANCE = 100;

    public final List<T> items = new ArrayList<>();

    public void b() {
        items.clear();
    }

    public boolean d(Collection<T> add) {
        return items.addAll(add);
    }

    /** Each item not yet taken starts a cluster of the untaken items in the square of side MAX_DISTANCE around it. */
    public Set<s4.a_2<T>> a(float zoom) {
        double span = MAX_DISTANCE / Math.pow(2, zoom) / 256;
        Set<s4.a_2<T>> clusters = new LinkedHashSet<>();
        Set<T> taken = new HashSet<>();
        for (T candidate : items) {
            if (taken.contains(candidate)) {
                continue;
            }
            double[] centre = point(candidate.b());
            e_2<T> cluster = new e_2<>(candidate.b());
            for (T item : items) {
                double[] p = point(item.b());
                if (!taken.contains(item) && Math.abs(p[0] - centre[0]) <= span / 2 && Math.abs(p[1] - centre[1]) <= span / 2) {
                    cluster.items.add(item);
                    taken.add(item);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /** Spherical Mercator projection onto the unit square. */
    public static double[] point(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new double[]{x, y};
    }
}
