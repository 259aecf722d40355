/*
 * Exercises the settings screen with a newly signed-in user. Logging out must clear the login and
 * the stored session. Feedback sent through the FAQ screen must reach the backend's feedback rows.
 * An avatar picked from the album must be uploaded. For the avatar test, a picture is downloaded
 * into a temporary folder named in the system property standin.pictures, which noPictureFolder
 * clears after every test.
 */
package com.obdatia.cdfaner.activity.settings;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.FaqActivity;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.utils.SimpleUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();
    /**
     * A new empty folder for each test, which the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @After
    public void noPictureFolder() {
        // System properties outlive a test, so without this the folder path would stay set for
        // later tests in the same JVM.
        System.clearProperty("standin.pictures");
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        Accounts.signIn(RuntimeEnvironment.getApplication(), Accounts.newUser());
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(a, R.id.btn_exit);
        // Logging out finishes the screen within the click, so this test polls nothing.
        assertTrue(a.isFinishing());
        assertFalse(SimpleUtils.isLogin(a));
        // Both session keys must read back as the empty default.
        assertEquals("", Accounts.sp(a).getString("cdfaner_sid", ""));
        assertEquals("", Accounts.sp(a).getString("cdfaner_token", ""));
    }

    @Test
    public void feedbackSentFromSettingsReachesTheBackend() throws Exception {
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // ContentScreens helpers drive the FAQ screen opened from the settings row, and follow
        // builds it from the started intent.
        ContentScreens.click(a, R.id.tv_faq);
        FaqActivity faq = ContentScreens.follow(a, FaqActivity.class);
        ((EditText) faq.findViewById(R.id.et_input)).setText("The settings row works.");
        ContentScreens.click(faq, R.id.btn_send);
        // The FAQ screen finishing marks the send as done before the backend's rows are read.
        ContentScreens.until(faq::isFinishing);
        // Reads the first feedback row, so it expects no earlier feedback in this class's backend.
        // The uid is compared as a string because the row holds it as an Object.
        assertEquals(user.getString("uid"), String.valueOf(StandInBackend.rows("feedback").get(0).get("uid")));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        // Copies the downloaded picture in as pick.png. Files.copy would fail on an existing file,
        // which the fresh folder rules out.
        try (InputStream in = new URL("https://www.foodapp.example/uploads/avatar/pick.png").openStream()) {
            Files.copy(in, new File(pictures.getRoot(), "pick.png").toPath());
        }
        // Set after the copy, so the folder already holds the picture when it is read.
        System.setProperty("standin.pictures", pictures.getRoot().getPath());
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(a, R.id.iv_avator);
        // The avatar tap opens a popup, and its tv_select entry picks from the album.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_select).performClick();
        String before = Accounts.sp(a).getString("cdfaner_avatar", "");
        // A change in the stored avatar marks the upload as done.
        assertTrue(until(() -> !Accounts.sp(a).getString("cdfaner_avatar", "").equals(before)));
        String avatar = Accounts.sp(a).getString("cdfaner_avatar", "");
        JSONObject info = Accounts.call("https://api.app.example/api/food_circle/index/" + user.getString("uid"));
        // The backend's user info must hold the same avatar value as preferences.
        assertEquals(avatar, info.getJSONObject("data").getString("avatar"));
    }
}
