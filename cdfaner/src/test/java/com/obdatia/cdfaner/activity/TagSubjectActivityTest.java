/*
 * Opens TagSubjectActivity with a title and a subject id as its extras, waiting for a known
 * article. It checks the title, an album card, and the album's articles after a tap on that card.
 */
package com.obdatia.cdfaner.activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TagSubjectActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aSubjectByIdShowsItsAlbumCardsAndArticles() {
        // the router hands over the title and the subject's id, which the screen expands to its list's address
        TagSubjectActivity subject = open(TagSubjectActivity.class, a -> shows(a, "Hand-pulled noodles at Old Lane"), "Late night", "1");
        assertEquals("Late night", text(subject, R.id.tv_title));
        assertTrue(shows(subject, "New this month"));
    }

    @Test
    public void anAlbumCardShowsThatAlbumsArticles() {
        TagSubjectActivity subject = open(TagSubjectActivity.class, a -> shows(a, "Late-night eats"), "New this month", "1");
        // clickText climbs from the card's text to the first parent that has a click listener.
        Shopper.clickText(subject, "Late-night eats");
        until(() -> shows(subject, "Dumpling workshop this Saturday"));
        // The tap reloads the same screen: no new screen is followed, yet the title becomes the
        // album's.
        assertEquals("Late-night eats", text(subject, R.id.tv_title));
    }
}
