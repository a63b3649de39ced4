// Stand-in for Google Maps GoogleMap: keeps camera, markers and listeners; draws nothing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final IGoogleMapDelegate delegate = new IGoogleMapDelegate();
    public final UiSettings uiSettings = new UiSettings(new IUiSettingsDelegate());
    /** Markers on the map in the order they were added. */
    public final List<Marker> markers = new ArrayList<>();
    public OnMarkerClickListener markerClickListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public InfoWindowAdapter infoWindowAdapter;

    /** The update holds the new CameraPosition; the camera then comes to rest. */
    public void moveCamera(CameraUpdate update) {
        delegate.camera = (CameraPosition) update.remoteObject;
        // The idle listener runs inside moveCamera here, while the real map calls it later, once
        // the camera stops.
        if (delegate.cameraIdle != null) {
            delegate.cameraIdle.listener.onCameraIdle();
        }
    }

    /** The move is instant; the callback is not used. */
    public void animateCamera(CameraUpdate update, int durationMs, Object callback) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return delegate.camera;
    }

    public int getMapType() {
        return delegate.mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** A tap on a marker: the click listener first; unless it consumes the tap, the info window opens. */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        showInfoWindow(marker);
        return false;
    }

    public View showInfoWindow(Marker marker) {
        // Without an adapter this gives null, while the real map then shows its default window
        // with the marker's title.
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        return view;
    }

    /** A tap on a marker's info window. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
