// Stand-in for androidx LoaderManagerImpl (readable name loadmanager.LoaderHostImpl): loaders follow the owner fragment's start/stop/destroy.
package loadmanager;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import loader.DataLoader;

public class LoaderHostImpl extends LoaderHost {
    public final Fragment owner;
    public final State state = new State();

    /** LoaderViewModel and its loaders map at once. */
    public static class State extends SparseArray<LoaderEntry> {
        public boolean creatingLoader;
        public final State entries = this;
    }

    /** LoaderInfo */
    public static class LoaderEntry implements DataLoader.CompleteListener {
        public final DataLoader loader;
        public DataLoader prior;
        public Callbacks callbacks;
        public Object data;
        public boolean hasData, delivered;

        public LoaderEntry(DataLoader loader, DataLoader prior) {
            this.loader = loader;
            this.prior = prior;
        }

        public void setCallback(Fragment owner, Callbacks callbacks) {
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
        public void onLoadComplete(DataLoader loader, Object data) {
            this.data = data;
            hasData = true;
            deliver();
            if (prior != null) {
                prior.reset();
                prior = null;
            }
        }

        /** destroy(resetLoader): returns the loader to keep as the next one's prior loader */
        public DataLoader j(boolean resetLoader) {
            loader.stopLoading();
            loader.listener = null;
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

    public LoaderHostImpl(Fragment owner) {
        this.owner = owner;
    }

    public DataLoader createAndInstallLoader(int id, Bundle args, Callbacks callbacks, DataLoader priorLoader) {
        DataLoader loader;
        state.creatingLoader = true;
        try {
            loader = callbacks.onCreateLoader(id, args);
        } finally {
            state.creatingLoader = false;
        }
        LoaderEntry entry = new LoaderEntry(loader, priorLoader);
        loader.listener = entry;
        state.put(id, entry);
        entry.setCallback(owner, callbacks);
        if (owner.mState >= 4) {
            loader.startLoading();
        }
        return loader;
    }

    public void start() {
        for (int i = 0; i < state.size(); i++) {
            state.valueAt(i).loader.startLoading();
        }
    }

    public void stop() {
        for (int i = 0; i < state.size(); i++) {
            state.valueAt(i).loader.stopLoading();
        }
    }

    public void destroy() {
        for (int i = 0; i < state.size(); i++) {
            DataLoader prior = state.valueAt(i).j(true);
            if (prior != null) {
                prior.reset();
            }
        }
        state.clear();
    }
}
