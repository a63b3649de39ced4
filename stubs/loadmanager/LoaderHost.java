// Stand-in for androidx LoaderManager (readable name loadmanager.LoaderHost); one LoaderHostImpl per fragment.
package loadmanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import loader.DataLoader;

public abstract class LoaderHost {
    public interface Callbacks<D> {
        DataLoader<D> onCreateLoader(int id, Bundle args);
        void onLoadFinished(DataLoader<D> loader, D data);
        void onLoaderReset(DataLoader<D> loader);
    }

    /** getInstance */
    public static LoaderHost of(Fragment fragment) {
        if (fragment.mLoaderHost == null) {
            fragment.mLoaderHost = new LoaderHostImpl(fragment);
        }
        return fragment.mLoaderHost;
    }
}
