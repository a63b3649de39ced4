/*
 * One-method listener through which ViewKeyHelper offers a view a key event that the hierarchy
 * left unconsumed.
 */
package app.keyevent;

import android.view.KeyEvent;
import android.view.View;

/**
 * A view's listener for key events no view consumed; true when it handled the event.
 */
public interface ViewKeyCallback {
    boolean onUnhandledKeyEvent(View view, KeyEvent event);
}
