package com.obdatia.cdfaner.standin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.obdatia.cdfaner.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for account tests: calls the stand-in backend the way a second device would (to
 * make an account of its own or read what the backend stored) and signs the app in.
 */
public final class Accounts {
    public static final String API = "https://www.foodapp.example/index.php?s=/";

    private Accounts() {
    }

    /**
     * Runs the main looper (its clock moving on with real time) until done holds, for at most 5 s
     * of real time, while the app's requests come back; whether done holds.
     */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /** A tap, then the looper run so that ButterKnife takes the next tap. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * On a screen with a phone field, a get-code button and a code field (et_phone, tv_get_code,
     * et_code): asks for the code for phone, waits for the screen to keep the code's vid and types
     * the code the backend "sent".
     */
    public static void enterSmsCode(Activity a, String phone) throws IOException, InterruptedException {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.tv_get_code).performClick();
        if (!until(() -> ReflectionHelpers.getField(a, "vid") != null)) {
            throw new AssertionError("no code came for " + phone);
        }
        ((EditText) a.findViewById(R.id.et_code)).setText(StandInBackend.smsCode(phone));
    }

    /** A mobile number that no account has yet. */
    public static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** A new account made by quick login with the code the backend "sent": uid, sid, token and phone. */
    public static JSONObject newUser() throws IOException, JSONException {
        return quickLogin(newPhone());
    }

    /** The account of phone (made when there is none), signed in with the code the backend "sent". */
    public static JSONObject quickLogin(String phone) throws IOException, JSONException {
        String vid = call(API + "Api/Muser/getMverify.html", "mobile", phone, "from", "quickreg").getJSONObject("data").getString("vid");
        return call(API + "Api2/User/quickRegLogin", "mobile", phone, "verifycode", StandInBackend.smsCode(phone), "vid", vid)
                .getJSONObject("data");
    }

    /** Stores the session as the app's login does. */
    public static void signIn(Context context, JSONObject user) throws JSONException {
        sp(context).edit().putString("cdfaner_uid", user.getString("uid")).putString("cdfaner_sid", user.getString("sid"))
                .putString("cdfaner_token", user.getString("token")).putString("cdfaner_username", user.getString("username"))
                .putString("cdfaner_phone", user.getString("phone")).commit();
    }

    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("cdfaner_sp", Context.MODE_PRIVATE);
    }

    /** POSTs the key/value pairs to url; the reply's envelope. */
    public static JSONObject call(String url, String... kv) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** The first page of the records of people invited by the user of phone and password, as JSON text. */
    public static String invited(String phone, String password) throws IOException, JSONException {
        JSONObject u = call(API + "Api/Muser/login.html", "username", phone, "password", password).getJSONObject("data");
        return call("https://www.appserver.example/index.php?s=/api/redmoney/myRedmoneyLog.html",
                "sid", u.getString("sid"), "token", u.getString("token")).getJSONArray("data").toString();
    }

    /** The error_code of a password login at the backend (0 when phone and password match). */
    public static int passwordLogin(String phone, String password) throws IOException, JSONException {
        return call(API + "Api/Muser/login.html", "username", phone, "password", password).getInt("error_code");
    }
}
