package com.obdatia.cdfaner.widget;

import android.app.Activity;
import android.widget.PopupWindow;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.activity.me.MyWalletActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login popup a screen opens when the backend answers that nobody is logged in
 * (showAsynLoginPopupWindow): the popup first, the login screen the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsManagerTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void loggedOutTheWalletShowsTheLoginPopupThenTheLoginScreen() {
        Activity wallet = Shopper.open(MyWalletActivity.class);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(Shopper.popupTexts(), Shopper.popupTexts().contains("请先登录"));
        Shopper.clickPopup(R.id.tv_submit); // the popup's button closes it and the screen it was asked for
        assertFalse(popup.isShowing());
        assertTrue(wallet.isFinishing());

        Activity again = Shopper.open(MyWalletActivity.class);
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(again));
        assertTrue(again.isFinishing());
    }
}
