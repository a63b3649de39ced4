/*
 * Lists transport types read from the ROUTETYPE table, limited to ids below 4 and ordered by id,
 * and opens MapTransportActivity for the tapped type. getItems supplies the rows, and
 * createAdapter wraps them in TransportTypeAdapter, which the click handler casts back to read the
 * item. onActivityCreated sets the title, keeps any TransportSettings passed in the arguments,
 * attaches the click listener and then calls the inherited refreshAdapter. listView must already
 * exist from onCreateView at that point.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;

import app.database.DatabaseHelper;
import app.database.ListAdapterFragment;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapTransportActivity;
import model.TransportSettings;

import java.util.ArrayList;
import java.util.List;

public class TransportTypeFragment extends ListAdapterFragment<TransportTypeFragment.TransportType> {


    /**
     * Renders each item's toString into the label of the list_item layout.
     */
    public static class TransportTypeAdapter<T> extends ArrayAdapter<T> {
        public final List<T> items;
        public final Activity activity;
        public TransportTypeAdapter(@NonNull Activity activity, List<T> items) {
            super(activity, R.layout.list_item, items);
            this.activity=activity;
            this.items=items;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Activity activity = TransportTypeAdapter.this.activity;
            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row is inflated on every call rather than reusing convertView, and it is built
            // without a parent.
            View view = inflater.inflate(R.layout.list_item, null, true);

            TextView textView = view.findViewById(R.id.label);
            T t = items.get(position);
            String text = t.toString();
            textView.setText(text);
            return view;
        }
    }

    public ListView listView;
    @Override
    public ArrayAdapter<TransportType> createAdapter(List<TransportType> items) {
        return new TransportTypeAdapter<>(getActivity(), items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar=getSupportActionBar();
        String title = getString(R.string.fragment_map_type);
        ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(title);
        Bundle args=getArguments();
        if(args!=null){
            // Kept so it can be forwarded unchanged to the next screen. It stays null when there
            // are no arguments or nothing is stored under the class-name key.
            transportSettings=args.getParcelable(TransportSettings.class.getName());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is the TransportTypeAdapter from createAdapter, so the cast holds.
                // The type's id and name become the "type" and "title" extras.
                TransportType item = ((TransportTypeAdapter<TransportType>) listView.getAdapter()).getItem(position);
                Intent intent = new Intent(view.getContext(), MapTransportActivity.class);
                intent.putExtra("type", item.typeId);
                intent.putExtra("title", item.typeName);
                if(TransportTypeFragment.this.transportSettings!=null){
                    intent.putExtra(TransportSettings.class.getName(), transportSettings);
                }
                // Request code 2 identifies this launch when a result comes back.
                startActivityForResult(intent, 2);
            }
        });
        refreshAdapter();
    }
    public TransportSettings transportSettings;

    public static class TransportType {
        @Override
        public String toString() {
            // The name alone is the row text.
            return this.typeName;
        }

        public Integer typeId;
        public String typeName;

        public TransportType(Integer id, String name) {
            this.typeId = id;
            this.typeName = name;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_transport_type, container, false);
        // The layout must give its ListView the id android.R.id.list; getListView returns this
        // field.
        listView = view.findViewById(android.R.id.list);
        return view;
    }

    @Override
    public List<TransportType> getItems() {
        final ArrayList<TransportType> items = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(this.getActivity());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql=String.format("select id, name from ROUTETYPE where id < 4 order by id asc");
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // The id column is read through CursorUtils.getIntColumn and the name directly. The
            // cursor and helper are closed before the list is returned.
            Integer integer = CursorUtils.getIntColumn(cursor, "id");
            String string = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            TransportType transportType = new TransportType(integer, string);
            items.add(transportType);
        }
        cursor.close();
        helper.close();
        return items;
    }

    @Override
    public ListView getListView() {
        return this.listView;
    }
}
