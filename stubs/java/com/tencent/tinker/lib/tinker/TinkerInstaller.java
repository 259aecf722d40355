// Stand-in for Tinker's TinkerInstaller: installs the patch state and the log; a received patch is recorded and never applied.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerInstaller {
    private static final String TAG = "Tinker.TinkerInstaller";

    public static Tinker install(ApplicationLike applicationLike) {
        return Tinker.with(applicationLike.getApplication());
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        TinkerLog.e(TAG, "patch not applied (stand-in): %s", patchLocation);
    }
}
