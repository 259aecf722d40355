/*
 * Gives show methods a common translate that moves the view back by the recorded offsets and
 * scales it from 1 to 1/scalling together, accelerating, over the inherited duration, and keeps a
 * layout inflated from a resource id when the object is built.
 */
package com.obdatia.cdfaner.anim;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 如果效果复杂，就不用加载item_view，设置animation的方法来实现，直接调用这个方法，自定义效果。
 */
public abstract class InflateShowMethod extends ShowMethod {
    public View inflateView;

    public InflateShowMethod(Activity context, int resId) {
        // The layout is inflated with a null root, so it is not attached anywhere and it gets no
        // layout params from a parent.
        this.inflateView = LayoutInflater.from(context).inflate(resId, null);
    }

    @Override
    public void translate(InfoBean infoBean, RenderView parentView, View view) {
        set.playTogether(
                //偏移动画
                ObjectAnimator.ofFloat(view, "translationX", 0, -infoBean.translationX),
                ObjectAnimator.ofFloat(view, "translationY", 0, -infoBean.translationY),
                //缩放动画
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1 / infoBean.scalling),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1 / infoBean.scalling)
        );
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(duration).start();
    }
}
