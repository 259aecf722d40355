package com.obdatia.cdfaner.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.NearbyActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The list comes from the backend on a pull (the screen shows what was fetched before); a tap chooses the city. */
    @Test
    public void aCityPickedFromThePulledListBecomesTheAppsCity() throws Exception {
        SelectCityActivity select = ContentScreens.open(SelectCityActivity.class);
        SwipeRefreshLayout pull = select.findViewById(R.id.mmlink_srl_refresh);
        RecyclerView cities = select.findViewById(R.id.mmlink_rl_list);
        pullDown(pull);
        ListRows.showing(cities, 1, R.id.tv_city, "Chongqing").findViewById(R.id.tv_city).performClick();

        ContentScreens.until(select::isFinishing);
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("cdfaner_sp", 0);
        assertEquals(2, sp.getInt("cdfaner_city_id", 0));
        assertEquals("Chongqing", sp.getString("cdfaner_location_city", ""));
        // the store lists are the city's
        NearbyActivity nearby = ContentScreens.open(NearbyActivity.class, a -> ContentScreens.shows(a, "Store 25 Kitchen"), "Nearby");
        assertFalse(ContentScreens.shows(nearby, "Store 15 Kitchen"));
    }

    /** What a pull down does once the spinner is past its mark: the layout's refresh listener runs. */
    private static void pullDown(SwipeRefreshLayout pull) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }
}
