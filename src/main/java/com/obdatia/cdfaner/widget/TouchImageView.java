/*
 * Keeps one matrix that serves as the image matrix, plus scale, the zoom relative to the fitted
 * size. fitImage resets both and zoomBy multiplies them. keepInBounds runs after every zoom or
 * drag to pull the picture back into place. onTouchEvent feeds both gesture detectors first and
 * then handles dragging itself.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture in the view and lets the user zoom it: pinch zooms between
 * 1x and 4x, a double tap toggles 1x and 2.5x around the tapped point, and a zoomed picture can be
 * dragged within its bounds. A single tap is a click. Unzoomed, drags go to the parent (a pager).
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2.5f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // From any zoom above 1x a double tap returns to 1x; at 1x it goes to 2.5x. The
                // factor is the target over the current scale: 2.5 / 1 = 2.5 at 1x, or 1 / 3 at
                // 3x.
                zoomBy((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Back to 1x, the picture centred and fitted inside the view.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // The ImageView constructor can call setImageDrawable before this class's field
        // initialisers run, and matrix is then still null.
        if (matrix == null) return;
        scale = 1f;
        matrix.reset();
        // Before layout the width is 0 and the matrix stays the identity. onSizeChanged fits the
        // picture again once the size is known.
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // Scales uniformly to fit inside the view and centres the result. A 400 by 200 picture
            // in a 1000 by 1000 view becomes 1000 by 500, placed 250 from the top.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The requested factor is clamped so scale stays between 1 and MAX_SCALE, and the matrix
        // gets only the part actually allowed. At 3x, a factor of 2 becomes 4 / 3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        // A picture narrower than the view is centred; a wider one has any gap at an edge closed.
        // Example: a 2000-wide picture in a 1000 view with its left edge at 100 moves by -100. The
        // same rules apply vertically.
        if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < getWidth()) dx = getWidth() - r.right;
        if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // When zoomed, the parent may not intercept, so drags pan the picture. At 1x a
                // pager can take the swipe.
                getParent().requestDisallowInterceptTouchEvent(scale > 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only when zoomed, with one finger and no pinch in progress. lastX and
                // lastY are updated either way, so the next move starts from here.
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger becomes the reference, so the picture does not jump when
                // one of two fingers lifts.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
        }
        return true;
    }
}
