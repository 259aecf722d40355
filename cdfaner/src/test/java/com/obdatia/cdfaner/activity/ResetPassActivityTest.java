/*
 * Resets the password of a user made in the backend: the SMS code and a repeated new password are
 * entered, the screen must finish and start LoginActivity, and the backend must then accept the
 * new password.
 */
package com.obdatia.cdfaner.activity;

import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPassActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void resetWithTheSmsCodeSetsTheNewPassword() throws Exception {
        // The account must exist before the reset, so its phone comes from a newly made user.
        String phone = Accounts.newUser().getString("phone");
        ResetPassActivity a = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        Accounts.enterSmsCode(a, phone);
        ((EditText) a.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) a.findViewById(R.id.et_repassword)).setText("newpass1");
        click(a, R.id.btn_sure);
        assertTrue(until(a::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A 0 status shows the backend now takes the new password for that phone.
        assertEquals(0, Accounts.passwordLogin(phone, "newpass1"));
    }
}
