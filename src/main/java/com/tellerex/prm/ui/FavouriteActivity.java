/*
 * Favourites screen with two tabs on a ViewPager, both showing FavouritesFragment, told apart by
 * the "type" argument: 0 for transport, 1 for stop. TabsAdapter joins the TabHost to the pager.
 * The selected tab's tag is saved under "tab" and restored once both tabs exist, and then the
 * toolbar is set up and titled.
 */
package com.tellerex.prm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.TabsAdapter;
import app.transport.FavouritesFragment;
import app.transport.ToolbarActivity;

import com.tellerex.prm.R;

import java.util.Locale;

public class FavouriteActivity extends ToolbarActivity {
    /* The activity's TabHost */
    public TabHost tabHost;
    /* Adapter that links the tabs to the ViewPager */
    public TabsAdapter tabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        this.tabHost = findViewById(android.R.id.tabhost);
        // A TabHost found through findViewById needs setup() before any tab is added, so this must
        // come before the adapter adds tabs.
        this.tabHost.setup();

        ViewPager mViewPager = findViewById(R.id.pager);

        this.tabsAdapter = new TabsAdapter(this, tabHost, mViewPager);

        tabHost.getTabWidget().setDividerDrawable(R.drawable.divider_horizontal_bright);
        View tabView;

        // Each tab gets its own freshly inflated indicator view, with the label upper-cased in the
        // device locale.
        tabView = this.getLayoutInflater().inflate(R.layout.tab_indicator_stoptime_layout, null);
        ((TextView) tabView.findViewById(R.id.tab_text_stoptime)).setText(this.getString(R.string.favourite_transport).toUpperCase(Locale.getDefault()));
        Bundle b5 = new Bundle();
        b5.putInt("type", 0);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec("trans").setIndicator(tabView), FavouritesFragment.class, b5);

        tabView = this.getLayoutInflater().inflate(R.layout.tab_indicator_stoptime_layout, null);
        ((TextView) tabView.findViewById(R.id.tab_text_stoptime)).setText(this.getString(R.string.favourite_stop).toUpperCase(Locale.getDefault()));
        Bundle b6 = new Bundle();
        b6.putInt("type", 1);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec("stop").setIndicator(tabView), FavouritesFragment.class, b6);


        // The restore works only after both tabs are added. The tags are "trans" and "stop".
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        setupToolbar();
        getSupportActionBar().setTitle(R.string.btn_favourite);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "tab" key that onCreate reads back.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
