package com.obdatia.cdfaner.widget.itemdivider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels below every item and, with more than one column, between the columns.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    protected final int space;
    protected final int spanCount;

    public ItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        if (spanCount > 1 && position >= 0) {
            // Each column gives up the same width, so the cells stay equal.
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
    }
}
