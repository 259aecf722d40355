/*
 * Follows a link from a raw socket request to the app's store screen. Setting up the welcome
 * screen records a start of WxService. The test runs the service by hand from that intent and
 * sends two HTTP requests to its loopback port. It then waits for a started activity intent that
 * carries data, checks its scheme and link, and resolves it through the manifest to
 * MainTabVPActivity. Finally it runs that activity until it starts StoreDetailActivity with the id
 * taken from the link.
 */
package com.obdatia.cdfaner.wxapi;

import android.app.Application;
import android.content.Intent;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.WelcomeActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local service a web page in the phone's browser reaches the app through (port 45621): its
 * second request's link is opened in the app through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class WxServiceTest {

    /**
     * As a class rule the backend stays up for the whole class.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /**
     * The id=7 in this link is the value StoreDetailActivity must receive at the end.
     */
    private static final String LINK = "https://www.site.example/?s=head/store/detail&id=7";

    /** What a page's request to the service sends: the link, encoded, with a cache-buster after it. */
    private static void request() throws IOException {
        // Connects to WxService.WX_PORT on loopback. try-with-resources closes the socket right
        // after writing, and no reply is read.
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), WxService.WX_PORT); OutputStream out = s.getOutputStream()) {
            // A minimal HTTP/1.1 GET: the link is URL-encoded so that its own ?, & and = stay
            // inside the link parameter, and the blank line ends the headers.
            out.write(("GET /?link=" + URLEncoder.encode(LINK, "UTF-8") + "&t=1 HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void theWelcomeScreenStartsTheServiceWhoseSecondRequestOpensTheLinkInTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric only records started services, so the intent is captured here and the
        // service is run by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WxService.class.getName(), start.getComponent().getClassName());
        // create followed by onStartCommand with flags 0 and start id 1 brings the service up so
        // it accepts the requests below.
        Robolectric.buildService(WxService.class, start).create().startCommand(0, 1);

        request();
        // Sent twice because it is the second request whose link gets opened.
        request();
        // The service answers off the main thread, so the test polls. peek leaves the intent
        // queued for the get below.
        ContentScreens.until(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getData() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("cdfaner", open.getData().getScheme());
        assertEquals(LINK, open.getData().getQueryParameter("link"));

        // The app's screen for such links (the main tabs, by the manifest) opens it through the router.
        assertEquals(MainTabVPActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // setClass pins the component that resolution just confirmed, so the activity is built
        // from the link intent unchanged otherwise.
        open.setClass(app, MainTabVPActivity.class);
        MainTabVPActivity main = Robolectric.buildActivity(MainTabVPActivity.class, open).setup().get();
        Intent store = null;
        // Drains the main activity's started intents until one targets StoreDetailActivity,
        // skipping any other screens it starts. If none matches, the loop ends when the queue is
        // empty, with store still null.
        for (Intent next; store == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            store = next.getComponent().getClassName().equals(StoreDetailActivity.class.getName()) ? next : null;
        }
        // The id travels as a Serializable extra under key "0", the position-keyed scheme that
        // BaseActivityTest covers.
        assertEquals("7", store.getExtras().getSerializable("0"));
    }
}
