/*
 * Handles taps on map marker clusters by animating the camera two zoom levels closer, centred on
 * the cluster.
 */
package com.tellerex.prm.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

/**
 * A tap on a cluster zooms the map in two levels on the cluster, so its stops come apart.
 */
public class ClusterClickListener implements ClusterManager.OnClusterClickListener<MapActivity.MapData> {
    public final MapActivity activity;

    public ClusterClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClusterClick(Cluster<MapActivity.MapData> cluster) {
        // The new zoom builds on the current one, for example 12 becomes 14.
        float zoom = activity.map.getCameraPosition().zoom + 2;
        // The animation lasts 500 ms and has no completion callback.
        activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom), 500, null);
        // Returning true marks the click as handled, so the cluster manager does not run its
        // default behaviour as well.
        return true;
    }
}
