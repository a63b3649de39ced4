// Stand-in for Google Maps GoogleMap (minified name a_2): keeps camera, markers and listeners; draws nothing.
package k3;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final l3.b_2 a = new l3.b_2();
    public final d.s_2 uiSettings = new d.s_2(new l3.e_2());
    /** Markers on the map in the order they were added. */
    public final List<m3.c_2> markers = new ArrayList<>();
    public e_2 markerClickListener;
    public c_2 infoWindowClickListener;
    public a_3 infoWindowAdapter;

    /** moveCamera: the update holds the new CameraPosition; the camera then comes to rest. */
    public void a(d.s_2 update) {
        a.camera = (CameraPosition) update.f;
        if (a.cameraIdle != null) {
            a.cameraIdle.a.onCameraIdle();
        }
    }

    /** The move is instant; the callback is not used. */
    public void animateCamera(d.s_2 update, int durationMs, Object callback) {
        a(update);
    }

    public CameraPosition getCameraPosition() {
        return a.camera;
    }

    public int c() {
        return a.mapType;
    }

    public d.s_2 d() {
        return uiSettings;
    }

    public m3.c_2 addMarker(m3.d_2 options) {
        m3.c_2 marker = new m3.c_2(this, options);
        markers.add(marker);
        return marker;
    }

    /** A tap on a marker: the click listener first; unless it consumes the tap, the info window opens. */
    public boolean clickMarker(m3.c_2 marker) {
        if (markerClickListener != null && markerClickListener.h(marker)) {
            return true;
        }
        showInfoWindow(marker);
        return false;
    }

    public View showInfoWindow(m3.c_2 marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.b(marker);
            if (view == null) {
                view = infoWindowAdapter.c(marker);
            }
        }
        return view;
    }

    /** A tap on a marker's info window. */
    public void clickInfoWindow(m3.c_2 marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.e(marker);
        }
    }

    public interface a_3 {
        View b(m3.c_2 marker);

        View c(m3.c_2 marker);
    }

    public interface b_2 {
        void onCameraIdle();
    }

    public interface c_2 {
        void e(m3.c_2 marker);
    }

    public interface d_2 {
    }

    public interface e_2 {
        boolean h(m3.c_2 marker);
    }
}
