// Stand-in for TuSdk's TuSdk: the SDK entry; init records the app it was set up for.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static boolean isInited() {
        return appKey != null;
    }
}
