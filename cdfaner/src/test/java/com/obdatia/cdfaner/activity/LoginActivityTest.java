/*
 * Exercises LoginActivity's password path, its quick path with a four-box code and its invite-code
 * step under Robolectric, with StandInBackend as the server. What a login stored is read back from
 * the SharedPreferences that Accounts.sp returns. passwordLogin and askCode each build a fresh
 * activity and fill one path's fields, then typeCode or hint finishes or reads the result.
 * Outcomes are checked through Accounts.until, whose boolean result the tests assert where the
 * outcome must occur.
 */
package com.obdatia.cdfaner.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Password login, quick (SMS) login and the invite code, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /**
     * Read after each login to see the session the activity stored; the default "" means nothing
     * was stored under that key.
     */
    private final SharedPreferences sp = Accounts.sp(RuntimeEnvironment.getApplication());

    @Test
    public void passwordLoginStoresTheSession() throws Exception {
        // The phone and password match an account StandInBackend knows, and the uid "1" and
        // username checked below belong to it.
        LoginActivity a = passwordLogin("13800000001", "secret1");
        assertTrue(until(a::isFinishing));
        assertEquals("1", sp.getString("cdfaner_uid", ""));
        assertEquals("Xiaoming", sp.getString("cdfaner_username", ""));
        assertFalse(sp.getString("cdfaner_sid", "").isEmpty());
        assertFalse(sp.getString("cdfaner_token", "").isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownNumberShowTheirHints() throws Exception {
        assertEquals("密码不正确", hint(passwordLogin("13800000001", "not-it")));
        // Accounts.newPhone gives a number with no account, so the unknown-user hint appears
        // rather than the wrong-password one.
        assertEquals("用户名不存在,请快捷登录!", hint(passwordLogin(Accounts.newPhone(), "secret1")));
        // Neither failed attempt may leave a uid behind.
        assertEquals("", sp.getString("cdfaner_uid", ""));
    }

    @Test
    public void quickLoginWithTheSmsCode() throws Exception {
        LoginActivity a = askCode("13800000003");
        typeCode(a, StandInBackend.smsCode("13800000003"));
        assertTrue(until(a::isFinishing));
        assertEquals("3", sp.getString("cdfaner_uid", ""));
    }

    @Test
    public void wrongSmsCodeLogsNobodyIn() throws Exception {
        LoginActivity a = askCode("13800000003");
        // Picks a code sure to differ from the real one: "0000", unless that is the real code, in
        // which case "1111".
        typeCode(a, StandInBackend.smsCode("13800000003").equals("0000") ? "1111" : "0000");
        TextView status = a.findViewById(R.id.tv_code_status);
        // Waits until the status view has any text, then checks which text it is.
        assertTrue(until(() -> status.getText().length() > 0));
        assertEquals("验证码不正确", status.getText().toString());
        assertEquals("", sp.getString("cdfaner_uid", ""));
    }

    @Test
    public void newUserEntersAnInviteCode() throws Exception {
        String phone = Accounts.newPhone();
        LoginActivity a = askCode(phone);
        typeCode(a, StandInBackend.smsCode(phone));
        // A number without an account gets the invite-code row instead of finishing at once.
        assertTrue(until(() -> a.findViewById(R.id.ll_invite_code).getVisibility() == View.VISIBLE));
        ((EditText) a.findViewById(R.id.et_invite_code)).setText("INV002");
        click(a, R.id.tv_invite_submit);
        assertTrue(until(a::isFinishing));
        // The inviter (user 2) finds the new user among the people invited.
        String invited = Accounts.invited("13800000002", "secret2");
        // The message argument prints the whole invited list when the phone is missing from it.
        assertTrue(invited, invited.contains(phone));
    }

    /**
     * Opens a new LoginActivity, switches to the password form and taps login without waiting;
     * callers wait on the outcome.
     */
    private static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.ll_go_pwdlogin);
        ((EditText) a.findViewById(R.id.et_phone_pwd)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd_pwd)).setText(password);
        click(a, R.id.tv_login_pwd);
        return a;
    }

    /**
     * The result of until is ignored here, so a hint that never shows returns its current text,
     * and the caller's assertEquals rejects it.
     */
    private static String hint(LoginActivity a) throws InterruptedException {
        TextView hint = a.findViewById(R.id.tv_hint);
        until(() -> hint.getVisibility() == View.VISIBLE);
        return hint.getText().toString();
    }

    /**
     * Enters the phone on the quick form, taps send and asserts the code row appears before
     * returning, so typeCode finds the boxes shown.
     */
    private static LoginActivity askCode(String phone) throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone_fast)).setText(phone);
        click(a, R.id.tv_login_fast);
        assertTrue(until(() -> a.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE));
        return a;
    }

    private static void typeCode(LoginActivity a, String code) {
        // There are four one-character boxes, so the code needs at least four characters or
        // substring throws; for "1234", box i gets character i, "1" to "4".
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) a.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }
}
