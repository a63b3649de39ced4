// Stand-in for android-maps-utils NonHierarchicalDistanceBasedAlgorithm: distance-based grouping of items.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    /** Items closer than this many world pixels (256 per tile) at the current zoom share a cluster. */
    public static final int MAX_DISTANCE = 100;

    public final List<T> items = new ArrayList<>();

    public void clearItems() {
        items.clear();
    }

    public boolean addItems(Collection<T> add) {
        return items.addAll(add);
    }

    /** Each item not yet taken starts a cluster of the untaken items in the square of side MAX_DISTANCE around it. */
    public Set<Cluster<T>> getClusters(float zoom) {
        // Uses the fractional zoom as given, unlike the library, which truncates it to a whole
        // zoom level before computing the span.
        double span = MAX_DISTANCE / Math.pow(2, zoom) / 256;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        Set<T> taken = new HashSet<>();
        for (T candidate : items) {
            if (taken.contains(candidate)) {
                continue;
            }
            double[] centre = point(candidate.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            for (T item : items) {
                double[] p = point(item.getPosition());
                // A taken item stays in its first cluster, while the library moves an item to a
                // later cluster whose centre is nearer.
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
