/*
 * Reads a named int column from the cursor's current row; unknown names throw.
 */
package app.transport;

import android.database.Cursor;

public final class CursorUtils {

    public static Integer getIntColumn(Cursor cursor, String name) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(name));
    }

}
