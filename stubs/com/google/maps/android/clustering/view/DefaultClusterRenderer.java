// Stand-in for android-maps-utils DefaultClusterRenderer: one marker per cluster of mMinClusterSize or more, else one per item.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    public final Context rendererContext;
    public final ClusterManager<T> mClusterManager;
    public int mMinClusterSize = 4;
    public final MarkerCache<T> mMarkerCache = new MarkerCache<>();
    public ClusterManager.OnClusterClickListener<T> mClickListener;
    /** The other listener slots that setRenderer resets; which listener each letter stands for is not told by the app's use. */
    public Object r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
    public final List<Marker> drawnMarkers = new ArrayList<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        rendererContext = context;
        mClusterManager = clusterManager;
    }

    /** A tap on a cluster marker goes to the cluster click listener. */
    @Override
    public void onAdd() {
        // Only cluster markers get a tap listener here, while the library also routes taps and
        // info-window events on item markers to its item listeners.
        mClusterManager.mClusterMarkers.mMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return mClickListener != null && mClickListener.onClusterClick(clusterMarkers.get(marker));
            }
        };
    }

    /** Removes the markers of the last render, then draws the given clusters. */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Removes every marker and redraws on each call, on the calling thread, while the library
        // renders in the background, keeps markers whose clusters are unchanged and animates the
        // rest.
        for (Marker marker : drawnMarkers) {
            mClusterManager.markerManager.remove(marker);
        }
        drawnMarkers.clear();
        mMarkerCache.mCache.clear();
        mMarkerCache.mCacheReverse.clear();
        clusterMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = mClusterManager.mClusterMarkers.addMarker(options);
                clusterMarkers.put(marker, cluster);
                drawnMarkers.add(marker);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    options.title = item.getTitle();
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = mClusterManager.mMarkers.addMarker(options);
                    mMarkerCache.mCache.put(item, marker);
                    mMarkerCache.mCacheReverse.put(marker, item);
                    drawnMarkers.add(marker);
                }
            }
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= mMinClusterSize;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions options) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions options) {
        options.icon = getDescriptorForCluster(cluster);
    }

    /** Hooks for markers kept between renders; this renderer always draws afresh. */
    protected void onClusterItemUpdated(T item, Marker marker) {
    }

    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
    }

    /** A filled circle with the cluster's size. */
    protected BitmapDescriptor getDescriptorForCluster(Cluster<T> cluster) {
        // Shows the exact size, while the library's default groups sizes into buckets shown as,
        // for example, 10+ on a generated icon.
        float density = rendererContext.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff0099cc);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f + 5 * density, paint);
        return new BitmapDescriptor(bitmap);
    }

    /** Item to marker (mCache) and marker to item (mCacheReverse) for the markers of single items. */
    public static class MarkerCache<T> {
        public final Map<T, Marker> mCache = new HashMap<>();
        public final Map<Marker, T> mCacheReverse = new HashMap<>();
    }
}
