/*
 * Checks the nickname editor against the backend, with Accounts helpers used for sign-in, clicks,
 * polling and backend calls. In the first test a new user signs in, the field starts with the
 * stored username, and a submitted name is expected both in preferences and in the user info the
 * backend returns. In the second test the sign-in uses a session the backend does not know. The
 * first submit should raise a popup, the second should lead to LoginActivity, and the stored name
 * should stay unchanged.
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
public class EditNicknameActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void newNicknameShowsInTheBackendsUserInfo() throws Exception {
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        EditNicknameActivity a = Robolectric.buildActivity(EditNicknameActivity.class).setup().get();
        // The field is filled from the signed-in user's username while the screen starts.
        assertEquals(user.getString("username"), ((EditText) a.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) a.findViewById(R.id.et_nickname)).setText("Tangyuan");
        click(a, R.id.btn_submit);
        // Submitting is asynchronous, so preferences are read only after the screen has finished.
        assertTrue(until(a::isFinishing));
        assertEquals("Tangyuan", Accounts.sp(a).getString("cdfaner_username", ""));
        // Reading the user info back from the backend shows that the name reached it, not only
        // local storage.
        JSONObject info = Accounts.call("https://api.app.example/api/food_circle/index/" + user.getString("uid"));
        assertEquals("Tangyuan", info.getJSONObject("data").getString("username"));
    }

    /** A route that needs a user answers error_code 10 to a session the backend doesn't know: the app asks for a login. */
    @Test
    public void unknownSessionGetsTheLoginPopupThenTheLoginScreen() throws Exception {
        // uid 1 is a user the backend knows as Xiaoming, paired here with a sid and token the
        // backend does not recognise.
        Accounts.signIn(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("uid", "1").put("sid", "gone").put("token", "gone").put("username", "Xiaoming").put("phone", "13800000001"));
        EditNicknameActivity a = Robolectric.buildActivity(EditNicknameActivity.class).setup().get();
        click(a, R.id.btn_submit);
        // The first rejected submit is expected to open a popup window.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        // The second click is what leads to LoginActivity. peekNextStartedActivity leaves the
        // intent queued while polling.
        click(a, R.id.btn_submit);
        assertTrue(until(() -> {
            android.content.Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }));
        // User 1 still has the name Xiaoming, so the rejected request changed nothing.
        assertEquals("Xiaoming", Accounts.call("https://api.app.example/api/food_circle/index/1").getJSONObject("data").getString("username"));
    }
}
