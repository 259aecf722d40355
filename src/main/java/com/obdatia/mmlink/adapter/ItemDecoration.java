/*
 * Reserves a gap under each item, and to its right when there are several columns, then paints
 * those gaps in the paint colour before the items are drawn over them.
 */
package com.obdatia.mmlink.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of space pixels in the given colour: below every row, and between the columns when spanCount
 * is more than 1.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    private Paint paint = new Paint();

    public ItemDecoration(int space, int spanCount, String color) {
        this.space = space;
        this.spanCount = spanCount;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // colour fails in the constructor.
        paint.setColor(Color.parseColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (spanCount > 1) {
            outRect.right = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Example: space 10 and a grid child at left 0, right 100, bottom 200. The bottom
            // strip runs from x 0 to 110 and y 200 to 210, so it also fills the corner below the
            // right gap.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (spanCount > 1 ? space : 0), child.getBottom() + space, paint);
            if (spanCount > 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
