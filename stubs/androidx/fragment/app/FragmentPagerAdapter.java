// Stand-in for androidx.fragment.app.FragmentPagerAdapter, with the PagerAdapter members it inherits in the library.
package androidx.fragment.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    public final DataSetObservable mObservable = new DataSetObservable();
    public DataSetObserver mViewPagerObserver;
    public final FragmentManager mFragmentManager;
    public Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs on every call here; the library first reuses and reattaches a fragment
        // found by its tag.
        Fragment f = getItem(position);
        f.setMenuVisibility(false);
        BackStackRecord transaction = new BackStackRecord(mFragmentManager);
        transaction.doAddOp(container.getId(), f, "android:switcher:" + container.getId() + ":" + position, FragmentTransaction.OP_ADD);
        transaction.commit();
        return f;
    }

    /** Only the shown page's fragment adds its menu items. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) mCurrentPrimaryItem.setMenuVisibility(false);
            ((Fragment) object).setMenuVisibility(true);
            mCurrentPrimaryItem = (Fragment) object;
        }
    }

    /** commits now */
    public void finishUpdate(ViewGroup container) {
        mFragmentManager.execPending();
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
