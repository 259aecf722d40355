/*
 * Keeps the offsets of ItemDecoration and, in onDraw, fills each child's left, right and bottom
 * gaps with one colour, parsed by Color.parseColor from a string such as "#EEEEEE".
 */
package com.obdatia.cdfaner.widget.itemdivider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The spacing of ItemDecoration, with the gaps around each item painted in the given colour.
 */
public class ItemDecoration2 extends ItemDecoration {
    private final Paint paint = new Paint();

    public ItemDecoration2(int space, int spanCount, String color) {
        super(space, spanCount);
        // A colour string that parseColor does not recognise throws IllegalArgumentException here.
        paint.setColor(Color.parseColor(color));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets, so the strips between them and the child's
            // own edges are exactly the gaps.
            int left = lm.getDecoratedLeft(child), top = lm.getDecoratedTop(child);
            int right = lm.getDecoratedRight(child), bottom = lm.getDecoratedBottom(child);
            c.drawRect(left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, right, bottom, paint);
            // onDraw paints before the items are drawn, so the items cover anything that overlaps
            // them.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }
}
