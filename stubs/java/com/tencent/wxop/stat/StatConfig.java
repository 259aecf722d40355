// Stand-in for Tencent MTA's StatConfig: keeps the app key and debug flag it is given.
package com.tencent.wxop.stat;

import android.content.Context;

public class StatConfig {
    private static String appKey;
    private static boolean debugEnable;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
