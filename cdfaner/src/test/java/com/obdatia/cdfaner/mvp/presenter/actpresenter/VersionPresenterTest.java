package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.UpdateInfoVo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check the main tabs make: the backend's "no update" shows nothing; an update is offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class VersionPresenterTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theMainTabsShowNoPromptWhenTheBackendHasNoUpdate() {
        Robolectric.buildActivity(MainTabVPActivity.class).setup();
        CdfanerStart.settle(1500);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getTitle()).startsWith("发现新版本"));
        }
    }

    private static UpdateInfoVo update(int force) {
        UpdateInfoVo vo = new UpdateInfoVo();
        vo.hasUpdate = 1;
        vo.versionName = "4.1";
        vo.updateContent = "Faster feed";
        vo.url = "https://www.foodapp.example/download/cdfaner.apk";
        vo.isForce = force;
        return vo;
    }

    @Test
    public void anUpdateIsOfferedAndItsApkDownloaded() {
        MainTabVPActivity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        main.getVersion(update(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 4.1", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster feed", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://www.foodapp.example/download/cdfaner.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        MainTabVPActivity main = Robolectric.buildActivity(MainTabVPActivity.class).setup().get();
        main.getVersion(update(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }
}
