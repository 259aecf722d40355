package com.obdatia.cdfaner.widget.statusbarutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lets a screen draw its header under a translucent status bar.
 */
public class StatusBarUtil {
    private static final Object STATUS_BAR_TAG = "StatusBarUtil.bar";

    /**
     * Makes the status bar transparent so the content (and its header background, needOffsetView)
     * runs under it, with a black veil of the given alpha (0 to 255) over the bar. Returns true
     * only on the call that made it translucent; the caller then pushes its content down by the
     * status bar height once. Later calls only change the alpha. Before Android 4.4 nothing
     * happens and false is returned.
     */
    public static boolean setTranslucentForToolbarDrawable(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(STATUS_BAR_TAG);
        int veil = Color.argb(statusBarAlpha, 0, 0, 0);
        if (bar != null) {
            bar.setBackgroundColor(veil);
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        bar = new View(activity);
        bar.setTag(STATUS_BAR_TAG);
        bar.setBackgroundColor(veil);
        decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
