// Stand-in for android-maps-utils DefaultClusterRenderer (minified name b_2): one marker per cluster of l or more, else one per item.
package u4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2<T extends s4.b_2> implements a_2<T> {
    public final Context rendererContext;
    public final s4.c_2<T> c_4;
    public int l = 4;
    public final MarkerCache<T> k = new MarkerCache<>();
    public s4.c_2.c_3<T> q;
    public Object r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public final Map<m3.c_2, s4.a_2<T>> clusterMarkers = new HashMap<>();
    public final List<m3.c_2> drawnMarkers = new ArrayList<>();

    public b_2(Context context, k3.a_2 map, s4.c_2<T> clusterManager) {
        rendererContext = context;
        c_4 = clusterManager;
    }

    /** onAdd: a tap on a cluster marker goes to the cluster click listener q. */
    @Override
    public void c() {
        c_4.g.e = new k3.a_2.e_2() {
            @Override
            public boolean h(m3.c_2 marker) {
                return q != null && q.a(clusterMarkers.get(marker));
            }
        };
    }

    /** Removes the markers of the last render, then draws the given clusters. */
    @Override
    public void a(Set<? extends s4.a_2<T>> clusters) {
        for (m3.c_2 marker : drawnMarkers) {
            c_4.markerManager.remove(marker);
        }
        drawnMarkers.clear();
        k.a.clear();
        k.b.clear();
        clusterMarkers.clear();
        for (s4.a_2<T> cluster : clusters) {
            if (h(cluster)) {
                m3.d_2 options = new m3.d_2().B(cluster.getPosition());
                e(cluster, options);
                m3.c_2 marker = c_4.g.b(options);
                clusterMarkers.put(marker, cluster);
                drawnMarkers.add(marker);
            } else {
                for (T item : cluster.getItems()) {
                    m3.d_2 options = new m3.d_2().B(item.b());
                    options.f = item.getTitle();
                    d(item, options);
                    m3.c_2 marker = c_4.f.b(options);
                    k.a.put(item, marker);
                    k.b.put(marker, item);
                    drawnMarkers.add(marker);
                }
            }
        }
    }

    protected boolean h(s4.a_2<T> cluster) {
        return cluster.getSize() >= l;
    }

    protected void d(T item, m3.d_2 options) {
    }

    protected void e(s4.a_2<T> cluster, m3.d_2 options) {
        options.h = b(cluster);
    }

    /** Reuse hooks for markers kept between renders; this renderer always draws afresh. */
    protected void f(T item, m3.c_2 marker) {
    }

    protected void g(s4.a_2<T> cluster, m3.c_2 marker) {
    }

    /** A filled circle with the cluster's size. */
    protected m3.a_2 b(s4.a_2<T> cluster) {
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
        return new m3.a_2(bitmap);
    }

    /** Item to marker (a) and marker to item (b) for the markers of single items. */
    public static class MarkerCache<T> {
        public final Map<T, m3.c_2> a = new HashMap<>();
        public final Map<m3.c_2, T> b = new HashMap<>();
    }
}
