/*
 * Drives UmengUtils' share windows and third-party sign-in under Robolectric, with the
 * StandInBackend class rule running around the tests, and checks what listeners, the clipboard and
 * the toast receive. Each test builds a fresh host activity, then opens a window or starts a
 * sign-in. Where the answer comes back asynchronously, it waits with ContentScreens.until before
 * asserting. The popup helper reads Robolectric's most recent popup window, so it is only
 * meaningful after the UmengUtils call that shows one.
 */
package com.obdatia.cdfaner.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.pritaren.commonjar.activity.BaseActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Umeng's share windows and sign-in: each share and sign-in ends as the user cancelling it (the share stand-in). */
@RunWith(RobolectricTestRunner.class)
public class UmengUtilsTest {

    /**
     * As a class rule the backend is set up once around all tests in this class, not once per
     * test.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    private static BaseActivity host() {
        // A new host is built and taken through setup on every call, because the UmengUtils entry
        // points take a BaseActivity.
        return Robolectric.buildActivity(Shopper.Host.class).setup().get();
    }

    private static PopupWindow popup() {
        // Only the most recently shown popup is returned, so this gives whichever window the last
        // UmengUtils call opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPictureSharedFromItsWindowEndsCancelled() {
        // Callbacks are recorded in arrival order, so the whole sequence can be compared as one
        // string.
        final List<String> heard = new ArrayList<>();
        UmengUtils.showShareWindowImage(host(), "https://www.foodapp.example/uploads/swing/1.png", new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                heard.add("start");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                heard.add("shared " + platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                heard.add("error " + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                heard.add("cancelled " + platform);
            }
        });
        PopupWindow window = popup();
        // The picture window offers three targets, in this order.
        assertEquals("微信 | 朋友圈 | QQ", Shopper.popupTexts());
        Shopper.clickText(window.getContentView(), "QQ");
        // The share ends asynchronously, so the wait is for two entries: onStart plus whichever
        // callback ends the share.
        ContentScreens.until(() -> heard.size() == 2);
        assertEquals("[start, cancelled QQ]", heard.toString());
        // Picking a target also closes the window.
        assertFalse(window.isShowing());
    }

    @Test
    public void theLinkWindowsCopyEntryCopiesTheLink() {
        // This is the link window rather than the picture one, and its copy entry is used here
        // instead of a share target.
        UmengUtils.showShareWindowLink(host(), "Noodles", "Hand-pulled", "https://www.foodapp.example/download/about.html", "");
        Shopper.clickPopup(R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the link passed above.
        assertEquals("https://www.foodapp.example/download/about.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ContentScreens.toast());
        // popup() is read again rather than kept, which works because no other popup has been
        // shown since the link window.
        assertFalse(popup().isShowing());
    }

    @Test
    public void aThirdPartySignInEndsCancelled() {
        // A one-element array lets the anonymous listener write the outcome while the test thread
        // polls it.
        final String[] told = {null};
        UmengUtils.getThirdOauthVerifyInfo(host(), 1004, new UmengUtils.OnThirdOauthVerifyInfoLister() {
            @Override
            public void onThirdOauthVerifyInfoLister(UmengUtils.ThirdOauthVerifyInfo info) {
                told[0] = "signed in";
            }

            @Override
            public void onError(String msg) {
                told[0] = msg;
            }
        });
        // Both callbacks set a non-null value, so this wait ends on success or on error.
        ContentScreens.until(() -> told[0] != null);
        // The sign-in ends through onError with this message, not through the success callback.
        assertEquals("授权取消", told[0]);
    }
}
