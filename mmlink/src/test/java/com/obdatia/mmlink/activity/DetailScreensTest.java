/*
 * Opens detail screens from TestListActivity's lists. A helper switches the pager to a page,
 * clicks its first row and returns the intent Robolectric recorded. Each test builds the target
 * activity from that intent and checks what it shows. The chat page leads to DetailActivity, with
 * the first mock chat item's title and a loaded web page. The shopping page leads to
 * DetailVideoActivity, whose play button is clicked with Robolectric's media player given a fixed
 * duration.
 */
package com.obdatia.mmlink.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.obdatia.mmlink.MMLinkStart;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.mockinterface.MockInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own list activity and
     * recorded intents don't carry over.
     */
    private TestListActivity lists = Robolectric.setupActivity(TestListActivity.class);

    @Test
    public void chatItemOpensDetailActivityOnTheItemsPage() {
        Intent next = clickFirstRow(0);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        // The expected title is read from the same mock data the list shows, so it follows any
        // change to that data.
        String title = MockInterface.mockChat1Data().get(0).tv_subtitle1.title;
        assertEquals(title, ((CollapsingToolbarLayout) detail.findViewById(R.id.mmlink_ctl_header)).getTitle().toString());
        // Robolectric's WebView shadow records the last URL rather than loading it.
        assertEquals("http://www.baidu.com", shadowOf((WebView) detail.findViewById(R.id.mmlink_webview)).getLastLoadedUrl());
    }

    @Test
    public void shoppingItemOpensDetailVideoActivityWhichPlaysTheVideo() {
        // Page 2 is the first shopping list of TestListActivity.
        Intent next = clickFirstRow(2);
        assertEquals(DetailVideoActivity.class.getName(), next.getComponent().getClassName());
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, next).setup().get();
        assertEquals("test", ((Toolbar) detail.findViewById(R.id.mmlink_toolbar_single)).getTitle().toString());
        // Robolectric's media player plays any address given, for 60 s
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // MediaInfo's second argument, 0, is the preparation delay, so playback can start as soon
        // as the looper runs.
        detail.findViewById(R.id.play_btn).performClick();
        // Runs the player's posted callbacks so the controls show the playing state.
        shadowOf(Looper.getMainLooper()).idle();
        View player = detail.findViewById(R.id.video_player_item_1);
        assertEquals(View.VISIBLE, player.getVisibility());
        // texts only collects visible TextViews, so both strings must actually be on screen inside
        // the player view.
        assertTrue(MMLinkStart.texts(player).containsAll(java.util.Arrays.asList("测试视频", "暂停")));
    }

    private Intent clickFirstRow(int page) {
        ViewPager pager = (ViewPager) lists.findViewById(R.id.mmlink_viewpager);
        // false skips the scroll animation, and the idle lets the pager attach the page's
        // fragment.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // getView is non-null only for a fragment that has been attached, so this needs getItem to
        // return the instance the pager already added.
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mmlink_rl_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row 0
        // must already be on screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click's startActivity is recorded rather than run, so each test builds the target
        // itself.
        return shadowOf(lists).getNextStartedActivity();
    }
}
