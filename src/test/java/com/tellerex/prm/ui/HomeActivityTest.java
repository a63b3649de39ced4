/*
 * Checks the first start of the home screen. Before it no db.db exists in the app's database path;
 * after it the file exists, the title shows the database's version, and the content view shows the
 * four navigation labels.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.texts;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void firstStartCopiesTheAssetDatabaseAndShowsItsVersionAndTheFourButtons() {
        assertFalse(org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("db.db").exists());

        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));

        assertTrue(home.getDatabasePath("db.db").exists());
        assertEquals("Timetable: 2024-09-01", title(home));
        List<String> shown = texts(home.findViewById(android.R.id.content));
        // shown.toString() is the failure message, so a missing label reports everything that was
        // shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("Schedule", "Stops", "Favourites", "Map")));
    }
}
