// Stand-in for androidx.fragment.app.FragmentTransaction.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    public static final int OP_ADD = 1;

    public final FragmentManager mManager;
    public final ArrayList<Runnable> mOps = new ArrayList<>();

    public FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        mOps.add(() -> {
            for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                if (old.mId == containerId) {
                    mManager.remove(old);
                }
            }
            mManager.add(fragment, containerId, null);
        });
        return this;
    }

    /** asynchronous */
    public int commit() {
        for (Runnable op : mOps) {
            mManager.enqueue(op);
        }
        // The library returns -1 when the transaction was not added to the back stack.
        return 0;
    }
}
