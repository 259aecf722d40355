package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.activity.SplashActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check the main tabs make at their start: the backend offers its latest release
 * (stubs/server/data/releases.json: 1.0 forced, 1.1) to an app of an older version, forced when the
 * app lacks a forced release; the offer's buttons download it or close it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionPresenterTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The app started from the launcher as installed in version versionName, the guide left by its 跳过: the main tabs. */
    private static MainTabVPActivity start(String versionName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
        Activity splash = ContentScreens.follow(CdfanerStart.launch(), SplashActivity.class);
        Shopper.clickText(splash, "跳过");
        return ContentScreens.follow(splash, MainTabVPActivity.class);
    }

    /** The update offer shown over the main tabs, or null. */
    private static AlertDialog offer() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getTitle()).startsWith("发现新版本")) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /** The update offer, once the backend answered. */
    private static AlertDialog shownOffer() {
        ContentScreens.until(() -> offer() != null);
        return offer();
    }

    @Test
    public void aStartOffersTheNewerReleaseAndUpdateNowDownloadsIt() {
        MainTabVPActivity main = start("1.0");
        AlertDialog offer = shownOffer();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("Faster home feed; group buys show the seats left.", shadowOf(offer).getMessage().toString());

        Shopper.clickText(offer.getWindow().getDecorView(), "立即更新");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://www.foodapp.example/download/cdfaner-1.1.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void laterClosesTheOffer() {
        start("1.0");
        AlertDialog offer = shownOffer();
        Shopper.clickText(offer.getWindow().getDecorView(), "以后再说");
        assertFalse(offer.isShowing());
    }

    @Test
    public void anAppThatLacksAForcedReleaseCannotPutTheOfferOff() {
        start("0.9");
        AlertDialog offer = shownOffer();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertFalse(shadowOf(offer).isCancelable());
        assertFalse(Shopper.texts(offer.getWindow().getDecorView()).contains("以后再说"));
    }

    @Test
    public void anAppOfTheLatestReleaseIsOfferedNothing() {
        start("1.1");
        CdfanerStart.settle(1500);
        assertNull(offer());
    }
}
