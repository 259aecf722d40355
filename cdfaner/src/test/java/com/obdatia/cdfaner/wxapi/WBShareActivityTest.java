package com.obdatia.cdfaner.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The screen Weibo hands a share back to: declared by the app, it starts and closes as no share is pending. */
@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {

    @Test
    public void weibosReturnScreenStartsAndCloses() {
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
