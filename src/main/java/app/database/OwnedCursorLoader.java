package app.database;

import android.content.Context;

/**
 * Cursor loader that keeps a reference to the fragment it loads for.
 */
public class OwnedCursorLoader extends CursorLoaderBase {
    public final DatabaseFragment owner;
    public OwnedCursorLoader(DatabaseFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
