package com.obdatia.cdfaner.tinker.Log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's log lines go to the Android log.
 */
public class MyLogImp implements TinkerLog.TinkerLogImp {

    @Override
    public void e(String tag, String msg, Object... obj) {
        Log.e(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
    }
}
