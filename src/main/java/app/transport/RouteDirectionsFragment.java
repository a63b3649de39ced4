/*
 * Reads all stops of one route, groups them by direction, and lists one entry per direction,
 * titled by its first and last stop. onActivityCreated checks the route id and type from the
 * intent, sets the toolbar, stores the values in fields and then refreshes the adapter, and
 * getItems builds its list from routeId. Tapping an entry opens TransportStopsActivity with the
 * route, type, number and the direction id taken from the tapped Stop.
 */
package app.transport;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.WindowDecorActionBar;

import app.util.ColorUtils;
import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.TransportStopsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the directions of one route. Each item is a Stop whose index holds the direction id, not a
 * halt index, and whose name is "first stop - last stop".
 */
public class RouteDirectionsFragment extends ListAdapterFragment<RouteDirectionsFragment.Stop> {

    public ListView listView;
    /**
     * The -1 defaults stay until onActivityCreated stores the checked intent values.
     */
    public Integer routeId = -1;
    public Integer type = -1;
    /**
     * Route number used in the title and passed on, and never empty after onActivityCreated.
     */
    public String number;

    /**
     * Generic ArrayAdapter whose rows show each item's toString in R.id.label, so for Stop items
     * the label is the direction's name.
     */
    public static class StopAdapter<T> extends ArrayAdapter<T> {
        public final Activity activity;
        public final List<T> items;

        public StopAdapter(Activity context, List<T> items) {
            super(context, R.layout.list_item, items);
            this.activity = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new list_item row is inflated on every call, and with a null root the attach flag
            // has no effect.
            View rowView = activity.getLayoutInflater().inflate(R.layout.list_item, null, true);
            TextView textView = (TextView) rowView.findViewById(R.id.label);
            // For a direction entry this is its name, for example "A - H".
            String name = items.get(position).toString();
            textView.setText(name);
            return rowView;
        }
    }


    public static class Stop {
        public String name;
        /**
         * Holds a halt index while getItems groups rows, but the direction id in the finished list
         * items.
         */
        public Integer index;


        public Stop(Integer index, String name) {
            this.index = index;
            this.name = name;
        }


        @Override
        public String toString(){
            return name;
        }
    }

    @Override
    public List<Stop> getItems() {
        List<Stop> data = new ArrayList<>();
        // A helper is opened for each call and closed at the end, after the cursor.
        final DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Rows come back ordered by direction, then by halt index. routeId is an Integer and is
        // inserted through %d.
        String sql = String.format(Locale.US, "select h.name, rh.direction, rh.halt_index hindex from ROUTE_HALTES rh, HALTES h where rh.haltId=h.id and rh.routeId=%d " +
                "order by rh.direction asc, rh.halt_index asc", routeId);

        // The query joins ROUTE_HALTES to HALTES for stop names and reads only this route's rows.
        Cursor cursor = db.rawQuery(sql, null);
        // HashMap is keyed by direction, so the order of the finished list is not guaranteed to
        // follow direction ids.
        Map<Integer, List<Stop>> stops = new HashMap<>();
        while (cursor.moveToNext()) {
            Integer direction = CursorUtils.getIntColumn(cursor, "direction");
            Integer index = CursorUtils.getIntColumn(cursor, "hindex");
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // Lists are created on the first row of each direction, so a route with two directions
            // ends with two keys.
            List<Stop> st = stops.get(direction);
            if (st == null) {
                st = new ArrayList<>();
                stops.put(direction, st);
            }
            st.add(new Stop(index, name));
        }
        // Closed before the helper, whose close shuts the database the cursor reads from.
        cursor.close();

        dbHelper.close();

        // one entry per direction, titled with its first and last stop
        for (Map.Entry<Integer, List<Stop>> entry : stops.entrySet()) {
            // Each map entry becomes one list item, so a route with no rows yields an empty list.
            Integer direction = entry.getKey();
            List<Stop> st = entry.getValue();
            Stop prev = null;
            Stop next = null;
            for (Stop stop : st) {
                // First and last stops are chosen by smallest and largest index, not by list
                // position, so row order does not matter. With indices 0 to 7, prev is index 0 and
                // next is index 7. On equal indices the earlier row wins.
                if (prev == null || stop.index < prev.index) {
                    prev = stop;
                }
                if (next == null || stop.index > next.index) {
                    next = stop;
                }
            }
            // Every list in the map got at least one stop in the loop above, so prev and next are
            // never null here. The direction id goes into index, and the click handler reads it
            // back from there.
            data.add(new Stop(direction, prev.name + " - " + next.name));
        }

        return data;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the flag the fragment framework checks after this callback, because
        // super.onActivityCreated is not called here.
        mCalled = true;
        Integer type = getActivity().getIntent().getIntExtra("type", -1);
        Integer routeId = getActivity().getIntent().getIntExtra("route_id", -1);
        String number = getActivity().getIntent().getStringExtra("number");

        // Missing extras fall back to -1, so an absent type or route id fails here.
        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }

        if (routeId < 0) {
            throw new RuntimeException("Incorrect id " + routeId);
        }

        // A missing or empty route number is replaced by a string resource.
        if (TextUtils.isEmpty(number)) {
            number = getString(R.string.btn_stop);
        }

        // The title is the type name, the transport_number text and the number, and the subtitle
        // is the direction_transport string.
        String transportcolor = ColorUtils.getTypeName(getActivity(), type);
        String title = transportcolor + " " + getString(R.string.transport_number) + " " + number;
        ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(title);
        ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(getString(R.string.direction_transport));

        // Fields are set only after the checks pass. getItems and the click listener read these
        // fields, not the locals.
        this.routeId = routeId;
        this.type = type;
        this.number = number;

        // Attached here, to the list created in onCreateView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is the StopAdapter from createAdapter, and because of its raw type
                // the item needs a cast to Stop.
                StopAdapter adapter = (StopAdapter) listView.getAdapter();
                Stop direction = (Stop) adapter.getItem(position);

                // These keys match what DirectionStopsFragment reads in onActivityCreated:
                // route_id, type, number, direction and subTitle.
                Intent intent = new Intent(view.getContext(), TransportStopsActivity.class);
                // Route, type and number come from the checked fields, while direction and
                // subTitle come from the tapped item.
                intent.putExtra("route_id", RouteDirectionsFragment.this.routeId);
                intent.putExtra("type", RouteDirectionsFragment.this.type);
                intent.putExtra("number", RouteDirectionsFragment.this.number);
                // index is the direction id set in getItems. The "first - last" name becomes the
                // next screen's subtitle.
                intent.putExtra("direction", direction.index);
                intent.putExtra("subTitle", direction.name);

                startActivity(intent);
            }
        });

        // Runs after routeId is stored, because getItems builds its query from it.
        refreshAdapter();
    }

    @Override
    public ArrayAdapter<Stop> createAdapter(List<Stop> list) {
        // Wraps the given list in a StopAdapter, which shows each Stop by its name.
        return new StopAdapter<Stop>(getActivity(), list);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false, so container only supplies the layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_stop_detail, container, false);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        return rootView;
    }
}
