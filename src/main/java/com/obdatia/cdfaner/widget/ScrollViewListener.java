/*
 * Callback receiving a scroll view's new and previous x and y offsets.
 */
package com.obdatia.cdfaner.widget;

public interface ScrollViewListener {

    void onScrollChanged(
            ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
