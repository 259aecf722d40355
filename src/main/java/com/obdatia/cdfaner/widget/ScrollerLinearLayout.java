package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout block of the answer page; the page only shows and hides it.
 */
public class ScrollerLinearLayout extends LinearLayout {

    public ScrollerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
