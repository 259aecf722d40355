// Stand-in for Tinker's ShareTinkerInternals: VM check, process and enable-flag helpers.
package com.tencent.tinker.loader.shareutil;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ShareTinkerInternals {
    public static boolean isVmArt() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isNullOrNil(String s) {
        return s == null || s.length() == 0;
    }

    /** Kills this app's other processes (same uid), never the calling one. */
    public static void killAllOtherProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                Process.killProcess(info.pid);
            }
        }
    }

    /** Turns Tinker off for later starts of this app. */
    public static void setTinkerDisableWithSharedPreferences(Context context) {
        context.getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("tinker_enable", false).commit();
    }
}
