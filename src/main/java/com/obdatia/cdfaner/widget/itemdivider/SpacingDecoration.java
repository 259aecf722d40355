/*
 * Computes each item's offsets from its adapter position and the column that position falls in,
 * taking the span count from a GridLayoutManager and using 1 for any other layout manager. The
 * left and right shares differ by column so that each pair of neighbouring cells adds up to one
 * full spacing.
 */
package com.obdatia.cdfaner.widget.itemdivider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid (one column for other layout managers): hSpacing between
 * columns, vSpacing between rows, and with includeEdge the same gaps around the outside.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int hSpacing, vSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int hSpacing, int vSpacing, boolean includeEdge) {
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, leaves outRect as it was
        // passed in.
        if (position < 0) return;
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // With hSpacing 30 and 3 columns, left/right come out as 30/10, 20/20 and 10/30, so
            // the edges get 30 and each inner gap gets 10 + 20 = 30.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;
            // Only the first row gets the top edge; every row gets spacing below.
            if (position < spanCount) outRect.top = vSpacing;
            outRect.bottom = vSpacing;
        } else {
            // With the same numbers: 0/20, 10/10 and 20/0, so the edges get nothing and the inner
            // gaps still add up to 30.
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
            if (position >= spanCount) outRect.top = vSpacing;
        }
    }
}
