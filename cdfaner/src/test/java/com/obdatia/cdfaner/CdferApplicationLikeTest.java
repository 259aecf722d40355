/*
 * Checks under Robolectric what the started application has set up, and how push aliases follow
 * login and logout. The first test reads global state that the start leaves behind:
 * TinkerManager's application-like, the default uncaught exception handler chain, the analytics
 * app key, push registrations, stat records, the router and the camera SDK. crashHandlers walks
 * the handler chain by reflection, so a handler counts even when another sits in front of it. The
 * second test fixes the device's ANDROID_ID, logs in through Shopper and logs out through
 * SimpleUtils, then reads the alias list that MiPushClient keeps.
 */
package com.obdatia.cdfaner;

import android.app.Application;
import android.provider.Settings;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.tinker.crash.SampleUncaughtExceptionHandler;
import com.obdatia.cdfaner.tinker.patchservicemanager.TinkerServicePatchManager;
import com.obdatia.cdfaner.tinker.util.TinkerManager;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.tencent.wxop.stat.StatService;
import com.umeng.analytics.AnalyticsConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.TuSdk;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The started app: CdferTinkerApplication hands its start to CdferApplicationLike, which sets up the services. */
@RunWith(RobolectricTestRunner.class)
public class CdferApplicationLikeTest {

    /**
     * As a static class rule, one backend runs around both tests of the class.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theStartedAppHasTinkerTheCrashHandlerAnalyticsPushStatsRouterAndCameraSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CdferTinkerApplication);
        // The application-like must wrap the very Application that Robolectric created, and
        // CdferApplication.getInstance must return it too, so code that reaches the app by any of
        // these paths sees one instance.
        assertTrue(TinkerManager.getTinkerApplicationLike() instanceof CdferApplicationLike);
        assertSame(app, TinkerManager.getTinkerApplicationLike().getApplication());
        assertSame(app, CdferApplication.getInstance());
        assertNotNull(TinkerServicePatchManager.get());
        // The chain is searched rather than only its head, because another handler may have been
        // installed in front of the app's own.
        assertTrue(crashHandlers().stream().anyMatch(h -> h instanceof SampleUncaughtExceptionHandler));
        assertEquals("YOUR_UMENG_APP_KEY", AnalyticsConfig.getAppkey(app));
        assertTrue(MiPushClient.registered.contains("YOUR_MIPUSH_APP_ID")); // the main process registers
        assertTrue(StatService.recorded.contains("event onCreate []"));
        // A true answer for a store-detail link shows that the router was registered during the
        // start.
        assertTrue(SimpleRouterUtils.openWebViewUrl(app, "https://www.site.example/?s=head/store/detail&id=1"));
        assertTrue(TuSdk.isInited());
    }

    /** The default crash handler and those it hands crashes on to (Umeng analytics puts its own in front). */
    private static List<Thread.UncaughtExceptionHandler> crashHandlers() {
        List<Thread.UncaughtExceptionHandler> chain = new ArrayList<>();
        // The walk ends when h is no handler (null included) or a handler comes round again. For
        // example, if A holds B and B holds A, the chain is [A, B] and the walk then stops.
        for (Object h = Thread.getDefaultUncaughtExceptionHandler(); h instanceof Thread.UncaughtExceptionHandler && !chain.contains(h); ) {
            chain.add((Thread.UncaughtExceptionHandler) h);
            Object next = null;
            // Only the fields declared by h's own class are scanned, not inherited ones. If
            // several fields have the handler type, the last one read wins.
            for (Field f : h.getClass().getDeclaredFields()) {
                if (f.getType() == Thread.UncaughtExceptionHandler.class) {
                    next = ReflectionHelpers.getField(h, f.getName());
                }
            }
            h = next;
        }
        return chain;
    }

    @Test
    public void pushMessagesGoToTheUserOnceLoggedInAndToTheDeviceAfterLogout() {
        // A known ANDROID_ID gives the alias that the last assertion expects after logout.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Shopper.logIn();
        List<String> aliases = MiPushClient.aliases;
        String uid = new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp").getStringValue("cdfaner_uid");
        // After login, the newest alias is the uid that the login stored in the "cdfaner_sp"
        // preferences.
        assertEquals(uid, aliases.get(aliases.size() - 1));
        SimpleUtils.logout(RuntimeEnvironment.getApplication());
        assertEquals("a1b2c3d4e5f60718", aliases.get(aliases.size() - 1));
    }
}
