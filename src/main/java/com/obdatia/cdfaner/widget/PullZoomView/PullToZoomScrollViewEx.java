/*
 * Builds its own tree in the constructor: a ScrollView holding a vertical container. The
 * container's first child is the header frame (zoom view under header view) and its second is the
 * content. onInterceptTouchEvent takes over a downward drag that starts with the ScrollView at its
 * top. onTouchEvent then grows the header frame by half the drag, and release animates it back to
 * headerHeight, the resting height set by setHeaderViewSize or read on the first layout.
 */
package com.obdatia.cdfaner.widget.PullZoomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obdatia.cdfaner.R;

/**
 * A scrolling page with a header on top: a zoom view (a picture) under a header view, and the
 * content below. Pulling down while at the top stretches the header, which springs back on
 * release. The three parts come from the layout attributes zoomView, headerView and contentView.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {
    private final ScrollView rootView;
    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private final int touchSlop;
    private View zoomView, headerView, contentView;
    private boolean parallax = true;
    private boolean zooming;
    /**
     * The resting header height in pixels. 0 means not yet known, and onLayout then fills it from
     * the first layout.
     */
    private int headerHeight;
    private float downY;
    private ValueAnimator springBack;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // The zoom view moves down by half the scroll offset, so it scrolls up at half
                // speed. Negative offsets are clamped to 0.
                if (parallax && zoomView != null) zoomView.setTranslationY(Math.max(0, t) / 2f);
            }
        };
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        headerContainer.setClipChildren(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        int headerId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        if (zoomId != 0) {
            // The zoom view is stretched to fill the frame, so it grows along with the frame
            // during a pull.
            zoomView = inflater.inflate(zoomId, headerContainer, false);
            headerContainer.addView(zoomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (headerId != 0) {
            headerView = inflater.inflate(headerId, headerContainer, false);
            // Added after the zoom view, so it draws on top of it.
            headerContainer.addView(headerView);
        }
        // Must run after rootContainer exists, since contentView is inflated against it, and
        // before contentView is added below.
        handleStyledAttributes(a);
        a.recycle();

        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (contentView != null) rootContainer.addView(contentView);
        rootView.addView(rootContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        int contentId = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
        if (contentId != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(contentId, rootContainer, false);
        }
        parallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
    }

    /**
     * The header's size at rest.
     */
    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.width = width;
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout fills headerHeight. Later layouts during a pull see a taller frame
        // and must not overwrite the resting height.
        if (headerHeight == 0) headerHeight = headerContainer.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no zoom view or a hidden header, touches go to the ScrollView unchanged.
        if (!isPullToZoomEnabled() || isHideHeader()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over only when the ScrollView is at its top and the finger has moved down
                // more than the touch slop; otherwise the ScrollView scrolls normally. A running
                // spring-back is cancelled so it does not fight the drag.
                if (rootView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                    if (springBack != null) springBack.cancel();
                    zooming = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Grows by half the drag beyond the slop. With a slop of 16, a 216 px drag adds
                // 100 px. A finger above downY adds nothing.
                setHeaderHeight(headerHeight + (int) Math.max(0, (ev.getY() - downY - touchSlop) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                // Animates from the current stretched height back to the resting one over 200 ms.
                // The animator is kept so that a new pull can cancel it.
                springBack = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                springBack.setDuration(200);
                springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                springBack.start();
                return true;
        }
        // Other actions, such as a second finger, are consumed while zooming.
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public boolean isPullToZoomEnabled() {
        // Pull-to-zoom depends only on a zoom view having been inflated.
        return zoomView != null;
    }

    @Override
    public boolean isHideHeader() {
        return headerContainer.getVisibility() != VISIBLE;
    }

    @Override
    public boolean isParallax() {
        return parallax;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public ScrollView getPullRootView() {
        return rootView;
    }
}
