/*
 * Covers DefalutPatchRequestCallback and the patch check made at start. Each test begins with an
 * empty patch file named for version 3, with its path and version 3 stored in the "cdfaner_sp"
 * preferences. Starting MainTabVPActivity should record one patch check carrying that version and
 * leave the patch untouched, because the backend offers none. The callback is also called
 * directly: onPatchUpgrade accepts only a higher version, onPatchForceDelete removes the file and
 * zeroes both stored versions, and onPatchLoadResult sends no report.
 */
package com.obdatia.cdfaner.tinker.patchservicemanager;

import android.app.Application;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.pritaren.commonjar.utils.SpUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Tinker patch service the app sets up at its start: a patch request to the backend, which has
 * no patch, and the default callback's rules for a new patch, a forced delete and the load result.
 */
@RunWith(RobolectricTestRunner.class)
public class DefalutPatchRequestCallbackTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    private Application app;
    private SpUtil sp;
    private File patch;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        sp = new SpUtil(app, "cdfaner_sp");
        patch = new File(app.getFilesDir(), "patch/3.apk");
        patch.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so this asserts each test starts
        // from a fresh file.
        assertTrue(patch.createNewFile());
        sp.setValue(TinkerServicePatchManager.PATCH_PATH, patch.getAbsolutePath());
        // The stored version 3 matches the file name and is the version the patch check should
        // report.
        sp.setValue(TinkerServicePatchManager.PATCH_V, 3);
    }

    @Test
    public void theMainTabsAskTheBackendForAPatchAndWithNoneKeepThePatchThereIs() throws IOException {
        // The backend keeps rows across the tests of this class, so the count is taken first and
        // compared after.
        int before = StandInBackend.rows("patch_checks").size();
        Robolectric.buildActivity(MainTabVPActivity.class).setup();
        CdfanerStart.settle(1500);
        // Rows come newest first, so index 0 is the check this start just made.
        assertEquals("3", StandInBackend.rows("patch_checks").get(0).get("patch_v"));
        assertEquals(before + 1, StandInBackend.rows("patch_checks").size());
        assertFalse(TinkerServicePatchManager.get().checkNeedKillProcess());
        assertTrue(patch.exists());
        assertEquals(3, (int) sp.getIntegerValue(TinkerServicePatchManager.PATCH_V));
    }

    @Test
    public void onlyAHigherPatchVersionIsHandedToTinker() {
        DefalutPatchRequestCallback callback = new DefalutPatchRequestCallback();
        // The second argument is the offered version and the third the current one: 4 over 3
        // passes, while 3 and 2 are refused.
        assertTrue(callback.onPatchUpgrade(patch, 4, 3));
        assertFalse(callback.onPatchUpgrade(patch, 3, 3));
        assertFalse(callback.onPatchUpgrade(patch, 2, 3));
    }

    @Test
    public void aForcedDeleteRemovesThePatchAndItsVersions() {
        // A temporary version of 4 is set so the test can see that the forced delete clears it as
        // well as PATCH_V.
        sp.setValue(TinkerServicePatchManager.PATCH_V_TMEP, 4);
        new DefalutPatchRequestCallback().onPatchForceDelete();
        assertFalse(patch.exists());
        assertEquals(0, (int) sp.getIntegerValue(TinkerServicePatchManager.PATCH_V));
        assertEquals(0, (int) sp.getIntegerValue(TinkerServicePatchManager.PATCH_V_TMEP));
    }

    @Test
    public void aLoadResultIsOnlyLoggedWithoutTheOldMainScreen() throws IOException {
        // An unchanged "reports" count after the settle shows the load result was not sent to the
        // backend.
        int before = StandInBackend.rows("reports").size();
        new DefalutPatchRequestCallback().onPatchLoadResult(TinkerServicePatchManager.PATCH_RESULT_CODE_MD5, "md5 verify failed");
        CdfanerStart.settle(500);
        assertEquals(before, StandInBackend.rows("reports").size());
    }
}
