/*
 * Checks the password screen. A newly signed-in user enters the same password in both fields and
 * submits. The screen must finish, the preference cdfaner_is_set_pwd must become "1", and a
 * backend password login with the user's phone and the new password must return 0. With nobody
 * signed in, the screen finishes during setup and starts LoginActivity.
 */
package com.obdatia.cdfaner.activity.settings;

import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void setsThePasswordOfTheSignedInUser() throws Exception {
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        UpdatePassActivity a = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_password)).setText("mypass1");
        ((EditText) a.findViewById(R.id.et_repassword)).setText("mypass1");
        click(a, R.id.btn_submit);
        // Submitting is asynchronous, so the stored flag is read only after the screen finishes.
        assertTrue(until(a::isFinishing));
        assertEquals("1", Accounts.sp(a).getString("cdfaner_is_set_pwd", ""));
        // A login at the backend with the new password checks the change beyond the local flag.
        assertEquals(0, Accounts.passwordLogin(user.getString("phone"), "mypass1"));
    }

    @Test
    public void withoutLoginOpensLoginInstead() {
        UpdatePassActivity a = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        // With no session the screen finishes within setup(), so no polling is needed.
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
