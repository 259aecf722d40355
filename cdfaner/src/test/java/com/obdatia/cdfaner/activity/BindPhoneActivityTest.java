/*
 * Tests the two bind-phone screens against the backend rule. Declining to bind must sign in the
 * account tied to the open_id. Binding with the SMS code must sign in the phone's account and link
 * the open_id to it. A number already bound to another open_id must be refused with an error
 * popup. Each test takes a fresh number from Accounts.newPhone so earlier tests' accounts cannot
 * collide with it. The first two tests check their result by comparing the uid saved in
 * preferences with the uid that mobileNotBind returns for the same open_id and id.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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

import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old "bind a phone" screens after a third-party sign-in (whose open_id they are handed). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void notBindingSignsInTheOpenIdsAccount() throws Exception {
        // The open_id contains a new phone number, so no earlier test has used it.
        String openId = "qq-" + Accounts.newPhone();
        // The screen is given an 8x8 bitmap as its background extra, along with the id and
        // open_id. The bitmap only needs to exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhone1Activity.class)
                .putExtra("background", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).putExtra("id", "7").putExtra("open_id", openId);
        BindPhone1Activity a = Robolectric.buildActivity(BindPhone1Activity.class, intent).setup().get();
        a.findViewById(R.id.tv_not_bind).performClick();
        // The sign-in ends asynchronously, so the test polls until a uid is saved. If until gives
        // up, assertTrue fails.
        assertTrue(until(() -> !Accounts.sp(a).getString("cdfaner_uid", "").isEmpty()));
        // Asking mobileNotBind again for the same open_id and id must give the uid already stored,
        // so the account signed in is the one tied to that open_id.
        assertEquals(Accounts.sp(a).getString("cdfaner_uid", ""), Accounts.call(Accounts.API + "Api2/Member/mobileNotBind.html",
                "open_id", openId, "id", "7").getJSONObject("data").getString("uid"));
    }

    @Test
    public void bindingWithTheSmsCodeSignsInThePhonesAccount() throws Exception {
        String phone = Accounts.newPhone();
        String openId = "wx-" + phone;
        BindPhone1Activity first = Robolectric.buildActivity(BindPhone1Activity.class, new Intent()
                .putExtra("background", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).putExtra("id", "8").putExtra("open_id", openId))
                .setup().get();
        first.findViewById(R.id.tv_bind).performClick();
        // The intent the bind button started is reused unchanged to build the second screen, so
        // that screen gets exactly what the first screen passed on.
        Intent next = shadowOf(first).getNextStartedActivity();
        BindPhone2Activity a = Robolectric.buildActivity(BindPhone2Activity.class, next).setup().get();
        Accounts.enterSmsCode(a, phone);
        a.findViewById(R.id.tv_next).performClick();
        // The screen finishing marks the end of a successful bind. Only after that are the saved
        // phone and uid checked.
        assertTrue(until(a::isFinishing));
        assertEquals(phone, Accounts.sp(a).getString("cdfaner_phone", ""));
        assertEquals(Accounts.sp(a).getString("cdfaner_uid", ""), Accounts.call(Accounts.API + "Api2/Member/mobileNotBind.html",
                "open_id", openId, "id", "8").getJSONObject("data").getString("uid"));
    }

    @Test
    public void aNumberBoundToAnotherSignInIsRefused() throws Exception {
        String phone = Accounts.newPhone();
        // The number is first bound outside the app to the open_id "wx-other". This takes two
        // calls: fetch a verify id, then call mobileBind with the backend's SMS code for that
        // phone.
        String vid = Accounts.call(Accounts.API + "Api2/Member/getMverify.html", "mobile", phone, "from", "bind").getJSONObject("data").getString("vid");
        Accounts.call(Accounts.API + "Api2/Member/mobileBind.html", "mobile", phone, "verifycode", StandInBackend.smsCode(phone),
                "vid", vid, "open_id", "wx-other", "id", "9");
        // The second screen is built directly, with the id under "0" and the open_id under "1", so
        // the first screen is skipped.
        BindPhone2Activity a = Robolectric.buildActivity(BindPhone2Activity.class, new Intent().putExtra("0", "10").putExtra("1", "qq-" + phone))
                .setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.tv_get_code).performClick();
        // The refusal shows as a popup window, so the test polls until one exists and then reads
        // its tv_error_info.
        assertTrue(until(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null));
        TextView tips = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_error_info);
        assertEquals("this number belongs to another account", tips.getText().toString());
    }
}
