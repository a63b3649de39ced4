/*
 * Offers key events that no view consumed to per-view listeners, on Android versions below API 28
 * only. dispatchKeyToView keeps a state object in the root view's tag and walks the tree through
 * dispatchInOrder. For a consumed, non-modifier key press it records which view took that key
 * code. Listeners are looked up by view in the shared callbacks map, and a view with no entry
 * there is never offered the event.
 */
package app.keyevent;

import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tellerex.prm.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * View helpers for unhandled key events. callbacks holds each view's unhandled-key listener.
 */
public final class ViewKeyHelper {
    /**
     * Keys are weak, so an entry goes away once its view is otherwise unreachable and the map
     * never keeps a view alive.
     */
    public static final WeakHashMap<View, ViewKeyCallback> callbacks = new WeakHashMap<>();

    /**
     * Below API 28, after the hierarchy left the event unconsumed: offers it to the views' listeners,
     * deepest and last child first. The view taking a key press receives that key code until its
     * release (UnhandledKeyEvents.dispatchUnhandledKey routes it). True when a listener took it.
     */
    public static boolean dispatchKeyToView(View root, KeyEvent event) {
        // From API 28 this returns false at once and never reads or creates the tag.
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        // The tag is created on first use and then reused, so viewsByKeyCode keeps its entries
        // across events for the same root.
        UnhandledKeyTag tag = (UnhandledKeyTag) root.getTag(R.id.tag_unhandled_key_event_manager);
        if (tag == null) {
            tag = new UnhandledKeyTag();
            root.setTag(R.id.tag_unhandled_key_event_manager, tag);
        }
        View consumer = tag.dispatchInOrder(root, event);
        // Only a consumed ACTION_DOWN of a non-modifier key is recorded, so releases and keys such
        // as Shift leave the map unchanged. A later press of the same code replaces the stored
        // view.
        if (consumer != null && event.getAction() == KeyEvent.ACTION_DOWN && !KeyEvent.isModifierKey(event.getKeyCode())) {
            if (tag.viewsByKeyCode == null) {
                tag.viewsByKeyCode = new SparseArray<>();
            }
            // The WeakReference lets the recorded view be collected while its entry stays in the
            // map.
            tag.viewsByKeyCode.put(event.getKeyCode(), new WeakReference<>(consumer));
        }
        return consumer != null;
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

        /** The first view under root, children before their parent, whose listener takes the event. */
        public View dispatchInOrder(View view, KeyEvent event) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are tried from the last index down, and each child's whole subtree
                // finishes before the next child starts. For a group with children A and B the
                // order is B's subtree, then A's subtree, then the group.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View consumer = dispatchInOrder(group.getChildAt(i), event);
                    if (consumer != null) {
                        return consumer;
                    }
                }
            }
            // A view is asked only after all its descendants declined, and null means nothing in
            // this subtree took the event.
            return dispatch(view, event) ? view : null;
        }
    }
}
