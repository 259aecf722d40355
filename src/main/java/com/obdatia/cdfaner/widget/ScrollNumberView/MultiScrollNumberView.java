/*
 * Each setNumber call replaces any running count with a new one-second animation, whose frames
 * write the current integer as text.
 */
package com.obdatia.cdfaner.widget.ScrollNumberView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * A number that rolls from one value to another, counting through the values between them.
 */
public class MultiScrollNumberView extends TextView {
    private ValueAnimator animator;

    public MultiScrollNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int from, int to) {
        // Cancelling first stops an older count from writing over the new one.
        if (animator != null) animator.cancel();
        setText(String.valueOf(from));
        // Equal values just show the number, with no animation.
        if (from == to) return;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        // Decelerating means the digits change fast at first and slowly near the target. Counting
        // from 0 to 100, most values pass in the first part of the second.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
