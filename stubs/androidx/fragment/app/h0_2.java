// Stand-in for androidx FragmentPagerAdapter (minified name h0_2), with its PagerAdapter fields a and b.
package androidx.fragment.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class h0_2 {
    public final DataSetObservable a = new DataSetObservable();
    public DataSetObserver b;
    public final c0_2 mFragmentManager;
    public n_2 mCurrentPrimaryItem;

    public h0_2(c0_2 fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /** getCount */
    public abstract int f();

    public abstract n_2 getItem(int position);

    public Object instantiateItem(ViewGroup container, int position) {
        n_2 f = getItem(position);
        f.setMenuVisibility(false);
        a_2 transaction = new a_2(mFragmentManager);
        transaction.e(container.getId(), f, "android:switcher:" + container.getId() + ":" + position, 1);
        transaction.c();
        return f;
    }

    /** Only the shown page's fragment adds its menu items. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) mCurrentPrimaryItem.setMenuVisibility(false);
            ((n_2) object).setMenuVisibility(true);
            mCurrentPrimaryItem = (n_2) object;
        }
    }

    /** commits now */
    public void finishUpdate(ViewGroup container) {
        mFragmentManager.execPending();
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((n_2) object).mView == view;
    }
}
