/*
 * Opens the welfare screen for id 1 and checks that it shows the current offer and no past ones.
 * It also checks that every yyyy-MM-dd text on the screen is a real calendar day. Finally it
 * follows the past-review entry to the list of past offers.
 */
package com.obdatia.cdfaner.activity.home;

import android.app.Activity;
import android.widget.TextView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheCurrentWelfareAndReviewsThePastOnes() {
        WelfareActivity welfare = Shopper.open(WelfareActivity.class, "1", "Welfare", "0");
        String now = Shopper.texts(welfare);
        assertTrue(now, now.contains("Welfare club 1: free dessert"));
        assertFalse(now, now.contains("Past welfare"));
        Matcher date = Pattern.compile("\\d{4}-\\d\\d-\\d\\d").matcher(now);
        assertTrue(now, date.find());
        // A do-while is used because the assertion above already found the first match.
        // LocalDate.parse rejects out-of-range fields, so a month of 13 or a day of 32 throws and
        // fails the test.
        do {
            LocalDate.parse(date.group()); // each end date a real day
        } while (date.find());

        Shopper.clickText(welfare, "往期回顾");
        Activity past = Shopper.follow(welfare);
        String texts = Shopper.texts(past);
        assertTrue(texts, texts.contains("Past welfare 1"));
        assertEquals("the review offers no review of its own", "", past.<TextView>findViewById(R.id.tv_right).getText().toString());
    }
}
