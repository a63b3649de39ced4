// Stand-in for androidx.recyclerview.widget.RecyclerView: lays out every adapter item as a child view, stacked (or wrapping for Flexbox).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, nothing is recycled or scrolled here: every item keeps its own holder and
 * view for as long as the adapter stays set.
 */
public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;

    public LayoutManager layoutManager;
    /** Not named adapter: Kotlin would take a field of that name for the adapter property and skip setAdapter. */
    public Adapter<?> currentAdapter;
    public final List<ItemDecoration> decorations = new ArrayList<>();
    public final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    /**
     * Ignored in this stub.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.currentAdapter != null) {
            this.currentAdapter.boundView = null;
        }
        this.currentAdapter = adapter;
        if (adapter != null) {
            adapter.boundView = this;
        }
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return currentAdapter;
    }

    /** Creates and binds one holder per adapter item, in order. */
    public void rebuild() {
        removeAllViews();
        holders.clear();
        if (currentAdapter == null) {
            return;
        }
        for (int i = 0; i < currentAdapter.getItemCount(); i++) {
            ViewHolder holder = currentAdapter.createAndBind(this, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    /** Binds the item again into its existing row. */
    public void rebind(int position) {
        if (currentAdapter != null && position >= 0 && position < holders.size()) {
            currentAdapter.bind(holders.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
                width = Math.max(width, child.getMeasuredWidth());
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width += getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** One child a row, or rows filled left to right when the layout manager wraps. Returns the height used. */
    public int place(int width, boolean apply) {
        boolean wrap = layoutManager != null && layoutManager.wraps();
        int left = getPaddingLeft();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!wrap || (x > left && x + w > width - getPaddingRight())) {
                y += rowHeight;
                x = left;
                rowHeight = 0;
            }
            if (apply) {
                int cl = x + lp.leftMargin;
                int ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public RecyclerView boundView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (boundView != null) {
                boundView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (boundView != null) {
                boundView.rebind(position);
            }
        }

        public final VH createAndBind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            onBindViewHolder(holder, position);
            return holder;
        }

        @SuppressWarnings("unchecked")
        public final void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        /** Whether rows wrap (Flexbox) instead of one item a row. */
        public boolean wraps() {
            return false;
        }
    }

    public abstract static class ItemDecoration {
        /**
         * Takes no State argument, unlike the library's onDraw.
         */
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }
}
