// Stand-in for androidx.loader.app.LoaderManager; one LoaderManagerImpl per fragment.
package androidx.loader.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);
        void onLoadFinished(Loader<D> loader, D data);
        void onLoaderReset(Loader<D> loader);
    }

    public static LoaderManager getInstance(Fragment fragment) {
        if (fragment.mLoaderHost == null) {
            // Unlike the library's manager, this one does not survive configuration changes.
            fragment.mLoaderHost = new LoaderManagerImpl(fragment);
        }
        return fragment.mLoaderHost;
    }
}
