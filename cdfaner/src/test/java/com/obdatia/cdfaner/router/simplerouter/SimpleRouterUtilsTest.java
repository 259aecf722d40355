package com.obdatia.cdfaner.router.simplerouter;

import android.app.Application;
import android.content.Intent;

import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleRouterUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SimpleRouterUtils.initSimpleRouter(app);
    }

    @Test
    public void aSiteLinkOfARouteOpensItsScreenWithTheLinksParams() {
        SimpleRouterUtils.openUrl(app, "https://www.site.example/?s=head/store/detail&id=42", "a store");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getExtras().getSerializable("0"));
    }

    @Test
    public void aSiteLinkMissingItsRoutesParamOpensTheWebPage() {
        String url = "https://www.site.example/?s=head/store/detail";
        SimpleRouterUtils.openUrl(app, url, "a store");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ADVActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getExtras().getSerializable("0"));
        assertEquals("a store", intent.getExtras().getSerializable("1"));
    }

    @Test
    public void anotherWebLinkOpensTheWebPageAndIsNotRoutedFromIt() {
        String url = "https://www.foodapp.example/download/about.html";
        assertEquals(false, SimpleRouterUtils.openWebViewUrl(app, url));
        SimpleRouterUtils.openUrl(app, url);
        assertEquals(ADVActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
