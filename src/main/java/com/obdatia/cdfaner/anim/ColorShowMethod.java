/*
 * Animates a view back by its recorded offset and scale while fading the parent RenderView's
 * background from a start color to an end color, all in the one AnimatorSet inherited from
 * ShowMethod. The constructor keeps each argument twice, as a working color and as a resource id.
 * translate later overwrites the working colors: it looks each id up in the parent's resources, or
 * uses a fixed hex default when the id is 0. It then plays translation, scale and color animators
 * together.
 */
package com.obdatia.cdfaner.anim;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 变色动画
 */
public abstract class ColorShowMethod extends ShowMethod {

    protected int startColor;
    public int endColor;

    private final int startColorRes;
    private final int endColorRes;

    private static final String method_end_color = "#C8C8C8";
    private static final String method_start_color = "#FFFFFF";

    /**
     * @param startColor RenderView布局背景色
     * @param endColor   动画结束背景色,一般为布局背景色，因为这种动画在结束前有个变色渐变过程
     */
    public ColorShowMethod(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.startColorRes = startColor;
        this.endColorRes = endColor;
    }


    @Override
    public void translate(InfoBean infoBean, RenderView parentView, View view) {
        // A zero id means no color resource was given, so the hex default is parsed instead of
        // asking getColor to look up id 0.
        if (startColorRes != 0) {
            startColor = parentView.getResources().getColor(startColorRes);
        } else {
            startColor = Color.parseColor(method_start_color);
        }
        if (endColorRes != 0) {
            endColor = parentView.getResources().getColor(endColorRes);
        } else {
            endColor = Color.parseColor(method_end_color);
        }
        // The paint color is set to the end value before the fade starts, so it already matches
        // the color the background finishes on.
        parentView.setPaintColor(endColor);
        ObjectAnimator maskAnim = ObjectAnimator.ofInt(parentView, "backgroundColor", startColor, endColor);
        // Without ArgbEvaluator the two int colors would be interpolated as plain numbers, passing
        // through unrelated colors; this evaluator blends each channel separately.
        maskAnim.setEvaluator(new ArgbEvaluator());
        // The scale animators get only an end value, so they start from the view's current scale;
        // for example, scalling 2 ends at 0.5.
        set.playTogether(
                //偏移动画
                ObjectAnimator.ofFloat(view, "translationX", 0, -infoBean.translationX),
                ObjectAnimator.ofFloat(view, "translationY", 0, -infoBean.translationY),
                //缩放动画，从当前缩放值开始
                ObjectAnimator.ofFloat(view, "scaleX", 1 / infoBean.scalling),
                ObjectAnimator.ofFloat(view, "scaleY", 1 / infoBean.scalling),
                //变色动画
                maskAnim
        );
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(duration).start();
    }
}
