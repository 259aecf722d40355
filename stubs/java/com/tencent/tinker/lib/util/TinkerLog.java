// Stand-in for Tinker's TinkerLog: formats and writes Tinker's log lines, through the app's log if one is set.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public interface TinkerLogImp {
        void e(String tag, String msg, Object... obj);
    }

    private static TinkerLogImp imp;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static void e(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.e(tag, msg, obj);
        } else {
            Log.e(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }
    }
}
