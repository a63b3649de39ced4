/*
 * Turns the text columns of a ROUTE row into lists of minute times. getDepartures chains
 * getStopTimes, which adds a halt's delta to each start time, and filterTimes, which keeps one day
 * type's block and sorts it. formatTime turns a result back into a clock string.
 */
package app.util;

import android.text.format.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Schedule maths. Times are minutes since midnight; trips after midnight go on past 1440.
 * ROUTE columns:
 * start_time   - comma-separated "H:MM" departures from the first halt (hours may be >= 24),
 *                working-day trips first, then weekend trips, each block ascending;
 * deltas       - comma-separated cumulative minutes from the first halt, one per halt_index
 *                (deltas[0] = 0);
 * week_details - number of leading working-day trips; null or blank means every trip runs
 *                every day.
 */
public class TimeUtils {

    /**
     * 0 on a working day, 1 on Saturday or Sunday.
     */
    public static int getDayType(Time time) {
        return time.weekDay == Time.SATURDAY || time.weekDay == Time.SUNDAY ? 1 : 0;
    }

    public static Integer parseWeekDetails(String weekDetails) {
        // Null or blank gives null, which filterTimes reads as "keep every trip"; text that is not
        // an integer throws NumberFormatException.
        if (weekDetails == null || weekDetails.trim().isEmpty()) {
            return null;
        }
        return Integer.valueOf(weekDetails.trim());
    }

    /**
     * Every trip's time at the halt, in start_time order.
     */
    public static List<Integer> getStopTimes(String startTime, String deltas, int haltIndex) {
        List<Integer> result = new ArrayList<>();
        if (startTime == null || deltas == null) {
            return result;
        }
        // A halt index past the end of deltas throws ArrayIndexOutOfBoundsException, and a
        // non-numeric entry throws NumberFormatException.
        int delta = Integer.parseInt(deltas.split(",")[haltIndex].trim());
        for (String s : startTime.split(",")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            String[] hm = s.split(":");
            // For example, "25:10" with a delta of 7 gives 25*60 + 10 + 7 = 1517.
            result.add(Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + delta);
        }
        return result;
    }

    /**
     * The trips of the day type, ascending: type 0 takes the first `week` trips, type 1 the rest;
     * with no week every trip.
     */
    public static List<Integer> filterTimes(List<Integer> times, Integer week, int dayType) {
        List<Integer> result = new ArrayList<>();
        if (times == null) {
            return result;
        }
        if (week == null) {
            result.addAll(times);
        } else {
            // The split is clamped to the list size. With times [360, 420, 600, 660] and week 2,
            // type 0 gets [360, 420] and type 1 gets [600, 660]; a week of 9 gives type 1 an empty
            // list.
            int split = Math.min(week, times.size());
            result.addAll(dayType == 0 ? times.subList(0, split) : times.subList(split, times.size()));
        }
        // Sorting happens after the split, so the split relies on start_time order, not on
        // ascending times.
        Collections.sort(result);
        return result;
    }

    public static List<Integer> getDepartures(String startTime, String deltas, int haltIndex, Integer week, int dayType) {
        return filterTimes(getStopTimes(startTime, deltas, haltIndex), week, dayType);
    }

    /**
     * "HH:MM" of the time of day.
     */
    public static String formatTime(int minutes) {
        // Only the time of day is shown: 1517 becomes 77 minutes, which prints as "01:17".
        int m = minutes % 1440;
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }
}
