/*
 * Walks the two registration screens under Robolectric against one StandInBackend held for the
 * whole class. Step one takes a fresh phone, its SMS code, a repeated password and an invite code,
 * then starts step two with the new uid under the "0" extra. Step two takes a nickname and a
 * gender from a popup, or an avatar through the picker and photo screens. Each result is checked
 * in the app's preferences and again by reading the account back from the backend, and skipping
 * step two must open the sharing screen.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old two-step registration: phone, password and SMS code, then nickname and sex. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * A class rule wraps all three tests once, so accounts made by one test stay in the backend
     * for the next; each test works on its own new phone or user.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void registerWithTheSmsCodeThenNameTheAccount() throws Exception {
        String phone = Accounts.newPhone();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Accounts.enterSmsCode(a, phone);
        ((EditText) a.findViewById(R.id.et_password)).setText("regpass1");
        ((EditText) a.findViewById(R.id.et_repassword)).setText("regpass1");
        ((EditText) a.findViewById(R.id.et_invite)).setText("INV001");
        click(a, R.id.bt_next);
        assertTrue(until(a::isFinishing));
        String uid = Accounts.sp(a).getString("cdfaner_uid", "");
        assertEquals(phone, Accounts.sp(a).getString("cdfaner_phone", ""));
        assertEquals(0, Accounts.passwordLogin(phone, "regpass1"));
        Intent step2 = shadowOf(a).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), step2.getComponent().getClassName());
        // Step two gets the uid as a string under key "0", the index key the app's screens use for
        // their first extra.
        assertEquals(uid, step2.getStringExtra("0"));
        // INV001 is expected to be the seeded account's code, so that account's invite listing
        // must now contain the new phone; the listing doubles as the failure message.
        String invited = Accounts.invited("13800000001", "secret1");
        assertTrue(invited, invited.contains(phone));

        Register2Activity b = Robolectric.buildActivity(Register2Activity.class, step2).setup().get();
        ((EditText) b.findViewById(R.id.et_nickname)).setText("Mapo");
        click(b, R.id.rl_gender);
        // Gender is chosen in a popup, so the rl_gender click must come first; the latest popup
        // window is the one it opened, and tv_girl is tapped inside it.
        shadowOf(b.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_girl).performClick();
        click(b, R.id.bt_next);
        assertTrue(until(b::isFinishing));
        assertEquals("Mapo", Accounts.sp(b).getString("cdfaner_username", ""));
        JSONObject info = Accounts.call("https://api.app.example/api/food_circle/index/" + uid).getJSONObject("data");
        assertEquals("Mapo", info.getString("username"));
    }

    @Test
    public void anAvatarPickedInStepTwoReachesTheBackend() throws Exception {
        String uid = Accounts.newUser().getString("uid");
        Register2Activity b = Robolectric.buildActivity(Register2Activity.class, new Intent().putExtra("0", uid)).setup().get();
        click(b, R.id.iv_avator);
        shadowOf(b.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select).performClick();
        // Answers the picker that the tv_select tap started, as if a local picture file had been
        // chosen.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(LegacyScreensTest.picture()))));
        ShowPhotoActivity photo = ContentScreens.follow(b, ShowPhotoActivity.class);
        photo.findViewById(R.id.tv_sure).performClick();
        String before = Accounts.sp(b).getString("cdfaner_avatar", "");
        // The upload answers later, so the test waits until the stored avatar differs from the
        // value read just before.
        assertTrue(until(() -> !Accounts.sp(b).getString("cdfaner_avatar", "").equals(before)));
        JSONObject info = Accounts.call("https://api.app.example/api/food_circle/index/" + uid).getJSONObject("data");
        assertEquals(Accounts.sp(b).getString("cdfaner_avatar", ""), info.getString("avatar"));
    }

    @Test
    public void skippingStepTwoOpensSharing() {
        Register2Activity b = Robolectric.buildActivity(Register2Activity.class,
                new Intent().putExtra("0", "1")).setup().get();
        // The finish is checked at once, without until, so skipping must finish the screen within
        // the click itself.
        click(b, R.id.tv_skip);
        assertTrue(b.isFinishing());
        assertEquals(ShareActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
