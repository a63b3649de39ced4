// Stand-in for androidx.fragment.app.BackStackRecord.
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction {
    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }

    /** only OP_ADD is used */
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        // The op argument is ignored.
        mOps.add(() -> mManager.add(fragment, containerId, tag));
    }
}
