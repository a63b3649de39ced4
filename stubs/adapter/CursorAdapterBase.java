// Stand-in for androidx CursorAdapter (readable name adapter.CursorAdapterBase); l0.a_2 is its minified name.
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CursorAdapterBase extends BaseAdapter {
    public final Context mContext;
    public Cursor mCursor;

    public CursorAdapterBase(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;
    }

    /** bindView */
    public abstract void d(View view, Context context, Cursor cursor);

    /** newView */
    public abstract View g(Context context, Cursor cursor, ViewGroup parent);

    @Override
    public int getCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        mCursor.moveToPosition(position);
        return mCursor;
    }

    @Override
    public long getItemId(int position) {
        mCursor.moveToPosition(position);
        return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mCursor.moveToPosition(position);
        View view = convertView != null ? convertView : g(mContext, mCursor, parent);
        d(view, mContext, mCursor);
        return view;
    }

    /** Returns the old cursor without closing it. */
    public Cursor swapCursor(Cursor cursor) {
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        return old;
    }
}
