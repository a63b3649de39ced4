/*
 * Drives one departures screen from end to end with a fixed clock, a minutes-window setting and a
 * saved favourites string. It opens the trolleybus row of a stop's detail screen and checks the
 * title, the info text and the next departures. It then toggles the favourite star, refreshes with
 * a narrower window and follows both context-menu actions of a departure row. Favourites are a
 * semicolon-terminated list of "halt,route,direction" keys, and toggling may touch only this
 * halt's key.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.texts;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;

import com.tellerex.prm.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StopTransportActivityTest {

    @Test
    public void rowShowsNextTwoDeparturesInTheWindowAndTheStarTogglesOnlyThisHaltsKeys() {
        Context app = RuntimeEnvironment.getApplication();
        start(HomeActivity.class, intent(HomeActivity.class));
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.SEPTEMBER, 4, 12, 10, 0); // a Wednesday; trolleybus 5 at halt 7 leaves at :06 :21 :36 :51
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        // With now at 12:10, a 45-minute window runs to 12:55, and the rows count their minutes
        // from 12:10 (12:21 is in 11 min); the info line must quote the same 45.
        settings.edit().putInt("pref_transportTime", 45).commit();
        SharedPreferences favs = app.getSharedPreferences("com.tellerex.prm.transportProvider", Context.MODE_PRIVATE);
        // There are two keys, the second being this halt and route (7,3,0), so the star starts
        // pressed; 9,2,0 belongs to another halt and must survive every toggle.
        favs.edit().putString("favouriteStop", "9,2,0;7,3,0;").commit();

        // The detail screen is started directly with the extras it reads: the tapped halt, all
        // halts of the stop as a comma list, and the stop name.
        StopDetailActivity detail = start(StopDetailActivity.class, intent(StopDetailActivity.class)
                .putExtra("halt_id", 7).putExtra("halt_ids", "7,8").putExtra("halt_title", "Komsomolsky Avenue"));
        ListView routes = detail.findViewById(android.R.id.list);
        shadowOf(routes).performItemClick(4); // Motovilikha | 5
        StopTransportActivity stop = follow(detail, StopTransportActivity.class);

        assertEquals("Komsomolsky Avenue", title(stop));
        assertEquals(List.of("Departures within the next 45 minutes"), texts(stop.findViewById(R.id.info)));
        ListView list = stop.findViewById(android.R.id.list);
        // 12:06 is gone, 12:51 is the third one in the window
        assertEquals(List.of("Trolleybus", "5 | 12:21 | in 11 min", "5 | 12:36 | in 26 min"), rows(list.getAdapter(), list));

        Menu menu = shadowOf(stop).getOptionsMenu();
        assertEquals(R.drawable.ic_baseline_star_pressed, star(menu));
        // Un-starring removes only 7,3,0, and starring again appends it after 9,2,0.
        menu.performIdentifierAction(R.id.menuFavourit, 0);
        assertEquals("9,2,0;", favs.getString("favouriteStop", null));
        assertEquals(R.drawable.ic_baseline_star, star(menu));
        menu.performIdentifierAction(R.id.menuFavourit, 0);
        assertEquals("9,2,0;7,3,0;", favs.getString("favouriteStop", null));
        assertEquals(R.drawable.ic_baseline_star_pressed, star(menu));

        // A 15-minute window ends at 12:25, so after the refresh only the 12:21 departure is left.
        settings.edit().putInt("pref_transportTime", 15).commit();
        menu.performIdentifierAction(R.id.menuRefresh, 0);
        assertEquals(List.of("Trolleybus", "5 | 12:21 | in 11 min"), rows(list.getAdapter(), list));
        menu.performIdentifierAction(R.id.menuFavourit, 0);
        menu.performIdentifierAction(R.id.menuFavourit, 0);
        assertEquals("9,2,0;7,3,0;", favs.getString("favouriteStop", null)); // no key twice after a refresh

        // Context item 0 opens the timetable for this route, direction and halt position, titled
        // with the type and number.
        Intent timetable = contextItem(stop, list, 0);
        assertEquals(TransportStopTimeActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals(List.of(3, 0, 1), List.of(timetable.getIntExtra("route_id", -1), timetable.getIntExtra("direction", -1), timetable.getIntExtra("halt_index", -1)));
        assertEquals("Trolleybus № 5", timetable.getStringExtra("title"));
        Intent trip = contextItem(stop, list, 1);
        assertEquals(StopTransportRouteActivity.class.getName(), trip.getComponent().getClassName());
        // 741 is 12:21 as minutes after midnight (12 × 60 + 21), the departure in the long-pressed
        // row.
        assertEquals(List.of(3, 741, 0), List.of(trip.getIntExtra("route_id", -1), trip.getIntExtra("time", -1), trip.getIntExtra("type", -1)));
    }

    /**
     * Returns the resource id the favourite icon was created from, so the pressed and plain stars
     * can be told apart.
     */
    private static int star(Menu menu) {
        return shadowOf(menu.findItem(R.id.menuFavourit).getIcon()).getCreatedFromResId();
    }

    /** Long-presses the first departure row and picks the context menu item. */
    private static Intent contextItem(StopTransportActivity stop, ListView list, int item) {
        // The test settles first so the list's children exist; child 0 is the type header, so
        // child 1 is the first departure. Under Robolectric the context menu shows as an
        // AlertDialog, and the started intent is taken from the activity's shadow.
        settle();
        list.getChildAt(1).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(stop).getNextStartedActivity();
    }
}
