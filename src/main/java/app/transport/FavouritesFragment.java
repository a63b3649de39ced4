/*
 * Builds the list for one favourites tab: a type argument of 0 selects saved route favourites, and
 * any other value selects saved stop favourites, both read as semicolon-separated preference
 * strings and resolved against the SQLite route and halt tables. Entries that no longer resolve
 * are left out, and the preference is rewritten with the ones that remain. getItems produces the
 * rows, createAdapter sorts them by route type and puts a header row before each type's first row,
 * and FavouritesAdapter draws header, route and stop rows with separate layouts. onCreate must set
 * the type and onCreateView must set listView before onActivityCreated attaches the click handler
 * and refreshes the adapter.
 */
package app.transport;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import app.prefs.FavouriteUtils;
import app.prefs.PreferenceUtils;
import app.transport.StopDetailFragment.HaltGroup;
import app.transport.StopDetailFragment.HaltItem;
import app.transport.StopDetailFragment.RouteInfo;
import app.util.ColorUtils;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.StopTransportActivity;
import com.tellerex.prm.ui.TransportStopsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FavouritesFragment extends ListAdapterFragment<FavouritesFragment.FavouriteItem> {

    /**
     * Compares typeId only, so rows of the same type keep their relative order because
     * Collections.sort is stable; a null typeId on the left-hand item throws NullPointerException.
     */
    public static final Comparator<FavouriteItem> ITEM_ORDER = new Comparator<FavouriteItem>() {
        @Override
        public int compare(final FavouriteItem favouriteItem, final FavouriteItem favouriteItem1) {
            return favouriteItem.typeId.compareTo(favouriteItem1.typeId);
        }
    };

    /**
     * Set in onCreateView from the inflated layout and returned by getListView; onActivityCreated
     * relies on it being non-null.
     */
    public ListView listView;


    /**
     * Stays -1 until onCreate reads it from the arguments.
     */
    public int type = -1;

    /**
     * Opens its own DatabaseHelper for each call and closes it when done. The preference may be
     * rewritten as a side effect, so calling this changes the stored favourites when stale entries
     * are found.
     */
    @Override
    public List<FavouriteItem> getItems() {
        // 0 builds route rows; every other value, including the initial -1 if onCreate has not
        // run, falls through to the stop branch.
        if (type == 0) {
            List<FavouriteItem> items = new ArrayList<>();
            final FragmentActivity activity = getActivity();
            final String prefTransport = PreferenceUtils.getString(activity, "favouriteTrans", "");
            // A missing or empty preference returns an empty list without touching the database.
            if (!TextUtils.isEmpty(prefTransport)) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                SQLiteDatabase db = databaseHelper.getReadableDatabase();

                List<HaltInfo> haltInfoList = new ArrayList<>();
                // preferenceBuilder gathers only the entries that still resolve; updatePref
                // records that at least one was left out, which is what triggers the rewrite
                // below.
                boolean updatePref = false;
                StringBuilder preferenceBuilder = new StringBuilder(prefTransport.length());
                // each entry is stored as "routeId,direction"
                for (String pref : prefTransport.split(";")) {
                    String split[] = pref.split(",");
                    if (split.length != 2) {
                        throw new RuntimeException("Invalid pref length: " + split.length);
                    }
                    // Non-numeric parts throw NumberFormatException, which aborts the whole list
                    // just like a wrong field count.
                    Integer routeId = Integer.valueOf(split[0]);
                    Integer direction = Integer.valueOf(split[1]);

                    String routeNumber = "";
                    Integer routeType = null;
                    String routeTypeName = "";

                    // Locale.US keeps the %d digits ASCII. When the query returns several rows the
                    // loop keeps the last row's values; when it returns none, routeNumber stays ""
                    // and routeType stays null.
                    String sql = String.format(Locale.US, "select r.id as _id, r.name name, r.number number, r.routTypeId type, rt.name rtname from ROUTE r, ROUTETYPE rt where rt.id=r.routTypeId and r.id=%d and r.direction=%d order by r.routTypeId asc",
                            routeId, direction);

                    Cursor cursor = db.rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        routeNumber = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        routeTypeName = cursor.getString(cursor.getColumnIndexOrThrow("rtname"));
                        routeType = CursorUtils.getIntColumn(cursor, "type");
                    }
                    cursor.close();
                    String haltSql = String.format(Locale.US, "select h.name, rh.direction, rh.halt_index hindex from ROUTE_HALTES rh, HALTES h where rh.haltId=h.id and rh.routeId=%d and rh.direction=%d order by rh.direction asc, rh.halt_index asc",
                            routeId, direction);
                    Cursor haltsCursor = db.rawQuery(haltSql, null);
                    // Keyed by direction, but only the current entry's direction is ever put, so
                    // the map holds at most one list.
                    Map<Integer, List<HaltInfo>> map = new HashMap<>();
                    while (haltsCursor.moveToNext()) {

                        final Integer haltIndex = CursorUtils.getIntColumn(haltsCursor, "hindex");
                        final String haltName = haltsCursor.getString(haltsCursor.getColumnIndexOrThrow("name"));
                        List<HaltInfo> haltInfos = map.get(direction);
                        if (haltInfos == null) {
                            haltInfos = new ArrayList<>();
                            map.put(direction, haltInfos);
                        }

                        haltInfos.add(new HaltInfo(haltIndex, haltName));
                    }
                    haltsCursor.close();

                    // A route/direction with no halt rows is left out of the rewritten preference
                    // and adds no row.
                    if (map.isEmpty()) {
                        updatePref = true;
                    } else {
                        preferenceBuilder.append(pref + ";");
                    }
                    // the first and last halts of the route name its two ends
                    for (Map.Entry<Integer, List<HaltInfo>> entry : map.entrySet()) {
                        HaltInfo min = null;
                        HaltInfo max = null;
                        for (HaltInfo h : entry.getValue()) {
                            // HaltInfo.id holds halt_index here, so min and max are the halts with
                            // the lowest and highest index; for indexes 0, 5 and 12 the names of
                            // index 0 and index 12 are kept.
                            if (min == null || h.id < min.id) {
                                min = h;
                            }
                            if (max == null || h.id > max.id) {
                                max = h;
                            }
                        }
                        // In this constructor id is the route id, unlike the two-argument one
                        // above where it is the halt index.
                        haltInfoList.add(new HaltInfo(routeId, direction, min.name, max.name, routeNumber, routeType, routeTypeName));
                    }

                }
                databaseHelper.close();

                if (updatePref) {
                    // The rewrite needs both a dropped entry and at least one kept entry; if every
                    // entry was dropped the builder is empty and the old preference stays stored.
                    // trim leaves the trailing ";" in place, which split ignores on the next read.
                    if (!TextUtils.isEmpty(preferenceBuilder.toString())) {
                        PreferenceUtils.putString(activity, "favouriteTrans", preferenceBuilder.toString().trim());
                    }
                }
                for (HaltInfo hi : haltInfoList) {
                    // Route row: number top-left, last halt name top-right, first halt name at the
                    // bottom, title "first-last", and the type name as the section header.
                    items.add(new FavouriteItem(hi.number, hi.lastName, hi.name, hi.id, hi.direction, hi.typeId, hi.number, hi.name + "-" + hi.lastName, true, hi.typeName));
                }
            }
            return items;
        } else {
            List<FavouriteItem> items = new ArrayList<>();
            final FragmentActivity activity = getActivity();
            String prefValue = PreferenceUtils.getString(activity, "favouriteStop", "");
            if (!TextUtils.isEmpty(prefValue)) {
                DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                SQLiteDatabase db = databaseHelper.getReadableDatabase();

                // each entry is stored as "haltId,routeId,direction"
                String[] options = prefValue.split(";");
                // Nested as haltId -> direction -> route ids, with repeated routes skipped;
                // "7,3,0;7,4,0;7,3,0" becomes {7: {0: [3, 4]}}.
                Map<Integer, Map<Integer, List<Integer>>> halts = new HashMap<>();
                for (String option : options) {
                    String split[] = option.split(",");
                    if (split.length != 3) {
                        throw new RuntimeException("Invalid pref length: " + split.length);
                    }
                    Integer haltId = Integer.valueOf(split[0]);
                    Integer routeId = Integer.valueOf(split[1]);
                    Integer direction = Integer.valueOf(split[2]);

                    Map<Integer, List<Integer>> listMap = halts.get(haltId);
                    if (listMap == null) {
                        listMap = new HashMap<>();
                        halts.put(haltId, listMap);
                    }
                    List<Integer> routeIds = listMap.get(direction);
                    if (routeIds == null) {
                        routeIds = new ArrayList<>();
                        listMap.put(direction, routeIds);
                    }
                    if (!routeIds.contains(routeId)) {
                        routeIds.add(routeId);
                    }


                }

                // Keyed "direction_routeId", for example "0_3", and read back through the same
                // pattern when the group rows are built.
                Map<String, RouteInfo> allRouteInfo = new HashMap<>();

                boolean updatePref = false;
                StringBuilder preferenceBuilder = new StringBuilder(prefValue.length());

                List<HaltGroup> haltGroups = new ArrayList<>();
                for (Map.Entry<Integer, Map<Integer, List<Integer>>> e : halts.entrySet()) {
                    Integer haltId = e.getKey();
                    boolean haltFound = false;
                    // Only checks that the halt still exists; a missing halt makes every route
                    // under it fail the check further down.
                    Cursor haltCursor = db.rawQuery(String.format(Locale.US, "select h.id from HALTES h where h.id=%d limit 1",
                            haltId), null);
                    if (haltCursor.getCount() > 0) {
                        haltFound = true;
                    }
                    haltCursor.close();


                    for (Map.Entry<Integer, List<Integer>> entry : e.getValue().entrySet()) {
                        Integer direction = entry.getKey();

                        for (Integer routeId : entry.getValue()) {
                            String sql = String.format(Locale.US, "select r.id as _id, r.name name, r.number number, r.routTypeId type, rt.name rtname from ROUTE r, ROUTETYPE rt where rt.id=r.routTypeId and r.id=%d and r.direction=%d order by r.routTypeId asc",
                                    routeId, direction);

                            Cursor c = db.rawQuery(sql, null);
                            // Several rows for one key overwrite each other, so the last row read
                            // wins.
                            while (c.moveToNext()) {
                                String name = c.getString(c.getColumnIndexOrThrow("name"));
                                String rname = c.getString(c.getColumnIndexOrThrow("rtname"));
                                String number = c.getString(c.getColumnIndexOrThrow("number"));
                                Integer type = CursorUtils.getIntColumn(c, "type");

                                allRouteInfo.put(direction + "_" + routeId, new RouteInfo(routeId, name, number, rname, direction, type));
                            }
                            c.close();


                        }
                    }

                    // to group by routes by direction

                    for (Map.Entry<Integer, List<Integer>> entry : e.getValue().entrySet()) {
                        Integer direction = entry.getKey();
                        List<Integer> routes = entry.getValue();
                        List<HaltItem> haltItems = new ArrayList<>();
                        for (Integer routeId : routes) {
                            // get all halt including pivot
                            String sql = String.format(Locale.US, "select rh.haltId, rh.halt_index, h.name from ROUTE_HALTES rh, HALTES h where h.id=rh.haltId AND rh.routeId=%d AND rh.direction=%d order by rh.halt_index desc",
                                    routeId,
                                    direction);
                            // Rows come in descending halt_index order, so aFirstHaltId and
                            // aFirstHaltName take the halt with the highest index; for indexes 0
                            // to 9 that is the index-9 halt.
                            Cursor c = db.rawQuery(sql, null);

                            // Holds every halt id on this route and direction; grouping below
                            // tests other routes' highest-index halt against it.
                            Set<Integer> set = new HashSet<>();
                            Integer aHaltIndex = null;
                            String aHaltName = null;
                            Integer aFirstHaltId = null;
                            String aFirstHaltName = null;
                            while (c.moveToNext()) {
                                Integer hId = CursorUtils.getIntColumn(c, "haltId");
                                Integer haltIndex = CursorUtils.getIntColumn(c, "halt_index");
                                String haltName = c.getString(c.getColumnIndexOrThrow("name"));
                                // aHaltIndex is the favourite halt's position on this route; it
                                // stays null when the route no longer passes through that halt.
                                if (haltId.equals(hId)) {
                                    aHaltIndex = haltIndex;
                                    aHaltName = haltName;
                                }
                                if (aFirstHaltId == null) {
                                    aFirstHaltId = hId;
                                }
                                if (aFirstHaltName == null) {
                                    aFirstHaltName = haltName;
                                }
                                set.add(hId);
                            }
                            c.close();
                            // A route with no halt rows, whose halt no longer exists, or that
                            // no longer passes through it, is dropped from the preference and
                            // triggers the rewrite.
                            if (aFirstHaltId != null && haltFound && aHaltIndex != null) {
                                HaltItem haltItem = new HaltItem(aFirstHaltName, aFirstHaltId, routeId, direction, aHaltIndex, haltId, aHaltName, set);
                                haltItems.add(haltItem);
                                // Kept entries are appended once per distinct halt, route and
                                // direction, so duplicates in the old preference are not written
                                // back.
                                preferenceBuilder.append(FavouriteUtils.stopKey(haltId, routeId, direction) + ";");
                            } else {
                                updatePref = true;
                            }
                        }
                        // routes passing through another route's end halt share a group
                        Map<HaltItem, List<HaltItem>> groupHalts = new HashMap<>();
                        // Each item is compared only with the ones after it. The first ungrouped
                        // item opens a group and collects later ungrouped items whose firstHaltId
                        // is in its idSet.
                        for (int i = 0; i < haltItems.size(); i++) {
                            HaltItem haltItem = haltItems.get(i);
                            // isGrouped decides whether an item already sits in one of the groups
                            // built so far; items it reports as placed neither open a group nor
                            // join another.
                            if (!StopDetailFragment.isGrouped(groupHalts, haltItem)) {
                                List<HaltItem> current = new ArrayList<>();
                                current.add(haltItem);
                                groupHalts.put(haltItem, current);
                                for (int j = i + 1; j < haltItems.size(); j++) {
                                    HaltItem other = haltItems.get(j);
                                    if (!StopDetailFragment.isGrouped(groupHalts, other)) {
                                        // For example, if route A's idSet contains halt 50 and
                                        // route B's highest-index halt is 50, B joins A's group;
                                        // the test is one-way, from the opening item to later
                                        // items only.
                                        if (haltItem.idSet.contains(other.firstHaltId)) {
                                            current.add(other);
                                        }
                                    }
                                }
                            }
                        }
                        // groupHalts is a HashMap, so the order of groups added to haltGroups is
                        // not guaranteed to follow the order in which they were opened.
                        for (Map.Entry<HaltItem, List<HaltItem>> e1 : groupHalts.entrySet()) {
                            List<HaltItem> value = e1.getValue();
                            haltGroups.add(new HaltGroup(value));
                        }
                    }

                }

                databaseHelper.close();

                if (updatePref) {
                    if (!TextUtils.isEmpty(preferenceBuilder.toString())) {
                        PreferenceUtils.putString(activity, "favouriteStop", preferenceBuilder.toString().trim());
                    }
                }

                for (HaltGroup haltGroup : haltGroups) {
                    // A HashSet removes repeated end-halt names, so the joined names appear once
                    // each in no guaranteed order.
                    Set<String> names = new HashSet<>();
                    Integer firstHaltId = null;
                    String haltName = null;
                    // A TreeMap keyed by number string yields one row per distinct number in
                    // lexical order, so "10" comes before "2".
                    Map<String, List<RouteInfo>> numbers = new TreeMap<>();
                    for (HaltItem item : haltGroup.halts) {
                        RouteInfo info = allRouteInfo.get(item.routeDirection + "_" + item.routeId);
                        names.add(item.name);

                        // The group's first halt supplies the row's halt name and id; all items in
                        // one group share the same favourite halt, since groups are built per
                        // halt.
                        if (haltName == null) {
                            haltName = item.haltName;
                        }
                        if (firstHaltId == null) {
                            firstHaltId = item.haltId;
                        }
                        // Routes missing from allRouteInfo still add their end-halt name but
                        // produce no row and leave item.routeType unchanged.
                        if (info != null) {
                            item.routeType = info.type;
                            List<RouteInfo> list = numbers.get(info.number);
                            if (list == null) {
                                list = new ArrayList<>();
                                numbers.put(info.number, list);
                            }
                            list.add(info);
                        }
                    }

                    StringBuilder topRightBuilder = new StringBuilder();
                    int c = 0;
                    for (String name : names) {
                        if (c++ > 0) {
                            topRightBuilder.append(", ");
                        }
                        topRightBuilder.append(name);
                    }

                    // Every row built from this group carries the whole group's halt list; the
                    // click handler later filters it by the row's typeId.
                    for (Map.Entry<String, List<RouteInfo>> infoEntry : numbers.entrySet()) {
                        StringBuilder label1 = new StringBuilder();
                        String typeName = null;
                        Integer routeType = null;
                        // The first route of each number opens a font tag in its type's colour and
                        // fixes the row's type and type name; later routes follow after ",  ". Two
                        // routes named A and B give "<font color='…' >A,  B</font>".
                        for (int i1 = 0; i1 < infoEntry.getValue().size(); i1++) {
                            RouteInfo routeInfo = infoEntry.getValue().get(i1);
                            if (i1 > 0) {
                                label1.append(",  ");
                            } else {
                                String colorCode = ColorUtils.toHexColor(ColorUtils.getTypeColor(routeInfo.type));
                                label1.append("<font color='");
                                label1.append(colorCode);
                                label1.append("' >");
                                routeType = routeInfo.type;
                                typeName = routeInfo.routeName;
                            }
                            label1.append(routeInfo.name);
                        }

                        label1.append("" + "</font>");

                        // The type's name goes into this constructor's last argument, which is
                        // stored as sectionTitle, the header of the type's section.
                        items.add(new FavouriteItem(topRightBuilder.toString(), haltName, label1.toString(), firstHaltId, haltGroup.halts, haltName, false, routeType, typeName));
                    }

                }
            }
            return items;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets mCalled directly instead of calling the superclass method.
        mCalled = true;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final FavouritesAdapter favouritesAdapter = (FavouritesAdapter) parent.getAdapter();
                FavouriteItem item = favouritesAdapter.items.get(position);
                // Header rows come from createAdapter and carry no route data, so taps on them are
                // ignored.
                if (item.header) {
                    return;
                }
                if (item.transport) {
                    Intent intent = new Intent(view.getContext(), TransportStopsActivity.class);
                    intent.putExtra("route_id", item.routeId);
                    intent.putExtra("type", item.typeId);
                    intent.putExtra("number", item.number);
                    intent.putExtra("direction", item.direction);
                    intent.putExtra("subTitle", item.title);
                    startActivity(intent);
                } else {
                    // Each route takes four slots: route id, direction, halt index and title.
                    // Halts of another type are skipped, leaving their slots null at the end;
                    // three halts with one skipped give a length-12 array whose last four entries
                    // are null. A null routeType is not filtered out.
                    String[] lines = new String[item.routes.size() * 4];
                    int i = 0;
                    for (HaltItem haltItem : item.routes) {
                        if (haltItem.routeType != null && !haltItem.routeType.equals(item.typeId)) {
                            continue;
                        }
                        lines[i++] = haltItem.routeId.toString();
                        lines[i++] = haltItem.routeDirection.toString();
                        lines[i++] = haltItem.haltIndex.toString();
                        lines[i++] = item.title;


                    }
                    Intent intent = new Intent(view.getContext(), StopTransportActivity.class);
                    intent.putExtra("halt_id", item.haltId);
                    intent.putExtra("halt_title", item.title);
                    intent.putExtra("id_values", lines);
                    startActivity(intent);
                }


            }
        });

        refreshAdapter();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key reads as 0 through Bundle.getInt, which selects route favourites;
        // getArguments must not be null here.
        type = getArguments().getInt("type");
        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tab_favourite, container, false);

        // The layout must contain a ListView with the id android.R.id.list, otherwise the cast or
        // later calls on listView fail.
        listView = (ListView) view.findViewById(android.R.id.list);

        return view;
    }

    /**
     * Sorts the given list in place, then inserts one header per distinct typeId, taking the
     * section title of that type's first item. Types [1, 0, 0] become header 0, item, item, header
     * 1, item.
     */
    @Override
    public ArrayAdapter<FavouriteItem> createAdapter(final List<FavouriteItem> data) {
        Set<Integer> set = new HashSet<>();
        FavouritesAdapter arrayAdapter = new FavouritesAdapter(getActivity());
        Collections.sort(data, ITEM_ORDER);
        for (final FavouriteItem item : data) {
            if (!set.contains(item.typeId)) {
                arrayAdapter.items.add(new FavouriteItem(true, item.sectionTitle, item.typeId));
                arrayAdapter.notifyDataSetChanged();
                set.add(item.typeId);
            }
            arrayAdapter.items.add(item);
            arrayAdapter.notifyDataSetChanged();
        }
        return arrayAdapter;
    }

    /**
     * One class serves three kinds of rows: section headers, route rows with transport true, and
     * stop rows with transport false; each constructor fills only the fields its kind uses.
     */
    public static class FavouriteItem {
        public String topText;
        public String topRightText;
        public String bottomText;
        public Integer typeId;
        public Integer routeId;
        public Integer direction;
        public Integer haltId;
        public String title;
        public String number;
        public boolean transport;
        public List<HaltItem> routes;
        public String sectionTitle;
        public boolean header;

        /**
         * Stop-row constructor. The last argument, the route type's name, is stored in
         * sectionTitle, and the number field stays null.
         */
        public FavouriteItem(String topText, String topRightText, String bottomText, Integer haltId, List<HaltItem> routes, String title, boolean transport, Integer typeId, final String sectionTitle) {
            this.topText = topText;
            this.topRightText = topRightText;
            this.bottomText = bottomText;
            this.haltId = haltId;
            this.routes = routes;
            this.title = title;
            this.typeId = typeId;
            this.sectionTitle = sectionTitle;
            this.transport = transport;
        }

        /**
         * Header row: only header, sectionTitle and typeId are set, so the click handler and
         * getView read nothing else from it.
         */
        public FavouriteItem(boolean header, String sectionTitle, Integer typeId) {
            this.header = header;
            this.sectionTitle = sectionTitle;
            this.typeId = typeId;
        }

        /**
         * Route-row constructor: routeId, direction and number feed the route activity's extras,
         * and routes and haltId stay null.
         */
        public FavouriteItem(String topText, String topRightText, String bottomText, Integer routeId, Integer direction, Integer typeId, String number, String title, boolean transport, final String sectionTitle) {
            this.topText = topText;
            this.topRightText = topRightText;
            this.bottomText = bottomText;
            this.routeId = routeId;
            this.direction = direction;
            this.typeId = typeId;
            this.number = number;
            this.title = title;
            this.transport = transport;
            this.sectionTitle = sectionTitle;
        }


    }

    /**
     * Header rows fill headerLabel and iconView; route and stop rows fill the three text views,
     * bound to different view ids per layout.
     */
    public static class ViewHolder {
        public TextView topLeftView;
        public TextView topRightView;
        public TextView bottomView;
        public TextView headerLabel;
        public ImageView iconView;


    }

    /**
     * The meaning of id depends on the constructor: the halt index for the two-argument form and
     * the route id for the longer form.
     */
    public static class HaltInfo {
        public Integer id;
        public String name;
        public Integer direction;
        public String lastName;
        public String number;
        public Integer typeId;
        public String typeName;

        public HaltInfo(Integer aInt, Integer dir, String title, String aTitle, String number, Integer typeId, String tString) {
            this.id = aInt;
            this.name = title;
            this.direction = dir;
            this.lastName = aTitle;
            this.number = number;
            this.typeId = typeId;
            this.typeName = tString;
        }

        public HaltInfo(Integer aInt, String name) {
            this.id = aInt;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Rows are kept in its own items list, which getCount, getItem and getView read, rather than
     * in ArrayAdapter's internal storage.
     */
    public static class FavouritesAdapter extends ArrayAdapter {
        public List<FavouriteItem> items = new ArrayList<>();
        public final Activity activity;
        public Drawable busDrawable;
        public Drawable trolleyDrawable;
        public Drawable tramDrawable;
        public Drawable marDrawable;

        public FavouritesAdapter(final Activity activity) {
            super(activity, R.layout.list_favourite_item_transport);
            this.activity = activity;

            // Resources.getDrawable with a theme argument needs API level 21 or later.
            busDrawable = activity.getResources().getDrawable(R.drawable.bus_group, activity.getTheme());
            trolleyDrawable = activity.getResources().getDrawable(R.drawable.trol_group, activity.getTheme());
            tramDrawable = activity.getResources().getDrawable(R.drawable.tram_group, activity.getTheme());
            marDrawable = activity.getResources().getDrawable(R.drawable.mar_group, activity.getTheme());


        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows use view type 1 and all other rows type 0, matching the two types
            // declared by getViewTypeCount.
            return items.get(position).header ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final LayoutInflater layoutInflater = activity.getLayoutInflater();

            FavouriteItem favouriteItem = items.get(position);
            if (favouriteItem == null) {
                return null;
            }

            ViewHolder holder;
            int viewType = getItemViewType(position);
            View view = convertView;
            // A layout is inflated only when no recycled view is supplied; otherwise the holder
            // stored in the view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                if (viewType == 1) {
                    view = layoutInflater.inflate(R.layout.list_group_item, null);
                    holder.headerLabel = (TextView) view.findViewById(R.id.label);
                    holder.iconView = (ImageView) view.findViewById(R.id.list_item_image);
                } else if (favouriteItem.transport) {
                    view = layoutInflater.inflate(R.layout.list_favourite_item_transport, null, true);
                    holder.topLeftView = (TextView) view.findViewById(R.id.labelTransportNumber);
                    holder.topRightView = (TextView) view.findViewById(R.id.labelTransportTop);
                    holder.bottomView = (TextView) view.findViewById(R.id.labelTransportBottom);
                } else {
                    view = layoutInflater.inflate(R.layout.list_favourite_item, null, true);
                    holder.topLeftView = (TextView) view.findViewById(R.id.labelTransportTop);
                    holder.topRightView = (TextView) view.findViewById(R.id.labelTransportTopRight);
                    holder.bottomView = (TextView) view.findViewById(R.id.labelTransportBottom);

                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }

            if (viewType == 1) {
                holder.headerLabel.setText(favouriteItem.sectionTitle);
                holder.headerLabel.setTextColor(Color.WHITE);
                holder.headerLabel.setBackgroundColor(ColorUtils.getTypeColor(favouriteItem.typeId));

                Drawable drawable = null;
                // typeId 0 to 3 pick an icon; any other value leaves the background null, and a
                // null typeId throws when unboxed.
                switch (favouriteItem.typeId) {
                    case 0:
                        drawable = busDrawable;
                        break;
                    case 1:
                        drawable = trolleyDrawable;
                        break;
                    case 2:
                        drawable = tramDrawable;
                        break;
                    case 3:
                        drawable = marDrawable;
                        break;
                }
                holder.iconView.setBackgroundDrawable(drawable);

            } else {
                if (favouriteItem.transport) {
                    holder.topLeftView.setText(favouriteItem.topText);
                    holder.topLeftView.setTextColor(ColorUtils.getTypeColor(favouriteItem.typeId));
                    holder.topRightView.setText(favouriteItem.topRightText);
                    holder.bottomView.setText(favouriteItem.bottomText);
                } else {
                    // Stop rows swap the fields: the halt name goes left, the joined end-halt
                    // names right, and the bottom text is parsed as HTML so the font colour tag
                    // applies.
                    holder.topLeftView.setText(favouriteItem.topRightText);
                    holder.topRightView.setText(favouriteItem.topText);
                    holder.bottomView.setText(Html.fromHtml(favouriteItem.bottomText), TextView.BufferType.SPANNABLE);

                }
            }

            return view;
        }
    }

}
