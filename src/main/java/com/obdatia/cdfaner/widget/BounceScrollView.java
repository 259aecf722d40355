/*
 * Drives the overscroll by moving the first child's translationY rather than the scroll position:
 * both touch methods share lastY as the previous finger position, and dragging marks that the
 * content is displaced. While dragging, moves are consumed here; otherwise they go to ScrollView.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows the finger at half speed when dragged past the top or the
 * bottom, and springs back when released.
 */
public class BounceScrollView extends ScrollView {
    private float lastY;
    private boolean dragging;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event caught by a child never reaches onTouchEvent, so lastY is set here, giving
        // the first move a baseline once this view intercepts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = getScrollY() == 0;
                boolean atBottom = getScrollY() + getHeight() >= content.getMeasuredHeight();
                float t = content.getTranslationY();
                // Once dragging, every move keeps shifting the content in either direction until
                // it returns to zero.
                if (dragging || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float next = t + dy / 2;
                    // Once the content is back in place, ordinary scrolling takes over.
                    if (dragging && (t > 0 ? next <= 0 : next >= 0)) {
                        // With t at 10 and a move of -30, next is -5, which crosses zero, so the
                        // content snaps to 0 and the event falls through to ScrollView.
                        content.setTranslationY(0);
                        dragging = false;
                    } else {
                        content.setTranslationY(next);
                        dragging = true;
                        // Consuming the move stops ScrollView from also scrolling.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    content.animate().translationY(0).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
