// Stand-in for androidx.loader.content.Loader.
package androidx.loader.content;

import android.content.Context;

public class Loader<D> {
    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    public OnLoadCompleteListener<D> mListener;
    public boolean mStarted, mReset = true;

    /**
     * The context is dropped here; the library keeps its application context for getContext.
     */
    public Loader(Context context) {
    }

    public void deliverResult(D data) {
        if (mListener != null) {
            mListener.onLoadComplete(this, data);
        }
    }

    public void startLoading() {
        mStarted = true;
        mReset = false;
        onStartLoading();
    }

    public void onStartLoading() {
    }

    public void stopLoading() {
        mStarted = false;
        onStopLoading();
    }

    public void onStopLoading() {
    }

    public void reset() {
        onReset();
        mReset = true;
        mStarted = false;
    }

    public void onReset() {
    }
}
