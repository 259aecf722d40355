package com.obdatia.cdfaner.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.pritaren.commonjar.utils.SpUtil;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page: the link with the session, the page's "hx" calls (log in, share, pay, upload
 * pictures) and the links it follows, opened through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class ADVActivityTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();
    /**
     * A fresh folder for each test, which the upload test fills with the picture to be picked.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private static final String PAGE = "https://www.foodapp.example/download/about.html";

    /**
     * Clears the property after each test, because the upload test's folder is deleted with its
     * TemporaryFolder and a later test must not see it.
     */
    @After
    public void noPictureFolder() {
        System.clearProperty("standin.pictures");
    }

    /**
     * The link always goes first, then the rest in order: open(PAGE, "About us") passes [PAGE,
     * "About us"].
     */
    private static ADVActivity open(String link, java.io.Serializable... more) {
        java.io.Serializable[] extras = new java.io.Serializable[1 + more.length];
        extras[0] = link;
        System.arraycopy(more, 0, extras, 1, more.length);
        return Shopper.open(ADVActivity.class, extras);
    }

    private static WebView web(ADVActivity page) {
        return (WebView) page.findViewById(R.id.web_view);
    }

    /** Calls the page's hx object as the page's script does. */
    private static void hx(ADVActivity page, String method, ClassParameter<?>... args) {
        // The object registered under "hx" is called by method name with typed arguments, just as
        // the page's script would call it. The wait afterwards lets posted work and backend
        // answers arrive before anything is checked.
        ReflectionHelpers.callInstanceMethod(shadowOf(web(page)).getJavascriptInterface("hx"), method, args);
        CdfanerStart.settle(300);
    }

    private static String session() {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp");
        // This gives "cdfer_sid=<sid>&cdfer_token=<token>" from the values stored at login.
        return "cdfer_sid=" + sp.getStringValue("cdfaner_sid") + "&cdfer_token=" + sp.getStringValue("cdfaner_token");
    }

    @Test
    public void loggedInThePageIsLoadedWithTheSessionUnderItsTitle() {
        Shopper.logIn();
        ADVActivity page = open(PAGE, "About us");
        // The expected link is the page, then "?", the session, and "&client=android&version=4.0",
        // with the title shown from the second extra.
        assertEquals(PAGE + "?" + session() + "&client=android&version=4.0", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("About us", ContentScreens.text(page, R.id.tv_title));
        assertTrue(web(page).getSettings().getUserAgentString().endsWith(" microCdfaner/4.0"));
    }

    @Test
    public void loggedInAnOutsidePageIsLoadedWithoutTheSession() {
        Shopper.logIn();
        // Unlike PAGE, this host's link is loaded exactly as given while logged in.
        ADVActivity page = open("https://partner.example.org/sale.html");
        assertEquals("https://partner.example.org/sale.html", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void thePagesLoginOpensTheLoginScreenLoggedOutAndIsAnsweredLoggedIn() {
        ADVActivity page = open(PAGE);
        // When logged out, PAGE is loaded with no query added.
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        hx(page, "login");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told with "fromjscallback" set to "1" that the page asked for it.
        assertEquals("1", login.getStringExtra("fromjscallback"));

        Shopper.logIn();
        hx(page, "login");
        // When already logged in, the page is answered by loading a javascript: URL that calls
        // hx.callback with err_code "0" and data "cdfer".
        assertEquals("javascript:hx.callback('{\"err_code\":\"0\",\"msg\":\"已登录\",\"data\":\"cdfer\"}')",
                shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void aRoutedLinkInThePageOpensItsScreenAndOtherLinksStayInThePage() {
        ADVActivity page = open(PAGE);
        WebView web = web(page);
        // A routed link is taken over (true) and starts the store screen with the link's id, 42,
        // as extra "0".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.site.example/?s=head/store/detail&id=42"));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("42", store.getExtras().getSerializable("0"));

        // Any other link is loaded in the same WebView, and no screen is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.foodapp.example/download/html/download.html");
        assertEquals("https://www.foodapp.example/download/html/download.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anArticleLinkOpensTheArticleScreenInstead() {
        // An article link never stays in the page: DetailActivity gets the id 5 and the web screen
        // finishes.
        ADVActivity page = open("https://www.detail-host.example/index.php?s=/CdferArticle/index/detail/id/5.html");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getExtras().getSerializable("0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theShareButtonSharesTheAdsLinkWithTheUserOrWhatThePageSets() {
        Shopper.logIn();
        ArticleDetail.AdInfo ad = new ArticleDetail.AdInfo();
        ad.setTitle("Autumn menu");
        ad.setDesc("New dishes");
        ad.setLink(PAGE);
        ad.setNeed_userinfo("1");
        // The ad, with need_userinfo set to "1", goes in as the third extra after the link and
        // title.
        ADVActivity page = open(PAGE, "Autumn menu", ad);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        Shopper.click(page.findViewById(R.id.iv_right));
        Shopper.clickPopup(R.id.tv_copy);
        String uid = new SpUtil(page, "cdfaner_sp").getStringValue("cdfaner_uid");
        // The copied link is the ad's link with "?cdfer_uid=" and the logged-in uid appended.
        assertEquals(PAGE + "?cdfer_uid=" + uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Once the page sets its own share data, copying gives the link from that data, with no
        // uid added.
        hx(page, "share", ClassParameter.from(String.class, "Page title"), ClassParameter.from(String.class, "Page text"),
                ClassParameter.from(String.class, "https://www.foodapp.example/download/html/download.html"), ClassParameter.from(String.class, ""));
        Shopper.click(page.findViewById(R.id.iv_right));
        Shopper.clickPopup(R.id.tv_copy);
        assertEquals("https://www.foodapp.example/download/html/download.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        hx(page, "hiddenShareButton");
        assertEquals(View.GONE, page.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void payingForGoodsOpensTheLoginLoggedOutAndTheOrderFormLoggedIn() {
        ADVActivity page = open(PAGE);
        // Logged out, paying for goods 3 opens the login screen. After login, the same call opens
        // the order form with "3" as extra "0".
        hx(page, "pay", ClassParameter.from(String.class, "goods"), ClassParameter.from(String.class, "3"), ClassParameter.from(String.class, "9"));
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(page));

        Shopper.logIn();
        hx(page, "pay", ClassParameter.from(String.class, "goods"), ClassParameter.from(String.class, "3"), ClassParameter.from(String.class, "9"));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getExtras().getSerializable("0"));
    }

    @Test
    public void aPicturePickedForThePageIsUploadedAndItsAddressHandedBack() throws Exception {
        File picture = new File(pictures.getRoot(), "dish.png");
        try (InputStream in = new URL("https://www.foodapp.example/uploads/album/dish.png").openStream()) {
            Files.copy(in, picture.toPath());
        }
        // Set before the page opens, for the picture pick that uploadImg starts.
        System.setProperty("standin.pictures", pictures.getRoot().getPath());
        ADVActivity page = open(PAGE);
        hx(page, "uploadImg", ClassParameter.from(int.class, 1));
        // The upload answer arrives asynchronously, so the test waits for the first javascript:
        // URL to be loaded.
        ContentScreens.until(() -> shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:"));
        // The answer must have err_code "0" and a data array holding exactly one address, which
        // group 1 captures.
        Matcher answer = Pattern.compile("javascript:hx.callback\\('\\{\"err_code\":\"0\",\"msg\":\"上传成功\",\"data\":\\[\"([^\"]+)\"]}'\\)")
                .matcher(shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(shadowOf(web(page)).getLastLoadedUrl(), answer.matches());
        try (InputStream in = new URL(answer.group(1)).openStream()) {
            // Reading even one byte shows that the returned address serves content.
            assertTrue(in.read() != -1); // the backend keeps the uploaded picture at that address
        }
    }
}
