/*
 * Walks one user through the me tab of a running main screen. Logged out, the tab shows
 * tv_not_login, and tapping it starts LoginActivity. That intent builds the login screen, whose
 * password form signs in as Xiaoming until the main screen shows the name. Tapping the name starts
 * SettingsActivity, and its exit button returns the tab to the logged-out view. The main screen's
 * controller is kept so the screen can be torn down at the end.
 */
package com.obdatia.cdfaner.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.settings.SettingsActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static com.obdatia.cdfaner.standin.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab follows the login: logged out it offers the login, logged in it shows the name, and logging out in settings goes back. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheUserBetweenLoginAndLogout() throws Exception {
        // The controller is kept, not only the activity, so the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<MainTabVPActivity> screen = Robolectric.buildActivity(MainTabVPActivity.class).setup();
        MainTabVPActivity main = screen.get();
        click(main, R.id.tab_me_layout);
        View notLogin = main.findViewById(R.id.tv_not_login);
        // The tab fills after the click, so the logged-out view is polled.
        assertTrue(until(notLogin::isShown));
        click(main, R.id.tv_not_login);
        Intent toLogin = CdfanerStart.nextScreen(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Builds the login from the very intent the tab started, so it gets whatever extras the
        // tab sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // ll_go_pwdlogin switches to the password form, whose fields are filled next.
        click(login, R.id.ll_go_pwdlogin);
        ((EditText) login.findViewById(R.id.et_phone_pwd)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd_pwd)).setText("secret1");
        click(login, R.id.tv_login_pwd);
        TextView name = main.findViewById(R.id.tv_mine_name);
        // The name appears in the main screen, still alive behind the login, once the login takes
        // effect.
        assertTrue(until(name::isShown));
        assertEquals("Xiaoming", name.getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened while the login ran (the requests made before it) are not this tap's
        }
        // With the queue drained, the next started screen is the one this tap opened.
        click(main, R.id.tv_mine_name);
        Intent toSettings = CdfanerStart.nextScreen(main);
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        // Settings is built from the tapped intent, like the login above.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        click(settings, R.id.btn_exit);
        // The notLogin view found before the login must show again after the exit.
        assertTrue(until(notLogin::isShown));
        screen.pause().stop().destroy(); // its tabs' requests end with it, not in a later test
    }
}
