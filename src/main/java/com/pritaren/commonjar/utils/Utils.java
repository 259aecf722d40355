package com.pritaren.commonjar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Text, time, keyboard and picture helpers.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNum(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * @param millis epoch milliseconds as text
     * @return the time as "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(String millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String millis, String pattern) {
        return formatTime(Long.parseLong(millis.trim()), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatTime(new Date(millis), pattern);
    }

    public static String formatTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @param millis epoch milliseconds as text
     * @return the time of day as "HH:mm"
     */
    public static String formatHour(String millis) {
        return formatTime(millis, "HH:mm");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shrinks a picture by lowering its JPEG quality until it is under 100 KB.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Writes the picture as a JPEG into the cache folder folderName (see InitUtil).
     *
     * @return the file written
     */
    public static File saveBitmapFile(Context context, Bitmap bitmap, String folderName) {
        File file = new File(InitUtil.getImageCachePath(context, folderName), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
