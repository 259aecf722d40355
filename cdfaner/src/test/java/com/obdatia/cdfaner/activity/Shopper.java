package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.LoginActPresenter;
import com.obdatia.cdfaner.mvp.view.ILoginActivityView;
import com.pritaren.commonjar.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the order, payment and points screens: the seeded user logged in through the login
 * route (LoginActPresenter stores the session), screens started as the app's skip starts them, and
 * the texts they show.
 */
public final class Shopper {
    public static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    private Shopper() {
    }

    /** Logs the seeded user in: LoginActPresenter posts the login route and stores the session. */
    public static void logIn() {
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        final int[] status = {-1};
        LoginActPresenter presenter = new LoginActPresenter(host);
        presenter.attachView((ILoginActivityView) Proxy.newProxyInstance(ILoginActivityView.class.getClassLoader(),
                new Class<?>[]{ILoginActivityView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
                    }
                    if (method.getName().equals("loginByPwd")) {
                        status[0] = (Integer) args[0];
                    }
                    return null;
                }));
        presenter.loginByPwd(PHONE, PASSWORD);
        for (int i = 0; i < 200 && status[0] == -1; i++) {
            CdfanerStart.settle(50);
        }
        assertEquals("login", 0, status[0]);
        host.finish();
    }

    /** Starts cls with the extras as BaseActivity.skip puts them, and lets the backend answer. */
    public static <T extends Activity> T open(Class<T> cls, Serializable... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i++) {
            bundle.putSerializable(String.valueOf(i), extras[i]);
        }
        intent.putExtras(bundle);
        return open(cls, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        CdfanerStart.settle(1500);
        return activity;
    }

    /** The screen that activity started last, opened in turn. */
    public static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
        }
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown on the screen (scrolled out of sight too), one string. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the row or button that shows text, and lets the backend answer. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks the view of the popup window shown last, and lets the backend answer. */
    public static void clickPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup window shows");
        }
        click(popup.getContentView().findViewById(id));
    }

    /** The texts of the popup window shown last. */
    public static String popupTexts() {
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks view and lets the backend answer. */
    public static void click(View view) {
        view.performClick();
        CdfanerStart.settle(1500);
    }

    /** A plain screen to hold the presenter while it logs in. */
    public static class Host extends BaseActivity {
        @Override
        protected int setLayoutResID() {
            return android.R.layout.simple_list_item_1;
        }
    }
}
