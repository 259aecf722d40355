/*
 * Launches mmlink the way the launcher would, under Robolectric, and prints the visible texts of
 * the screen, once as it starts and once with the navigation drawer open. The launch intent comes
 * from the package manager, and its component class is loaded by name before the activity is built
 * with that intent. The main looper is idled after each step so posted work lands before printing.
 * The static texts walk is also used by other tests to check what a view shows.
 */
package com.obdatia.mmlink;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of mmlink: the manifest's application (MMLinkContext) and launcher activity under
 * Robolectric, printing each screen reached with the texts it shows.
 * Run: mvn -B -o -pl mmlink test -Dtest=MMLinkStart
 */
@RunWith(RobolectricTestRunner.class)
public class MMLinkStart {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The launch intent comes from the merged manifest, so this follows whichever activity is
        // declared as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume with the launch intent
        // attached.
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Runs what setup posted to the main thread before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getClass().getName(), activity);
        // This line and the next need the launched activity to contain mmlink_drawer_layout.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.mmlink_drawer_layout);
        // false opens the drawer without animation, so one idle is enough before printing.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getClass().getName() + " (drawer open)", activity);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The checked ClassNotFoundException is wrapped, so a launcher class that cannot be
            // loaded fails the test at once.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Texts are collected from the decor view, so the toolbar and drawer are included along with
     * the content.
     */
    public static void print(String screen, Activity activity) {
        System.out.println("screen: " + screen);
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the TextViews on screen under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false if the view or any ancestor is not visible, so a hidden subtree
        // contributes nothing.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out, and so are TextViews with no visible area on screen, for which
        // getGlobalVisibleRect returns false.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited by index, depth first, so a parent's own text comes before its
        // children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
