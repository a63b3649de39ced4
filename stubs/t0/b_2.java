// Stand-in for androidx LoaderManagerImpl (minified name t0.b_2); the work is in loadmanager.LoaderHostImpl.
package t0;

import android.os.Bundle;

import loader.DataLoader;
import loadmanager.LoaderHost;
import loadmanager.LoaderHostImpl;

public abstract class b_2 extends LoaderHost {
    /** mLoaderViewModel: c = creating a loader, b = the loaders (the same object as LoaderHostImpl.state) */
    public LoaderHostImpl.State b;

    /** createAndInstallLoader */
    public abstract DataLoader c(int id, Bundle args, LoaderHost.Callbacks callbacks, DataLoader priorLoader);

    /** LoaderInfo */
    public abstract static class a_2 {
        /** destroy(resetLoader): returns the loader to keep as the next one's prior loader */
        public abstract DataLoader j(boolean resetLoader);
    }
}
