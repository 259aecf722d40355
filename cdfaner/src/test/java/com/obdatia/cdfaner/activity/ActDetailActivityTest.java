/*
 * Signs a shopper in and opens the activity-order screen for order T1, using the StandInBackend
 * rule shared by the class. The screen's collected text must hold the activity's name, the order
 * id and the contact phone.
 */
package com.obdatia.cdfaner.activity;

import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheActivityOrder() {
        Shopper.logIn();
        String texts = Shopper.texts(Shopper.open(ActDetailActivity.class, "T1"));
        assertTrue(texts, texts.contains("Dumpling workshop") && texts.contains("T1") && texts.contains("13800000001"));
    }
}
