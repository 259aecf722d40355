package com.obdatia.cdfaner.standin;

import com.google.gson.Gson;
import com.pritaren.commonjar.utils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A signed-in app for a test: logs in through the backend's login route and keeps the session in the
 * app's SharedPreferences under the keys LoginActPresenter.loginSuccess writes.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** What the backend answers to a GET of url (its envelope) with the app's stored session. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(String url) throws IOException {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp");
        HttpURLConnection c = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "sid="
                + sp.getStringValue("cdfaner_sid") + "&token=" + sp.getStringValue("cdfaner_token")).openConnection();
        return new Gson().fromJson(body(c), Map.class);
    }

    /** Signs the app in as the seeded user with that phone and password; gives the user's uid. */
    @SuppressWarnings("unchecked")
    public static String as(String phone, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.foodapp.example/index.php?s=/Api/Muser/login.html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + URLEncoder.encode(phone, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> reply = new Gson().fromJson(body(c), Map.class);
        Map<String, Object> user = (Map<String, Object>) reply.get("data");
        if (user == null) {
            throw new IOException("login failed: " + reply.get("message"));
        }
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "cdfaner_sp");
        for (String key : new String[]{"uid", "username", "token", "sid", "avatar", "phone", "category_name"}) {
            sp.setValue("cdfaner_" + key, String.valueOf(user.get(key)));
        }
        sp.setValue("cdfaner_is_set_pwd", String.valueOf(user.get("password_set")));
        return String.valueOf(user.get("uid"));
    }

    private static String body(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
