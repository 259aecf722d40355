/*
 * Both public checks read the active network through activeNetwork and count it only while it is
 * connected; a missing connectivity service counts as no network.
 */
package com.obdatia.cdfaner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public class NetWorkUtil {

    public static boolean IsNetWorkEnable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" (with its subtype, e.g. "mobile LTE"), or "none". */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every connected type other than Wi-Fi, not only cellular, is labelled mobile here.
        return "mobile " + info.getSubtypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service yields null, which the callers treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
