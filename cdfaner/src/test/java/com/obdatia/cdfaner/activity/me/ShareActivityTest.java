/*
 * Checks that a signed-in shopper who opens the share screen sees the invite code and the referral
 * rule text.
 */
package com.obdatia.cdfaner.activity.me;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheUsersInviteCodeAndTheRules() {
        // Signs in before the screen opens, because the invite code shown belongs to the signed-in
        // user.
        Shopper.logIn();
        String texts = Shopper.texts(Shopper.open(ShareActivity.class));
        // The texts are passed as the failure message, so a failed check prints everything the
        // screen showed.
        assertTrue(texts, texts.contains("INV001") && texts.contains("Each friend who signs up with your code gives you 5 in red money."));
    }
}
