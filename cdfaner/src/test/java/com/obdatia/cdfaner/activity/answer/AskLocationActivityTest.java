/*
 * Drives the place-search screen in its asking mode and checks that a place picked there ends up
 * on the question form opened before it. The question form is opened first, and the test reads the
 * place from it only after the search screen has closed.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskLocationActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** Opened from the location list with "0" (asking), as LocationListActivity opens it. */
    @Test
    public void aSearchedPlacePickedBecomesTheQuestionsPlace() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AskQuestion2Activity ask = ContentScreens.open(AskQuestion2Activity.class);
        AskLocationActivity search = ContentScreens.open(AskLocationActivity.class, "0");
        ((EditText) search.findViewById(R.id.search_content_et)).setText("Store 3");
        RecyclerView places = search.findViewById(R.id.search_rv);
        // Typing "Store 3" should put the matching place in row 0. That row is then clicked, as a
        // user would pick it.
        ListRows.showing(places, 0, R.id.search_title_tv, "Store 3 Kitchen").performClick();
        // Picking a place finishes the search screen. Only after that is the question form's place
        // label read.
        assertTrue(search.isFinishing());
        assertEquals("Store 3 Kitchen", ContentScreens.text(ask, R.id.ask_current_loc_tv));
    }
}
