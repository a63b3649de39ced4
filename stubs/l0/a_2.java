// Stand-in for androidx CursorAdapter (minified name l0.a_2).
package l0;

import android.content.Context;
import android.database.Cursor;

public abstract class a_2 extends adapter.CursorAdapterBase {
    public a_2(Context context, Cursor cursor, int flags) {
        super(context, cursor);
    }
}
