/*
 * Static log calls share one tag, a fixed default until init replaces it with the package name.
 */
package com.obdatia.cdfaner.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's log, tagged with the package name.
 */
public class LogUtil {

    private static String tag = "cdfaner";

    public static void init(Context context) {
        tag = context.getPackageName();
    }

    public static void i(String msg) {
        // String.valueOf logs a null message as the text "null" instead of throwing.
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
