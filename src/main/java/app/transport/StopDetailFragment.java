/*
 * Shows, for one chosen halt name, the routes that pass through it, grouped and split into
 * sections by route type, and opens a timetable screen when a row is tapped. onActivityCreated
 * reads the title, halt id and comma-separated halt ids from the launching intent. For each
 * distinct id it queries the routes through that halt and each route's halt sequence, then groups
 * routes of one direction whose end halt lies on another route's path. Each group becomes one row
 * per route type name. The query step and the row-building step share routeInfos, and row building
 * also sets each HaltItem's routeType, which the click handler filters on.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.WindowDecorActionBar;

import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import map.MapArgs;
import app.transport.FavouritesFragment.FavouriteItem;
import app.transport.FavouritesFragment.ViewHolder;
import app.util.ColorUtils;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.StopTransportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class StopDetailFragment extends ListAdapterFragment<FavouriteItem> {

	/**
	 * Set in onCreateView, which the fragment lifecycle runs before onActivityCreated, so the
	 * listener and adapter setup below can dereference it.
	 */
	public android.widget.ListView listView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		String title = getActivity().getIntent().getStringExtra("halt_title");
		// A missing or empty title stops the screen here; the title is later copied into every
		// values entry and into the timetable intent.
		if (TextUtils.isEmpty(title)) {
			throw new RuntimeException("Incorrect title");
		}
		((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(title);
		((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setSubtitle(getString(R.string.time_transport_stop));
		// The default of -1 marks an absent extra; zero and above pass the check.
		haltId = getActivity().getIntent().getIntExtra("halt_id",-1);
		if (haltId < 0) {
			throw new RuntimeException("Incorrect haltId ");
		}
		// If this extra is null, no query runs and the list ends up with no rows.
		String haltIds = getActivity().getIntent().getStringExtra("halt_ids");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View v, int position,
					long id) {
				// Positions index the adapter's own items list, which holds header entries as well
				// as rows; taps on headers do nothing.
				StopAdapter adapter = (StopAdapter) listView.getAdapter();
				FavouriteItem item = adapter.items.get(position);
				if(item.header) {
					return;
				}
				// Four slots per route: route id, direction, index of the queried halt on that
				// route, and the screen title. b only advances for routes that are written, so
				// slots for filtered-out routes stay null at the end of the array.
				String[] values = new String[item.routes.size() *4];
				int b = 0;
				int ohi = haltId;
				for (HaltItem it: item.routes) {
					// A route whose type is set but differs from this row's type belongs to a
					// sibling row of the same group, while a route with no type is kept. For
					// example, tapping the bus row of a group holding bus and tram routes writes
					// only the bus routes.
					if(it.routeType != null &&  !it.routeType.equals(item.typeId) ) {
						continue;
					}
					values[b++] = it.routeId.toString();
					values[b++] = it.routeDirection.toString();
					values[b++] = it.haltIndex.toString();
					values[b++] = title;
					// Every route in one group came from the same queried halt, so ohi ends as
					// that halt's id, or keeps the screen's haltId when no route is written.
					if(ohi != it.haltId) {
						ohi = it.haltId;
					}
				}
				Intent intent = new Intent(v.getContext(), StopTransportActivity.class);
				intent.putExtra("id_values", values);
				intent.putExtra("halt_id", ohi);
				intent.putExtra("halt_title", ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.getTitle());
				
				startActivity(intent); 
			}
		});

		// Rebuilt on each call and shared across all queried halts; the key direction_routeId
		// means a route reached from two halts keeps a single entry.
		this.routeInfos = new	HashMap<String, RouteInfo> ();
		List<HaltGroup> fullGroups = new ArrayList<HaltGroup>();
        if (haltIds != null) {
            // Integer.valueOf throws NumberFormatException on a non-numeric entry. hh drops
            // repeats, so "4,9,4" queries halt 4 and halt 9 once each.
            String[] ids = haltIds.split(",");
            Set<Integer> hh = new HashSet<Integer>();
            for (int i = 0; i < ids.length; i++) {
                Integer hid = Integer.valueOf(ids[i]);
                if (!hh.contains(hid)) {

                    hh.add(hid);
                    Map<String, RouteInfo> routeInfos = this.routeInfos;
                    final DatabaseHelper dbh;
                    // Each distinct halt opens its own helper, which is closed only after all
                    // route and halt queries for that halt.
                    dbh = new DatabaseHelper(getActivity());
                    SQLiteDatabase database = dbh.getReadableDatabase();
                    Map<Integer, List<Integer>> routes = new HashMap<Integer, List<Integer>>();
                    // Routes that stop at halt hid, joined with their route type; hid is formatted
                    // into the SQL as an integer.
                    String sql = String
                            .format(
                                    Locale.getDefault(),
                                    "select r.id as _id, r.name name, r.number number, r.direction direction, rh.halt_index hindex, rt.name rname, r.routTypeId type from ROUTE_HALTES rh, ROUTE r, ROUTETYPE rt where rh.routeId=r.id AND rh.direction=r.direction AND r.routTypeId=rt.id AND rh.haltId=%d order by rt.id asc",
                                    hid);
                    Cursor cur = database.rawQuery(sql, null);
                    while (cur.moveToNext()) {
                        Integer direction = CursorUtils.getIntColumn(cur, "direction");
                        Integer id = CursorUtils.getIntColumn(cur, "_id");
                        Integer type = CursorUtils.getIntColumn(cur, "type");
                        String name = cur
                                .getString(cur.getColumnIndexOrThrow("name"));
                        String routeName = cur.getString(cur
                                .getColumnIndexOrThrow("rname"));
                        String number = cur.getString(cur
                                .getColumnIndexOrThrow("number"));
                        // routes maps each direction to the ids of routes serving this halt in
                        // that direction, so a route running both ways appears under both keys.
                        List<Integer> cc = routes.get(direction);
                        if (cc == null) {
                            cc = new ArrayList<Integer>();
                            routes.put(direction, cc);
                        }
                        cc.add(id);
                        routeInfos.put(direction + "_" + id, new RouteInfo(id,
                                name, number, routeName, direction, type));
                    }
                    cur.close();

                    List<HaltGroup> groups = new ArrayList<HaltGroup>();
                    for (Entry<Integer, List<Integer>> e : routes.entrySet()) {
                        Integer direction = e.getKey();
                        List<Integer> rs = e.getValue();
                        List<HaltItem> items = new ArrayList<HaltItem>();
                        for (Integer routeId : rs) {
                            // Halts of this route in this direction from the highest halt_index
                            // down, so the first row is the far end of the route.
                            String sqlr = String
                                    .format("select rh.haltId, rh.halt_index, h.name from ROUTE_HALTES rh, HALTES h where h.id=rh.haltId AND rh.routeId=%d AND rh.direction=%d order by rh.halt_index desc",
                                            routeId, direction);
                            Cursor curr = database.rawQuery(sqlr, null);
                            String minHaltName = null;
                            String currentHaltName = null;
                            Integer minHaltId = null;
                            Integer currentHaltIndex = null;
                            Set<Integer> idSet = new HashSet<Integer>();
                            while (curr.moveToNext()) {
                                Integer id = CursorUtils.getIntColumn(curr, "haltId");
                                Integer idx = CursorUtils.getIntColumn(curr, "halt_index");
                                String name = curr.getString(curr
                                        .getColumnIndexOrThrow("name"));
                                // Records where the queried halt sits on this route; both values
                                // stay null if the route's halt list does not contain it.
                                if (hid.equals(id)) {
                                    currentHaltName = name;
                                    currentHaltIndex = idx;
                                }
                                // minHaltId and minHaltName come only from the first row, which is
                                // the halt with the largest halt_index.
                                if (minHaltId == null) {
                                    minHaltId = id;
                                }
                                if (minHaltName == null) {
                                    minHaltName = name;
                                }
                                idSet.add(id);
                            }
                            curr.close();
                            items.add(new HaltItem(minHaltName, minHaltId,
                                    routeId, direction, currentHaltIndex, hid,
                                    currentHaltName, idSet));
                        }
                        // Greedy grouping within one direction: each item not yet placed starts a
                        // group, and each later unplaced item whose end halt lies in the starter's
                        // idSet joins it. Example: A ends at 3 with path {1,2,3}, B ends at 2 and
                        // C ends at 8, which gives the groups {A,B} and {C}.
                        Map<HaltItem, List<HaltItem>> grouped = new HashMap<HaltItem, List<HaltItem>>();
                        for (int i1 = 0; i1 < items.size(); i1++) {
                            HaltItem item = items.get(i1);
                            // isGrouped compares by routeId only, so a route id listed twice in
                            // one direction is placed once.
                            if (isGrouped(grouped, item)) {
                                continue;
                            }
                            List<HaltItem> its = new ArrayList<HaltItem>();
                            its.add(item);
                            // The list goes into the map before the inner loop fills it, so
                            // members added to its are already visible to isGrouped.
                            grouped.put(item, its);
                            for (int j = i1 + 1; j < items.size(); j++) {
                                HaltItem item2 = items.get(j);
                                if (isGrouped(grouped, item2)) {
                                    continue;
                                }
                                if (item.idSet.contains(item2.firstHaltId)) {
                                    its.add(item2);
                                }
                            }
                        }
                        // HashMap iteration order is unspecified, so groups come out in no fixed
                        // order; createAdapter sorts the final rows by type.
                        for (Entry<HaltItem, List<HaltItem>> group : grouped
                                .entrySet()) {
                            List<HaltItem> grp = group.getValue();
                            groups.add(new HaltGroup(grp));
                        }
                    }
                    dbh.close();
                    fullGroups.addAll(groups);
                }
            }
        }
        List<FavouriteItem> res = new ArrayList<FavouriteItem>();
        for (HaltGroup hg: fullGroups) {
            // haltNames collects the groups' end-halt names without repeats. typeRoutes is keyed
            // by route type name, so each group's rows come out in alphabetical type order.
            Set<String> haltNames = new HashSet<String>();
            TreeMap<String, List<RouteInfo>> typeRoutes = new TreeMap<String, List<RouteInfo>>();
            for (HaltItem hi: hg.halts) {
                String key = hi.routeDirection + "_" + hi.routeId;
                RouteInfo info = routeInfos.get(key);
                haltNames.add(hi.name);
                if (info != null) {
                    // Stored for the click handler's type filter; a route with no RouteInfo keeps
                    // a null type and is written for every row of its group.
                    hi.routeType = info.type;
                    List<RouteInfo> routeN = typeRoutes.get(info.routeName);
                    if (routeN == null) {
                        routeN = new ArrayList<RouteInfo>();
                        typeRoutes.put(info.routeName, routeN);
                    }
                    routeN.add(info);
                }
            }
            StringBuilder sb = new StringBuilder();
            int count = 0;
            // Joins names in HashSet iteration order, so {A, B} may give "A, B" or "B, A".
            for (String str : haltNames) {
                if (count++ > 0)
                    sb.append(", ");
                sb.append(str);
            }
            for (Map.Entry<String, List<RouteInfo>> ee : typeRoutes.entrySet()) {
                StringBuilder b = new StringBuilder();
                Integer type = null;
                String name = null;
                // The first route of a type opens a font tag coloured by its type and supplies the
                // row's type id and section name. All numbers follow, comma separated, so numbers
                // 3 and 12 give <font color='…' >3, 12</font>.
                for (int i = 0; i < ee.getValue().size(); i++) {
                    RouteInfo info = ee.getValue().get(i);
                    if (i > 0) {
                        b.append(", ");
                    } else {
                        type = info.type;
                        name = info.routeName;
                        String color = ColorUtils.toHexColor(ColorUtils.getTypeColor(info.type));
                        b.append("<font color='").append(color)
                                .append("' >");
                    }
                    b.append(info.number);
                }
                b.append("").append("</font>");
                // One row per group and route type name; each row carries the group's full halts
                // list, which the click handler narrows by type.
                res.add(new FavouriteItem(sb.toString(), null, b.toString(), null, hg.halts, null, false, type, name));
            }
        }
        listView.setAdapter(createAdapter(res));
    }

	@Override
	public List<FavouriteItem> getItems() {
		// Always empty. The list is filled by createAdapter from onActivityCreated.
		List<FavouriteItem> f = new ArrayList<FavouriteItem>();
		
		return f;
	}

	@Override
	public ArrayAdapter<FavouriteItem> createAdapter(List<FavouriteItem> fav) {
		// Sorts fav in place by typeId, then inserts a header before the first item of each type
		// id. Collections.sort is stable, so rows keep their order within a type. Example: type
		// ids [1,0,1] become header 0, row, header 1, row, row.
		Set<Integer> typeIds = new HashSet<Integer>();
		StopAdapter adapter = new StopAdapter(getActivity());
		Collections.sort(fav, ITEM_ORDER );
		for (FavouriteItem item: fav) {
			if(!typeIds.contains(item.typeId)) {
				// The header takes its sectionTitle and typeId from the first row of that type
				// after sorting.
				adapter.items.add(new FavouriteItem(true,	item.sectionTitle, item.typeId));
				adapter.notifyDataSetChanged();
				typeIds.add(item.typeId);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    this.setHasOptionsMenu(false);
		View rootView = inflater.inflate(R.layout.fragment_stop_detail,
				container, false);
		// The layout must use android.R.id.list for its list, because onActivityCreated uses
		// listView without a null check.
		listView=(ListView)rootView.findViewById(android.R.id.list);

		return rootView;
	}
	
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_stop_detail, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuMapShow: {
			try {
				// Passes the screen's halt id and the inherited selectedPosition. A
				// NoClassDefFoundError thrown while building or launching the map intent becomes a
				// toast, and the item still counts as handled.
				MapArgs args = new MapArgs(haltId, selectedPosition, 0);
				Intent intent = new Intent(getActivity(), MapActivity.class);
				intent.putExtra(MapArgs.class.getName(), args);
				startActivity(intent);
			} catch (NoClassDefFoundError e) {
				Toast.makeText(getActivity(), getActivity().getText(R.string.map_not_found), Toast.LENGTH_LONG).show();
			}
			return true;
		}

		}
		// Other item ids return false, so other handlers can still receive the event.
		return false;
	}
	
	/**
	 * Keyed by direction + "_" + routeId and rebuilt in onActivityCreated.
	 */
	public Map<String, RouteInfo> routeInfos;
	/**
	 * Null until onActivityCreated reads it from the intent; zero or above after that.
	 */
	public Integer haltId;
	
	/**
	 * One route in one direction, as seen from one queried halt. equals and hashCode use routeId
	 * alone, so items for the same route from another direction or halt count as equal, which both
	 * isGrouped and the grouped map depend on.
	 */
	public static class HaltItem {

        

        /**
         * Null until row building copies it from the matching RouteInfo.
         */
        public Integer routeType;
        /**
         * Name of the route's halt with the highest halt_index; firstHaltId is that halt's id.
         */
        public String name;
		public Integer firstHaltId;
		public Integer routeId;
		public Integer routeDirection;
		/**
		 * Position of haltId on this route, or null if the route's halt list lacks it.
		 */
		public Integer haltIndex;
		public Integer haltId;
		public String haltName;

		public HaltItem(String name2, Integer idFirst2, Integer routeId, Integer direction,
				Integer index, Integer haltId, String haltName, Set<Integer> idSet) {
			super();
			this.name = name2;
			this.firstHaltId = idFirst2;
			this.routeId = routeId;
			this.routeDirection = direction;
			this.haltIndex = index;
			this.haltId = haltId;
			this.haltName = haltName;
			this.idSet = idSet;
		}

		/**
		 * Every halt id on this route in this direction; another item joins this item's group when
		 * its firstHaltId is in this set.
		 */
		public Set<Integer> idSet;

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((routeId == null) ? 0 : routeId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			HaltItem other = (HaltItem) obj;
			if (routeId == null) {
				if (other.routeId != null)
					return false;
			} else if (!routeId.equals(other.routeId))
				return false;
			return true;
		}


        @Override
        public String toString() {
			return "ItemHalt [name=" + name + ", haltName=" + haltName
					+ ", id=" + firstHaltId + ", routeId=" + routeId
					+ ", halt_index=" + haltIndex + ", haltId=" + haltId
					+ ", direction=" + routeDirection + ", idSet=" + idSet
					+ "]";
		}
	}
	
	/**
	 * True if item equals, by routeId, any group starter or any member. Each call scans every
	 * placed item, so grouping n items takes on the order of n² comparisons.
	 */
	public static boolean isGrouped(Map<HaltItem, List<HaltItem>> grouped,	HaltItem item) {
		for (Entry<HaltItem, List<HaltItem>> e: grouped.entrySet()) {
			if(e.getKey().equals(item)) {
				return true;
			}
			for (HaltItem hi: e.getValue()) {
				if(hi.equals(item)) {
					return true;
				}
			}
			
		}
		return false;
	}
	
	/**
	 * Routes of one direction from one queried halt that were grouped together; each group becomes
	 * one row per route type name.
	 */
	public static class HaltGroup {
		public List<HaltItem> halts;

        public HaltGroup(List<HaltItem> halts) {
			super();
			this.halts = halts;
		}
	}

	/**
	 * Ascending by typeId; createAdapter needs rows of the same type to be adjacent.
	 */
	public static final Comparator<FavouriteItem> ITEM_ORDER = new Comparator<FavouriteItem>() {
		@Override
		public int compare(FavouriteItem item1, FavouriteItem item2) {
			return item1.typeId.compareTo(item2.typeId);
		}
	};

    /**
     * One row of the halt's route query. equals and hashCode use direction and id, the same pair
     * that forms its routeInfos key. routeName holds the route type name from rname, and number
     * holds the displayed route number.
     */
    public static class RouteInfo {
		public Integer id;
		public String number;
		public String routeName;
		public Integer direction;
		public Integer type;
		public String name;
		public RouteInfo(Integer id, String name, String number,String routeName, Integer direction, Integer type) {
			super();
			this.id = id;
			this.name = name;
			this.routeName = routeName;
			this.number = number;
			this.direction = direction;
			this.type = type;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((direction == null) ? 0 : direction.hashCode());
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			RouteInfo other = (RouteInfo) obj;
			if (direction == null) {
				if (other.direction != null)
					return false;
			} else if (!direction.equals(other.direction))
				return false;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			return true;
		}

	}
	
	/**
	 * Reads from its own items list through the overridden getCount and getItem, so ArrayAdapter's
	 * internal list is not used. Two view types keep header views and row views from being
	 * recycled into each other.
	 */
	public static class StopAdapter extends ArrayAdapter {

		public final Activity activity;
		public Drawable busIcon;
		public Drawable trolleyIcon;
		public Drawable tramIcon;
		public Drawable marshrutkaIcon;

		public StopAdapter(Activity context) {
			super(context, 
					R.layout.list_stop_item);
			this.activity = context;
			busIcon = context.getResources().getDrawable(
					R.drawable.bus_group, context.getTheme());
			trolleyIcon = context.getResources().getDrawable(
					R.drawable.trol_group, context.getTheme());
			tramIcon = context.getResources().getDrawable(
					R.drawable.tram_group, context.getTheme());
			marshrutkaIcon = context.getResources().getDrawable(
					R.drawable.mar_group, context.getTheme());
		}
		/**
		 * createAdapter fills this list and calls notifyDataSetChanged after each addition.
		 */
		public ArrayList<FavouriteItem> items = new ArrayList<FavouriteItem>();

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift whenever an entry is inserted before them.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return (items.get(position).header ? 1 : 0);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = (LayoutInflater) activity
					.getLayoutInflater();
			final FavouriteItem currentItem = items.get(position);

			if (currentItem == null) {
				return null;
			}
			final boolean isHeader = items.get(position).header;
			ViewHolder holder = null;
			// A new view is inflated only when none is recycled. A recycled view always has the
			// right layout because getItemViewType gives headers type 1 and rows type 0.
			if (convertView == null) {
				view = null;
				holder = new ViewHolder();
				if (isHeader) {
					if (isHeader) {
						view = inflater.inflate(R.layout.list_group_item, null);
						setHeaderViewHolder(holder, view);
					}
				} else {
					view = inflater.inflate(R.layout.list_stop_item, null,
							true);
					setRowViewHolder(holder, view);
				}
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			if (isHeader) {
				if (isHeader) {
					holder.headerLabel.setText(currentItem.sectionTitle);
					holder.headerLabel.setTextColor(Color.WHITE);
					// Header colour and icon both depend on typeId, the same key createAdapter
					// used to place this header.
					holder.headerLabel.setBackgroundColor(ColorUtils.getTypeColor(currentItem.typeId));
					holder.iconView.setBackgroundDrawable(getFavIcon(currentItem.typeId));
				}
			} else {
				holder.topLeftView.setText(currentItem.topText);

				// bottomText holds the font markup built in onActivityCreated, and Html.fromHtml
				// turns it into coloured route numbers.
				holder.bottomView.setText(Html.fromHtml(currentItem.bottomText),
						TextView.BufferType.SPANNABLE);
			}
			return view;
		}
		
		private void setHeaderViewHolder(ViewHolder holder, View rowView) {
			holder.headerLabel = (TextView) rowView.findViewById(R.id.label);
			holder.iconView = (ImageView) rowView
					.findViewById(R.id.list_item_image);
		}

		private void setRowViewHolder(ViewHolder holder, View rowView) {
			holder.topLeftView = (TextView) rowView
					.findViewById(R.id.labelTransportTop);
			holder.bottomView = (TextView) rowView
					.findViewById(R.id.labelTransportBottom);
		}
		
		/**
		 * Type ids 0 to 3 select the four icons loaded in the constructor; any other id returns
		 * null, which leaves the header icon without a background.
		 */
		private Drawable getFavIcon(Integer icon) {
			
			switch (icon) {
			case 0:
				return busIcon;
			case 1:
				return trolleyIcon;
			case 2:
				return tramIcon;
			case 3:
				return marshrutkaIcon;
			}
			return null;
		}


	}


	
	
}
