/*
 * Shows the routes of one transport type as a checkable list, with a color swatch per row.
 * onCreate reads the type from the arguments and builds routeCache from the saved route settings,
 * and onCreateView inflates the list. onViewCreated then installs the adapter with a RouteListener
 * back to this fragment before loadRoutes queries the ROUTE table, so loadRoutes relies on
 * routeType and routeCache being set first. Rows present in routeCache show checked with their
 * saved color, and the clear menu item empties both the cache and the stored settings.
 */
package app.transport;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapActivity;
import model.RouteKey;
import model.TransportSettings;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TransportListFragment extends ToolbarFragment {

    /**
     * Saved routes keyed by cacheKey, e.g. route 12 of type 2 under "12_2". ColorPickListener
     * updates entries through this field.
     */
    public Map<String, RouteKey> routeCache;
    public RecyclerView recyclerView;
    public RouteAdapter adapter;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays -1 until onCreate reads the type argument; negative types are rejected there.
     */
    public int routeType = -1;
    public static class RouteItem {
        @Override
        public String toString() {
            // Row text, e.g. number "5" and name "Center" give "5 (Center)".
            return number + " (" + name + ")";
        }
        public Integer id;
        public String name;
        public String number;

        public int type;
        public boolean checked;
        /**
         * null means no saved color, so the row shows ColorUtils.getTypeColor for its type.
         */
        public Integer color;


        public RouteItem(Integer id,String name, String number, boolean checked,int type) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.checked = checked;
            this.type = type;
        }
    }


  @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new RouteAdapter(getActivity(), new ArrayList<RouteItem>());
        adapter.listener=new RouteListener(this);
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        loadRoutes();
    }

    public int getTransportCount() {
        // The count is stored as a string preference with default "7"; a value that is not an
        // integer makes parseInt throw NumberFormatException.
        String array = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("pref_transportCount", "7");
        return Integer.parseInt(array);
    }

    public final String cacheKey(RouteKey routeKey) {
        if (routeKey == null) {
            return null;
        }
        // Same "routeId_routeType" format that loadRoutes and ColorPickListener build inline; the
        // keys must match for lookups to hit.
        return "" + routeKey.routeId + "_" + routeKey.routeType;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map_transport, container, false);
        recyclerView = view.findViewById(R.id.list);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
       // Bundle.getInt returns 0 when "type" is absent, so only an explicit negative value reaches
       // the exception.
       routeType = args.getInt("type");
        if(routeType<0){
            throw new RuntimeException("Unknown type: " + routeType);
        }
        String title = args.getString("title");
        if (title != null) {
            ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(title);
        }
        TransportSettings transportSettings = MapActivity.readSavedRoute(getActivity());
        routeCache = new HashMap<>();
        if (transportSettings != null && transportSettings.routes != null) {
            // When several saved RouteKeys share a key, the last one put wins.
            for (RouteKey routeKey : transportSettings.routes) {
                routeCache.put(cacheKey(routeKey), routeKey);
            }
        }
    }


    public final void loadRoutes() {
        RouteAdapter adapter=this.adapter;
        final ArrayList<RouteItem> items = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(getActivity());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql=String.format(Locale.US,"select id as _id, number, name  from ROUTE where routTypeId=%d", routeType);
        // number*1 makes SQLite sort by the numeric value first and then by text, so "10", "2",
        // "A" come out as "A" (0), "2", "10". The group by id keeps one row per route id.
        sql+=" group by id order by number*1 asc, number asc";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
            Integer color = null;
            RouteKey routeKey = routeCache.get(id+"_"+routeType);
            boolean checked = false;
            if (routeKey != null) {
                // A stored color of -1 means none and maps to null, so binding falls back to the
                // type color. Any cached route is shown checked.
                color = routeKey.color == -1 ? null : routeKey.color;
                checked = true;
            }
            RouteItem routeItem = new RouteItem(id,name, number, checked,routeType);
            routeItem.color = color;
            items.add(routeItem);
        }
        cursor.close();
        helper.close();
        // The whole list is replaced and the adapter notified, so a reload discards the previous
        // RouteItem objects.
        adapter.items=items;
        adapter.notifyDataSetChanged();
    }


    public static class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Activity activity;
        public List<RouteItem> items;
        public RouteSelectionListener listener;
        public RouteAdapter(Activity activity, List<RouteItem> items) {
            this.activity = activity;
            // The given list is copied, so later changes to the caller's list are not seen.
            this.items = new ArrayList<>(items);
        }


        public int getItemCount() {
            return this.items.size();
        }
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final CheckedTextView label;
            public final View colorView;
            public ViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.textView);
                colorView = view.findViewById(R.id.color);
            }
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.checked_item, parent, false);
            return new ViewHolder(view);
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final RouteItem item = items.get(position);
            final CheckedTextView label=viewHolder.label;
            label.setText(item.toString());
            label.setChecked(item.checked);
            // Both the label and the swatch get a ColorPickerClickListener for the same item.
            label.setOnClickListener(new ColorPickerClickListener(this,label,item));
            final View colorView = viewHolder.colorView;
            colorView.setBackgroundColor(item.color == null ? ColorUtils.getTypeColor(item.type) : item.color);
            colorView.setOnClickListener(new ColorPickerClickListener( this,colorView,item));
        }

    }


    /**
     * Declares no methods. The adapter holds it so that ColorPickListener can cast it to
     * RouteListener and reach the fragment's routeCache.
     */
    public interface RouteSelectionListener {
    }

    static class RouteListener implements RouteSelectionListener {
        final TransportListFragment fragment;
  RouteListener(TransportListFragment fragment){
            this.fragment=fragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mapMenuClear) {
            // The cache is emptied before loadRoutes, so every row comes back unchecked with type
            // colors. Then "mapTransport" is removed from the private preferences file. Any other
            // item goes back, and true is returned in both cases.
            routeCache.clear();
            loadRoutes();
            Context context = getActivity();
            SharedPreferences.Editor editor = context.getSharedPreferences("com.tellerex.prm.transportProvider", 0)
                    .edit();
            editor.remove("mapTransport");
            editor.apply();
        } else {
            getActivity().onBackPressed();
        }
        return true;
    }

}
