// Stand-in for androidx Loader (readable name loader.DataLoader).
package loader;

import android.content.Context;

public class DataLoader<D> {
    public interface CompleteListener<D> {
        void onLoadComplete(DataLoader<D> loader, D data);
    }

    public CompleteListener<D> listener;
    public boolean started, reset = true;

    public DataLoader(Context context) {
    }

    public void deliverResult(D data) {
        if (listener != null) {
            listener.onLoadComplete(this, data);
        }
    }

    public void startLoading() {
        started = true;
        reset = false;
        onStartLoading();
    }

    public void onStartLoading() {
    }

    public void stopLoading() {
        started = false;
        onStopLoading();
    }

    public void onStopLoading() {
    }

    public void reset() {
        onReset();
        reset = true;
        started = false;
    }

    public void onReset() {
    }
}
