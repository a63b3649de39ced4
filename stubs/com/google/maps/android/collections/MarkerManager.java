// Stand-in for android-maps-utils MarkerManager: marker collections and per-collection dispatch of map events.
package com.google.maps.android.collections;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.InfoWindowAdapter {
    public final GoogleMap map;
    public final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        // Marker drags and info-window long clicks are not registered here, so
        // mInfoWindowLongClickListener is never called, while the library registers those as well.
        map.markerClickListener = this;
        map.infoWindowClickListener = this;
        map.infoWindowAdapter = this;
    }

    public Collection newCollection() {
        return new Collection();
    }

    public void remove(Marker marker) {
        Collection collection = owners.remove(marker);
        if (collection != null) {
            collection.markers.remove(marker);
        }
        // Removes the marker from the map even when no collection owns it, while the library
        // leaves an unowned marker in place.
        marker.remove();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.mMarkerClickListener != null
                && collection.mMarkerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection != null && collection.mInfoWindowClickListener != null) {
            collection.mInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.mInfoWindowAdapter != null
                ? collection.mInfoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.mInfoWindowAdapter != null
                ? collection.mInfoWindowAdapter.getInfoContents(marker) : null;
    }

    public class Collection {
        public GoogleMap.OnInfoWindowClickListener mInfoWindowClickListener;
        public GoogleMap.OnInfoWindowLongClickListener mInfoWindowLongClickListener;
        public GoogleMap.OnMarkerClickListener mMarkerClickListener;
        public GoogleMap.InfoWindowAdapter mInfoWindowAdapter;
        public final List<Marker> markers = new ArrayList<>();

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        /** Removes this collection's markers from the map. */
        public void clear() {
            for (Marker marker : markers) {
                owners.remove(marker);
                marker.remove();
            }
            markers.clear();
        }
    }
}
