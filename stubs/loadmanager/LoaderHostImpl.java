// Stand-in for androidx LoaderManagerImpl (readable name loadmanager.LoaderHostImpl; also t0.b_2): loaders follow the owner fragment's start/stop/destroy.
package loadmanager;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.n_2;
import loader.DataLoader;

public class LoaderHostImpl extends t0.b_2 {
    public final n_2 owner;
    public final State state = new State();

    /** LoaderViewModel and its loaders map at once: creatingLoader/c, entries/b. */
    public static class State extends SparseArray<LoaderEntry> {
        public boolean creatingLoader, c;
        public final State entries = this, b = this;

        public LoaderEntry d(int id, Object valueIfMissing) {
            return get(id, (LoaderEntry) valueIfMissing);
        }
    }

    /** LoaderInfo */
    public static class LoaderEntry extends t0.b_2.a_2 implements DataLoader.CompleteListener {
        public final DataLoader loader;
        public DataLoader prior;
        public Callbacks callbacks;
        public Object data;
        public boolean hasData, delivered;

        public LoaderEntry(DataLoader loader, DataLoader prior) {
            this.loader = loader;
            this.prior = prior;
        }

        public void setCallback(n_2 owner, Callbacks callbacks) {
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

        @Override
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

    public LoaderHostImpl(n_2 owner) {
        this.owner = owner;
        b = state;
    }

    public DataLoader createAndInstallLoader(int id, Bundle args, Callbacks callbacks, DataLoader priorLoader) {
        DataLoader loader;
        state.creatingLoader = state.c = true;
        try {
            loader = callbacks.onCreateLoader(id, args);
        } finally {
            state.creatingLoader = state.c = false;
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

    @Override
    public DataLoader c(int id, Bundle args, Callbacks callbacks, DataLoader priorLoader) {
        return createAndInstallLoader(id, args, callbacks, priorLoader);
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
