package com.obdatia.cdfaner.tinker.reporter;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Reports the patch events the crash handler sees, to the log.
 */
public class SampleTinkerReport {
    private static final String TAG = "Tinker.SampleTinkerReport";

    public static void onFastCrashProtect() {
        TinkerLog.e(TAG, "fast crash protect: patch cleaned");
    }

    public static void onXposedCrash() {
        TinkerLog.e(TAG, "xposed crash: patch cleaned");
    }
}
