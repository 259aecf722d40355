/*
 * Looks up the four views once, in the constructor, and each setter returns this, so calls chain
 * as in new TitleBar(activity).setTitle(title).back(). The bar must be built after the activity's
 * content view is set, because the views are found by id there. The share and search setters share
 * the right-hand icon slot.
 */
package com.obdatia.cdfaner.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatia.cdfaner.R;

/**
 * Drives the title bar included in an activity's layout: the back button iv_back, the title
 * tv_title and the right-hand actions tv_right (text) and iv_right (icon). The calls chain.
 */
public class TitleBar {
    private Activity activity;
    private ImageView iv_back, iv_right;
    private TextView tv_title, tv_right;

    public TitleBar(Activity activity) {
        this.activity = activity;
        iv_back = (ImageView) activity.findViewById(R.id.iv_back);
        tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_right = (TextView) activity.findViewById(R.id.tv_right);
        iv_right = (ImageView) activity.findViewById(R.id.iv_right);
    }

    public TitleBar setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * The back button finishes the activity.
     */
    public TitleBar back() {
        return back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Visibility is set here because nothing else in this class shows the back button. The
     * no-argument back() passes a listener that finishes the activity.
     */
    public TitleBar back(View.OnClickListener listener) {
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(listener);
        return this;
    }

    /**
     * Visibility, text and listener are set together, so one call fully configures the right-hand
     * text.
     */
    public TitleBar showRight(String text, View.OnClickListener listener) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        tv_right.setOnClickListener(listener);
        return this;
    }

    public TitleBar showShare(View.OnClickListener listener) {
        return showIcon(android.R.drawable.ic_menu_share, listener);
    }

    public TitleBar showSearch(View.OnClickListener listener) {
        return showIcon(android.R.drawable.ic_menu_search, listener);
    }

    /**
     * Share and search both write to iv_right, so whichever is called last decides the icon and
     * the listener. Both icons are platform drawables.
     */
    private TitleBar showIcon(int resId, View.OnClickListener listener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resId);
        iv_right.setOnClickListener(listener);
        return this;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getIv_right() {
        return iv_right;
    }
}
