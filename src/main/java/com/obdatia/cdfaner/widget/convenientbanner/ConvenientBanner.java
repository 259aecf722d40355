/*
 * Shows a list of items as swipeable pages in a ViewPager, with a row of indicator dots in the
 * bottom-right corner. setPages stores the creator and the data, attaches the adapter, moves to
 * the first item and builds the dots; the dots appear only once setPageIndicator has also supplied
 * the drawables. The adapter maps every pager position to position % data.size(), so the page's
 * item, the index a click reports and the lit dot all come from the same remainder. Auto-turning
 * is a Runnable that re-posts itself on this view's message queue; a finger on the banner holds it
 * and lifting the finger resumes it.
 */
package com.obdatia.cdfaner.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.holder.Holder;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages, one per data item, each made by a Holder from the creator. It can loop
 * (the page after the last is the first), turn by itself every given interval (a touch holds it),
 * show a row of indicator dots, and report taps on a page with the item's index.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * The only value setPageIndicatorAlign is given; that method always centres the dots.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /**
     * Looping pages are this many copies of the data, started in the middle.
     */
    private static final int LOOP_COPIES = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * setPages keeps the caller's list itself; an empty list gives zero pages, no dots and no
     * turning.
     */
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Read by getCount; it only has an effect when there are at least two items.
     */
    private boolean canLoop;
    /**
     * Whether auto-turning is on; turningTime keeps its last value after stopTurning, so
     * dispatchTouchEvent also checks this flag.
     */
    private boolean turning;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Stops re-posting itself once turning is switched off or there is nothing to show.
            if (!turning || data.isEmpty()) return;
            int next = viewPager.getCurrentItem() + 1;
            // Past the last position it jumps back to 0; with 4 looping items the count is 1200,
            // so from the start at 600 the wrap comes after 600 turns, while without looping the 4
            // items wrap from position 3 to 0.
            viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            // Each run schedules the next, so a single post keeps the cycle going until
            // stopTurning removes it.
            postDelayed(this, turningTime);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Looping with 3 items gives 900 positions; with one item or looping off there are
            // exactly data.size() pages, so a lone item never swipes to a copy of itself.
            return canLoop && data.size() > 1 ? data.size() * LOOP_COPIES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 451 with 3 items is index 1; that index picks the holder's data and is what
            // a click reports.
            final int index = position % data.size();
            // A new Holder is made for every page the pager instantiates; destroyItem only removes
            // the view and nothing is recycled.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View page = holder.createView(getContext());
            holder.updateUI(getContext(), index, data.get(index));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(index);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        // The 10 dp margin converted to pixels, for example 30 px at density 3.
        lp.bottomMargin = lp.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(indicatorLayout, lp);
        // The dots refresh on every page change, including the changes auto-turning makes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        // Setting the adapter again makes the pager ask for all of its pages anew after the data
        // is replaced.
        viewPager.setAdapter(adapter);
        startAtFirst();
        buildDots();
    }

    public void setCanLoop(boolean canLoop) {
        // An unchanged value returns early, so the current page is kept.
        if (this.canLoop == canLoop) return;
        this.canLoop = canLoop;
        // The count switches between data.size() and data.size() * LOOP_COPIES, so the pager is
        // told and then moved back to item 0.
        adapter.notifyDataSetChanged();
        startAtFirst();
    }

    private void startAtFirst() {
        int count = adapter.getCount();
        // With looping on, the middle position is rounded down to a multiple of data.size() so
        // that item 0 shows with room to swipe both ways; for 3 items, 450 - 450 % 3 = 450.
        // Otherwise it starts at 0.
        viewPager.setCurrentItem(count > data.size() ? count / 2 - (count / 2) % data.size() : 0, false);
    }

    /**
     * The two drawables are the dot of another page and the dot of the current page.
     */
    public void setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        buildDots();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_HORIZONTAL);
        // Setting the params again makes the parent apply the changed rules.
        indicatorLayout.setLayoutParams(lp);
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        // No dots for a single item, or before setPageIndicator has given the drawables.
        if (indicatorIds == null || data.size() < 2) return;
        // 3 dp of padding on each side, so neighbouring dots sit 6 dp apart.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (dots.isEmpty()) return;
        // Uses the same remainder as the adapter: pager position 451 with 3 items lights dot 1.
        int current = viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void startTurning(long turningTime) {
        // Removes any pending turn first, so two calls never run two cycles at once.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn comes one full interval after the call.
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * A finger on the banner holds the turning until it is lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches only affect turning once startTurning has set an interval.
        if (turningTime > 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && turning) {
                // The pending turn is dropped on touch down, so the page does not move under the
                // finger.
                removeCallbacks(turnTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
                removeCallbacks(turnTask);
                // On release the interval starts over, counted from the lift.
                postDelayed(turnTask, turningTime);
            }
        }
        // The event still reaches the pager, so swipes and page clicks work while turning is held.
        return super.dispatchTouchEvent(ev);
    }
}
