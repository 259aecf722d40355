/*
 * Opens the main screen's me tab and taps its rows by id through the hosting activity, reading
 * each started screen with CdfanerStart.nextScreen. Signed in as the second account, the
 * collection, record and message rows open their own screens once the header flag reads Critic.
 * Logged out, the collection row leads to LoginActivity.
 */
package com.obdatia.cdfaner.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.me.MsgIndexActivity;
import com.obdatia.cdfaner.activity.me.MyCollectionActivity;
import com.obdatia.cdfaner.activity.me.MyRecordActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The me tab's rows: each opens its screen for a signed-in user (whose header shows the critic's category) and the login for others. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentRowsTest {
    /**
     * One backend for the class, holding the accounts SignedIn.as logs into.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void signedInTheRowsOpenTheirScreens() throws Exception {
        SignedIn.as("13800000002", "secret2");
        View me = meTab();
        // Waiting for Critic means the user's data has loaded before any row is tapped, so the
        // taps meet the signed-in state.
        ContentScreens.until(() -> "Critic".equals(ContentScreens.text(me, R.id.tv_mine_flag)));
        // Each row is tapped in turn on the same main screen, checking the screen it starts.
        assertEquals(MyCollectionActivity.class.getName(), tap(me, R.id.rl_mine_collection));
        assertEquals(MyRecordActivity.class.getName(), tap(me, R.id.rl_mine_record));
        assertEquals(MsgIndexActivity.class.getName(), tap(me, R.id.ll_mine_message));
    }

    @Test
    public void loggedOutTheRowsLeadToTheLogin() {
        View me = meTab();
        // Only the collection row is checked while logged out.
        assertEquals(LoginActivity.class.getName(), tap(me, R.id.rl_mine_collection));
    }

    private static View meTab() {
        MainTabVPActivity main = ContentScreens.open(MainTabVPActivity.class);
        // The me tab must be clicked before its fragment appears among the manager's fragments.
        ContentScreens.click(main, R.id.tab_me_layout);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                // Returns the fragment's root view. tap later uses only its context.
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    /** Taps the row of id; the screen it opens. */
    private static String tap(View me, int id) {
        // The view's context is cast to the hosting activity, so click searches all of that
        // activity's views for the id.
        Activity main = (Activity) me.getContext();
        ContentScreens.click(main, id);
        return CdfanerStart.nextScreen(main).getComponent().getClassName();
    }
}
