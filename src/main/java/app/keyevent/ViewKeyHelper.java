package app.keyevent;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * View helpers for unhandled key events. callbacks holds each view's unhandled-key listener.
 */
public final class ViewKeyHelper {
    public static final WeakHashMap<View, ViewKeyCallback> callbacks = new WeakHashMap<>();

    /** Pre-dispatch of a key event that no view consumed; true when a receiver took it. */
    public static boolean dispatchKeyToView(View view, KeyEvent event) {
        return UnhandledKeyEvents.dispatchUnhandledKey(view, event);
    }

    public static final class FocusedViewCheck {
        /** Whether the view is attached to a window. */
        public static boolean isFocused(View view) {
            return view.isAttachedToWindow();
        }
    }

    /**
     * Per-root state kept in the view tag: the last event seen and, per key code, the view that
     * receives it.
     */
    public static final class UnhandledKeyTag {
        public static final ArrayList<WeakReference<View>> viewsWithListeners = new ArrayList<>();

        public WeakReference<KeyEvent> lastEvent;
        public SparseArray<WeakReference<View>> viewsByKeyCode;

        public UnhandledKeyTag() {
        }

        /** Runs the view's listener; true when it handled the event. */
        public boolean dispatch(View view, KeyEvent event) {
            ViewKeyCallback callback = callbacks.get(view);
            return callback != null && callback.onUnhandledKeyEvent(view, event);
        }
    }
}
