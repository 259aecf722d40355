package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.MainFoodAdapter;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.Article;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch flow: WelcomeActivity, the guide on the first run only, the main tabs with the
 * backend's home feed, and a feed item opening its screen through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** Launches the app as the launcher does and returns the next screen WelcomeActivity opens. */
    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        CdfanerStart.settle(3500);
        return CdfanerStart.nextScreen(welcome);
    }

    @Test
    public void theFirstLaunchShowsTheGuideThenTheMainTabs() {
        Intent guide = launch();
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainTabVPActivity.class.getName(), CdfanerStart.nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void aLaunchAfterTheGuideWasSeenGoesStraightToTheMainTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainTabVPActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theHomeFeedShowsTheBackendsArticlesAndAnItemOpensItsScreen() {
        Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) ((ViewGroup) main.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.recyclerView);
        MainFoodAdapter adapter = (MainFoodAdapter) feed.getAdapter();
        for (int i = 0; i < 100 && adapter.data.isEmpty(); i++) {
            CdfanerStart.settle(100);
        }
        Article first = adapter.data.get(0);
        assertEquals("Hand-pulled noodles at Old Lane", first.getTitle());
        assertTrue(adapter.data.size() > 1);

        feed.scrollToPosition(1);
        CdfanerStart.settle(100);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = CdfanerStart.nextScreen(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getExtras().getSerializable("0"));
    }
}
