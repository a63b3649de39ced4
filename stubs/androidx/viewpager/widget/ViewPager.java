// Stand-in for androidx ViewPager: creates the current page's fragment lazily and shows only that page (no swiping).
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Only the current page is made, with no neighbours kept off screen and no swiping; onPageSelected
 * is the only listener callback ever made.
 */
public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    public FragmentPagerAdapter mAdapter;
    public OnPageChangeListener mListener;
    public int mCurItem;
    public final SparseArray<Object> mItems = new SparseArray<>();
    public boolean mPopulatePosted;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes only a FragmentPagerAdapter, where the library accepts any PagerAdapter.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        mAdapter = adapter;
        adapter.mViewPagerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        };
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item) {
        if (item != mCurItem) {
            mCurItem = item;
            if (mListener != null) {
                mListener.onPageSelected(item);
            }
        }
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Pages are made on the main looper after the caller returns, as the real pager does at layout. */
    public void populate() {
        if (mPopulatePosted) {
            return;
        }
        mPopulatePosted = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mPopulatePosted = false;
            if (mAdapter == null || mCurItem >= mAdapter.getCount()) {
                return;
            }
            if (mItems.get(mCurItem) == null) {
                mItems.put(mCurItem, mAdapter.instantiateItem(this, mCurItem));
                mAdapter.finishUpdate(this);
            }
            mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setVisibility(mAdapter.isViewFromObject(child, mItems.get(mCurItem)) ? VISIBLE : GONE);
            }
        });
    }
}
