/*
 * Logs in, keeps two usage events with putEvent, then starts and destroys MainTabVPActivity, whose
 * closing sends the kept events. The test waits until the backend's "stats" table gains exactly
 * one row, then checks that row's uid, client and JSON data for both events and their fields.
 * Afterwards it waits for the kept list in the "cdfaner_data_monitor" preferences to read "[]" and
 * shows that a further updataEvent adds no row.
 */
package com.obdatia.cdfaner.utils;

import android.app.Application;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.pritaren.commonjar.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Usage events: kept on the device, sent in one batch to the stats route when the main tabs close, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class DataMonitorUtilsTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    private static List<Map<String, Object>> stats() throws IOException {
        return StandInBackend.rows("stats");
    }

    @Test
    public void theKeptEventsGoToTheBackendInOneBatchWhenTheMainTabsClose() throws Exception {
        Shopper.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // Stats rows persist in the backend across tests, so only the growth after this point is
        // checked.
        int before = stats().size();
        // Here the id is null and "noodles" is the word; the next event carries id "7" plus an
        // extra stay_time field, which the batch must carry flat on the event.
        DataMonitorUtils.putEvent(app, "go_search", null, "noodles");
        DataMonitorUtils.putEvent(app, "detail_stay_time", "7", null, Collections.singletonMap("stay_time", "12"));

        ActivityController<MainTabVPActivity> main = Robolectric.buildActivity(MainTabVPActivity.class).setup();
        CdfanerStart.settle(500);
        // Tearing down the main tabs is what triggers the upload, so the wait below polls the
        // backend rather than the device.
        main.pause().stop().destroy();
        ContentScreens.until(() -> count() == before + 1);

        // Rows come newest first, so index 0 is the batch just sent.
        Map<String, Object> sent = stats().get(0);
        assertEquals(new SpUtil(app, "cdfaner_sp").getStringValue("cdfaner_uid"), sent.get("uid"));
        assertEquals("android", sent.get("client"));
        // One batch: these two and what the main tabs put meanwhile (refreshing the home feed and so on).
        JSONArray events = new JSONArray((String) sent.get("data"));
        JSONObject search = event(events, "go_search");
        assertEquals("noodles", search.getString("word"));
        JSONObject stay = event(events, "detail_stay_time");
        assertEquals("7", stay.getString("id"));
        assertEquals("12", stay.getString("stay_time"));

        // The backend took them, so they are forgotten: nothing is left to send.
        ContentScreens.until(() -> app.getSharedPreferences("cdfaner_data_monitor", 0).getString("events", "").equals("[]"));
        // With the kept list empty, a second send must add no row; the settle gives any request
        // time to arrive.
        DataMonitorUtils.updataEvent(app);
        CdfanerStart.settle(500);
        assertEquals(before + 1, stats().size());
    }

    /**
     * Finds the first event with that key, and otherwise fails with the whole array in the
     * message.
     */
    private static JSONObject event(JSONArray events, String key) {
        for (int i = 0; i < events.length(); i++) {
            if (key.equals(events.optJSONObject(i).optString("key"))) {
                return events.optJSONObject(i);
            }
        }
        throw new AssertionError("no " + key + " in " + events);
    }

    /**
     * Wraps the checked IOException because the condition passed to ContentScreens.until cannot
     * throw one.
     */
    private static int count() {
        try {
            return stats().size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
