package app.database;

import android.content.Context;
import android.database.Cursor;

/**
 * Cursor loader that keeps a reference to the fragment it loads for.
 */
public class OwnedCursorLoader extends CursorLoaderBase {
    public final DatabaseFragment owner;
    public OwnedCursorLoader(DatabaseFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /** Runs off the main thread; counting fills the cursor window there too. */
    @Override
    public Cursor loadInBackground() {
        Cursor cursor = owner.getCursor();
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }
}
