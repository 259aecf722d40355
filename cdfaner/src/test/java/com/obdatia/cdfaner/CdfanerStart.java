package com.obdatia.cdfaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.SplashActivity;
import com.obdatia.cdfaner.activity.WelcomeActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of cdfaner: the stand-in backend, then the manifest's application and launcher
 * activity under Robolectric, following the screens the app opens and printing each one with the
 * texts it shows.
 * Run: mvn -B -pl stubs/server,cdfaner test -Dtest=CdfanerStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CdfanerStart {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null && !(activity instanceof MainTabVPActivity)) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            settle(3000);
            print(activity.getClass().getName(), activity.getWindow());
            if (activity instanceof SplashActivity) {
                activity.findViewById(R.id.btn_skip).performClick(); // the guide's button, as a user leaves it
            }
            intent = nextScreen(activity);
        }
        // What the main screen opens over itself on a visit (hints, the shake window), each left
        // with the back key as a user would.
        for (; intent != null; intent = nextScreen(activity)) {
            Activity over = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            settle(500);
            print(over.getClass().getName() + " (over the main tabs)", over.getWindow());
            over.onBackPressed();
            settle(100);
        }
        // The dialog it shows over itself (the backend's update offer), left with the back key too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog (over the main tabs)", dialog.getWindow());
            dialog.onBackPressed();
        }
        if (activity instanceof MainTabVPActivity) {
            int[] tabs = {R.id.tab_find_layout, R.id.tab_me_layout, R.id.tab_food_layout};
            String[] names = {"circle", "me", "food"};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                settle(1000);
                print(activity.getClass().getName() + " (tab " + names[i] + ")", activity.getWindow());
            }
            RecyclerView feed = feed(activity);
            System.out.println("home feed (" + feed.getAdapter().getItemCount() + " rows with header and footer):");
            for (int i = 1; i < Math.min(6, feed.getAdapter().getItemCount()); i++) {
                feed.scrollToPosition(i);
                settle(100);
                RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(i);
                System.out.println("  row " + i + ": " + (row == null ? "" : texts(row.itemView)));
            }
        }
    }

    /** Launches the app as the launcher does and returns WelcomeActivity once its wait is over. */
    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        settle(3500);
        return welcome;
    }

    /** The home tab's feed on the main tabs. */
    public static RecyclerView feed(Activity main) {
        return ((ViewGroup) main.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.recyclerView);
    }

    /** The next screen of the app that activity opened, or null. */
    public static Intent nextScreen(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.obdatia.cdfaner.")) {
                return next;
            }
        }
        return null;
    }

    /** Runs the main looper, the app's clock moving on with real time, while the app's requests come back. */
    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void print(String screen, Window window) {
        System.out.println("screen: " + screen);
        for (String text : texts(window.getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the TextViews on screen under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
