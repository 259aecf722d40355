/*
 * Checks the page that BaiduLocUtils.skip2WebViewMap opens: its title and the navigation URL its
 * WebView loads. Each test builds a bare Shopper.Host as the caller and asks for the map.
 * Shopper.follow then returns the MapActivity that was started. One test first takes a location
 * fix and settles, so the URL carries a start point. The other skips the fix and passes an empty
 * name, so only the destination and the default title and name appear.
 */
package com.obdatia.cdfaner.activity;

import android.webkit.WebView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.pritaren.commonjar.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map page a store's address opens (BaiduLocUtils.skip2WebViewMap): the way from the user's fix to the place. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Reads the last URL that Robolectric's WebView shadow recorded, trimmed before it is matched.
     */
    private static String loaded(MapActivity map) {
        return shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl().trim();
    }

    @Test
    public void theMapShowsTheWayFromTheUsersFixToTheStoreUnderItsName() {
        BaseActivity host = Robolectric.buildActivity(Shopper.Host.class).setup().get();
        BaiduLocUtils loc = new BaiduLocUtils(host);
        loc.startBaiduLocation(); // the device's fix, kept for the map
        // Lets the fix arrive before the map is asked for; the second test shows that without a
        // fix the URL has no start= part.
        CdfanerStart.settle(100);
        loc.skip2WebViewMap(30.6600, 104.0700, "Store 1 Kitchen");
        MapActivity map = (MapActivity) Shopper.follow(host);
        assertEquals("Store 1 Kitchen", ContentScreens.text(map, R.id.tv_title));
        // Coordinates appear longitude first, and the pattern fixes only their leading digits: the
        // 30.6600, 104.0700 passed in must come out as dest=104.06…,30.65….
        assertTrue(loaded(map), loaded(map).matches("http://m\\.amap\\.com/navi/\\?start=104\\.05\\d*,30\\.65\\d*&dest=104\\.06\\d*,30\\.65\\d*"
                + "&destName=Store 1 Kitchen&key=YOUR_AMAP_KEY"));
    }

    @Test
    public void withoutAFixOrANameTheMapShowsThePlaceUnderAPlainTitle() {
        BaseActivity host = Robolectric.buildActivity(Shopper.Host.class).setup().get();
        new BaiduLocUtils(host).skip2WebViewMap(30.6600, 104.0700, "");
        MapActivity map = (MapActivity) Shopper.follow(host);
        assertEquals("地图导航", ContentScreens.text(map, R.id.tv_title));
        assertTrue(loaded(map), loaded(map).matches("http://m\\.amap\\.com/navi/\\?dest=104\\.06\\d*,30\\.65\\d*&destName=去这里&key=YOUR_AMAP_KEY"));
    }
}
