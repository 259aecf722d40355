/*
 * Each test types into et_input and taps btn_send. The signed-in test waits for the screen to
 * finish and then reads the backend's feedback rows. The logged-out test reads the next started
 * activity instead.
 */
package com.obdatia.cdfaner.activity.me;

import android.widget.EditText;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Feedback: sent to the backend by a signed-in user; a logged-out one is sent to the login first. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void feedbackSentIsKeptByTheBackend() throws Exception {
        String uid = SignedIn.as("13800000001", "secret1");
        FaqActivity faq = ContentScreens.open(FaqActivity.class);
        ((EditText) faq.findViewById(R.id.et_input)).setText("Please add more late-night places.");
        ContentScreens.click(faq, R.id.btn_send);
        ContentScreens.until(faq::isFinishing);
        List<Map<String, Object>> feedback = StandInBackend.rows("feedback");
        // The first row returned is taken to be this send. Its uid is compared as a string, since
        // the row may hold it as a number.
        Map<String, Object> last = feedback.get(0);
        assertEquals("Please add more late-night places.", last.get("content"));
        assertEquals(uid, String.valueOf(last.get("uid")));
    }

    @Test
    public void loggedOutFeedbackOpensTheLogin() {
        FaqActivity faq = ContentScreens.open(FaqActivity.class);
        ((EditText) faq.findViewById(R.id.et_input)).setText("Hello");
        ContentScreens.click(faq, R.id.btn_send);
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(faq));
        // Because the feedback screen is not finishing, it stays on the back stack under the
        // login.
        assertFalse(faq.isFinishing());
    }
}
