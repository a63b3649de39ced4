// Stand-in for com.google.android.flexbox.FlexboxLayoutManager: items in rows that wrap.
package com.google.android.flexbox;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The context is ignored and nothing is set up here, while Flexbox's constructor sets row
     * direction and wrapping.
     */
    public FlexboxLayoutManager(Context context) {
    }

    @Override
    public boolean wraps() {
        return true;
    }
}
