/*
 * Builds the list for one trip of a route direction. onCreate reads the day type from the fragment
 * arguments, and onActivityCreated reads the route, direction, halt index, time and route type
 * from the host activity's intent. getItems uses those fields, so both methods must run before it.
 * getItems reads the ROUTE row and the halts from the chosen index onward. It picks the trip whose
 * departure at the chosen halt matches the time or is the next one after it, and gives each halt
 * that trip's time as its subtitle. Tapping a halt looks up halts with the same name and route
 * type and opens StopDetailActivity for them.
 */
package app.transport;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.WindowDecorActionBar;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.StopDetailActivity;

import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Follows one trip of a route direction from the chosen halt onward, listing each later halt with
 * the time that trip reaches it.
 */
public class TripFragment extends ListAdapterFragment<TripFragment.HaltItem> {

    /**
     * Set in onCreateView and handed out by getListView; the item click listener is attached to it
     * in onActivityCreated.
     */
    public ListView listView;
    public Integer routeId;
    public Integer direction;
    public Integer haltIndex;
    /**
     * Overwritten by the "time" extra in onActivityCreated; getItems treats it as minutes since
     * midnight at the chosen halt.
     */
    public Integer time = selectedPosition;
    /**
     * Day type, overwritten from the "type" argument in onCreate: 0 for a working day, 1 for the
     * weekend, as in TimeUtils.getDayType.
     */
    public int type = selectedPosition;
    /**
     * Only used when a halt is tapped, to narrow the halt-id lookup to this kind of transport.
     */
    public Integer routeType;

    @Override
    public List<HaltItem> getItems() {
        ArrayList<HaltItem> list = new ArrayList<>();
        // A new helper is opened on each call and closed once both cursors have been read.
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Integer week_details = null;
        String start_time = null;
        String deltas = null;
        // Locale.US keeps the formatted numbers as ASCII digits, so the SQL stays valid in any
        // locale.
        String sql1 = String.format(Locale.US, "select * from ROUTE where id=%d and direction=%d limit 1", routeId, direction);
        Cursor rc = db.rawQuery(sql1, null);
        // The "limit 1" clause allows at most one row; if none matches, start_time, deltas and
        // week_details stay null and are passed on as null.
        while (rc.moveToNext()) {
            start_time = rc.getString(rc.getColumnIndexOrThrow("start_time"));
            deltas = rc.getString(rc.getColumnIndexOrThrow("deltas"));
            week_details = TimeUtils.parseWeekDetails(rc.getString(rc.getColumnIndexOrThrow("week_details")));
        }
        rc.close();

        // Ascending halt_index order lists the halts along the route.
        String sql = String.format(Locale.US, "select rh.haltId, rh.halt_index, h.name from ROUTE_HALTES rh, HALTES h where h.id=rh.haltId AND rh.routeId=%d AND rh.direction=%d AND rh.halt_index >=%d order by rh.halt_index asc", routeId, direction, haltIndex);
        Cursor c = db.rawQuery(sql, null);

        List<HaltItem> items = new ArrayList<>();
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            Integer haltId = CursorUtils.getIntColumn(c, "haltId");
            Integer index = CursorUtils.getIntColumn(c, "halt_index");
            HaltItem item = new HaltItem(name, "", index, haltId);
            items.add(item);
        }
        c.close();
        // The database is closed here; the rest of the work uses values already read.
        dbHelper.close();

        int dayType = type;
        // Departures at the chosen halt for today's day type, in ascending order; this list fixes
        // which trip is followed.
        List<Integer> departures = TimeUtils.getDepartures(start_time, deltas, haltIndex, week_details, dayType);
        // start from the given time, or from the first departure after it
        int closeTime = this.time;
        Integer timeStamp = this.time;
        // An exact match keeps the given time. Otherwise, with departures [420, 450, 480] and time
        // 455, the loop takes 480. If the time is after the last departure, closeTime keeps 455,
        // indexOf returns -1, and the list comes back empty.
        if (!departures.contains(timeStamp)) {
            for (Integer t : departures) {
                if (t > this.time) {
                    closeTime = t;
                    break;
                }
            }
        }
        // getDepartures lists each halt's departures trip by trip, so the chosen departure's
        // position gives the same trip at every later halt. Halts with no departure for that trip
        // are left out.
        int trip = departures.indexOf(closeTime);
        for (HaltItem i : items) {
            if (i.haltIndex < haltIndex) continue;
            // Each halt adds its own delta to every start time, so the order of trips is the same
            // at every halt. For example, with trip 2 (480 at the chosen halt) and a later halt
            // whose delta is 5 more, dep.get(2) is 485, shown as "08:05".
            List<Integer> dep = TimeUtils.getDepartures(start_time, deltas, i.haltIndex, week_details, dayType);
            if (trip >= 0 && trip < dep.size()) {
                i.subtitle = TimeUtils.formatTime(dep.get(trip));
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public ArrayAdapter<HaltItem> createAdapter(List<HaltItem> name) {
        return new HaltAdapter(getActivity(), name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A negative type from the arguments aborts with an exception.
        type = getArguments().getInt("type");
        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the stop detail screen; the list is found by the platform id
        // android.R.id.list.
        View view = inflater.inflate(R.layout.fragment_stop_detail, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
        // Each extra falls back to selectedPosition when it is missing from the intent.
        Integer direction = getActivity().getIntent().getIntExtra("direction", selectedPosition);
        Integer id = getActivity().getIntent().getIntExtra("route_id", selectedPosition);
        Integer haltIndex = getActivity().getIntent().getIntExtra("halt_index", selectedPosition);
        Integer time = getActivity().getIntent().getIntExtra("time", selectedPosition);
        Integer routeType = getActivity().getIntent().getIntExtra("route_type", selectedPosition);

        // A negative direction, route id or halt index aborts with an exception; time and
        // route_type are used as given.
        if (direction < 0) {
            throw new RuntimeException("Unknown direction: " + direction);
        }
        if (id < 0) {
            throw new RuntimeException("Incorrect id " + id);
        }
        if (haltIndex < 0) {
            throw new RuntimeException("Incorrect index " + haltIndex);
        }
        // The fields are set here, before refreshAdapter below, because getItems reads all of
        // them.
        this.routeId = id;
        this.direction = direction;
        this.haltIndex = haltIndex;
        this.time = time;
        this.routeType = routeType;
        String title = getActivity().getIntent().getStringExtra("title");
        if (title != null) {
            ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(title);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is always a HaltAdapter, since createAdapter only builds that type.
                HaltItem halt = ((HaltAdapter) parent.getAdapter()).getItem(position);
                Integer haltId = halt.haltId;
                // A halt without an id, or one whose name query returns null, ignores the click.
                if (haltId == null) return;
                // Matching halts are looked up by name and by the route type of this screen.
                String ids = StopListFragment.queryHaltIds(StopListFragment.buildHaltQuery(halt.name, TripFragment.this.routeType), halt.name, getActivity());
                if (ids == null) return;
                Intent intent = new Intent(view.getContext(), StopDetailActivity.class);
                // The tapped halt's own id goes with the comma-joined ids of all halts that share
                // its name.
                intent.putExtra("halt_id", haltId);
                intent.putExtra("halt_ids", ids);
                intent.putExtra("halt_title", halt.name);
                startActivity(intent);
            }
        });

        // Runs last so the list is built only after the fields and the click listener are in
        // place.
        refreshAdapter();
    }

    /**
     * Shows each HaltItem as a two-line row: the halt name, then the trip's time there.
     */
    public static class HaltAdapter extends ArrayAdapter<HaltItem> {
        public final Activity activity;
        public final List<HaltItem> items;

        public HaltAdapter(Activity activity, List<HaltItem> items) {
            super(activity, R.layout.list_stopransport_route_item, items);
            this.activity = activity;
            // Keeps the same list given to the superclass, so getView and getItem index the same
            // items.
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row is inflated on every call; convertView is not used.
            View view = inflater.inflate(R.layout.list_stopransport_route_item, null, true);
            TextView name = view.findViewById(R.id.label);
            TextView subtitle = view.findViewById(R.id.label2);
            // position indexes the list passed in the constructor.
            HaltItem item = items.get(position);
            name.setText(item.name);
            subtitle.setText(item.subtitle);
            return view;
        }
    }

    /**
     * subtitle starts empty and is set to the formatted arrival time in getItems.
     */
    public static class HaltItem {
        /**
         * The halt name from HALTES, also used as the key for the halt lookup on click.
         */
        public String name;
        public String subtitle;
        /**
         * halt_index along the route direction; it selects this halt's entry in ROUTE.deltas.
         */
        public Integer haltIndex;
        /**
         * May be null, in which case tapping the row does nothing.
         */
        public Integer haltId;

        public HaltItem(String name, String subTitle, Integer haltIndex, Integer haltId) {
            this.name = name;
            this.subtitle = subTitle;
            this.haltIndex = haltIndex;
            this.haltId = haltId;
        }
    }

}
