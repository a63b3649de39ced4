/*
 * Tests the per-halt timetable screen and the trip screen it leads to. Every test starts from the
 * database copied out of the app's assets, and the default time zone is restored after each one
 * because the first test moves it. The first test fixes a Saturday in a zone where the local hour
 * is 8, then checks the day-type tabs, hour rows, highlight and menu. The second picks times
 * through the clock dialog and checks which trip is followed and where a tap on a halt leads.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.tellerex.prm.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import map.MapArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransportStopTimeActivityTest {
    // 11:00 UTC: the same calendar day in every time zone from -11 to +12 hours.
    static final long SATURDAY = 1717239600000L; // 2024-06-01 11:00 UTC
    static final long THURSDAY = 1717066800000L; // 2024-05-30 11:00 UTC
    /**
     * Captured when the test object is made, before either test changes the default zone.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void copyDatabase() throws Exception {
        app.database.DatabaseHelper helper = new app.database.DatabaseHelper(RuntimeEnvironment.getApplication());
        // The database is opened and closed around the copy from assets, so the helper holds no
        // connection when the activity starts.
        helper.getReadableDatabase();
        helper.copyDatabaseFromAssets();
        helper.close();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static Intent timetable(int routeId, int direction, int haltIndex) {
        // Only the three extras that locate the route, direction and halt are set here; callers
        // add name and title.
        Intent i = intent(TransportStopTimeActivity.class);
        return i.putExtra("route_id", routeId).putExtra("direction", direction).putExtra("halt_index", haltIndex);
    }

    /** Tram 4 (type 2) towards Gaydar at Esplanade (halt_index 1, 9 minutes after the start). */
    static Intent esplanade() {
        // name becomes the screen title and title the subtitle.
        return timetable(4, 0, 1).putExtra("name", "Esplanade").putExtra("title", "Tram 4");
    }

    /** The trip screen for a time picked with the clock item on the timetable's tab. */
    static StopTransportRouteActivity pick(Intent timetable, int tab, int hour, int minute) {
        TransportStopTimeActivity a = start(TransportStopTimeActivity.class, timetable);
        // The tab is chosen before the clock item, and settle lets that tab's fragment come up, so
        // the picked time is taken on that tab's day type.
        a.tabHost.setCurrentTab(tab);
        settle();
        shadowOf(a).clickMenuItem(R.id.menuSchedule);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return follow(a, StopTransportRouteActivity.class);
    }

    static List<String> tripRows(StopTransportRouteActivity trip) {
        ListView list = trip.findViewById(android.R.id.list);
        return rows(list.getAdapter(), list);
    }

    @Test
    public void showsTodaysDayTypeFirstAndEachTabsHoursAndHighlightsTheCurrentHour() {
        SystemClock.setCurrentTimeMillis(SATURDAY);
        // The rows' clock (Calendar) is the real one: pick the zone where it is now 8 o'clock.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Worked example: at 11 UTC, (8 − 11) % 24 is −3, and adding 24 then taking % 24 gives 21.
        // That is over 12, so it becomes −3 and the zone is GMT-03:00, where it is 8 o'clock.
        // Offsets stay within −11..+12, the range in which 11:00 UTC is still the same Saturday.
        int offset = ((8 - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));

        TransportStopTimeActivity a = start(TransportStopTimeActivity.class, esplanade());

        assertEquals("Esplanade", title(a));
        assertEquals("Tram 4", String.valueOf(a.getActionBar().getSubtitle()));
        // Tab 1 is the weekend tab, shown first because the clock is set to a Saturday.
        assertEquals(1, a.tabHost.getCurrentTab());
        assertTrue(texts(a.tabHost).containsAll(Arrays.asList("WORKDAYS", "WEEKEND")));
        // mCurrentPrimaryItem is the fragment the pager is showing, so its list belongs to the
        // visible tab.
        ListView weekend = a.tabsAdapter.mCurrentPrimaryItem.getView().findViewById(android.R.id.list);
        List<String> rows = rows(weekend.getAdapter(), weekend);
        // Rows read "hour | minutes" with two-digit minutes; here the weekend trips come every 35
        // minutes: 6:29, 7:04, 7:39, 8:14.
        assertEquals(Arrays.asList("6 | 29", "7 | 04, 39", "8 | 14, 49"), rows.subList(0, 3));
        assertEquals("23 | 24, 59", rows.get(rows.size() - 1));
        int highlight = a.getColor(common.ThemeUtils.isDarkTheme(a) ? R.color.higlight_time_dark : R.color.higlight_time);
        // Each row is built fresh with a null convertView; only the 8 o'clock row may carry the
        // highlight colour, and the row text serves as the failure message.
        for (int i = 0; i < rows.size(); i++) {
            View row = weekend.getAdapter().getView(i, null, weekend);
            boolean lit = row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == highlight;
            assertEquals(rows.get(i), rows.get(i).startsWith("8 |"), lit);
        }

        a.tabHost.setCurrentTab(0); // what a tap on the tab does (Robolectric's TabHost has no TabWidget tabs)
        settle();
        ListView workday = a.tabsAdapter.mCurrentPrimaryItem.getView().findViewById(android.R.id.list);
        rows = rows(workday.getAdapter(), workday);
        // Workday trips come every 25 minutes: 5:29, 5:54, 6:19, 6:44, 7:09.
        assertEquals(Arrays.asList("5 | 29, 54", "6 | 19, 44", "7 | 09, 34, 59"), rows.subList(0, 3));
        // The last trip starts at 24:05 and is listed after 23 as hour 0.
        assertEquals(Arrays.asList("23 | 24, 49", "0 | 14"), rows.subList(rows.size() - 2, rows.size()));
        // The pager's first two texts are the first row's hour and minutes, which sit in separate
        // views.
        assertEquals(Arrays.asList("5", "29, 54"), texts(a.findViewById(R.id.pager)).subList(0, 2));

        // Only the shown tab's menu: one clock, one map; the map shows the tram route.
        RoboMenu menu = new RoboMenu(a);
        a.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(2, menu.size());
        shadowOf(a).clickMenuItem(R.id.menuMapShow);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapArgs args = map.getParcelableExtra(MapArgs.class.getName());
        // Route 4, direction 0 and type 2 (the tram) match the timetable's extras.
        assertEquals(Arrays.asList(4, 0, 2), Arrays.asList(args.routeId, args.direction, args.routeType));
    }

    @Test
    public void aPickedTimeFollowsThatTripOnTheTabsDayTypePastMidnightAndAHaltOpensItsStops() {
        SystemClock.setCurrentTimeMillis(THURSDAY);
        // Minibus 59 from Central Market: its trips reach Airport in 40 minutes, twice the headway.
        assertEquals(Arrays.asList("Central Market | 07:20", "Zoo | 07:28", "Airport | 08:00"), tripRows(pick(timetable(6, 0, 0), 0, 7, 5)));
        // Bus 10 at Central Market, Weekend tab on a Thursday: the weekend trip, not the 07:34 one.
        assertEquals(Arrays.asList("Central Market | 07:54", "Esplanade | 07:57"), tripRows(pick(timetable(1, 0, 1), 1, 7, 20)).subList(0, 2));

        // At 23:58 on the workday tab, the next Esplanade time is 00:14, the after-midnight trip
        // listed as hour 0; the trip's times go on past midnight as 00:xx.
        StopTransportRouteActivity trip = pick(esplanade(), 0, 23, 58);
        assertEquals("Tram 4", String.valueOf(trip.getActionBar().getSubtitle()));
        ListView list = trip.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Esplanade | 00:14", "Motovilikha | 00:26", "Gaydar | 00:32"), tripRows(trip));

        // Row 1 is Motovilikha; clicking it opens that stop's detail screen with the tapped halt
        // and all of the stop's halts.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent stop = shadowOf(trip).getNextStartedActivity();
        assertEquals(StopDetailActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("Motovilikha", stop.getStringExtra("halt_title"));
        assertEquals(13, stop.getIntExtra("halt_id", -1));
        // The halt lists are compared as sets, so the order of halt_ids does not matter.
        assertEquals(new TreeSet<>(Arrays.asList("13", "14")),
                new TreeSet<>(Arrays.asList(stop.getStringExtra("halt_ids").split(","))));
    }
}
