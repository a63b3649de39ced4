/*
 * Lists halts from the HALTES table, one row per distinct name, with a text box that narrows the
 * list by a LIKE match on nameL. getCursor builds its query through buildHaltQuery from the
 * current filterText, and the text watcher updates filterText and then restarts loader LOADER_ID.
 * Tapping a row opens StopDetailActivity with the row's id, the comma-joined ids of all halts
 * sharing that name, and the name. StopDetailFragment reads these as halt_id, halt_ids and
 * halt_title.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.database.DatabaseFragment;
import app.database.DatabaseHelper;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManagerImpl;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.StopDetailActivity;

import java.util.Locale;

public class StopListFragment extends DatabaseFragment{

	public ListView listView;
	public static final int LOADER_ID = 0;
	public String filterText;

	@Override
    public Cursor getCursor() {
		// The argument array is passed only when filterText is set, because buildHaltQuery adds
		// its single ? only then. Example: "park" binds "%PARK%", uppercased with the default
		// locale.
		return database.rawQuery(buildHaltQuery(filterText, null ),filterText != null ?
				new String[] { "%" + filterText.toUpperCase(Locale.getDefault()) + "%" } : null);
	}

    @Override
    public CursorAdapter createAdapter() {
        // The adapter starts without a cursor; flag 0 turns off automatic requery and content
        // observer registration.
        return new SimpleCursorAdapter(requireActivity(),
                R.layout.list_item, null, new String[]{"name" },
                new int[]{R.id.label}, 0);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView.setTextFilterEnabled(true);
		listView.setScrollbarFadingEnabled(true);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View v, int position,
					long id) {
				// adapter comes from the base class, and getItem moves its cursor to the tapped
				// row, so the column reads below see that row.
				Cursor cursor = (Cursor) adapter.getItem(position);
				Integer lid = CursorUtils.getIntColumn(cursor, "_id");
				String ids = cursor.getString( cursor.getColumnIndexOrThrow("ids"));
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow("name"));
				Intent intent = new Intent(v.getContext(), StopDetailActivity.class);
				intent.putExtra("halt_id", lid); 
				intent.putExtra("halt_ids", ids); 
				intent.putExtra("halt_title", title); 
				
				startActivity(intent); 
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance across configuration changes also keeps filterText.
		setRetainInstance(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stop, container,
				false);
		listView=(ListView)rootView.findViewById(android.R.id.list);
		EditText filterText = (EditText) rootView.findViewById(R.id.filterText);
		filterText.addTextChangedListener(new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){
			// An empty box becomes null, which removes the WHERE clause and lists every halt.
			StopListFragment.this.filterText = TextUtils.isEmpty(s) ? null : s.toString();
			// restart the stop list loader with the new filter
			LoaderManager loaderManager = LoaderManager.getInstance(StopListFragment.this);
			// Restarts the loader directly on the implementation class. It refuses calls made
			// while a loader is being created or from off the main thread, destroys any loader
			// already registered under LOADER_ID, and installs a fresh one created through this
			// fragment.
			LoaderManagerImpl loaderManagerImpl = (LoaderManagerImpl) loaderManager;
			if (loaderManagerImpl.mLoaderViewModel.mCreatingLoader) {
				throw new IllegalStateException("Called while creating a loader");
			}
			if (Looper.getMainLooper() != Looper.myLooper()) {
				throw new IllegalStateException("restartLoader must be called on the main thread");
			}
			LoaderManagerImpl.LoaderInfo loaderInfo = loaderManagerImpl.mLoaderViewModel.mLoaders.get(LOADER_ID, null);
			loaderManagerImpl.createAndInstallLoader(LOADER_ID, null, StopListFragment.this, loaderInfo != null ? loaderInfo.destroy(false) : null);
		}

		
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int c, int after) {
			}
	     });

		return rootView;
	}
	
    @Override
    public AbsListView getListView() {
        return listView;
    }

    
    /**
     * Runs sql with the same optional pattern argument. Returns the ids column of the last row, or
     * null when no row matches, and opens and closes its own helper.
     */
    public static String queryHaltIds(String sql,
                                      String filterText, Context context) {
        DatabaseHelper dbh = new DatabaseHelper(context);
        SQLiteDatabase database = dbh.getReadableDatabase();
        Cursor cursor1 = database.rawQuery(sql, filterText	!= null ? new String[] { "%"+ filterText.toUpperCase(Locale.getDefault())	+ "%" }	: null);
        String result = null;
        while (cursor1.moveToNext()) {
            result = cursor1.getString(cursor1.getColumnIndexOrThrow("ids"));
        }
        cursor1.close();
        dbh.close();
        return  result;
    }
	
	/**
	 * Without a filter the query is select … from HALTES h group by h.name order by nameL asc.
	 * With a filter it adds where nameL like ?, and a typeId, used only in that case, also joins
	 * ROUTE_HALTES and ROUTE limited to that route type, so ids can repeat a halt once per
	 * matching route. Grouping by name makes _id one of the group's halt ids while ids lists them
	 * all.
	 */
	public static String buildHaltQuery(String filterText2, Integer typeId) {
        boolean join = filterText2 != null;
        StringBuilder builder = new StringBuilder("select h.id as _id, group_concat(h.id,',') as ids, h.name from HALTES h ");
        if (join) {
            if (typeId != null) {
                builder.append(" ,");
                builder.append("ROUTE_HALTES rh, ROUTE r ");
            }
            builder.append(" ");
            builder.append("where");
            if (typeId != null) {
                builder.append(" rh.haltId=h.id and r.id=rh.routeId and ").append("r.routTypeId=").append(typeId).append(" and");
            }
            builder.append(" ");
            builder.append( "nameL").append(" like ?");
        }
        return builder.append(" group by h.name").append(" order by ").append( "nameL").append(" ").append("asc").toString();
    }

}
