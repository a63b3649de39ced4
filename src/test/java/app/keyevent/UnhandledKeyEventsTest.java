/*
 * Checks UnhandledKeyEvents and ViewKeyHelper with a callback for the decor view registered in
 * ViewKeyHelper.callbacks. Neither dispatchUnhandledKey nor dispatchKeyToView reports the key-down
 * as handled. dispatchKeyEventFromCallback passes the event to the given callback and returns the
 * callback's answer, and it returns false when the callback is null.
 */
package app.keyevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnhandledKeyEventsTest {

    @Test
    public void onSdk35ThePlatformOrTheHandlerDoesTheWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        ViewKeyHelper.callbacks.put(root, (v, e) -> true);

        assertFalse(UnhandledKeyEvents.dispatchUnhandledKey(root, down));
        assertFalse(ViewKeyHelper.dispatchKeyToView(root, down));

        List<KeyEvent> handled = new ArrayList<>();
        // handled.add(e) && false still records the event but answers false, so both calls add
        // down and the list ends with two entries.
        assertFalse(UnhandledKeyEvents.dispatchKeyEventFromCallback(e -> handled.add(e) && false, root, activity, down));
        assertTrue(UnhandledKeyEvents.dispatchKeyEventFromCallback(handled::add, root, activity, down));
        assertEquals(List.of(down, down), handled);
        assertFalse(UnhandledKeyEvents.dispatchKeyEventFromCallback(null, root, activity, down));
    }
}
