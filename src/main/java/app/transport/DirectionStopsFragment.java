/*
 * Shows the ordered stops of one route direction from the database and lets the user open a stop's
 * timetable, star the direction as a favourite or open the map. onActivityCreated reads and checks
 * the intent extras, sets the toolbar, and copies route, direction and type into fields that
 * getCursor and the menu handlers read. getCursor builds the joined query shown by the
 * SimpleCursorAdapter from createAdapter. A row tap forwards that row's route, direction, halt
 * index and stop name to the timetable screen.
 */
package app.transport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import androidx.appcompat.app.WindowDecorActionBar;

import app.util.ColorUtils;
import app.database.DatabaseFragment;
import map.MapArgs;
import app.prefs.PreferenceUtils;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.TransportStopTimeActivity;

import java.util.Locale;

/**
 * Stops of one route direction, in halt order. Tapping a stop opens its timetable. The menu
 * toggles a favourite and opens the map.
 */
public class DirectionStopsFragment extends DatabaseFragment {

    public ListView listView;
    public static final int DEFAULT_TYPE = 0;
    /**
     * The -1 defaults stand until onActivityCreated has checked the intent extras and overwritten
     * all three fields.
     */
    public Integer routeId = -1;
    public Integer direction = -1;
    public Integer type = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_stop_detail, container, false);
        // Set here, before onActivityCreated attaches its click listener to it.
        listView = (ListView) rootView.findViewById(android.R.id.list);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing extras fall back to selectedPosition. Negative results are rejected below.
        Integer routeId = getActivity().getIntent().getIntExtra("route_id", selectedPosition);
        Integer direction = getActivity().getIntent().getIntExtra("direction", selectedPosition);
        Integer type = getActivity().getIntent().getIntExtra("type", selectedPosition);
        // Both string extras may be null: number is defaulted below, and a null subTitle leaves
        // the toolbar subtitle as it was.
        String number = getActivity().getIntent().getStringExtra("number");
        String subTitle = getActivity().getIntent().getStringExtra("subTitle");

        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }

        if (routeId < 0) {
            throw new RuntimeException("Incorrect id " + routeId);
        }

        if (direction < 0) {
            throw new RuntimeException("Incorrect direction " + direction);
        }

        if (TextUtils.isEmpty(number)) {
            number = getString(R.string.btn_stop);
        }

        String transportcolor = ColorUtils.getTypeName(getActivity(), type);
        // With number "12" the title is the type name, the transport_number text and "12", joined
        // by spaces, and the same string later goes to the timetable.
        String title = transportcolor + " " + getString(R.string.transport_number) + " " + number;
        ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(title);
        if (subTitle != null) {
            ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(subTitle);
        }

        // getCursor and the menu handlers read these fields, not the locals.
        this.routeId = routeId;
        this.direction = direction;
        this.type = type;

        // The handler captures the local title, and everything else it sends comes from the tapped
        // cursor row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Column names come from the aliases in getCursor: _id, direction, hindex and
                // hname.
                Cursor row = (Cursor) adapter.getItem(position);

                // Because _id is r.id, every row carries the same route id, and each row's
                // direction equals this.direction because of the WHERE clause.
                Integer routeId = CursorUtils.getIntColumn(row, "_id");
                Integer direction = CursorUtils.getIntColumn(row, "direction");
                // hindex is rh.halt_index, the stop's position in this direction, which
                // TimetableFragment passes to TimeUtils.getStopTimes to pick this stop's times.
                Integer haltIndex = CursorUtils.getIntColumn(row, "hindex");
                String name = row.getString(row.getColumnIndexOrThrow("hname"));

                // These extra keys are the ones TimetableFragment reads: "name" becomes its
                // toolbar title and "title" its subtitle.
                Intent intent = new Intent(view.getContext(), TransportStopTimeActivity.class);
                intent.putExtra("route_id", routeId);
                intent.putExtra("direction", direction);
                intent.putExtra("name", name);
                intent.putExtra("halt_index", haltIndex);
                // title is the "type number N" string built above, passed on as the timetable
                // subtitle.
                intent.putExtra("title", title);

                DirectionStopsFragment.this.startActivity(intent);
            }
        });

    }

    @Override
    public CursorAdapter createAdapter() {
        // The cursor starts as null and flags 0 registers no content observer. The hname column
        // fills R.id.label in each list_item row.
        CursorAdapter listAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.list_item, null,
                new String[]{"hname"},
                new int[]{R.id.label}, 0);

        return listAdapter;
    }

    @Override
    public Cursor getCursor() {
        // _id is the alias the cursor adapter needs. Joining on both routeId and direction keeps
        // only this direction's stops.
        String sql = String.format(Locale.US, "select r.id as _id, r.name name, r.number number, r.direction direction, h.name hname, rh.halt_index hindex from ROUTE_HALTES rh, ROUTE r, HALTES h where rh.routeId=r.id AND rh.direction=r.direction AND h.id=rh.haltId " +
                "AND r.id=%d AND r.direction=%d order by r.direction asc, rh.halt_index asc", this.routeId, this.direction);


        // Locale.US keeps %d as ASCII digits in the SQL, so routeId 12 and direction 1 give the
        // filter r.id=12 AND r.direction=1.
        return database.rawQuery(sql, null);

    }

    @Override
    public AbsListView getListView() {
        return listView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always true, so every item counts as handled.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menuFavourit:
                Context context = getActivity();
                Integer routeId = this.routeId;
                Integer direction = this.direction;

                SharedPreferences sp = context.getSharedPreferences(
                        "com.tellerex.prm.transportProvider",
                        Activity.MODE_PRIVATE);

                // Stored as "routeId,direction;" pairs, e.g. "12,0;7,1;". An empty string splits
                // to one empty entry, which the loop skips.
                String favourites = sp.getString("favouriteTrans", "");
                String[] favouritesArray = favourites.split(";");

                // toggle the route/direction pair in the stored favourites
                String currentValue = routeId + "," + direction;
                // Set when the current pair is found among the stored entries, and it decides both
                // the toggle and the icon.
                boolean isFavourite = false;
                StringBuilder sb = new StringBuilder(favourites.length());
                // Every entry except the current pair is copied back. Any copies of the current
                // pair and any empty entries are dropped.
                for (String v : favouritesArray) {
                    // Trace: with stored "12,0;7,1;" and current "7,1", "12,0" is copied and "7,1"
                    // sets isFavourite, so "12,0;" is written and the plain star shows.
                    if (currentValue.equals(v)) {
                        isFavourite = true;
                    } else {
                        if (!TextUtils.isEmpty(v)) {
                            sb.append(v);
                            sb.append(";");
                        }
                    }
                }

                // The pair is appended only when it was absent, so a second tap removes it again.
                // The order of the other entries is kept.
                if (!isFavourite) {
                    if (!TextUtils.isEmpty(currentValue)) {
                        sb.append(currentValue);
                        sb.append(";");
                    }
                }

                // Written through PreferenceUtils into the same file name read above, so the next
                // toggle sees this value.
                PreferenceUtils.putString(context, "favouriteTrans", sb.toString());

                // After a removal the plain star shows, after an add the pressed star.
                item.setIcon(isFavourite ? R.drawable.ic_baseline_star : R.drawable.ic_baseline_star_pressed);
                break;
            case R.id.menuMapShow:
                try {

                    Intent myIntent = new Intent(getActivity(), MapActivity.class);
                    // The map receives the type from the intent, while TimetableFragment sends
                    // routeType from the ROUTE row instead.
                    MapArgs args = new MapArgs(this.routeId, this.direction, this.type);

                    myIntent.putExtra(MapArgs.class.getName(), args);
                    startActivity(myIntent);
                } catch (NoClassDefFoundError e) {
                    Toast.makeText(getActivity(),
                                    getActivity().getText(R.string.map_not_found), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            default:
                // Any other item id goes back.
                getActivity().onBackPressed();
        }

        return result;
    }

}
