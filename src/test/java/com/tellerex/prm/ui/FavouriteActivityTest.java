/*
 * Checks the favourites screen against the database from the assets. homeWith starts the home
 * screen and stores the favouriteTrans and favouriteStop preferences. The tests then open
 * FavouriteActivity, read the list on the pager's visible page with rows, and follow or inspect
 * the intents that a row click starts. When the screen loads, stored records that no longer match
 * the database are dropped from the preference; the chosen tab survives in the saved instance
 * state.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.PreferenceUtils;
import com.tellerex.prm.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    /** The list on the pager's shown page. */
    static ListView list(FavouriteActivity a) {
        ViewGroup pager = a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages other than the shown one are not VISIBLE, so the first visible child is the
            // current tab's page.
            if (page.getVisibility() == View.VISIBLE) return page.findViewById(android.R.id.list);
        }
        throw new AssertionError("no page shown");
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Home is started first, so the database is in place before the favourites are read.
     */
    static HomeActivity homeWith(String trans, String stops) {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        PreferenceUtils.putString(home, "favouriteTrans", trans);
        PreferenceUtils.putString(home, "favouriteStop", stops);
        return home;
    }

    @Test
    public void routesTabListsStoredRoutesByTypeDropsAStaleOneAndOpensTheStops() {
        // Records are separated by semicolons; 99,0 is the record expected to disappear, as the
        // stored value checked below shows.
        HomeActivity home = homeWith("4,1;2,0;99,0;", "");
        home.findViewById(R.id.home_btn_favourite).performClick();
        FavouriteActivity fav = follow(home, FavouriteActivity.class);
        assertEquals("Favourites", title(fav));

        ListView list = list(fav);
        // Rows are grouped under one header per transport type, bus before tram although the tram
        // was stored first; each route row shows the number and then its two end halts.
        assertEquals(List.of("Bus", "42a | Zoo | River Port", "Tram", "4 | Perm-2 Station | Gaydar"), rows(list.getAdapter(), list));
        // The number label of the 42a row must be drawn in the colour the test expects.
        assertEquals(0xFF1E88E5, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.labelTransportNumber)).getCurrentTextColor());
        // Only the stale record is removed, and the rest keep their stored order.
        assertEquals("4,1;2,0;", PreferenceUtils.getString(fav, "favouriteTrans", null));

        // Position 3 is the tram row: the bus header, the bus row and the tram header come first.
        click(list, 3);
        TransportStopsActivity stops = follow(fav, TransportStopsActivity.class);
        // The subtitle gives the ends in the reverse of the row's order, and the halts list runs
        // in that same direction.
        assertEquals("Tram № 4", title(stops));
        assertEquals("Gaydar-Perm-2 Station", String.valueOf(stops.getActionBar().getSubtitle()));
        ListView halts = stops.findViewById(android.R.id.list);
        assertEquals(List.of("Gaydar", "Motovilikha", "Esplanade", "Perm-2 Station"), rows(halts.getAdapter(), halts));
        // The favourite star shows as pressed because this route is already stored.
        assertEquals(R.drawable.ic_baseline_star_pressed,
                shadowOf(shadowOf(stops).getOptionsMenu().findItem(R.id.menuFavourit).getIcon()).getCreatedFromResId());
    }

    @Test
    public void stopsTabGroupsRoutesAtAFavouriteHaltAndOpensThatHaltsRoutesOfTheRowsType() {
        // 99,1,0 is dropped as well, as the stored value checked below shows.
        homeWith("", "16,2,0;1,1,0;1,2,0;1,6,0;1,3,0;99,1,0;"); // bus 42a no longer passes halt 1
        FavouriteActivity fav = start(FavouriteActivity.class, intent(FavouriteActivity.class));
        // Tab 1 is the stops tab; settle waits for its list to load.
        fav.tabHost.setCurrentTab(1);
        settle();

        ListView list = list(fav);
        // A halt with routes of several types appears once under each type's header, as Central
        // Market does for bus, trolleybus and minibus.
        assertEquals(List.of("Bus", "Esplanade | Zoo | River Port - Zoo",
                "Central Market | Airport | Perm-2 Station - Airport",
                "Trolleybus", "Central Market | Motovilikha | Central Market - Motovilikha",
                "Minibus", "Central Market | Airport | Central Market - Airport"), rows(list.getAdapter(), list));
        // Row 6 is the minibus row; its routes text is a Spanned whose first ForegroundColorSpan
        // carries the expected colour.
        Spanned routes = (Spanned) ((TextView) list.getAdapter().getView(6, null, list).findViewById(R.id.labelTransportBottom)).getText();
        assertEquals(0xFFFB8C00, routes.getSpans(0, routes.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("16,2,0;1,1,0;1,6,0;1,3,0;", PreferenceUtils.getString(fav, "favouriteStop", null));

        // Position 2 is the bus row for Central Market; the click only records the intent, which
        // is checked before the activity is started by hand.
        click(list, 2);
        Intent open = shadowOf(fav).getNextStartedActivity();
        assertEquals(StopTransportActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Central Market", open.getStringExtra("halt_title"));
        assertEquals(1, open.getIntExtra("halt_id", -1));
        // The halt goes out as an eight-value string array: "1", "0", "1", the halt name, then
        // four nulls.
        assertArrayEquals(new String[] {"1", "0", "1", "Central Market", null, null, null, null}, open.getStringArrayExtra("id_values"));
        StopTransportActivity stop = start(StopTransportActivity.class, open);
        assertEquals(R.drawable.ic_baseline_star_pressed,
                shadowOf(shadowOf(stop).getOptionsMenu().findItem(R.id.menuFavourit).getIcon()).getCreatedFromResId());
    }

    @Test
    public void selectedTabSurvivesRecreation() {
        homeWith("", "");
        // setup runs create through resume; saveInstanceState stores the current tab, and an
        // activity set up from that bundle must reopen on the stop tab.
        ActivityController<FavouriteActivity> c = Robolectric.buildActivity(FavouriteActivity.class, intent(FavouriteActivity.class)).setup();
        c.get().tabHost.setCurrentTab(1);
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        FavouriteActivity again = Robolectric.buildActivity(FavouriteActivity.class, intent(FavouriteActivity.class)).setup(saved).get();
        settle();
        assertEquals("stop", again.tabHost.getCurrentTabTag());
    }
}
