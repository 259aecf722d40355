/*
 * The clip path is rebuilt whenever the size changes and is applied only around the drawing of the
 * children.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are drawn inside a rectangle with rounded corners (6 dp).
 */
public class RoundFrameLayout extends FrameLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels: at density 3 the radius is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // Clipping in dispatchDraw rounds the children only; the layout's own background is drawn
        // before this and stays square. Save and restore keep the clip from reaching later
        // drawing.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
