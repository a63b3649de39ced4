package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AbsListView;

import app.transport.ToolbarFragment;
import loader.DataLoader;
import loadmanager.LoaderHost;
import loadmanager.LoaderHostImpl;

/**
 * Fragment backed by a cursor loader. The database helper lives from onCreate until onDestroyView.
 */
public abstract class DatabaseFragment extends ToolbarFragment
        implements LoaderHost.Callbacks<Cursor> {
    public abstract AbsListView getListView();

    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    public l0.a_2 adapter;
    public abstract l0.a_2 createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DatabaseHelper(getContext());

        // If the file is missing, the helper creates an empty database, because onCreate adds no
        // tables.
        database = dbHelper.getReadableDatabase();

        adapter = createAdapter();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;

        // starts loader 0, or reattaches this fragment to an existing one
        LoaderHostImpl loaderHost = (LoaderHostImpl) LoaderHost.of(this);
        // Throws IllegalStateException while another loader is being created, or when not on the
        // main thread.
        if (loaderHost.state.creatingLoader) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // Loader id 0 is the only one used. An existing entry keeps its loader and data, and only
        // its callback is swapped to this fragment.
        LoaderHostImpl.LoaderEntry entry = loaderHost.state.entries.get(0, null);
        if (entry == null) {
            loaderHost.createAndInstallLoader(0, null, this, null);
        } else {
            entry.setCallback(loaderHost.owner, this);
        }
    }

    @Override
    public void onDestroyView() {
        mCalled = true;

        // dbHelper is null if onCreate never ran.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public abstract Cursor getCursor();

    @Override
    public DataLoader<Cursor> onCreateLoader(int id, Bundle args) {
        return new OwnedCursorLoader(this, getContext());
    }

    /** The loaded cursor goes into adapter, and adapter onto the list. */
    @Override
    public void onLoadFinished(DataLoader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        if (getListView() != null && getListView().getAdapter() != adapter) {
            getListView().setAdapter(adapter);
        }
    }

    @Override
    public void onLoaderReset(DataLoader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
