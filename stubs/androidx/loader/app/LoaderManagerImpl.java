// Stand-in for androidx.loader.app.LoaderManagerImpl: loaders follow the owner fragment's start/stop/destroy.
package androidx.loader.app;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

public class LoaderManagerImpl extends LoaderManager {
    public final Fragment mLifecycleOwner;
    public final LoaderViewModel mLoaderViewModel = new LoaderViewModel();

    /** LoaderViewModel and its mLoaders map at once. */
    public static class LoaderViewModel extends SparseArray<LoaderInfo> {
        public boolean mCreatingLoader;
        public final LoaderViewModel mLoaders = this;
    }

    public static class LoaderInfo implements Loader.OnLoadCompleteListener {
        public final Loader loader;
        public Loader prior;
        public LoaderCallbacks callbacks;
        public Object data;
        public boolean hasData, delivered;

        public LoaderInfo(Loader loader, Loader prior) {
            this.loader = loader;
            this.prior = prior;
        }

        public void setCallback(Fragment owner, LoaderCallbacks callbacks) {
            this.callbacks = callbacks;
            if (hasData) {
                deliver();
            }
        }

        public void deliver() {
            callbacks.onLoadFinished(loader, data);
            delivered = true;
        }

        @Override
        public void onLoadComplete(Loader loader, Object data) {
            this.data = data;
            hasData = true;
            // Delivered at once whatever the owner's state; the library holds results back until
            // the fragment is started.
            deliver();
            if (prior != null) {
                prior.reset();
                prior = null;
            }
        }

        /** Returns the loader to keep as the next one's prior loader */
        public Loader destroy(boolean resetLoader) {
            loader.stopLoading();
            loader.mListener = null;
            if (resetLoader && delivered) {
                callbacks.onLoaderReset(loader);
            }
            if (!delivered || resetLoader) {
                loader.reset();
                return prior;
            }
            return loader;
        }
    }

    public LoaderManagerImpl(Fragment owner) {
        this.mLifecycleOwner = owner;
    }

    public Loader createAndInstallLoader(int id, Bundle args, LoaderCallbacks callbacks, Loader priorLoader) {
        Loader loader;
        mLoaderViewModel.mCreatingLoader = true;
        try {
            loader = callbacks.onCreateLoader(id, args);
        } finally {
            mLoaderViewModel.mCreatingLoader = false;
        }
        // A null loader from onCreateLoader fails with NullPointerException below, where the
        // library throws IllegalArgumentException.
        LoaderInfo entry = new LoaderInfo(loader, priorLoader);
        loader.mListener = entry;
        mLoaderViewModel.put(id, entry);
        entry.setCallback(mLifecycleOwner, callbacks);
        if (mLifecycleOwner.mState >= 4) {
            loader.startLoading();
        }
        return loader;
    }

    public void start() {
        for (int i = 0; i < mLoaderViewModel.size(); i++) {
            mLoaderViewModel.valueAt(i).loader.startLoading();
        }
    }

    public void stop() {
        for (int i = 0; i < mLoaderViewModel.size(); i++) {
            mLoaderViewModel.valueAt(i).loader.stopLoading();
        }
    }

    public void destroy() {
        for (int i = 0; i < mLoaderViewModel.size(); i++) {
            Loader prior = mLoaderViewModel.valueAt(i).destroy(true);
            if (prior != null) {
                prior.reset();
            }
        }
        mLoaderViewModel.clear();
    }
}
