// Stand-in for androidx.cursoradapter.widget.CursorAdapter.
package androidx.cursoradapter.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CursorAdapter extends BaseAdapter {
    public final Context mContext;
    public Cursor mCursor;

    public CursorAdapter(Context context, Cursor cursor, int flags) {
        mContext = context;
        mCursor = cursor;
    }

    public abstract void bindView(View view, Context context, Cursor cursor);

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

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
        View view = convertView != null ? convertView : newView(mContext, mCursor, parent);
        bindView(view, mContext, mCursor);
        return view;
    }

    /** Returns the old cursor without closing it. */
    public Cursor swapCursor(Cursor cursor) {
        // Unlike the library, swapping in the same cursor does not return null here, and a null
        // cursor calls notifyDataSetChanged rather than notifyDataSetInvalidated.
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        return old;
    }
}
