/*
 * Draws the dots in onDraw from the pager's adapter count and current item; setViewPager stores
 * the pager and adds a page listener that calls invalidate, so each page change redraws.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager given to setViewPager; the current page's dot is
 * filled white, the others half transparent.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private ViewPager viewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a pager or adapter nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        float step = radius * 2 + gap;
        // Centres the row: with width 200, radius 4, gap 8 and 3 pages, step is 16 and the first
        // centre is (200-48+8)/2+4 = 84, giving 84, 100, 116.
        float x = (getWidth() - step * count + gap) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x80ffffff);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
