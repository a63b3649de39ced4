// Stand-in for androidx.recyclerview.widget.LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Orientation and reverseLayout are ignored, so items always stack downward.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
