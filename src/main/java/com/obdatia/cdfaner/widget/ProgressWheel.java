/*
 * Each setter changes a paint or a field and calls invalidate. onDraw rebuilds the ring's geometry
 * from the current size on every draw, so nothing needs recomputing on resize.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring (the rim) with an arc over it (the bar) that runs clockwise from the top through
 * setProgress degrees (0 to 360), and a line of text in the middle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        // Default stroke widths are in dp (1 for the rim, 3 for the bar) and the text size is 12
        // sp, each converted to pixels here.
        rimPaint.setStrokeWidth(density);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    /**
     * The width is taken in pixels, unlike the dp default.
     */
    public void setRimWidth(int width) {
        rimPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on the arc's path, so insetting by half the wider stroke keeps both
        // strokes inside the view.
        float inset = Math.max(rimPaint.getStrokeWidth(), barPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of side min(width, height). For a 200 by 100 view the square is 100
        // wide, at left 50 and top 0.
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 degrees is twelve o'clock and positive sweeps go clockwise. progress is passed to
        // drawArc unchecked.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // ascent is negative, so this centres the glyphs on the middle. With ascent -11 and
        // descent 3, the baseline sits 4 px below the centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
