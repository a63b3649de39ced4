// Stand-in for com.bumptech.glide.Glide: with(context).load(url).into(imageView), over HTTP on a background thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library, nothing is cached in memory or on disk, so each into call downloads the
 * image again, and a failed load leaves the view as it was, with no error drawable.
 */
public final class Glide {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** The last URL asked for each view; only that one may be set on it. */
    public static final Map<ImageView, String> requested = new WeakHashMap<>();
    public static Handler handler;

    public Glide(Context context) {
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** RequestBuilder. */
    public static final class Request {
        public final String url;

        public Request(String url) {
            this.url = url;
        }

        public void into(final ImageView view) {
            synchronized (requested) {
                requested.put(view, url);
            }
            final Handler main = mainHandler();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        android.util.Log.e("Glide", "load failed: " + url, e);
                    }
                    final Bitmap result = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (requested) {
                                if (!url.equals(requested.get(view))) {
                                    return;
                                }
                            }
                            if (result != null) {
                                view.setImageBitmap(result);
                            }
                        }
                    });
                }
            });
        }
    }
}
