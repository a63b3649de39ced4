/*
 * Shows upcoming departures at a stop. getItems reads route, direction and halt groups from the
 * launching intent's id_values extra, looks up each route's schedule in the SQLite database, and
 * keeps at most two departures per matching row that fall between now and the user's
 * pref_transportTime window. createAdapter sorts these by route type and inserts one header row
 * per type, and DepartureAdapter draws headers and departure rows with separate layouts. routeIds
 * and directions are filled by getItems and later read by the favourite menu action to toggle this
 * stop's favourite keys.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.WindowDecorActionBar;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.StopTransportRouteActivity;
import com.tellerex.prm.ui.TransportStopTimeActivity;

import app.util.ColorUtils;
import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import app.prefs.FavouriteUtils;
import app.prefs.PreferenceUtils;
import app.util.TimeUtils;
import app.transport.FavouritesFragment.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StopTimeFragment extends ListAdapterFragment<StopTimeFragment.Departure> {
    /**
     * Set in onCreateView; getListView and the context-menu code read it, so it is null until the
     * view exists.
     */
    public ListView listView;
    public List<Integer> directions = new ArrayList<Integer>();
    public List<Integer> routeIds = new ArrayList<Integer>();
    /**
     * halt_id from the intent, or -1 when absent; it becomes the stop part of each favourite key.
     */
    public int haltId = -1;

    @Override
    public List<Departure> getItems() {
        // Each call refills routeIds and directions with one entry per parsed group, in the same
        // order, so index i in both lists describes the same route; the favourite toggle relies on
        // that pairing.
        routeIds.clear();
        directions.clear();
        List<Departure> items = new ArrayList<>();
        // A new helper is opened per call; each cursor is closed at the end of its group, before
        // the helper is closed after the loop.
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] ids = getActivity().getIntent().getStringArrayExtra("id_values");
        // Both checks throw, so a missing extra or a count that is not a multiple of four stops
        // the load instead of reading past the array end.
        if(ids==null) {
            throw new RuntimeException("Invalid values: " + ids);
        }
        if(ids.length%4!=0) {
            throw new RuntimeException("Invalid values: " + ids.length);
        }
        Time time = new Time();
        time.setToNow();
        // Minutes since midnight, e.g. 14:05 gives 845; departures are compared on the same scale,
        // so a subtraction gives minutes left.
        int now = time.hour*60 + time.minute;
        // Passed to getDepartures together with week_details to pick the departures for today.
        int dayType = TimeUtils.getDayType(time);
        // id_values holds groups of four: route id, direction, halt index, halt name
        for(int n=0;n<ids.length;) {
            // A null entry is skipped on its own, one slot at a time, and the next slot is then
            // read as a route id.
            if(ids[n]==null) {
                n++;
                continue;
            }
            // Integer.valueOf throws NumberFormatException on non-numeric text, and that exception
            // leaves getItems.
            int id = Integer.valueOf(ids[n].toString()); n++;
            int direction = Integer.valueOf(ids[n].toString()); n++;
            routeIds.add(id);
            directions.add(direction);
            int haltIndex = Integer.valueOf(ids[n].toString()); n++;

            String haltName = ids[n]; n++;
            // Locale.US keeps the formatted ids in ASCII digits; one route and direction can match
            // several rows, and each row is handled below.
            String query = String.format(Locale.US, "select rt.name rname, rt.id rttype, r.name name, r.number number, r.start_time, r.deltas, r.week_details from ROUTE r, ROUTETYPE rt where rt.id=r.routTypeId AND r.id=%d AND r.direction=%d", id, direction);
            Cursor cursor = db.rawQuery(query, null);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int shown = prefs.getInt("pref_transportTime", 30);//only departures within this many minutes are shown
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String rtname = cursor.getString(cursor.getColumnIndexOrThrow("rname"));
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                Integer type = CursorUtils.getIntColumn(cursor, "rttype");
                String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                String deltas = cursor.getString(cursor.getColumnIndexOrThrow("deltas"));
                String wd = cursor.getString(cursor.getColumnIndexOrThrow("week_details"));
                Integer week_details = TimeUtils.parseWeekDetails(wd);
                // Departure times at this halt index, in minutes since midnight.
                List<Integer> departures = TimeUtils.getDepartures(start_time, deltas, haltIndex, week_details, dayType);
                // count is reset for each row, so the two-departure cap applies per schedule row,
                // not per group.
                int count = 0;
                for(int departure : departures) {
                    // Example: now 845 and departure 860 give t 15; with the default window of 30
                    // it is shown with 15 minutes left, while 880 (t 35) is skipped.
                    int t = departure-now;
                    if(departure<now) continue;
                    if(t<=shown) {
                        // The third qualifying departure hits break, so at most two are added per
                        // row; departures past the window are skipped by the t check, not by
                        // leaving the loop.
                        if(count>1) {
                            break;
                        }
                        items.add(new Departure(id, name, number, rtname, direction, haltIndex, departure, haltName.toString(), type, t));
                        count++;
                    }
                }
            }
            cursor.close();
        }
        dbHelper.close();
        return items;
    }

    @Override
    public ArrayAdapter<Departure> createAdapter(List<Departure> items) {
        // Route types that already have a header row.
        Set<Integer> types = new HashSet<Integer>();
        DepartureAdapter adapter = new DepartureAdapter(getActivity());
        // Collections.sort is stable, so departures of one type keep the order getItems produced.
        Collections.sort(items, TYPE_ORDER);
        // Because the list is sorted, each type gets one header just before its first departure;
        // e.g. types 1,0,1 become header 0, item, header 1, item, item.
        for(Departure item : items) {
            if(!types.contains(item.routeType)) {
                adapter.items.add(new Departure(item.typeName, item.routeType, true));
                adapter.notifyDataSetChanged();
                types.add(item.routeType);
            }
            adapter.items.add(item);
            adapter.notifyDataSetChanged();
        }
        return adapter;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
        // Registering this fragment makes a long press on the list show the menu built in
        // onCreateContextMenu.
        listView.setOnCreateContextMenuListener(this);
        String title = getActivity().getIntent().getStringExtra("halt_title");
        // The toolbar title changes only when halt_title is present and non-empty; otherwise the
        // current title stays.
        if (!TextUtils.isEmpty(title)) {
            ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(title);
        }
        haltId =getActivity().getIntent().getIntExtra("halt_id", -1);
        refreshAdapter();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Items are added only for the list view; ids 0 and 1 are the cases matched in
        // onContextItemSelected.
        if (v.getId()==listView.getId()) {
            menu.add(Menu.NONE, 0, 0, getString(R.string.btn_schedule));
            menu.add(Menu.NONE, 1, 1, getString(R.string.stop_transport_route));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // info.position indexes the adapter's items list, header rows included, so headers are
        // filtered next.
        Departure departure = ((DepartureAdapter)listView.getAdapter()).items.get(info.position);
        // Long-pressing a header consumes the event without opening anything.
        if(departure.isGroup) {
            return true;
        }
        // Title is the type name, the transport_number string and the route number, separated by
        // spaces.
        String title = ColorUtils.getTypeName(getActivity(), departure.routeType)
                + " " + getString(R.string.transport_number) + " " + departure.number;
        switch (item.getItemId()) {
            case 0: {
                Intent intent = new Intent(getActivity(), TransportStopTimeActivity.class);
                intent.putExtra("route_id", departure.routeId);
                intent.putExtra("direction", departure.direction);
                intent.putExtra("halt_index", departure.haltIndex);
                intent.putExtra("name", departure.name);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            }
            case 1: {
                Time time = new Time();
                time.setToNow();
                // The day type is computed at selection time, not taken from when the list was
                // loaded.
                int type = TimeUtils.getDayType(time);
                Intent intent = new Intent(getActivity(), StopTransportRouteActivity.class);
                intent.putExtra("route_id", departure.routeId);
                intent.putExtra("direction", departure.direction);
                intent.putExtra("halt_index", departure.haltIndex);
                intent.putExtra("route_type", departure.routeType);
                intent.putExtra("time", departure.time);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_stoptime_detail, container, false);
        // Must be set here, before onActivityCreated uses it to register the context menu.
        this.listView = v.findViewById(android.R.id.list);

        TextView textView = v.findViewById(R.id.info);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Same preference and default as getItems, so the note matches the window actually used.
        int shown = prefs.getInt("pref_transportTime", 30);
        textView.setText(String.format(getString(R.string.time_transport_arrive), shown));

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuRefresh:{
                refreshAdapter();
                break;
            }
            case R.id.menuFavourit: {

                Context c = getActivity();
                Integer id = haltId;
                List<Integer> routeIds = this.routeIds;
                List<Integer> directions = this.directions;
                SharedPreferences preferences = c.getSharedPreferences("com.tellerex.prm.transportProvider", Context.MODE_PRIVATE);
                String stops = preferences.getString("favouriteStop", "");
                String[] ids = stops.split(";");
                StringBuilder result = new StringBuilder(stops.length());
                List<String> currentIds = Arrays.asList(ids);
                ArrayList<String> favAdd = new ArrayList<>();
                ArrayList<String> favRemove = new ArrayList<>();
                ArrayList<String> removed = new ArrayList<>();
                // One key per route shown at this stop, built from haltId and the paired routeIds
                // and directions entries; both lists are empty until getItems has run.
                for(int i=0;i<routeIds.size();i++) {
                    String favouriteKey = FavouriteUtils.stopKey(id, routeIds.get(i), directions.get(i));
                    favAdd.add(favouriteKey);
                }
                // Stored keys that belong to this stop go to favRemove and are dropped; every
                // other stored key goes to removed, the list that is written back.
                for(String ex : currentIds) {
                    if(favAdd.contains(ex)) {
                        favRemove.add(ex);
                    } else {
                        removed.add(ex);
                    }
                }
                // Keys of this stop that were not stored are appended to removed. Example: stored
                // a;b; and this stop's keys a and c give favRemove [a] and a written value of
                // b;c;.
                for(String ex : favAdd) {
                    if(favRemove.contains(ex)) continue;
                    removed.add(ex);
                }
                for(String ex : removed) {
                    // Skips the empty string that split returns when nothing was stored.
                    if(!TextUtils.isEmpty(ex)) {
                        result.append(ex).append(";");
                    }
                }
                PreferenceUtils.putString(c, "favouriteStop", result.toString());
                // Shows the plain star when any stored key was dropped, the pressed star
                // otherwise.
                item.setIcon(favRemove.size()>0 ? R.drawable.ic_baseline_star : R.drawable.ic_baseline_star_pressed);
                break;
            }
            default: {
                // Any other item, such as home, acts like the back button.
                getActivity().onBackPressed();
            }

        }
        return true;
    }

    /**
     * Orders by routeType ascending; routeType must be non-null because compareTo is called on it.
     */
    public static final Comparator<Departure> TYPE_ORDER = new Comparator<Departure>() {
        @Override
        public int compare(Departure departure, Departure other) {
            return departure.routeType.compareTo(other.routeType);
        }
    };

    /**
     * One list row: a departure or, with isGroup true, a route-type header.
     */
    public static class Departure {
        public Integer routeId;
        public String number;
        public String typeName;
        public Integer direction;
        public Integer haltIndex;
        /**
         * Departure time in minutes since midnight, on the same scale as now in getItems.
         */
        public Integer time;
        public String name;
        public Integer routeType;
        /**
         * Departure time minus the load time, from 0 up to the window size.
         */
        public Integer minutesLeft;
        public boolean isGroup;

        /**
         * name is set from itemName, which getItems fills with the halt name; the name argument
         * itself is not stored.
         */
        public Departure(Integer routeId, String name, String number, String typeName, Integer direction, Integer haltIndex, Integer time, String itemName, Integer routeType, Integer minutesLeft) {
            this.routeId = routeId;
            this.typeName = typeName;
            this.number = number;
            this.direction = direction;
            this.haltIndex = haltIndex;
            this.time = time;
            this.name = itemName;
            this.routeType = routeType;
            this.minutesLeft = minutesLeft;
        }

        /**
         * Header row: only typeName, routeType and isGroup are set and the other fields stay null,
         * so code that reads routeId or number checks isGroup first.
         */
        public Departure(String name, Integer type, boolean isGroup) {
            this.typeName = name;
            this.routeType = type;
            this.isGroup = isGroup;
        }
    }

    /**
     * Rows live in this items list, and getCount and getItem read it instead of ArrayAdapter's own
     * list; callers add to items and then call notifyDataSetChanged.
     */
    public static class DepartureAdapter extends ArrayAdapter {
        public final List<Departure> items = new ArrayList<>();
        public final Context context;
        public Drawable busIcon;
        public Drawable trolleyIcon;
        public Drawable tramIcon;
        public Drawable marineIcon;

        /**
         * Icons are loaded once here with the context theme and shared by every header row.
         */
        public DepartureAdapter(Context context) {
            super(context, R.layout.list_stoptransport_item);
            this.context = context;
            Resources r = context.getResources();
            busIcon = r.getDrawable(R.drawable.bus_group, context.getTheme());
            trolleyIcon = context.getResources().getDrawable(R.drawable.trol_group, context.getTheme());
            tramIcon = context.getResources().getDrawable(R.drawable.tram_group, context.getTheme());
            marineIcon = context.getResources().getDrawable(R.drawable.mar_group, context.getTheme());
        }


        public long getItemId(int position) {
            return position;
        }

        public Object getItem(int index) {
            return items.get(index);
        }

        /**
         * Two view types stop ListView from passing a header view to a departure row or the other
         * way round, so the ViewHolder from a recycled view's tag has the fields its layout needs.
         */
        public int getItemViewType(int position) {
            return items.get(position).isGroup?1:0;
        }

        public int getViewTypeCount() {
            return 2;
        }

        public int getCount() {
            return items.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflator = LayoutInflater.from(context);
            Departure item = items.get(position);
            if (item == null) {
                return null;
            } else {
                View view = null;
                boolean isGroup = items.get(position).isGroup;
                ViewHolder holder;
                // A new view gets a holder filled with only the fields its layout uses; a recycled
                // view reuses the holder stored in its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    if (isGroup) {
                        if(isGroup) {
                            view = inflator.inflate(R.layout.list_group_item, null);
                            holder.headerLabel = view.findViewById(R.id.label);
                            holder.iconView = view.findViewById(R.id.list_item_image);
                        }
                    } else {
                        view = inflator.inflate(R.layout.list_stoptransport_item, null, true);
                        holder.topLeftView = view.findViewById(R.id.label);
                        holder.topRightView = view.findViewById(R.id.label2);
                        holder.bottomView = view.findViewById(R.id.label3);
                    }
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }
                if(isGroup) {
                    if(isGroup) {
                        holder.headerLabel.setText(item.typeName);
                        holder.headerLabel.setTextColor(Color.WHITE);
                        holder.headerLabel.setBackgroundColor(ColorUtils.getTypeColor(item.routeType));
                        // Types 0 to 3 pick the bus, trolley, tram or marine icon; any other type
                        // sets no icon.
                        holder.iconView.setBackgroundDrawable(
                                item.routeType==0 ? busIcon :
                                        item.routeType==1 ? trolleyIcon :
                                                item.routeType==2 ? tramIcon :
                                                        item.routeType.equals(3) ? marineIcon : null);
                    }
                } else {
                    holder.topLeftView.setText(item.number);
                    holder.topLeftView.setTextColor(ColorUtils.getTypeColor(item.routeType));
                    int time = item.time;
                    holder.topRightView.setText(TimeUtils.formatTime(time));
                    // The string resource is filled with minutesLeft and parsed as HTML, so its
                    // markup shows as styled text.
                    Spanned minutesString = Html.fromHtml(context.getString(R.string.time_transport_detailmsg, item.minutesLeft));
                    holder.bottomView.setText(minutesString, TextView.BufferType.SPANNABLE);
                }
                return view;
            }
        }
    }

}
