/*
 * Schedule screen with three tabs, bus, tram and mar, each a RouteListFragment selected by the
 * "type" argument values 0, 2 and 3. The tabs are built only when db.db exists, so without it the
 * pager stays empty and only the toolbar is set up. TabsAdapter joins the TabHost to the
 * ViewPager, and the selected tab's tag is saved and restored under "tab".
 */
package com.tellerex.prm.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.TabsAdapter;
import app.transport.RouteListFragment;
import app.transport.ToolbarActivity;

import com.tellerex.prm.R;


public class ScheduleActivity extends ToolbarActivity {
    /* The activity's TabHost */
    public TabHost tabHost;
    /* Adapter that links the tabs to the ViewPager */
    public TabsAdapter tabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found through findViewById needs setup() before tabs are added.
        this.tabHost.setup();

        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);

        this.tabsAdapter = new TabsAdapter(this, tabHost, mViewPager);

        // All tab creation and the tab restore depend on this check.
        if (this.getDatabasePath("db.db").exists()) {
            tabHost.getTabWidget().setDividerDrawable(R.drawable.divider_horizontal_bright);

            View tabView;
            // Each tab inflates its own indicator view, because a view can have only one parent.
            // The drawables are resolved against the current theme.
            tabView = this.getLayoutInflater().inflate(R.layout.tab_indicator_layout, null);
            Resources resources = getResources();
            Resources.Theme theme = this.getTheme();

            Drawable img1 = resources.getDrawable(R.drawable.tab_selector_bus, theme);
            Drawable img2 = getResources().getDrawable(R.drawable.tab_selector_tram, this.getTheme());
            Drawable img3 = getResources().getDrawable(R.drawable.tab_selector_mar, this.getTheme());

            ImageView i1 = (ImageView) tabView.findViewById(R.id.tab_icon);
            TextView t1 = (TextView) tabView.findViewById(R.id.tab_text);
            Bundle b1 = new Bundle();
            i1.setImageDrawable(img1);
            t1.setText(R.string.fragment_schedule_bus);
            b1.putInt("type", 0);
            this.tabsAdapter.addTab(this.tabHost.newTabSpec("bus").setIndicator(tabView), RouteListFragment.class, b1);
            // b3 and b4 are filled before their tabs are built. The tram tab receives type 2 and
            // the mar tab type 3.
            Bundle b3 = new Bundle();
            b3.putInt("type", 2);

            View tabView2 = this.getLayoutInflater().inflate(R.layout.tab_indicator_layout, null);
            ImageView i2 = (ImageView) tabView2.findViewById(R.id.tab_icon);
            TextView t2 = (TextView) tabView2.findViewById(R.id.tab_text);
            i2.setImageDrawable(img2);
            t2.setText(R.string.fragment_schedule_tram);
            this.tabsAdapter.addTab(this.tabHost.newTabSpec("tram").setIndicator(tabView2), RouteListFragment.class, b3);
            Bundle b4 = new Bundle();
            b4.putInt("type", 3);

            View tabView3 = this.getLayoutInflater().inflate(R.layout.tab_indicator_layout, null);
            ImageView i3 = (ImageView) tabView3.findViewById(R.id.tab_icon);
            TextView t3 = (TextView) tabView3.findViewById(R.id.tab_text);
            i3.setImageDrawable(img3);
            t3.setText(R.string.fragment_schedule_mar);
            this.tabsAdapter.addTab(this.tabHost.newTabSpec("mar").setIndicator(tabView3), RouteListFragment.class, b4);

            // Restoring by tag needs the tabs to exist, so it sits inside the database check.
            if (savedInstanceState != null) {
                tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
            }
        }
        setupToolbar();
        getSupportActionBar().setTitle(R.string.btn_schedule);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tabHost is set in onCreate before the database check, so this runs even when no tab was
        // added. In that case the stored tag is null.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

}
