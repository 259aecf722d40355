package com.obdatia.cdfaner.anim;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 该接口是动画的具体实现及参数设置的接口
 */

public abstract class ShowMethod {
    /**
     * One set per instance; every translate() call adds its animators to this same set.
     */
    public AnimatorSet set = new AnimatorSet();
    /**
     * In milliseconds; subclasses pass it to setDuration() on the whole set.
     */
    protected int duration = 480;//默认是480毫秒

    /**
     * 加载copy自己的方式，可以从assets加载图像，也可以从pic[]数组加载图片
     *
     * @param infoBean
     * @param targetView
     */
    public void loadTargetView(InfoBean infoBean, ImageView targetView) {

    }

    /**
     * 加载copy自己的方式，可以从assets加载图像，也可以从pic[]数组加载图片
     *
     * @param infoBean
     * @param copyView
     */
    abstract public void loadCopyView(InfoBean infoBean, ImageView copyView);

    /**
     * 这个方法可以做一组动画，这个对象设置好属性直接start()就可以
     *
     * @param infoBean   提供动画参数
     * @param view       this view
     * @param parentView parent view
     */
    abstract public void translate(InfoBean infoBean, RenderView parentView, View view);
}
