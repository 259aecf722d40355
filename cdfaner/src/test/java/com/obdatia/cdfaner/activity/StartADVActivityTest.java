package com.obdatia.cdfaner.activity;

import android.webkit.WebView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start ad's web page, as MainTabVPActivity opens it for a tapped ad with a web link. */
@RunWith(RobolectricTestRunner.class)
public class StartADVActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void signedInTheAdsLinkLoadsWithTheSession() throws Exception {
        SignedIn.as("13800000002", "secret2");
        StartADVActivity page = open(StartADVActivity.class, "https://www.foodapp.example/download/about.html", "About us");
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("?cdfer_sid=") && url.endsWith("&client=android&version=4.0"));
    }

    @Test
    public void anArticlesLinkOpensTheArticleScreen() {
        StartADVActivity page = open(StartADVActivity.class, "https://www.foodapp.example/index.php?s=/CdferArticle/index/detail/id/8.html", "An article");
        assertEquals("8", follow(page, DetailActivity.class).getIntent().getSerializableExtra("0"));
        assertTrue(page.isFinishing());
    }
}
