/*
 * Signs a known user in through SignedIn.as and opens each message-centre list with
 * ContentScreens.open. The condition given to open is that a given message text is shown.
 */
package com.obdatia.cdfaner.activity;

import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static org.junit.Assert.assertTrue;

/** The message centre's content lists: good stores and critics' updates, the signed-in user's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void goodStoresListsTheUsersStoreMessages() throws Exception {
        SignedIn.as("13800000001", "secret1");
        GoodStoresRecommendActivity stores = open(GoodStoresRecommendActivity.class, a -> shows(a, "Kitchen opened near you"));
        assertTrue(shows(stores, "new")); // the store's tags
    }

    @Test
    public void criticUpdatesListsTheUsersCriticMessages() throws Exception {
        SignedIn.as("13800000001", "secret1");
        // The open call is the whole check: its condition is that the critic message's text is on
        // screen.
        open(ExpertUpdateActivity.class, a -> shows(a, "from a critic you follow"));
    }
}
