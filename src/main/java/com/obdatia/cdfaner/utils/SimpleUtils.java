package com.obdatia.cdfaner.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the screens: session (login state, session params on requests and links),
 * server URLs, image loading, keyboard and small text helpers.
 */
public class SimpleUtils {

    /**
     * Relative paths the server hands out (images, patches, upload routes) are on this host.
     */
    private static final String DOMAIN = "https://www.foodapp.example/";

    private static SpUtil sp(Context context) {
        return new SpUtil(context, "cdfaner_sp");
    }

    // ---------------------------------------------------------------- session

    /**
     * Logged in while a user id is stored.
     */
    public static boolean isLogin(Context context) {
        return !Utils.isEmpty(sp(context).getStringValue("cdfaner_uid"));
    }

    public static void showLoginAct(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Logged out: opens login and closes activity.
     *
     * @return true when it did so
     */
    public static boolean showLoginActAndKill(Activity activity) {
        if (isLogin(activity)) {
            return false;
        }
        showLoginAct(activity);
        activity.finish();
        return true;
    }

    /**
     * Forgets the stored session, as the settings screen's log-out does.
     */
    public static void logout(Context context) {
        SpUtil sp = sp(context);
        sp.remove("cdfaner_uid");
        sp.remove("cdfaner_sid");
        sp.remove("cdfaner_avatar");
        sp.remove("cdfaner_username");
        sp.remove("cdfaner_token");
        sp.remove("cdfaner_adv_filter");
        sp.remove("cdfaner_category_name");
        setAlias(context.getApplicationContext(), getDeviceId(context));
    }

    /**
     * Adds the session (sid, token) to a request's params.
     */
    public static PostParams bindSidToken(Context context, PostParams params) {
        SpUtil sp = sp(context);
        params.put("sid", sp.getStringValue("cdfaner_sid"));
        params.put("token", sp.getStringValue("cdfaner_token"));
        return params;
    }

    /**
     * A web page's link with the session params while logged in, as the web screens add them.
     */
    public static String bindUrl(Context context, String url) {
        if (!isLogin(context)) {
            return url;
        }
        SpUtil sp = sp(context);
        return url + (url.contains("?") ? "&" : "?") + "cdfer_sid=" + sp.getStringValue("cdfaner_sid")
                + "&cdfer_token=" + sp.getStringValue("cdfaner_token") + "&client=android&version=4.0";
    }

    /**
     * The link to share; a page that needs the user ("1") gets the sharing user's id.
     */
    public static String bindShareUrl(Context context, String url, String needUserinfo) {
        if (Utils.isEmpty(url) || !"1".equals(needUserinfo) || !isLogin(context)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "cdfer_uid=" + sp(context).getStringValue("cdfaner_uid");
    }

    /**
     * Push messages for this device go to alias (the user id, or the device id when logged out).
     */
    public static void setAlias(Context context, String alias) {
        if (!Utils.isEmpty(alias)) {
            MiPushClient.setAlias(context, alias, null);
        }
    }

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            if (!Utils.isEmpty(id)) {
                return id;
            }
        } catch (Exception ignored) {
            // no permission or no phone
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---------------------------------------------------------------- urls

    /**
     * An absolute URL for a path from the server; absolute URLs stay as they are.
     */
    public static String getUrl(String path) {
        if (Utils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        return DOMAIN + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The image at path, asked for in the size the view shows it (px).
     */
    public static String getImageUrl(String path, int width, int height) {
        String url = getUrl(path);
        if (Utils.isEmpty(url) || url.startsWith("file:")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    /**
     * base followed by each segment, one "/" between them: ("…/detail", "5") gives "…/detail/5".
     */
    public static String getWrapperUrl(String base, String... segments) {
        StringBuilder sb = new StringBuilder(base);
        for (String segment : segments) {
            if (sb.charAt(sb.length() - 1) != '/') {
                sb.append('/');
            }
            sb.append(segment);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- images

    public static void glideLoadView(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(getUrl(url)).into(imageView);
    }

    /**
     * Shows placeholder until the picture has loaded.
     */
    public static void glideLoadView(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(getUrl(url)).placeholder(placeholder).into(imageView);
    }

    /**
     * Loads url in the given size in dp.
     */
    public static void glideLoadViewDp(String url, ImageView imageView, int widthDp, int heightDp) {
        Context context = imageView.getContext();
        glideLoadViewPx(url, imageView, AppUtils.dip2px(context, widthDp), AppUtils.dip2px(context, heightDp));
    }

    /**
     * Loads url in the given size in px.
     */
    public static void glideLoadViewPx(String url, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext()).load(getImageUrl(url, width, height)).override(width, height).into(imageView);
    }

    public static void showGlideView(Context context, String url, ImageView imageView, int placeholder) {
        if (placeholder != 0) {
            Glide.with(context).load(getUrl(url)).placeholder(placeholder).into(imageView);
        } else {
            Glide.with(context).load(getUrl(url)).into(imageView);
        }
    }

    /**
     * Loads the picture at url and waits for it; not on the main thread.
     *
     * @return the bitmap, or null when it cannot be loaded
     */
    public static Bitmap glideLoadBitmap(String url) {
        try {
            return Glide.with(CdferApplication.getInstance()).load(getUrl(url)).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- keyboard

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard whichever view has it, even when none has the focus.
     */
    public static void hideKeyboard3(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isShowKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(view);
    }

    // ---------------------------------------------------------------- screens and views

    public static View makeViewByInflater(int layoutResID, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
    }

    /**
     * Starts cls with a fade; extra i goes under the key "i", as BaseActivity.skip does.
     */
    public static void skipFadeAnim(Activity activity, Class<?> cls, Serializable... extras) {
        Intent intent = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i++) {
            bundle.putSerializable(String.valueOf(i), extras[i]);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * The "rice points earned" message of an action reply.
     */
    public static void showFantuanToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void simpleToast(String message) {
        Toast.makeText(CdferApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void copyString(String text) {
        ClipboardManager cm = (ClipboardManager) CdferApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * @return the asset file's text, or "" when it cannot be read
     */
    public static String readTemplate(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- text

    public static boolean isNumeric(String text) {
        return !Utils.isEmpty(text) && text.matches("[0-9]+");
    }

    /**
     * 13812345678 becomes 138****5678; other lengths stay as they are.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * text with the characters start..end (end excluded) in color.
     */
    public static SpannableString setStringColor(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getStrikeThroughSpan(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Baidu (BD-09) coordinates to the GCJ-02 ones other maps use, under "lat" and "long".
     */
    public static Map<String, Double> bd_decrypt(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        Map<String, Double> map = new HashMap<>();
        map.put("long", z * Math.cos(theta));
        map.put("lat", z * Math.sin(theta));
        return map;
    }
}
