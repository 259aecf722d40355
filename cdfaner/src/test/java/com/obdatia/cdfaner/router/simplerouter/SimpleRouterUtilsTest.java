/*
 * Tests how SimpleRouterUtils handles links. A site link whose "s" param names a route in the
 * route table opens that route's Activity, with the link's params as serializable extras. A site
 * link that lacks a route's params, or a link to another host, opens ADVActivity with the url in
 * extra "0" and the title in extra "1". A coverage test scans real backend replies for site links
 * and checks that they reach every key of the private route table.
 */
package com.obdatia.cdfaner.router.simplerouter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleRouterUtilsTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every openUrl call and the reflective table read below find
        // the router set up.
        SimpleRouterUtils.initSimpleRouter(app);
    }

    @Test
    public void aSiteLinkOfARouteOpensItsScreenWithTheLinksParams() {
        // "head/store/detail" with id=42 is expected to open StoreDetailActivity with "42" as
        // extra "0".
        SimpleRouterUtils.openUrl(app, "https://www.site.example/?s=head/store/detail&id=42", "a store");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getExtras().getSerializable("0"));
    }

    @Test
    public void aSiteLinkMissingItsRoutesParamOpensTheWebPage() {
        // This is the same route without its id, so it is expected to fall back to the web page.
        String url = "https://www.site.example/?s=head/store/detail";
        SimpleRouterUtils.openUrl(app, url, "a store");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ADVActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getExtras().getSerializable("0"));
        assertEquals("a store", intent.getExtras().getSerializable("1"));
    }

    /** Each route's screen is reached by a tap: some item that the backend serves (channel, banner, row, point-shop item) links to it. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyRouteIsTheLinkOfAnItemTheBackendServes() throws Exception {
        // Each reply map's toString text is appended, so links anywhere in the nested data become
        // plain text to scan.
        StringBuilder replies = new StringBuilder();
        // Cities 1 to 5 each serve their own channels, so every city is read to catch every
        // channel link.
        for (int city = 1; city <= 5; city++) { // each city's channels, the banners and the feed
            replies.append(SignedIn.read("https://api.foodapp.example/api/index?page=1&city_id=" + city));
        }
        for (String route : new String[]{"api2/rice/index", "api2/store/nearest", "api/discover/qa", "api/search?keyword=Post"}) {
            replies.append(SignedIn.read("https://www.foodapp.example/" + route));
        }
        Field routeTable = SimpleRouterUtils.class.getDeclaredField("mRouteTable");
        routeTable.setAccessible(true);
        // The field is static, so get(null) reads it; the cast assumes route keys map to Activity
        // classes.
        Map<String, Class<? extends Activity>> table = (Map<String, Class<? extends Activity>>) routeTable.get(null);
        Set<String> linked = new TreeSet<>();
        // Map and List toString separate entries with ", " and close with "}" or "]", so a link
        // ends at the first comma, brace, bracket or space.
        Matcher link = Pattern.compile("https://www\\.site\\.example/\\?s=[^,}\\] ]+").matcher(replies);
        while (link.find()) {
            SimpleUrlVo vo = new SimpleUrlVo(link.group(), table);
            // Links whose route is unknown, or whose required params are absent, are skipped and
            // do not count as linking a route.
            if (vo.isMatchCanOpenTheUrl()) {
                linked.add(vo.getDesKey());
            }
        }
        // Equality of the sorted sets fails on any table route that no served item links to, and
        // prints both sets.
        assertEquals(new TreeSet<>(table.keySet()), linked);
    }

    @Test
    public void anotherWebLinkOpensTheWebPageAndIsNotRoutedFromIt() {
        String url = "https://www.foodapp.example/download/about.html";
        // openWebViewUrl returns false for a host outside the site, yet openUrl still opens it as
        // a web page.
        assertEquals(false, SimpleRouterUtils.openWebViewUrl(app, url));
        SimpleRouterUtils.openUrl(app, url);
        assertEquals(ADVActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
