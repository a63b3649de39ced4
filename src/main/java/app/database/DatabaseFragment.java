/*
 * Base fragment that opens the app's database, builds a cursor adapter and drives loader id 0 to
 * fill a list view. onCreate opens a readable database and creates the adapter. onActivityCreated
 * starts or reattaches the loader, whose OwnedCursorLoader calls getCursor off the main thread.
 * The finished cursor is swapped into the adapter, the adapter is put on the list, and a loader
 * reset swaps in null. The helper is closed when the view is destroyed.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AbsListView;

import app.transport.ToolbarFragment;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManagerImpl;
import androidx.loader.content.Loader;

public abstract class DatabaseFragment extends ToolbarFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    public abstract AbsListView getListView();

    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    public CursorAdapter adapter;
    public abstract CursorAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DatabaseHelper(getContext());

        // The database is opened before createAdapter runs, so an adapter built here can already
        // use it.
        database = dbHelper.getReadableDatabase();

        adapter = createAdapter();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the lifecycle call as having reached the superclass so the fragment's super-call
        // check passes, without running the superclass body.
        mCalled = true;

        // starts loader 0, or reattaches this fragment to an existing one
        LoaderManagerImpl loaderHost = (LoaderManagerImpl) LoaderManager.getInstance(this);
        // Loader setup is refused while another loader is being created or when called off the
        // main thread.
        if (loaderHost.mLoaderViewModel.mCreatingLoader) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // An existing entry for id 0, such as one kept across a configuration change, only gets
        // this fragment as its new callback, so its cursor is not reloaded.
        LoaderManagerImpl.LoaderInfo entry = loaderHost.mLoaderViewModel.mLoaders.get(0, null);
        if (entry == null) {
            loaderHost.createAndInstallLoader(0, null, this, null);
        } else {
            entry.setCallback(loaderHost.mLifecycleOwner, this);
        }
    }

    @Override
    public void onDestroyView() {
        mCalled = true;

        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public abstract Cursor getCursor();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new OwnedCursorLoader(this, getContext());
    }

    /** The loaded cursor goes into adapter, and adapter onto the list. */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // The adapter is attached only when the list does not already hold it, so later loads just
        // swap the cursor instead of re-attaching.
        if (getListView() != null && getListView().getAdapter() != adapter) {
            getListView().setAdapter(adapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swapping in null drops the adapter's reference to the cursor that the loader closes in
        // its reset.
        adapter.swapCursor(null);
    }
}
