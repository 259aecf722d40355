/*
 * Each listener is held in a single slot, so setting one replaces the previous one.
 * onScrollChanged feeds the scroll listener on every change and then checks whether the bottom has
 * been reached.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its ScrollViewListener and tells its
 * OnScrollBottomListener when the content has been scrolled to its end.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * The committed ScrollViewListener, reachable as ObservableScrollView.ScrollViewListener.
     */
    public interface ScrollViewListener extends com.obdatia.cdfaner.widget.ScrollViewListener {
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
    }

    private com.obdatia.cdfaner.widget.ScrollViewListener scrollViewListener;
    private OnScrollBottomListener onScrollBottomListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the top-level interface, so both it and the nested one are accepted.
     */
    public void setScrollViewListener(com.obdatia.cdfaner.widget.ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        onScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        View content = getChildAt(0);
        // Fires only while moving down and once the visible bottom, y + getHeight(), reaches the
        // child's measured height. Example: a view 800 tall over 2000 of content fires once y
        // reaches 1200. Upward scrolls never fire it.
        if (onScrollBottomListener != null && content != null && y > oldy
                && y + getHeight() >= content.getMeasuredHeight()) {
            onScrollBottomListener.srollToBottom();
        }
    }
}
