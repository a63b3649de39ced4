// Stand-in for androidx.loader.content.AsyncTaskLoader: loadInBackground on a pool thread, result delivered on the main looper.
package androidx.loader.content;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTaskLoader<D> extends Loader<D> {
    /** A result is delivered only if no later load or cancel happened meanwhile. */
    public int mLoadGeneration;

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    public void forceLoad() {
        final int generation = ++mLoadGeneration;
        Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            D data = loadInBackground();
            main.post(() -> {
                if (generation == mLoadGeneration) {
                    deliverResult(data);
                } else {
                    onCanceled(data);
                }
            });
        });
    }

    public void cancelLoad() {
        mLoadGeneration++;
    }

    public void onCanceled(D data) {
    }

    @Override
    public void onStartLoading() {
        // The library's AsyncTaskLoader does not load on start; its subclasses call forceLoad from
        // onStartLoading themselves.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        cancelLoad();
    }
}
