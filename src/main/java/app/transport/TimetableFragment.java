/*
 * Builds one stop's timetable from a ROUTE row: start time and deltas give the stop's times in
 * minutes, week data and type filter them, and the result is grouped into one list row per hour.
 * The loaded times, week and route type are cached in the hosting TransportStopTimeActivity, so
 * later getItems calls skip the database. onCreate takes the type argument, and onActivityCreated
 * reads and checks route, direction and halt index from the intent before refreshing the list. The
 * options menu opens a time picker or the map, and a long press on the list offers the time picker
 * through a context menu.
 */
package app.transport;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.core.content.ContextCompat;

import common.ThemeUtils;
import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import map.MapArgs;
import app.util.TimeUtils;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.TransportStopTimeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Timetable for one stop, one row per hour, with that hour's minutes listed in the row.
 */
public class TimetableFragment extends ListAdapterFragment<TimetableFragment.TimeEntry> {

    public ListView listView;
    /**
     * Route, direction and halt index are set from the intent in onActivityCreated and checked to
     * be non-negative, and getItems uses all three.
     */
    public Integer routeId;
    public Integer direction;
    public Integer haltIndex;
    /**
     * Replaced in onCreate by the "type" argument.
     */
    public int type = selectedPosition;
    /**
     * Filled by getItems from the routTypeId column or the activity cache, and the map action
     * passes it in MapArgs.
     */
    public Integer routeType;
    /**
     * Holds the "title" extra, shown as the subtitle, while the toolbar title is the stop name.
     */
    public String title;

    public static final int DEFAULT_TYPE = 0;

    /**
     * Row renderer that puts the hour label beside its comma-joined minutes and highlights the
     * current hour.
     */
    public static class TimeAdapter extends ArrayAdapter<TimetableFragment.TimeEntry> {
        public final Calendar calendar;
        public final Activity activity;
        public final List<TimetableFragment.TimeEntry> items;

        public TimeAdapter(Activity context, List<TimetableFragment.TimeEntry> items) {
            super(context, R.layout.list_time_item, items);
            this.activity = context;
            calendar = Calendar.getInstance();
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh list_time_item row is inflated for each position.
            View rowView = activity.getLayoutInflater().inflate(R.layout.list_time_item, null, true);
            TextView textView = (TextView) rowView.findViewById(R.id.hour);
            TextView minutesView = (TextView) rowView.findViewById(R.id.minutes);
            TimetableFragment.TimeEntry entry = items.get(position);
            String name = entry.time;
            // calendar is fixed when the adapter is built. The highlighted hour is the hour at
            // build time and does not change while the list is shown.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            textView.setText(name);
            minutesView.setText(entry.minutes);
            // Labels are already reduced to 0..23 in getItems, so an after-midnight row such as
            // "1" can match the current hour.
            rowView.setSelected(name.equals("" + hour));
            // At 14:30, for example, the row labelled "14" gets the highlight colour, chosen by
            // whether the dark theme is active.
            if (name.equals("" + hour)) {
                rowView.setBackgroundColor(ContextCompat.getColor(getContext(),
                        ThemeUtils.isDarkTheme(getContext()) ? R.color.higlight_time_dark : R.color.higlight_time) );
            }

            return rowView;
        }
    }

    @Override
    public List<TimetableFragment.TimeEntry> getItems() {
        // Only TransportStopTimeActivity holds the cached times and week. Any other host throws
        // below.
        if (getActivity() instanceof TransportStopTimeActivity) {
            // The activity's times, week and routeType fields act as a cache shared by every
            // getItems call in that activity.
            TransportStopTimeActivity activity = (TransportStopTimeActivity) getActivity();
            List<Integer> timeData = activity.times;
            Integer week = activity.week;

            List<TimetableFragment.TimeEntry> data = new ArrayList<>();
            Map<Integer, List<Integer>> times = new TreeMap<Integer, List<Integer>>();

            // the schedule is loaded once and cached in the activity
            if (timeData == null || week == null) {
                // Opened only when the cache is empty, and closed right after the cursor.
                final DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                // At most one row is read. If none matches, timeData and week stay null and are
                // cached as null, so the next call queries again.
                String query = String.format(Locale.US, "select * from ROUTE where id=%d and direction=%d limit 1",
                        routeId, direction);

                // routeId and direction are formatted with %d under Locale.US, so the SQL gets
                // ASCII digits.
                Cursor cursor = db.rawQuery(query, null);

                // The body runs at most once because of limit 1.
                while (cursor.moveToNext()) {
                    String startTime = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                    String timeDeltas = cursor.getString(cursor.getColumnIndexOrThrow("deltas"));
                    String routeWeek = cursor.getString(cursor.getColumnIndexOrThrow("week_details"));
                    // routeType is kept on the fragment and is also stored in the activity cache
                    // below.
                    routeType = CursorUtils.getIntColumn(cursor, "routTypeId");

                    week = TimeUtils.parseWeekDetails(routeWeek);
                    // The returned values are used below as minutes from midnight.
                    timeData = TimeUtils.getStopTimes(startTime, timeDeltas, this.haltIndex);
                }
                cursor.close();
                dbHelper.close();

                // Stored in the activity so later getItems calls in the same activity reuse them.
                activity.times = timeData;
                activity.week = week;
                activity.routeType = routeType;
            }
            // Read back from the activity, so a cached route type is used even when the query was
            // skipped.
            routeType = activity.routeType;

            // Times are narrowed by the parsed week data and this fragment's type.
            List<Integer> hours = TimeUtils.filterTimes(timeData, week, type);

            // Minutes are grouped by hour. 1505 goes to hour 25, minute 5. TreeMap keeps hours
            // ascending, and minutes keep the order from filterTimes.
            for (Integer d : hours) {
                // Integer division: 545 minutes gives hour 9, and the remainder below gives minute
                // 5.
                int hour = d / 60;
                List<Integer> m = times.get(hour);
                if (m == null) {
                    m = new ArrayList<>();
                    times.put(hour, m);
                }
                m.add(d % 60);
            }

            // Makes one TimeEntry per hour key, in ascending key order.
            for(Map.Entry<Integer, List<Integer>>  entry : times.entrySet()){
                int hour = entry.getKey();
                List<Integer> h = entry.getValue();
                StringBuilder value = new StringBuilder();
                for(int i = 0; i < h.size(); i++) {
                    int m = h.get(i);
                    // Two digits, so 5 shows as "05".
                    value.append(String.format(Locale.getDefault(), "%02d", m));
                    // A comma goes after every minute except the last, so minutes [5, 20, 47]
                    // become "05, 20, 47".
                    if(i < h.size() - 1) {
                        value.append(", ");
                    }
                }
                // For non-negative hours this is hour mod 24, so 25 shows as "1". The TreeMap key
                // stays 25, so that row still sorts after 23.
                String hourValue = hour - (hour/24*24) + "";
                // For hour key 9 with those minutes the row is TimeEntry("9", "05, 20, 47").
                data.add(new TimeEntry(hourValue, value.toString()));
            }
            return data;
        }
        // Reached only when the host is not a TransportStopTimeActivity.
        throw new RuntimeException("Invalid activity");
    }

    /**
     * Immutable pair of an hour label and its formatted minutes.
     */
    public static class TimeEntry {
        public final String time;
        public final String minutes;
        public TimeEntry(String time, String minutes) {
            this.time = time;
            this.minutes = minutes;
        }

        @Override
        public String toString() {
            // For example "9 : 05, 20, 47".
            return time.toString() + " : " + minutes;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the flag the fragment framework checks after this callback, because
        // super.onActivityCreated is not called here.
        mCalled = true;
        // Registers this fragment for the list's long press, which calls onCreateContextMenu
        // below.
        listView.setOnCreateContextMenuListener(this);
        // This local, from the "name" extra, becomes the toolbar title, while the field of the
        // same name holds the subtitle.
        String title;

        // requireActivity throws when the fragment is not attached.
        Intent intent = requireActivity().getIntent();
        if (intent != null) {
            // Missing extras fall back to selectedPosition. Negative results are rejected by the
            // checks below.
            this.haltIndex = intent.getIntExtra("halt_index", selectedPosition);
            this.routeId = intent.getIntExtra("route_id", selectedPosition);
            this.direction = intent.getIntExtra("direction", selectedPosition);
            // The stop name that DirectionStopsFragment sends.
            title = intent.getStringExtra("name");
            this.title = intent.getStringExtra("title");
        } else {
            title = null;
        }

        if (this.haltIndex < 0) {
            throw new RuntimeException("Incorrect index: " + haltIndex);
        }

        if (this.routeId < 0) {
            throw new RuntimeException("Incorrect id " + routeId);
        }

        if (this.direction < 0) {
            throw new RuntimeException("Incorrect direction " + direction);
        }

        ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(title);
        // The subtitle changes only when a "title" extra was passed.
        if (this.title != null) {
            ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(this.title);
        }


        // Called after the fields are set, because getItems reads routeId, direction and
        // haltIndex.
        refreshAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must be set before this runs, and a missing "type" key reads as 0 through
        // Bundle.getInt.
        super.onCreate(savedInstanceState);
        // Overrides the field initializer. A negative type fails here.
        this.type = getArguments().getInt("type");
        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The schedule item opens the time picker.
        if (itemId == R.id.menuSchedule) {
            showTimePicker();
            return true;
        } else if (itemId == R.id.menuMapShow) {
            try {

                Intent myIntent = new Intent(getActivity(), MapActivity.class);
                // Passes routeType as set by getItems, rather than the type argument.
                MapArgs args = new MapArgs(this.routeId, this.direction, this.routeType);

                myIntent.putExtra(MapArgs.class.getName(), args);
                startActivity(myIntent);
            } catch (NoClassDefFoundError e) {
                Toast.makeText(getActivity(),
                                getActivity().getText(R.string.map_not_found), Toast.LENGTH_LONG)
                        .show();
            }

            return true;
        } else {
            // Returning false leaves other item ids to other handlers, such as the activity.
            return false;
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the list's own context menu gets the entry.
        if (v.getId() == listView.getId()) {
            // Item id 1 is the id onContextItemSelected checks to open the time picker.
            menu.add(Menu.NONE, 1, 1, getString(R.string.stop_transport_route));
        }
    }


    @Override
    public ArrayAdapter<TimetableFragment.TimeEntry> createAdapter(List<TimetableFragment.TimeEntry> list) {
        return new TimetableFragment.TimeAdapter(getActivity(), list);
    }

    @Override
    public ListView getListView() {
        return listView;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_stop_detail, container, false);
        listView = (ListView) rootView.findViewById(android.R.id.list);

        listView.setFastScrollEnabled(true);

        return rootView;
    }

    public final void showTimePicker() {
        // The picker opens preset to the current hour and minute.
        Calendar cal = Calendar.getInstance();

        // true selects the 24-hour picker, and the chosen time goes to a TimeSetListener holding
        // this fragment.
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimeSetListener(this),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        dialog.setMessage(getString(R.string.dialog_stop_transport_route_title));
        dialog.show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 1 is the entry added in onCreateContextMenu.
        if (item.getItemId() == 1) {
            showTimePicker();
        }
        // Returns true for every item, so the selection counts as handled even when it is not id
        // 1.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The ids of this menu's items are the ones onOptionsItemSelected checks.
        inflater.inflate(R.menu.menu_transport_schedule, menu);
    }


}
