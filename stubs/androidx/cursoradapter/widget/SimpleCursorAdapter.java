// Stand-in for androidx.cursoradapter.widget.SimpleCursorAdapter.
package androidx.cursoradapter.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleCursorAdapter extends CursorAdapter {
    public final int mLayout;
    public final String[] mFrom;
    public final int[] mTo;

    public SimpleCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, cursor, flags);
        mLayout = layout;
        mFrom = from;
        mTo = to;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mLayout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Only TextView targets are bound here; the library also fills ImageViews and uses a
        // ViewBinder.
        for (int i = 0; i < mTo.length; i++) {
            ((TextView) view.findViewById(mTo[i])).setText(cursor.getString(cursor.getColumnIndexOrThrow(mFrom[i])));
        }
    }
}
