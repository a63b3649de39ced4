/*
 * Shows the routes of one transport type as a grid of buttons, and opens
 * TransportDirectionActivity for the tapped route. onCreate reads the type from the fragment
 * arguments, and getCursor uses it to filter the ROUTE query. The overridden methods give
 * DatabaseFragment the adapter, the cursor and the grid. Each button passes on its route id, its
 * number and the same type.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import androidx.cursoradapter.widget.CursorAdapter;

import app.database.DatabaseFragment;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.TransportDirectionActivity;

import java.util.Locale;

public class RouteListFragment extends DatabaseFragment {
    public GridView gridView;
    /**
     * Stays -1 until onCreate reads the argument. Both getCursor and the click handler read it.
     */
    public int type = -1;

    @Override
    public CursorAdapter createAdapter() {
        return new RouteAdapter(getActivity(), null, 0);
    }

    @Override
    public Cursor getCursor() {
        // In SQLite, number*1 sorts route numbers by value, so "2" comes before "10". The plain
        // text order then breaks ties such as "10" and "10A". id is renamed _id because
        // CursorAdapter needs a column of that name.
        return database.rawQuery(String.format(Locale.US, "select distinct id _id, number from ROUTE where routTypeId=%d order by number*1 asc, number asc",
                type), null);
    }

    @Override
    public AbsListView getListView() {
        return gridView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" argument reads as 0, so the check below only rejects negative values
        // that were passed in.
        this.type = getArguments().getInt("type");
        if (type < 0) {
            throw new RuntimeException("Unknown type: " + type);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // gridView is already set here, because onCreateView runs before onActivityCreated.
        gridView.setScrollbarFadingEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_tab, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        return rootView;
    }

    public class RouteAdapter extends CursorAdapter {

        public RouteAdapter(Context context, Cursor c, int flags) {
            super(context, null, flags);
        }

        @Override
        public void bindView(View v, Context context, Cursor cursor) {
            Button button = (Button) v.findViewById(R.id.grid_item_button);

            final Integer id = CursorUtils.getIntColumn(cursor, "_id");
            final String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
            button.setText(number);
            // A new listener is set on every bind, so a reused button opens the route it now shows
            // rather than the one it first held.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), TransportDirectionActivity.class);
                    intent.putExtra("route_id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("number", number);

                    startActivity(intent);
                }
            });
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_item, viewGroup, false);
            bindView(view, context, cursor);
            return view;
        }
    }


}
