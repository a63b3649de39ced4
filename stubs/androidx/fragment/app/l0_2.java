// Stand-in for androidx FragmentTransaction (minified name l0_2).
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class l0_2 {
    public final c0_2 mManager;
    public final ArrayList<Runnable> mOps = new ArrayList<>();

    public l0_2(c0_2 manager) {
        mManager = manager;
    }

    /** replace */
    public l0_2 f(int containerId, n_2 fragment) {
        mOps.add(() -> {
            for (n_2 old : new ArrayList<>(mManager.mAdded)) {
                if (old.mId == containerId) {
                    mManager.remove(old);
                }
            }
            mManager.add(fragment, containerId, null);
        });
        return this;
    }

    /** commit: asynchronous */
    public int c() {
        for (Runnable op : mOps) {
            mManager.enqueue(op);
        }
        return 0;
    }
}
