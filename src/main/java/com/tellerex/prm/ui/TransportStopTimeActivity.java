/*
 * Hosts two timetable tabs, workday and weekend, in a ViewPager through TabsAdapter. Each tab's
 * fragment gets its day type as the "type" argument. The tab that opens first is today's day type
 * unless a saved tag is restored. The times, week and routeType fields are kept on the activity so
 * the tabs can share one read of the ROUTE data.
 */
package com.tellerex.prm.ui;

import android.os.Bundle;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.TabsAdapter;
import app.transport.TimetableFragment;
import app.transport.ToolbarActivity;
import app.util.TimeUtils;

import com.tellerex.prm.R;

import java.util.List;
import java.util.Locale;

/**
 * Timetable of one route at one halt: one TimetableFragment tab per day type ("type" argument,
 * see TimeUtils.getDayType). The tabs share the times and week read once from ROUTE.
 */
public class TransportStopTimeActivity extends ToolbarActivity {
    /* The activity's TabHost */
    public TabHost tabHost;
    /* Adapter that links the tabs to the ViewPager */
    public TabsAdapter tabsAdapter;
    /* The route's times at the halt, its week_details and route type, filled by the first tab that loads */
    public List<Integer> times;
    public Integer week;
    public Integer routeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared activity_favourite layout supplies the tabhost and the pager.
        setContentView(R.layout.activity_favourite);

        this.tabHost = findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added to a TabHost found by id; otherwise adding them
        // fails.
        this.tabHost.setup();

        ViewPager mViewPager = findViewById(R.id.pager);

        this.tabsAdapter = new TabsAdapter(this, tabHost, mViewPager);

        tabHost.getTabWidget().setDividerDrawable(R.drawable.divider_horizontal_bright);
        // Tabs are added in day-type order, so tab 0 is the working day and tab 1 the weekend,
        // which lets setCurrentTab use getDayType directly.
        addDayTab("workday", R.string.day_workday, 0);
        addDayTab("weekend", R.string.day_weekend, 1);

        // Today's day type first; a restored tag ("workday" or "weekend") wins.
        Time now = new Time();
        now.setToNow();
        tabHost.setCurrentTab(TimeUtils.getDayType(now));
        if (savedInstanceState != null) {
            // The saved "tab" string is a tag ("workday" or "weekend"), not an index.
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        setupToolbar();
    }

    public void addDayTab(String tag, int label, int dayType) {
        View tabView = this.getLayoutInflater().inflate(R.layout.tab_indicator_stoptime_layout, null);
        ((TextView) tabView.findViewById(R.id.tab_text_stoptime)).setText(this.getString(label).toUpperCase(Locale.getDefault()));
        Bundle args = new Bundle();
        // The fragment reads its day type from the "type" argument, which is 0 or 1 here.
        args.putInt("type", dayType);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec(tag).setIndicator(tabView), TimetableFragment.class, args);
    }

    /**
     * Home goes back; other items are left to the tabs' fragments.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Returning false lets the selection go on to the fragments in the tabs.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tag is saved here and read back in onCreate.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
