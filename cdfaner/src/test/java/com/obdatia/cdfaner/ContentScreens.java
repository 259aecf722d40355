package com.obdatia.cdfaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.Accounts;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.plugins.RxJavaHooks;

import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the content screens' tests: a screen started as the app starts it, and waiting for the backend's answer. */
public final class ContentScreens {
    private ContentScreens() {
    }

    /** Signs the app in as a new account of the backend's (nothing liked, followed or written yet); gives it. */
    public static JSONObject signInNewUser() throws Exception {
        JSONObject user = Accounts.newUser();
        Accounts.signIn(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Starts cls with the extras "0", "1", … as BaseActivity.skip and the router put them. */
    public static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i++) {
            intent.putExtra(String.valueOf(i), extras[i]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts cls with the extras and waits until it shows what the backend answered (shown holds). */
    public static <T extends Activity> T open(Class<T> cls, Predicate<T> shown, String... extras) {
        T activity = open(cls, extras);
        until(() -> shown.test(activity));
        return activity;
    }

    /** Taps the view of id and runs what the tap posted (a ButterKnife click's re-enable among it). */
    public static void click(Activity activity, int id) {
        clicksEnabled();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps view with a finger: a touch down and up at its centre, dispatched through its window
     * (whatever lies on top there gets it), then runs what the tap posted. Fails unless the centre
     * lies inside the window.
     */
    public static void tap(View view) {
        View window = laidOut(view);
        touch(window, view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** As tap(view), on the letter at index of text's first line. */
    public static void tapLetter(TextView text, int index) {
        View window = laidOut(text);
        Layout line = text.getLayout();
        touch(window, text, text.getTotalPaddingLeft() + line.getPrimaryHorizontal(index),
                text.getTotalPaddingTop() + (line.getLineTop(0) + line.getLineBottom(0)) / 2f);
    }

    /** Runs the frames until view's window is laid out as the finger sees it; the window. */
    private static View laidOut(View view) {
        View window = view.getRootView();
        for (int frame = 0; frame < 10 && (frame == 0 || window.isLayoutRequested()); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        return window;
    }

    /** A finger's touch down and up at inX, inY of view, dispatched through its window. */
    private static void touch(View window, View view, float inX, float inY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + inX, y = at[1] + inY;
        assertTrue(view + " at " + x + "," + y + " in the window " + window.getWidth() + "x" + window.getHeight(),
                view.isShown() && x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        clicksEnabled();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clicksEnabled() {
        // A ButterKnife click left unanswered by an earlier test of this JVM (its posted re-enable
        // dropped with that test's looper) would swallow this one: on a device the looper runs it.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs open while every request times out (RxJava hands the subscriber the error, as Retrofit does). */
    public static void whileRequestsTimeOut(Runnable open) {
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) ->
                (Observable.OnSubscribe<Object>) subscriber -> subscriber.onError(new SocketTimeoutException()));
        try {
            open.run();
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** Runs the main looper, its clock moving on, until done holds (the app's requests come back meanwhile); fails after 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("waited 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Taps the label of a toggle on a screen from open (the tap goes to the toggle holding it), waits
     * for the label to change, and checks that the screen opened again shows the new label: the
     * backend kept the change.
     */
    public static void assertToggleKept(Supplier<? extends Activity> open, int label) {
        Activity activity = open.get();
        String before = text(activity, label);
        Shopper.clickText(activity, before);
        until(() -> !text(activity, label).equals(before));
        assertEquals(text(activity, label), text(open.get(), label));
    }

    /** Whether a TextView under view holds text (a list's rows included). */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The screen activity started last, started in turn as the app starts it. */
    public static <T extends Activity> T follow(Activity activity, Class<T> cls) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, a plain one or one of a message under an icon (BaseActivity.toast), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        ViewGroup view = (ViewGroup) toast.getView();
        return ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString();
    }

    /** The class name of the next screen activity started, or null. */
    public static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
