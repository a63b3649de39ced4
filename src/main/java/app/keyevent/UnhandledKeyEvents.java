/*
 * Routes key events on platforms below API 28, where views lack built-in unhandled-key dispatch.
 * dispatchUnhandledKey uses a tag on the given view that records which view took each key code,
 * and sends the matching event back to that view if it is still focused.
 * dispatchKeyEventFromCallback reproduces an Activity or Dialog window's dispatch order, reaching
 * hidden members by reflection. Otherwise it tries the pre-dispatch view and then the handler. On
 * API 28 and above both methods defer to the platform or the handler.
 */
package app.keyevent;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.tellerex.prm.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class UnhandledKeyEvents
{
    /**
     * Each reflection lookup runs at most once per process: the flag records that it was tried, so
     * a missing method is not searched for again and the Method field stays null.
     */
    public static boolean lookedUpMenuMethod;
    public static Method onMenuKeyEventMethod;

    /**
     * Same one-time scheme for the dialog's private key listener field.
     */
    public static boolean lookedUpDialogListener;
    public static Field dialogKeyListenerField;

    public static boolean dispatchUnhandledKey(View view, KeyEvent keyEvent)
    {
        WeakHashMap<View, ViewKeyCallback> callbacks = ViewKeyHelper.callbacks;
        // From API 28 the platform dispatches unhandled key events itself, so this path reports
        // the event as not handled.
        if (Build.VERSION.SDK_INT >= 28)
        {
            return false;
        }

        ArrayList<WeakReference<View>> viewsWithListeners = ViewKeyHelper.UnhandledKeyTag.viewsWithListeners;
        ViewKeyHelper.UnhandledKeyTag unhandledKeyTag = (ViewKeyHelper.UnhandledKeyTag) view.getTag(R.id.tag_unhandled_key_event_manager);
        if (unhandledKeyTag == null)
        {
            unhandledKeyTag = new ViewKeyHelper.UnhandledKeyTag();
            view.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyTag);
        }
        // the same event is only handled once
        if (unhandledKeyTag.lastEvent != null && unhandledKeyTag.lastEvent.get() == keyEvent)
        {
            return false;
        }

        // Only a weak reference is kept, so the tag does not hold the event alive.
        unhandledKeyTag.lastEvent = new WeakReference<>(keyEvent);
        WeakReference<View> currentReceiver = null;
        SparseArray<WeakReference<View>> viewsByKeyCode = unhandledKeyTag.viewsByKeyCode;
        if (viewsByKeyCode == null)
        {
            viewsByKeyCode = unhandledKeyTag.viewsByKeyCode = new SparseArray<>();
        }
        // An up event takes its key code's entry out of the map, so the record ends with this
        // press; other actions only read it.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
        {
            int idx = viewsByKeyCode.indexOfKey(keyEvent.getKeyCode());
            if (idx >= 0)
            {
                currentReceiver = viewsByKeyCode.valueAt(idx);
                viewsByKeyCode.removeAt(idx);
            }
        }
        if (currentReceiver == null)
        {
            currentReceiver = viewsByKeyCode.get(keyEvent.getKeyCode());
        }
        // Returns true whenever a receiver was recorded, even if that view is gone or no longer
        // focused, so the event counts as consumed.
        if (currentReceiver != null)
        {
            View target = currentReceiver.get();
            if (target != null && ViewKeyHelper.FocusedViewCheck.isFocused(target))
            {
                unhandledKeyTag.dispatch(target, keyEvent);
            }
            return true;
        }
        return false;
    }

    public static boolean dispatchKeyEventFromCallback(KeyHandler handler, View preDispatchTarget, Window.Callback callback, KeyEvent event)
    {
        if (handler == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28)
        {
            // From API 28 the handler alone decides.
            return handler.handleKeyEvent(event);
        }

        if (callback instanceof Activity)
        {
            Activity activity = (Activity) callback;
            // Order here: report user interaction, offer the menu key to the action bar, then the
            // window, then the decor view, and finally the event's own dispatch to the activity.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR))
            {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null)
                {
                    if (!lookedUpMenuMethod)
                    {
                        try
                        {
                            // getMethod finds only public methods; if the action bar class has no
                            // onMenuKeyEvent, the Method stays null and the menu step does
                            // nothing.
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        }
                        catch (NoSuchMethodException ex)
                        {
                        }
                        lookedUpMenuMethod = true;
                    }
                    boolean result = false;

                    if (onMenuKeyEventMethod != null)
                    {
                        try
                        {
                            // An exception from the reflective call leaves result false, so
                            // dispatch goes on to the window.
                            result = (boolean) onMenuKeyEventMethod.invoke(actionBar, event);
                        }
                        catch (IllegalAccessException | InvocationTargetException ex)
                        {
                        }
                    }
                    if (result)
                    {
                        return true;
                    }
                }
            }

            // Only if the view hierarchy does not consume the event do the decor view dispatch and
            // then KeyEvent.dispatch to the activity's own key callbacks run.
            if (!window.superDispatchKeyEvent(event))
            {
                View decorView = window.getDecorView();
                return ViewKeyHelper.dispatchKeyToView(decorView, event) || event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
            }
            return true;
        }
        else if (callback instanceof Dialog)
        {
            Dialog dialog = (Dialog) callback;
            if (!lookedUpDialogListener)
            {
                try
                {
                    // The dialog's key listener is held in a private field, so setAccessible is
                    // needed before it can be read.
                    dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogKeyListenerField.setAccessible(true);
                }
                catch (NoSuchFieldException ex)
                {
                }
                lookedUpDialogListener = true;
            }

            DialogInterface.OnKeyListener listener = null;
            if (dialogKeyListenerField != null)
            {
                try
                {
                    listener = (DialogInterface.OnKeyListener) dialogKeyListenerField.get(dialog);
                }
                catch (IllegalAccessException ex)
                {
                }
            }
            // A listener returning true consumes the event; otherwise the dialog's window and
            // decor view get it as for an activity. If the field could not be read, listener stays
            // null and dispatch goes straight to the window.
            if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event))
            {
                Window window = dialog.getWindow();
                if (!window.superDispatchKeyEvent(event))
                {
                    View decorView = window.getDecorView();
                    return ViewKeyHelper.dispatchKeyToView(decorView, event) || event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
                }
                return true;
            }
            // Reached only when the dialog's key listener consumed the event.
            return true;
        }
        // For any other callback, && binds tighter than ||: the pre-dispatch view is tried first
        // when present, and the handler runs only if that view did not consume the event.
        return preDispatchTarget != null && ViewKeyHelper.dispatchKeyToView(preDispatchTarget, event) || handler.handleKeyEvent(event);
    }

    /**
     * Fallback receiver; on API 28 and above it gets every event passed to
     * dispatchKeyEventFromCallback directly.
     */
    public interface KeyHandler
    {

        boolean handleKeyEvent(KeyEvent event);
    }
}
