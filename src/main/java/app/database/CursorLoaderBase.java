/*
 * Loads a Cursor in the background and manages cursor lifetimes around delivery. The last
 * delivered cursor is kept in the cursor field and redelivered on start instead of reloading. It
 * is closed when replaced, when the loader is reset, or when a canceled load hands one back;
 * subclasses supply loadInBackground.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.app.LoaderManagerImpl;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

public abstract class CursorLoaderBase extends AsyncTaskLoader<Cursor>{
    public Cursor cursor;

    @Override
    public void deliverResult(Cursor cursor) {
        if (mReset) {
            // a reset loader does not keep the new cursor
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        // The old cursor is closed only after the listener has the new one, and not at all when
        // the same object is redelivered, as onStartLoading does.
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;

        if (mStarted) {
            Loader.OnLoadCompleteListener<Cursor> completeListener = mListener;
            // The listener is cast to the loader manager's own record type to call its completion
            // method directly.
            if (completeListener != null) {
                ((LoaderManagerImpl.LoaderInfo) completeListener).onLoadComplete(this, cursor);
            }
        }

        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    public CursorLoaderBase(Context context) {
        super(context);
    }

    @Override
    public void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        } else {
            forceLoad();
        }
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Clearing the field makes the next start run a fresh load rather than redelivering a
        // closed cursor.
        cursor = null;
    }
}
