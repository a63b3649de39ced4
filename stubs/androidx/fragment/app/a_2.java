// Stand-in for androidx BackStackRecord (minified name a_2).
package androidx.fragment.app;

public class a_2 extends l0_2 {
    public a_2(c0_2 manager) {
        super(manager);
    }

    /** doAddOp; only op 1 (add) is used */
    public void e(int containerId, n_2 fragment, String tag, int op) {
        mOps.add(() -> mManager.add(fragment, containerId, tag));
    }
}
