// Stand-in for android-maps-utils ClusterManager: marker collections, algorithm and renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    public final GoogleMap map;
    public final MarkerManager markerManager;
    public MarkerManager.Collection mMarkers;
    public MarkerManager.Collection mClusterMarkers;
    public ScreenBasedAlgorithmAdapter<T> mAlgorithm;
    public ClusterRenderer<T> mRenderer;
    public OnClusterClickListener<T> mOnClusterClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        markerManager = new MarkerManager(map);
        mClusterMarkers = markerManager.newCollection();
        mMarkers = markerManager.newCollection();
        mAlgorithm = new ScreenBasedAlgorithmAdapter<>(new NonHierarchicalDistanceBasedAlgorithm<T>());
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
        mRenderer.onAdd();
    }

    /** Groups the items at the current zoom and hands the clusters to the renderer. */
    public void cluster() {
        // Clusters synchronously on the calling thread, unlike the library, which clusters in a
        // background task and passes the result to the renderer on the main thread.
        float zoom = map.getCameraPosition().zoom;
        Set<? extends Cluster<T>> clusters;
        mAlgorithm.lock();
        try {
            clusters = mAlgorithm.mAlgorithm.getClusters(zoom);
        } finally {
            mAlgorithm.unlock();
        }
        mRenderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }
}
