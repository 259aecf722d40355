/*
 * Most tests build a screen with start, which puts the extras under "0", "1", and so on, and gives
 * the window focus. The screen then either goes to shows, which waits for a text or one second,
 * asserts the screen did not finish and tears it down, or is driven further by taps while the
 * intents it starts are checked. Tests that need a session call SignedIn.as first. Several tests
 * destroy their screens at the end so the app's list of open screens stays as it was.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens that are the only copy of their kind start with their callers' extras, show what the
 * backend answers, and stay up (no crash while the answers come in).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theOlderScreensStartAndShowTheirContent() throws Exception {
        // A session is saved before any screen starts, for the screens in this test that read the
        // user's data.
        SignedIn.as("13800000001", "secret1");
        // A null text makes shows wait a fixed second instead, for screens checked only for
        // staying up.
        shows(start(GuideActivity.class), null);
        shows(start(MainTabActivity.class), "Hand-pulled noodles at Old Lane");
        shows(start(MainActivity.class), "我的收藏");
        shows(start(MyMsgActivity.class), "System notice number 1.");
        shows(start(NewsActivity.class), "Hand-pulled noodles at Old Lane");
        shows(start(Search2Activity.class, "noodles"), null);
        shows(start(TougaoActivity.class, "投稿", "1"), "投稿");
        // ShowPhotoActivity receives the JPEG path written by picture and the number 2 as its
        // extras.
        shows(start(ShowPhotoActivity.class, picture(), 2), null);
        shows(start(FoodTypeActivity.class), "Sichuan");
        shows(start(MyFavActivity.class), "我的收藏");
        shows(start(InviteRecordActivity.class), "13900001111");
    }

    @Test
    public void theOldMainTabsShowTheMeTabAloneAfterTheCircle() {
        ActivityController<? extends Activity> screen = start(MainTabActivity.class);
        MainTabActivity tabs = (MainTabActivity) screen.get();
        // The circle tab is opened before the me tab, so the switch away from the circle is what
        // gets checked.
        ContentScreens.click(tabs, R.id.tab_find_layout);
        ContentScreens.click(tabs, R.id.tab_me_layout);
        // Among the fragments in main_fragment_content, only MeFragment may be visible. Each
        // fragment's simple name is the failure message.
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.main_fragment_content) {
                assertEquals(tab.getClass().getSimpleName(), !(tab instanceof MeFragment), tab.isHidden());
            }
        }
        screen.pause().stop().destroy();
    }

    @Test
    public void theOldMainTabsCloseBeforeTheirWindowHasTheFocus() {
        // Unlike start, this skips windowFocusChanged, and tearing the screen down must still not
        // throw.
        Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop().destroy();
    }

    @Test
    public void theNewsScreenShowsOneListAfterItIsRecreated() {
        // After recreate, exactly one fragment may sit in fl_container.
        ActivityController<? extends Activity> screen = start(NewsActivity.class).recreate();
        int lists = 0;
        for (Fragment fragment : ((NewsActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) {
                lists++;
            }
        }
        assertEquals(1, lists);
        screen.pause().stop().destroy();
    }

    @Test
    public void aTapOnTheGuidesLastPageOpensTheOldMainTabsOnce() throws Exception {
        Activity guide = start(GuideActivity.class).get();
        ViewPager pages = guide.findViewById(R.id.vp_pager);
        // Index 4 is set without animation, so it becomes the current page at once.
        pages.setCurrentItem(4, false);
        View last = null;
        // The pager may keep neighbouring pages as children. The last child that has a touch
        // listener is the one taken to be tapped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            last = shadowOf(pages.getChildAt(i)).getOnTouchListener() != null ? pages.getChildAt(i) : last;
        }
        ContentScreens.tap(last);
        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A null second intent shows that the tap started the old main tabs only once.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** Signed out, the backend asks for login and the screen closes for the login screen; signed in, it is recreated, then left. */
    @Test
    public void theOldMessagesScreenOpensTheOldMainOnlyWhenTheUserLeavesIt() throws Exception {
        ActivityController<? extends Activity> screen = start(MyMsgActivity.class);
        // Signed out, the screen finishes on its own after the backend's answer, so the test polls
        // for that.
        ContentScreens.until(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        SignedIn.as("13800000001", "secret1");
        // Signed in and recreated, the screen must start nothing by itself.
        ActivityController<? extends Activity> again = start(MyMsgActivity.class).recreate();
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        again.get().onBackPressed();
        again.pause().stop().destroy();
        // Only leaving with back starts the old main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOldSearchScreenSearchesAndShowsTheResults() {
        Activity search = start(Search2Activity.class, "noodles").get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("noodle");
        search.findViewById(R.id.tv_right).performClick();
        SearchResultActivity result = ContentScreens.follow(search, SearchResultActivity.class);
        ContentScreens.until(() -> ContentScreens.shows(result.findViewById(R.id.recyclerView), "Hand-pulled noodles at Old Lane"));
    }

    @Test
    public void theDrawersContributionRowShowsArticle202() throws Exception {
        // Article 202's content is fetched straight from the backend, so the later check compares
        // against the backend's own text.
        String content = Accounts.call(Accounts.API + "Api/Cdfer/detail.html", "id", "202").getJSONObject("data")
                .getJSONArray("content_arr").getJSONObject(0).getString("content");
        Activity main = start(MainActivity.class).get();
        ContentScreens.click(main, R.id.rl_tougao);
        WebView page = ContentScreens.follow(main, TougaoActivity.class).findViewById(R.id.web_view);
        // The contribution page fills its web view with loadDataWithBaseURL, so the test polls
        // until that call has been made.
        ContentScreens.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML must begin with a doctype, contain a content section and include the backend's
        // content.
        assertTrue(shown, shown.startsWith("<!DOCTYPE html>") && shown.contains("<section class=\"content\">") && shown.contains(content));
    }

    @Test
    public void theFoodTypesShowTheFirstTabsCategoriesUnderTheTabsEachOpeningItsArticle() {
        Activity types = start(FoodTypeActivity.class).get();
        // The categories sit in the fragment pager, so the test polls that view's texts until
        // Hotpot appears.
        ContentScreens.until(() -> CdfanerStart.texts(types.findViewById(R.id.vp_fragment)).contains("Hotpot"));
        Shopper.clickText(types, "Hotpot");
        Intent article = shadowOf(types).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        // The hotpot category opens the article screen with id "2" under extra "0".
        assertEquals("the hotpot article", "2", article.getSerializableExtra("0"));
    }

    /** Starts cls with the extras "0", "1", … as BaseActivity.skip puts them; its window gets the focus, as on a device. */
    private static ActivityController<? extends Activity> start(Class<? extends Activity> cls, Serializable... extras) {
        // Extras are keyed by their position. For example, start(TougaoActivity.class, a, b) puts
        // a under "0" and b under "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i++) {
            intent.putExtra(String.valueOf(i), extras[i]);
        }
        // The window is given focus after setup, as on a device.
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
    }

    /**
     * Runs the looper while the backend answers; the screen is still up, showing text when one is named.
     * Then it is closed, leaving the app's list of open screens (AppManager) as it was.
     */
    private static void shows(ActivityController<? extends Activity> screen, String text) {
        Activity activity = screen.get();
        if (text != null) {
            ContentScreens.until(() -> ContentScreens.shows(activity, text));
        } else {
            // With no text named, one second of real time passes, so a screen that would finish on
            // a backend answer has time to do so before the check.
            long end = System.currentTimeMillis() + 1000;
            ContentScreens.until(() -> System.currentTimeMillis() > end);
        }
        // The screen's simple name is the failure message, so a failure says which screen
        // finished.
        assertTrue(activity.getClass().getSimpleName(), !activity.isFinishing());
        // Each screen is destroyed before the next one starts.
        screen.pause().stop().destroy();
    }

    /** A picture file, as the camera hands ShowPhotoActivity one. */
    static String picture() throws Exception {
        // A temporary file receives a 40x30 bitmap compressed as JPEG at quality 90. Its path is
        // what the screen is handed.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
