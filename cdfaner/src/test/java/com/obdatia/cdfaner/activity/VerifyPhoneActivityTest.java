/*
 * Binds a new number to an account that is already signed in. The SMS code is entered on
 * VerifyPhoneActivity, the screen must finish with the number stored, and quick login by that
 * number must return the same uid.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void verifiedNumberIsBoundToTheSignedInAccount() throws Exception {
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        String phone = Accounts.newPhone();
        // Opened with only "0" under key "0" and no article; here the screen is expected to finish
        // rather than start the sign-up.
        VerifyPhoneActivity a = Robolectric.buildActivity(VerifyPhoneActivity.class, new Intent().putExtra("0", "0")).setup().get();
        Accounts.enterSmsCode(a, phone);
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(until(a::isFinishing));
        assertEquals(phone, Accounts.sp(a).getString("cdfaner_phone", ""));
        // The number now signs in to the same account.
        assertEquals(user.getString("uid"), Accounts.quickLogin(phone).getString("uid"));
    }
}
