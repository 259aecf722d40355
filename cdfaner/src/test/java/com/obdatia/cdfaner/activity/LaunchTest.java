/*
 * Each test drives real activities through Robolectric against the class-wide backend rule.
 * CdfanerStart's launch, settle, feed and nextScreen helpers do the launching, waiting and reading
 * of started screens. The @Before marks the home guide as seen, so its delayed window never covers
 * what a test taps. The feed tests poll until the adapter's data fills, because the feed arrives
 * asynchronously. The channel-card test sets the city and clears the cached home feed for each
 * city, so every card comes from that city's own backend answer.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AskQuestion2Activity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleTopicActivity;
import com.obdatia.cdfaner.adapter.MainFoodAdapter;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.pritaren.commonjar.utils.SpUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch flow: WelcomeActivity, the guide on the first run only, the main tabs with the
 * backend's home feed, and a feed item or a home channel opening its screen through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The home tab's guide, which opens 500 ms (real time) after the tab over whatever a tap opened, was seen. */
    @Before
    public void homeGuideSeen() {
        // False is written under the guide key in cdfaner_sp before every test, so no test sees
        // that guide.
        new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp").setValue("cdfaner_first_index_food_hint", false);
    }

    @Test
    public void theFirstLaunchShowsTheGuideThenTheMainTabs() {
        Activity welcome = CdfanerStart.launch();
        assertFalse(welcome.findViewById(R.id.btn_skip).isShown()); // no ad was cached that allows a skip
        // nextScreen is read twice. The first result must be the guide screen, and the second must
        // be null.
        Intent guide = CdfanerStart.nextScreen(welcome);
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        assertNull(CdfanerStart.nextScreen(welcome)); // the guide alone, once
        Activity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
        // Skipping the guide leads to the main tabs.
        ContentScreens.tap(splash.findViewById(R.id.btn_skip));
        assertEquals(MainTabVPActivity.class.getName(), CdfanerStart.nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void backOnTheWelcomeScreenOpensNothingLater() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The welcome screen is started with the package's launcher intent, as the launcher itself
        // would start it.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        welcome.get().onBackPressed(); // the user leaves the app before the wait is over
        welcome.pause().stop().destroy();
        // 3500 ms pass after the screen is destroyed, so any delayed start from it would have
        // happened before the null check.
        CdfanerStart.settle(3500);
        assertNull(CdfanerStart.nextScreen(welcome.get()));
    }

    @Test
    public void aLaunchAfterTheGuideWasSeenGoesStraightToTheMainTabs() {
        // Skipping the guide once records it as seen, so the next launch opens the main tabs
        // directly.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainTabVPActivity.class.getName(), CdfanerStart.nextScreen(CdfanerStart.launch()).getComponent().getClassName());
    }

    @Test
    public void theHomeFeedShowsTheBackendsArticlesAndAnItemOpensItsScreen() {
        Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        RecyclerView feed = CdfanerStart.feed(main);
        MainFoodAdapter adapter = (MainFoodAdapter) feed.getAdapter();
        // Polls up to 100 times at 100 ms, about 10 s in all. If the data never fills, get(0)
        // throws.
        for (int i = 0; i < 100 && adapter.data.isEmpty(); i++) {
            CdfanerStart.settle(100);
        }
        Article first = adapter.data.get(0);
        assertEquals("Hand-pulled noodles at Old Lane", first.getTitle());
        assertTrue(adapter.data.size() > 1);

        // Position 1 is scrolled to and laid out first, because findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        feed.scrollToPosition(1);
        CdfanerStart.settle(100);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = CdfanerStart.nextScreen(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Adapter position 1 is data item 0, since the header is row 0. So the id in extra "0"
        // must be the first article's.
        assertEquals(first.getId(), detail.getExtras().getSerializable("0"));
        Shopper.clickText(feed.findViewHolderForAdapterPosition(1).itemView, "Food critic 1"); // the row's author strip
        assertEquals(AuthorInfoActivity.class.getName(), CdfanerStart.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void thePlusOffersACirclePostAndAQuestionByName() {
        Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        MainFoodAdapter feed = (MainFoodAdapter) CdfanerStart.feed(main).getAdapter();
        ContentScreens.until(() -> !feed.data.isEmpty()); // the home answer's push window opens before the plus's, not over it
        ContentScreens.click(main, R.id.tab_pub_iv);
        // The expected text lists the popup's two entries in order.
        assertEquals("发饭圈儿 | 提问", Shopper.popupTexts());
        Shopper.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "提问");
        assertEquals(AskQuestion2Activity.class.getName(), CdfanerStart.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void aFeedAdCardOpensTheArticleItLinksTo() {
        Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        RecyclerView feed = CdfanerStart.feed(main);
        MainFoodAdapter adapter = (MainFoodAdapter) feed.getAdapter();
        // An item with show_style 2 is the ad card this test taps. The wait ensures at least one
        // has arrived.
        ContentScreens.until(() -> adapter.data.stream().anyMatch(a -> a.getShow_style() == 2));
        int ad = 0;
        // Finds the first ad's index. The wait above guarantees the loop stops inside the list.
        while (adapter.data.get(ad).getShow_style() != 2) {
            ad++;
        }
        ListRows.row(feed, ad + 1).performClick(); // the header is row 0
        Intent detail = CdfanerStart.nextScreen(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.data.get(ad).getId(), detail.getExtras().getSerializable("0"));
    }

    @Test
    public void eachEntryOfEachCitysChannelCardOpensItsScreenByATap() {
        String[][] screens = { // each city's card, as the router opens its entries' links
                {"home.NearbyActivity", "home.NewStoreActivity", "home.WelfareActivity", "home.FanerCouponActivity", "OnSaleActivity"},
                {"RecommendDarenActivity", "TagSubjectActivity", "fantuan.PointShopActivity", "me.MyWalletActivity", "me.DiscountCardActivity"},
                {"home.MenuDetailActivity", "search.TagListActivity", "TopicActivity"},
                {"fanercircle.FanerCircleTopicActivity", "fanercircle.FanerCircleUserListActivity", "answer.AnswerSquareActivity", "answer.AnswerDetailActivity"},
                {"AuthorInfoActivity", "fantuan.ExchangeDiscountCardActivity", "me.SelectCityActivity", "ResetPassActivity"}};
        // Entry i of a card is view iv(i+1). Cities with fewer than five entries use only the
        // first ones.
        int[] entries = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        // Cities are numbered from 1, so city c reads row c - 1 of screens. For example, city 4
        // expects the circle topic screen for iv1.
        for (int city = 1; city <= screens.length; city++) {
            new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp").setValue("cdfaner_city_id", city);
            SimpleCache.get(RuntimeEnvironment.getApplication()).put("cdfaner_home_food_cache", ""); // not the last city's card first
            Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
            ContentScreens.until(() -> main.findViewById(R.id.card_container_ll) != null
                    && ((ViewGroup) main.findViewById(R.id.card_container_ll)).getChildCount() > 0);
            ViewGroup card = main.findViewById(R.id.card_container_ll);
            // The loop has no body because each getNextStartedActivity call removes one started
            // intent. It ends when none is left, so nextScreen after a tap sees only what that tap
            // opened.
            while (shadowOf(main).getNextStartedActivity() != null) { // what the main screen opened over itself
            }
            for (int i = 0; i < screens[city - 1].length; i++) {
                ListRows.scrollIntoView(card.findViewById(entries[i]));
                ContentScreens.tap(card.findViewById(entries[i]));
                Intent opened = CdfanerStart.nextScreen(main);
                // A tap that opens nothing yields null here, so the failure names the city and
                // entry instead of throwing.
                assertEquals("city " + city + " entry " + (i + 1), "com.obdatia.cdfaner.activity." + screens[city - 1][i],
                        opened == null ? null : opened.getComponent().getClassName());
            }
        }
    }

    @Test
    public void aTopicCardOpensTheTopicsPosts() {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp"); // Kunming picked
        // City id 4, together with its location name, gives the card whose first entry opens a
        // circle topic.
        sp.setValue("cdfaner_city_id", 4);
        sp.setValue("cdfaner_location_city", "Kunming");
        Activity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        ViewGroup channels = main.findViewById(R.id.card_container_ll);
        ContentScreens.until(() -> channels.getChildCount() > 0);
        ListRows.scrollIntoView(channels.findViewById(R.id.iv1));
        ContentScreens.tap(channels.findViewById(R.id.iv1));
        FanerCircleTopicActivity topic = ContentScreens.follow(main, FanerCircleTopicActivity.class);
        // The topic screen fetches its posts after it opens, so the test polls until a known post
        // shows.
        ContentScreens.until(() -> ContentScreens.shows(topic, "Post 2: lunch at Store 3"));
    }
}
