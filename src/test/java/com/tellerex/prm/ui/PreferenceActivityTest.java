/*
 * Exercises the settings screen, reached from the home menu or started directly, by finding list
 * rows by title and reading values back from the default shared preferences. Rows render as a
 * title and a summary joined by " | ", so the helpers match by title prefix and read the row again
 * after each click. The tests cover a disabled dependent row, list and number dialogs that store
 * strings and ints, and a dark theme switch. ThemeHelper applies that switch at once and again at
 * application start.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.tellerex.prm.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import theme.ThemeHelper;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    private PreferenceActivity open() {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.menuSettings);
        return follow(home, PreferenceActivity.class);
    }

    private static ListView list(PreferenceActivity a) {
        return a.findViewById(android.R.id.list);
    }

    /** The row whose title is the given text. */
    private static int row(ListView list, String title) {
        List<String> shown = rows(list.getAdapter(), list);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).startsWith(title)) return i;
        }
        throw new AssertionError(title + " not in " + shown);
    }

    private static String click(ListView list, String title) {
        int i = row(list, title);
        // Passes no view, only the position and id; settle then runs posted work such as dialogs
        // and summary updates, and the row is looked up again by title rather than reusing the
        // index.
        list.performItemClick(null, i, i);
        settle();
        return rows(list.getAdapter(), list).get(row(list, title));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openingKeepsAStoredAutoUpdateOffWhichDisablesTheIntervalAndUpGoesBack() {
        // Stored before the screen opens, so the test checks that the screen keeps a saved false
        // instead of writing its default over it.
        prefs().edit().putBoolean("pref_transportAutoUpdate", false).commit();
        PreferenceActivity a = open();
        ListView list = list(a);
        int interval = row(list, "Update interval");
        assertEquals("Update interval | 30", rows(list.getAdapter(), list).get(interval));
        assertFalse(prefs().getBoolean("pref_transportAutoUpdate", true));
        // The interval row depends on auto-update, so with auto-update off the row is disabled and
        // clicking it opens no dialog.
        assertFalse(list.getAdapter().isEnabled(interval));
        click(list, "Update interval");
        assertNull("a disabled row opens nothing", ShadowAlertDialog.getLatestAlertDialog());

        // Toggling auto-update on stores true and re-enables the interval row at the same index.
        click(list, "Auto-update vehicles");
        assertTrue(prefs().getBoolean("pref_transportAutoUpdate", false));
        assertTrue(list.getAdapter().isEnabled(interval));

        // The action bar's home item finishes the screen rather than starting another.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void listAndNumberChoicesAreStoredAndShownAsSummaries() {
        PreferenceActivity a = start(PreferenceActivity.class, intent(PreferenceActivity.class));
        ListView list = list(a);
        assertEquals("Routes on the map | 7", rows(list.getAdapter(), list).get(row(list, "Routes on the map")));

        click(list, "Routes on the map");
        // The second choice in the list stores the string "5", and the summary follows it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals("5", prefs().getString("pref_transportCount", null));
        assertEquals("Routes on the map | 5", rows(list.getAdapter(), list).get(row(list, "Routes on the map")));

        click(list, "Departure window");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("45");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(45, prefs().getInt("pref_transportTime", 0));
        assertEquals("Departure window | 45", rows(list.getAdapter(), list).get(row(list, "Departure window")));
    }

    @Test
    public void darkThemeChangeAppliesAtOnceAndIsAppliedAgainAtStart() {
        // The dark theme is already applied before any screen opens, which is the starting state
        // for the toggle.
        assertEquals(UiModeManager.MODE_NIGHT_YES, ThemeHelper.nightMode);
        PreferenceActivity a = start(PreferenceActivity.class, intent(PreferenceActivity.class));

        click(list(a), "Dark theme");
        assertEquals(UiModeManager.MODE_NIGHT_NO, ThemeHelper.nightMode);
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                a.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(prefs().getBoolean("pref_darkTheme", true));

        // Resetting nightMode to -1 proves that the following onCreate sets it again from the
        // stored preference rather than keeping the old value.
        ThemeHelper.nightMode = -1;
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(UiModeManager.MODE_NIGHT_NO, ThemeHelper.nightMode);
    }
}
