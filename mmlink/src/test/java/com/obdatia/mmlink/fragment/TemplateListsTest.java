/*
 * Exercises every template list fragment through the pagers of NavigationDrawerActivity and
 * TestListActivity, moving the main looper's clock by hand to play out the mock's delayed replies.
 * For each page the helper shows the page, finds the RecyclerView inside its SwipeRefreshLayout
 * and scrolls to the end to load more. It then calls the refresh listener and checks that the list
 * is shorter again. The listener is read from SwipeRefreshLayout's private mListener field by
 * reflection.
 */
package com.obdatia.mmlink.fragment;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.NavigationDrawerActivity;
import com.obdatia.mmlink.activity.TestListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each template list fills at once, refreshes (the mock's delayed reply) and loads more when its
 * end comes into view.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateListsTest {

    @Test
    public void drawerTabListsFillRefreshAndLoadMore() {
        // news, video, travel 1-4, foods 1-2
        ViewPager pager = (ViewPager) Robolectric.setupActivity(NavigationDrawerActivity.class).findViewById(R.id.mmlink_viewpager);
        // Eight drawer pages, checked one after another on the same pager.
        for (int i = 0; i < 8; i++) {
            fillsRefreshesAndLoadsMore(pager, i);
        }
    }

    @Test
    public void testListActivityTabsShowChatShoppingAndHomeLists() {
        TestListActivity activity = Robolectric.setupActivity(TestListActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.mmlink_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("第1栏", "第2栏", "第3栏", "第4栏", "第5栏", "第6栏"), titles);
        // chat 1-2, shopping 1-3, home list
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mmlink_viewpager);
        // Six pages, matching the six tab titles asserted above.
        for (int i = 0; i < 6; i++) {
            fillsRefreshesAndLoadsMore(pager, i);
        }
    }

    @Test
    public void loadMoreStopsAfterTwoPagesUntilTheNextRefresh() {
        ViewPager pager = (ViewPager) Robolectric.setupActivity(TestListActivity.class).findViewById(R.id.mmlink_viewpager);
        // Page 0 of TestListActivity is the first chat list.
        SwipeRefreshLayout refresh = show(pager, 0);
        RecyclerView list = list(refresh);
        loadMore(list);
        // After two load-mores the next one is expected to add no rows.
        loadMore(list);
        int rows = list.getAdapter().getItemCount();
        loadMore(list);
        // The count is unchanged, so loading stopped after two pages.
        assertEquals(rows, list.getAdapter().getItemCount());
        // Calling the listener directly starts a refresh without a swipe gesture.
        refreshListener(refresh).onRefresh();
        // The refresh only lands once the delayed reply runs, hence the three-second idle before
        // counting.
        idle(Duration.ofSeconds(3));
        rows = list.getAdapter().getItemCount();
        loadMore(list);
        // After the refresh, load-more adds rows again.
        assertTrue(list.getAdapter().getItemCount() > rows);
    }

    @Test
    public void leavingTheScreenDuringARefreshDoesNotCrash() {
        ActivityController<NavigationDrawerActivity> drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        ViewPager pager = (ViewPager) drawer.get().findViewById(R.id.mmlink_viewpager);
        // Page 5 of the drawer pager, confirmed on the next line to be a TravelModel4Fragment.
        SwipeRefreshLayout refresh = show(pager, 5);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(5) instanceof TravelModel4Fragment);
        refreshListener(refresh).onRefresh();
        // The screen is torn down before the delayed reply arrives. The idle below then runs that
        // reply, and any exception it throws fails the test.
        drawer.pause().stop().destroy();
        idle(Duration.ofSeconds(3));
    }

    private static void fillsRefreshesAndLoadsMore(ViewPager pager, int position) {
        SwipeRefreshLayout refresh = show(pager, position);
        RecyclerView list = list(refresh);
        // The first fill must come from showing the page alone, with no refresh or scroll.
        int rows = list.getAdapter().getItemCount();
        // Used as the assertion message so a failure names the position and its title.
        String page = position + ": " + pager.getAdapter().getPageTitle(position);
        // getChildCount shows rows were laid out on screen, not just counted by the adapter.
        assertTrue(page, rows > 0 && list.getChildCount() > 0);

        loadMore(list);
        int more = list.getAdapter().getItemCount();
        assertTrue(page, more > rows);

        refreshListener(refresh).onRefresh();
        // Refreshing stays true until the delayed reply runs.
        assertTrue(page, refresh.isRefreshing());
        idle(Duration.ofSeconds(3));
        assertFalse(page, refresh.isRefreshing());
        // A refresh reloads from the start, so the list must end shorter than after load-more; if
        // load-more took it from 10 to 20 rows, the refresh must end below 20.
        assertTrue(page, list.getAdapter().getItemCount() < more);
    }

    private static SwipeRefreshLayout show(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        // A zero idle still runs the tasks due now, which lets the pager attach the page's
        // fragment.
        idle(Duration.ZERO);
        // The page fragment's root view must itself be the SwipeRefreshLayout, or the cast fails.
        return (SwipeRefreshLayout) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static RecyclerView list(SwipeRefreshLayout refresh) {
        // Only the refresh layout's direct children are scanned, and the first RecyclerView found
        // is returned.
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
    }

    /** Scrolls to the end of the list and waits out the mock's delay. */
    private static void loadMore(RecyclerView list) {
        // Scrolling to the last adapter position brings the end of the list into view, which is
        // what triggers loading more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The zero idle lets the scroll's layout and load-more trigger run before the clock is
        // moved on.
        idle(Duration.ZERO);
        idle(Duration.ofSeconds(3));
    }

    private static void idle(Duration duration) {
        // idleFor moves the paused main looper's clock forward, running tasks that fall due; the
        // idle after it runs anything they posted.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout refresh) {
        try {
            // mListener is a private field of the support library's SwipeRefreshLayout, which
            // exposes no getter for it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
