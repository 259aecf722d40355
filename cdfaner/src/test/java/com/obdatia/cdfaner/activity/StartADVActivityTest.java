/*
 * Tests StartADVActivity, the web page opened for a tapped start ad. tapAd caches the ad's link in
 * the "cdfaner_sp" preferences, starts the main tabs with the ad under
 * WelcomeActivity.KEY_AD_INFO_BUNDLE, and picks StartADVActivity's intent out of the screens they
 * started, which Shopper.open then starts. The tests check the loaded address with and without
 * session values, the hand-off of article links to DetailActivity, a page that asks for a sign-in,
 * and the back key.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.pritaren.commonjar.utils.SpUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start ad's web page, opened by the main tabs when the ad tapped on the welcome screen links to a web page. */
@RunWith(RobolectricTestRunner.class)
public class StartADVActivityTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /**
     * A page on the app's own site, which gets the session values appended when loaded.
     */
    private static final String PAGE = "https://www.foodapp.example/download/about.html";

    private static ArticleDetail.AdInfo ad(String link) {
        ArticleDetail.AdInfo ad = new ArticleDetail.AdInfo();
        ad.setTitle("Winter hotpot week");
        ad.setLink(link);
        // Starts with no sign-in required; the fourth test sets "1" to require one.
        ad.setNeed_weixin("0");
        return ad;
    }

    /** The main tabs as the welcome screen's ad tap starts them, with link as the cached ad link. */
    private static Intent tapAd(ArticleDetail.AdInfo ad) {
        // Written before the main tabs are built, since setup() runs their whole start at once.
        new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp").setValue("cdfaner_link", ad.getLink());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabVPActivity.class);
        intent.putExtra(WelcomeActivity.KEY_AD_INFO_BUNDLE, ad);
        return started(Robolectric.buildActivity(MainTabVPActivity.class, intent).setup().get(), StartADVActivity.class);
    }

    /** The screen of class cls that was started, past what the main tabs open over themselves (the permission request, hints). */
    private static Intent started(Activity activity, Class<?> cls) {
        // nextScreen hands out the started intents one by one and null when none are left, so each
        // intent skipped here is used up.
        for (Intent next; (next = CdfanerStart.nextScreen(activity)) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not opened");
    }

    @Test
    public void theTappedStartAdsPageIsLoadedWithTheSessionAndBackClosesIt() {
        Shopper.logIn();
        StartADVActivity page = Shopper.open(StartADVActivity.class, tapAd(ad(PAGE)));
        SpUtil sp = new SpUtil(page, "cdfaner_sp");
        // Both session values are read from the preferences Shopper.logIn filled, so the page must
        // carry the signed-in session rather than fixed values.
        assertEquals(PAGE + "?cdfer_sid=" + sp.getStringValue("cdfaner_sid") + "&cdfer_token=" + sp.getStringValue("cdfaner_token")
                + "&client=android&version=4.0", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Worked through: "Winter hotpot week" has 18 characters; its first 14, "Winter hotpot "
        // with the trailing space, plus "..." give the expected title.
        assertEquals("Winter hotpot ...", ContentScreens.text(page, R.id.tv_title)); // titles are cut after 14 characters
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedInAnOutsideAdPageIsLoadedWithoutTheSession() {
        Shopper.logIn();
        // Off the app's site the link is loaded exactly as given, even though a session exists.
        StartADVActivity page = Shopper.open(StartADVActivity.class, tapAd(ad("https://partner.example.org/sale.html")));
        assertEquals("https://partner.example.org/sale.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anArticleLinkOpensTheArticleScreenInstead() {
        // No login here: the article id is taken from the link's path, id/2, and passed on as the
        // string "2".
        StartADVActivity page = Shopper.open(StartADVActivity.class,
                tapAd(ad("https://www.detail-host.example/index.php?s=/CdferArticle/index/detail/id/2.html")));
        Intent detail = started(page, DetailActivity.class);
        assertEquals("2", detail.getExtras().getSerializable("0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageThatNeedsWeChatClosesUnloadedWhenTheSignInIsCancelled() {
        ArticleDetail.AdInfo ad = ad(PAGE);
        ad.setNeed_weixin("1");
        // Without a login the required sign-in ends cancelled, which must show the toast, close
        // the page and leave the web view with nothing loaded.
        StartADVActivity page = Shopper.open(StartADVActivity.class, tapAd(ad));
        assertEquals("授权取消", ContentScreens.toast());
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void backBeforeThePagesSignInAnswersClosesThePage() {
        Shopper.logIn();
        StartADVActivity page = Shopper.open(StartADVActivity.class, tapAd(ad(PAGE)));
        // Calls the page's "hx" script interface as the web page would, asking for a third-party
        // sign-in with "wx" while the page stays open.
        ReflectionHelpers.callInstanceMethod(shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("hx"),
                "thirdOauthVerifyInfo", ClassParameter.from(String.class, "wx"));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CdfanerStart.settle(300); // the sign-in answers cancelled
        assertTrue(page.isFinishing());
    }
}
