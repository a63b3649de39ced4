/*
 * Handles a color chosen in the color picker library's dialog for one route row. The hex string is
 * parsed, painted onto the row's color view and stored on the RouteItem. It is then copied into
 * the owning fragment's routeCache entry, so the saved route keeps it. The fragment is reached
 * through the adapter's listener, which onViewCreated sets to a RouteListener.
 */
package app.transport;

import android.graphics.Color;
import android.view.View;

import com.github.dhaval2404.colorpicker.listener.ColorListener;
import model.RouteKey;

public final class ColorPickListener implements ColorListener {
    public final TransportListFragment.RouteAdapter adapter;
    public final View colorView;
    public final TransportListFragment.RouteItem item;

    public ColorPickListener(TransportListFragment.RouteAdapter adapter, View view, TransportListFragment.RouteItem item) {
        this.adapter = adapter;
        this.colorView = view;
        this.item = item;
    }

    public final void onColorSelected(int i, String str) {
        TransportListFragment.RouteAdapter adapter = this.adapter;
        View view = this.colorView;
        TransportListFragment.RouteItem routeItem = this.item;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and it
        // does so before any view or item is changed.
        int color = Color.parseColor(str);
        view.setBackgroundColor(color);
        routeItem.color = color;
        TransportListFragment.RouteSelectionListener routeSelectionListener = adapter.listener;
        if (routeSelectionListener != null) {
            TransportListFragment fragment = ((TransportListFragment.RouteListener) routeSelectionListener).fragment;
            RouteKey routeKey = fragment.routeCache.get(routeItem.id+"_"+routeItem.type);
            // Only routes already in the cache get the color. The key "id_type", e.g. "12_2",
            // matches the format cacheKey builds.
            if (routeKey != null) {
                Integer itemColor= routeItem.color;
                if (itemColor != null) {
                    routeKey.color = itemColor;
                }
            }
        }
    }
}
