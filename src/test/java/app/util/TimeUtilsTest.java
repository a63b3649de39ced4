/*
 * Checks TimeUtils on timetable data. getDayType sorts dates into working days (0) and weekend
 * days (1). getStopTimes turns comma-separated start times and minute offsets into minutes since
 * midnight at one halt, and getDepartures keeps the trips of one day type. formatTime prints
 * minutes as HH:mm and wraps past midnight.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.text.format.Time;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /**
     * Time.set takes a zero-based month, so 5 below is June and 4 is May; normalize fills in the
     * weekday that getDayType reads.
     */
    static int dayType(int day, int month, int year) {
        Time t = new Time();
        t.set(day, month, year);
        t.normalize(true);
        return TimeUtils.getDayType(t);
    }

    @Test
    public void dayTypesAndDeparturesAtAHaltByDayType() {
        assertEquals(1, dayType(1, 5, 2024)); // Saturday 1 June 2024
        assertEquals(1, dayType(2, 5, 2024)); // Sunday
        assertEquals(0, dayType(3, 5, 2024)); // Monday
        assertEquals(0, dayType(31, 4, 2024)); // Friday

        // Two working-day trips (one past midnight), then two weekend trips; 4 minutes to halt 1.
        String start = "23:50, 24:10,7:00,6:30";
        // Worked through: 23:50 is 1430 minutes and 24:10 is 1450, so adding the 4 minutes to halt
        // 1 gives 1434 and 1454; 7:00 gives 424 and 6:30 gives 394. Spaces and hours of 24 or more
        // are accepted.
        assertEquals(Arrays.asList(1434, 1454, 424, 394), TimeUtils.getStopTimes(start, "0,4,9", 1));
        assertEquals(Arrays.asList(1434, 1454), TimeUtils.getDepartures(start, "0,4,9", 1, 2, 0));
        // With a week-details value of 2, day type 0 keeps the first two trips and day type 1 the
        // rest. At halt 2 the offset is 9, so 6:30 and 7:00 give 399 and 429, now sorted by time.
        assertEquals(Arrays.asList(399, 429), TimeUtils.getDepartures(start, "0,4,9", 2, 2, 1));
        // No week_details: every trip every day, in time order.
        assertEquals(Arrays.asList(394, 424, 1434, 1454), TimeUtils.getDepartures(start, "0,4,9", 1, null, 1));
        // parseWeekDetails trims spaces before parsing and returns null for an empty string.
        assertEquals(Integer.valueOf(57), TimeUtils.parseWeekDetails(" 57 "));
        assertEquals(null, TimeUtils.parseWeekDetails(""));
        // No ROUTE row: nulls give no departures.
        assertEquals(Collections.emptyList(), TimeUtils.getDepartures(null, null, 0, null, 0));
        assertEquals(Collections.emptyList(), TimeUtils.filterTimes(null, null, 1));
    }

    @Test
    public void formatsTimesOfDayPastMidnight() {
        assertEquals("07:05", TimeUtils.formatTime(425));
        assertEquals("23:59", TimeUtils.formatTime(1439));
        assertEquals("00:00", TimeUtils.formatTime(1440));
        // 1454 is past 1440, so a whole day is dropped and 00:14 is shown.
        assertEquals("00:14", TimeUtils.formatTime(1454));
    }
}
