/*
 * Opens the tag list for "noodles" and checks that it shows only articles carrying that tag. It
 * also checks that tapping a row opens DetailActivity with the article's id.
 */
package com.obdatia.cdfaner.activity.search;

import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aTagListsItsArticlesAndOpensOne() {
        // The predicate holds back every check until the noodles article shows. "noodles" and "1"
        // are the screen's two arguments.
        TagListActivity tag = open(TagListActivity.class, a -> shows(a, "Hand-pulled noodles at Old Lane"), "noodles", "1");
        assertEquals("noodles", text(tag, R.id.tv_title));
        assertFalse(shows(tag, "Three friends, one hotpot: a group deal")); // tagged hotpot
        ((RecyclerView) tag.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("1", follow(tag, DetailActivity.class).getIntent().getSerializableExtra("0"));
    }
}
