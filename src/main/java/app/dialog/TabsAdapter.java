/*
 * Couples a TabHost with a ViewPager so both show the same position. Each tab added through addTab
 * gets an empty content view and a TabInfo naming the fragment class and the arguments the pager
 * creates for that page. Selecting a tab moves the pager, and swiping the pager selects the
 * matching tab. The constructor registers the adapter and both listeners.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    public final Context context;
    public final TabHost tabHost;
    public final ViewPager viewPager;
    /**
     * Indices here match tab indices in tabHost because addTab appends to both together.
     */
    public final ArrayList<TabInfo> tabInfos = new ArrayList<>();

    public static final class TabInfo {
        public final Class<?> type;
        public final Bundle args;

        /**
         * tag is accepted but not stored.
         */
        public TabInfo(String tag, Class<?> type, Bundle args) {
            this.type = type;
            this.args = args;
        }
    }

    public static final class DummyTabFactory implements TabHost.TabContentFactory {
        public final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // The TabHost needs a content view per tab, but the visible page comes from the
            // ViewPager, so an empty zero-size view is enough.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager _viewPager) {
        super(activity.getSupportFragmentManager());
        context = activity;
        this.tabHost = tabHost;
        viewPager = _viewPager;
        this.tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec spec, Class<?> clss, Bundle args) {
        spec.setContent(new DummyTabFactory(context));
        String tag = spec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        tabInfos.add(info);
        tabHost.addTab(spec);
        // These two notifications do what notifyDataSetChanged does, so the pager re-reads
        // getCount after the new tab.
        synchronized (this) {
            if (this.mViewPagerObserver != null) {
                this.mViewPagerObserver.onChanged();
            }
        }
        mObservable.notifyChanged();
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        TabInfo info = tabInfos.get(position);
        // Creates the fragment from the stored class name and Bundle; FragmentPagerAdapter asks
        // only when no fragment exists yet for that position.
        return androidx.fragment.app.Fragment.instantiate(context, info.type.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Blocking descendant focus during setCurrentTab keeps the tab widget from taking focus
        // when a swipe changes tabs; the previous setting is restored afterwards.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
