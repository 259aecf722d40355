/*
 * Checks that ApiWrapper.bindGetParams merges the caller's params with common params read from the
 * "cdfaner_sp" preferences, that a common value wins where both set the same key, and that the
 * sign is the SHA-1 hex of the MD5 hex of KEY plus the query's own timestamp.
 */
package com.obdatia.cdfaner.mvp.httpservice;

import android.app.Activity;

import com.pritaren.commonjar.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okio.ByteString;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiWrapperTest {

    @Test
    public void commonParamsOverrideTheCallersAndTheSignIsSha1OfMd5OfKeyAndTimestamp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        sp.setValue("cdfaner_sid", "sid-1");
        // The stored latitude is what "lat" must come out as, although the caller put "1.0" below.
        sp.setValue("cdfaner_location_baidu_latitude", "30.5");

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", "2");
        params.put("lat", "1.0");
        Map<String, Object> query = ApiWrapper.bindGetParams(activity, params, 0);

        assertEquals("2", query.get("page"));
        assertEquals("30.5", query.get("lat"));
        assertEquals("sid-1", query.get("sid"));
        assertEquals("arr", query.get("objorarr"));
        assertEquals("1", query.get("city_id"));
        // The sign is rebuilt from the timestamp the query carries, so the test needs no fixed
        // clock.
        String md5 = ByteString.encodeUtf8(ApiWrapper.KEY + query.get("timestamp")).md5().hex();
        assertEquals(ByteString.encodeUtf8(md5).sha1().hex(), query.get("sign"));
    }
}
