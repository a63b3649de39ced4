/*
 * Walks the schedule screens from home: the tabbed route grids, the direction list for one route
 * and the stop list, plus the intents the stop list sends to the stop time screen and the map. The
 * tab selection and the pager page are kept in step in both directions, which the first test
 * checks before it opens a tram route. The second test checks that the star menu item adds and
 * removes one route direction in the favouriteTrans preference string. The third checks that the
 * selected tab is restored from saved instance state.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.prefs.PreferenceUtils;
import com.tellerex.prm.R;
import java.util.List;
import map.MapArgs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /** The grid on the pager's shown page. */
    static GridView grid(ScheduleActivity a) {
        // The pager keeps neighbouring pages as children too, so the visible child is the page
        // shown; if no child is visible, the helper fails the test.
        ViewGroup pager = a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) return page.findViewById(R.id.gridview);
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Lists the route numbers shown in a grid, in adapter order.
     */
    static List<String> numbers(GridView g) {
        return rows(g.getAdapter(), g);
    }

    static void click(ListView list, int position) {
        // Builds the row view from the adapter with no view to reuse, so the click works even for
        // rows that are not laid out on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void userWalksFromHomeThroughTramTabNumberAndDirectionToTheStops() {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(R.id.home_btn_schedule).performClick();
        ScheduleActivity schedule = follow(home, ScheduleActivity.class);
        assertEquals("Schedule", title(schedule));
        assertEquals(List.of("10", "42a"), numbers(grid(schedule)));

        // Selecting tab 1 is expected to move the pager to page 1 and show the tram grid; settle
        // lets the pager finish switching.
        schedule.tabHost.setCurrentTab(1);
        settle();
        assertEquals(1, ((ViewPager) schedule.findViewById(R.id.pager)).getCurrentItem());
        GridView trams = grid(schedule);
        assertEquals(List.of("4", "11"), numbers(trams));
        schedule.tabHost.setCurrentTab(2);
        settle();
        assertEquals(List.of("59"), numbers(grid(schedule)));
        ((ViewPager) schedule.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        assertEquals("tram", schedule.tabHost.getCurrentTabTag());
        // Reuses the tram grid found earlier; clicking its first cell opens route 4.
        trams.getAdapter().getView(0, null, trams).performClick();
        TransportDirectionActivity directions = follow(schedule, TransportDirectionActivity.class);
        assertEquals("Tram № 4", title(directions));
        ListView list = directions.findViewById(android.R.id.list);
        assertEquals(List.of("Perm-2 Station - Gaydar", "Gaydar - Perm-2 Station"), rows(list.getAdapter(), list));

        // Picks the second direction, which becomes the stop screen's subtitle and reverses the
        // stop order.
        click(list, 1);
        TransportStopsActivity stops = follow(directions, TransportStopsActivity.class);
        assertEquals("Tram № 4", title(stops));
        assertEquals("Gaydar - Perm-2 Station", String.valueOf(stops.getActionBar().getSubtitle()));
        list = stops.findViewById(android.R.id.list);
        assertEquals(List.of("Gaydar", "Motovilikha", "Esplanade", "Perm-2 Station"), rows(list.getAdapter(), list));

        click(list, 2);
        // Clicking the third stop passes halt index 2, route id 4, the chosen direction 1, and the
        // stop name and title shown on this screen.
        Intent time = shadowOf(stops).getNextStartedActivity();
        assertEquals(TransportStopTimeActivity.class.getName(), time.getComponent().getClassName());
        assertEquals(4, time.getIntExtra("route_id", -1));
        assertEquals(1, time.getIntExtra("direction", -1));
        assertEquals(2, time.getIntExtra("halt_index", -1));
        assertEquals("Esplanade", time.getStringExtra("name"));
        assertEquals("Tram № 4", time.getStringExtra("title"));

        MenuItem map = shadowOf(stops).getOptionsMenu().findItem(R.id.menuMapShow);
        stops.onMenuItemSelected(0, map);
        Intent mapIntent = shadowOf(stops).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        MapArgs args = mapIntent.getParcelableExtra(MapArgs.class.getName());
        // The map arguments carry the route id, direction and route type, in that order.
        assertEquals(List.of(4, 1, 2), List.of(args.routeId, args.direction, args.routeType));
    }

    @Test
    public void starAddsThenRemovesTheRouteDirectionKeepingOtherFavourites() {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        // Two favourites are stored before the stop screen opens, so the star starts unpressed for
        // route 4, direction 0.
        PreferenceUtils.putString(home, "favouriteTrans", "1,0;5,1;");
        Intent i = intent(TransportStopsActivity.class).putExtra("route_id", 4).putExtra("direction", 0)
                .putExtra("type", 2).putExtra("number", "4");
        TransportStopsActivity stops = start(TransportStopsActivity.class, i);
        MenuItem star = shadowOf(stops).getOptionsMenu().findItem(R.id.menuFavourit);
        assertEquals(R.drawable.ic_baseline_star, shadowOf(star.getIcon()).getCreatedFromResId());

        stops.onMenuItemSelected(0, star);
        // Adding appends "4,0;" after the existing entries, in the same route,direction; form.
        assertEquals("1,0;5,1;4,0;", PreferenceUtils.getString(home, "favouriteTrans", null));
        assertEquals(R.drawable.ic_baseline_star_pressed, shadowOf(star.getIcon()).getCreatedFromResId());

        stops.onMenuItemSelected(0, star);
        // Removing deletes only that entry, which leaves "1,0;5,1;" as it was.
        assertEquals("1,0;5,1;", PreferenceUtils.getString(home, "favouriteTrans", null));
        assertEquals(R.drawable.ic_baseline_star, shadowOf(star.getIcon()).getCreatedFromResId());
    }

    @Test
    public void selectedTabSurvivesRecreation() {
        start(HomeActivity.class, intent(HomeActivity.class));
        // setup runs the activity through create, start and resume, so the tab host exists before
        // a tab is chosen.
        ActivityController<ScheduleActivity> c = Robolectric.buildActivity(ScheduleActivity.class, intent(ScheduleActivity.class)).setup();
        c.get().tabHost.setCurrentTab(2);
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        // Passing the saved bundle to setup restores state into a fresh activity, which must come
        // back on the tab tagged "mar" showing route 59.
        ScheduleActivity again = Robolectric.buildActivity(ScheduleActivity.class, intent(ScheduleActivity.class)).setup(saved).get();
        settle();
        assertEquals("mar", again.tabHost.getCurrentTabTag());
        assertEquals(List.of("59"), numbers(grid(again)));
    }
}
