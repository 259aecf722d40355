/*
 * Drives LocationListActivity under Robolectric against StandInBackend and checks what its list
 * shows and what a tap picks. The test instance registers on the default EventBus, so onEvent
 * collects into picked each CurrentLocVo.LocationVo the screen posts. stopListening unregisters it
 * after every test, so one test's instance never receives events from the next. The first test
 * opens the list with the extra "0" and waits for a row containing "Kitchen". The second opens it
 * with "1" and a place picked earlier.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.CurrentLocVo;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking where one is: the places and stores the backend has near the device's fix, or near a place already picked. */
@RunWith(RobolectricTestRunner.class)
public class LocationListActivityTest {

    /**
     * A ClassRule, so the backend is set up once before the first test of the class and torn down
     * after the last.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /**
     * Filled by onEvent in the order events arrive; JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    private final List<CurrentLocVo.LocationVo> picked = new ArrayList<>();

    /**
     * EventBus calls this by its name and parameter type, but only while this instance is
     * registered.
     */
    public void onEvent(CurrentLocVo.LocationVo vo) {
        picked.add(vo);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theStoresAndPlacesNearTheFixAreListedAndATapPicksOne() {
        // Registered before the screen opens, so the pick posted on the tap reaches onEvent.
        EventBus.getDefault().register(this);
        LocationListActivity list = ContentScreens.open(LocationListActivity.class, a -> ContentScreens.shows(a, "Kitchen"), "0");
        // Row 0 holds the device's fix; the stores and places follow from row 1.
        View header = ListRows.row(list, R.id.recycler_view, 0);
        assertEquals("锦江区春熙路1号", ListRows.text(header, R.id.title_tv)); // the device's fix
        assertEquals("成都市锦江区", ListRows.text(header, R.id.address_tv));
        View store = ListRows.row(list, R.id.recycler_view, 1);
        assertEquals("相关店铺", ListRows.text(store, R.id.flag_tv)); // stores first, then places
        assertTrue(ListRows.text(store, R.id.search_title_tv).endsWith("Kitchen"));
        // Kept so the posted pick can be compared with the row the tap came from.
        String title = ListRows.text(store, R.id.search_title_tv);

        store.performClick();
        assertEquals(1, picked.size());
        assertEquals(title, picked.get(0).getTitle());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aPlacePickedBeforeHeadsTheListAndPicksItselfAgain() {
        // as the backend gave it when it was picked
        CurrentLocVo.LocationVo before = new Gson().fromJson(
                "{\"title\":\"Place 2\",\"address\":\"2 Ring Road, Chengdu\",\"lat\":\"30.62\",\"lng\":\"104.02\"}", CurrentLocVo.LocationVo.class);
        EventBus.getDefault().register(this);
        // Here the header comes from the place passed with "1", not from the backend's fix.
        LocationListActivity list = Shopper.open(LocationListActivity.class, "1", before);
        View header = ListRows.row(list, R.id.recycler_view, 0);
        assertEquals("Place 2", ListRows.text(header, R.id.title_tv));
        assertEquals("2 Ring Road, Chengdu", ListRows.text(header, R.id.address_tv));
        header.performClick();
        assertEquals("Place 2", picked.get(0).getTitle());
        assertTrue(list.isFinishing());
    }
}
