// Stand-in for androidx SimpleCursorAdapter (minified name l0.d_2).
package l0;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class d_2 extends a_2 {
    public final int mLayout;
    public final String[] mFrom;
    public final int[] mTo;

    public d_2(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, cursor, flags);
        mLayout = layout;
        mFrom = from;
        mTo = to;
    }

    @Override
    public View g(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mLayout, parent, false);
    }

    @Override
    public void d(View view, Context context, Cursor cursor) {
        for (int i = 0; i < mTo.length; i++) {
            ((TextView) view.findViewById(mTo[i])).setText(cursor.getString(cursor.getColumnIndexOrThrow(mFrom[i])));
        }
    }
}
