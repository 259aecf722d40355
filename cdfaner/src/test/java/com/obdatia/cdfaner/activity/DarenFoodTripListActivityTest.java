/*
 * Opens the critic's food-trip list by author id and covers two cases. For author 1, the list
 * shows an article, the title carries the author's name, and a tapped row opens the article screen
 * with the article id in extra "0". For author 9, who has no articles, the list shows its empty
 * view and a fixed title.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.view.View;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A critic's food trips: the backend's articles of that author under the author's name. */
@RunWith(RobolectricTestRunner.class)
public class DarenFoodTripListActivityTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theAuthorsArticlesAreListedUnderTheirNameAndATapOpensOne() {
        // The test waits until the recycler view shows a known article, so that row 0 exists
        // before it is read.
        DarenFoodTripListActivity list = ContentScreens.open(DarenFoodTripListActivity.class,
                a -> ContentScreens.shows(a.findViewById(R.id.recyclerView), "Hand-pulled noodles at Old Lane"), "1");
        assertEquals("Food critic 1", ContentScreens.text(list, R.id.tv_title));
        View row = ListRows.row(list, R.id.recyclerView, 0);
        assertEquals("Hand-pulled noodles at Old Lane", ListRows.text(row, R.id.tv_title));
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0's article has id "1", which the detail screen receives under extra key "0".
        assertEquals("1", detail.getExtras().getSerializable("0"));
    }

    @Test
    public void anAuthorWithoutArticlesShowsTheEmptyView() {
        DarenFoodTripListActivity list = ContentScreens.open(DarenFoodTripListActivity.class,
                a -> a.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE, "9");
        // With nothing listed, the title shows the fixed text instead of an author name.
        assertEquals("美食之旅", ContentScreens.text(list, R.id.tv_title));
    }
}
