package com.obdatia.cdfaner.activity;

import android.webkit.WebView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ADVActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    static final String ABOUT = "https://www.foodapp.example/download/about.html";

    static String loaded(ADVActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void showsTheLinkUnderItsTitle() {
        ADVActivity page = open(ADVActivity.class, ABOUT, "About us");
        assertEquals("About us", text(page, R.id.tv_title));
        assertEquals(ABOUT, loaded(page));
    }

    @Test
    public void signedInTheLinkCarriesTheSession() throws Exception {
        SignedIn.as("13800000002", "secret2");
        String url = loaded(open(ADVActivity.class, ABOUT, "About us"));
        assertTrue(url, url.startsWith(ABOUT + "?cdfer_sid=") && url.contains("&cdfer_token=") && url.endsWith("&client=android&version=4.0"));
    }

    @Test
    public void anArticlesPageOpensTheArticleScreen() {
        ADVActivity page = open(ADVActivity.class, "https://www.foodapp.example/index.php?s=/CdferArticle/index/detail/id/7.html", "An article");
        assertEquals("7", follow(page, DetailActivity.class).getIntent().getSerializableExtra("0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkOfAnAppScreenInThePageOpensThatScreen() {
        ADVActivity page = open(ADVActivity.class, ABOUT, "About us");
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.site.example/?s=head/store/detail&id=3");
        assertEquals("3", follow(page, StoreDetailActivity.class).getIntent().getSerializableExtra("0"));
    }
}
