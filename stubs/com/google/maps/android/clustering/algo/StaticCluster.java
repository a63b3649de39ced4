// Stand-in for android-maps-utils StaticCluster: a fixed position and its items.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Equality here is by identity, while the library compares position and items.
 */
public class StaticCluster<T extends ClusterItem> implements Cluster<T> {
    public final LatLng position;
    public final List<T> items = new ArrayList<>();

    public StaticCluster(LatLng position) {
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
