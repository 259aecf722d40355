// Stand-in for TuSdk's TLog: writes formatted debug lines.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    public static void d(String msg, Object... args) {
        Log.d("TuSdk", String.format(msg, args));
    }
}
