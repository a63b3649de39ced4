/*
 * Hosts NewsFragment in the single-pane layout under the news title.
 */
package com.tellerex.prm.ui;

import android.os.Bundle;
import android.view.Window;

import app.transport.NewsFragment;
import app.transport.SinglePaneActivity;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;

public class NewsActivity extends SinglePaneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before super.onCreate sets the content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.news);
    }

    @Override
    public ToolbarFragment createFragment() {
        return new NewsFragment();
    }
}
