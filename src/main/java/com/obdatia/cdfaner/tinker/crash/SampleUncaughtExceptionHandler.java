/*
 * Uncaught-exception handler that guards against a Tinker patch that keeps crashing the app. On
 * each crash it first counts crashes within 10 seconds of start under the current patch version,
 * and cleans the patch once the stored count has reached MAX_CRASH_COUNT. It then checks whether
 * the crash comes from Xposed; if it does, it kills the other processes, cleans the patch and
 * disables Tinker. Both checks use the ApplicationLike held by TinkerManager and do nothing unless
 * a patch loaded successfully. Last, the exception goes to the handler that was the default when
 * this one was built.
 */
package com.obdatia.cdfaner.tinker.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import com.obdatia.cdfaner.tinker.reporter.SampleTinkerReport;
import com.obdatia.cdfaner.tinker.util.TinkerManager;
import com.obdatia.cdfaner.tinker.util.Utils;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class SampleUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Tinker.SampleUncaughtExHandler";

    /**
     * Number of quick crashes stored per patch version before the next quick crash cleans the
     * patch; with 2, the third quick crash cleans it.
     */
    public final static int MAX_CRASH_COUNT = 2;
    /**
     * A 10,000 ms window, compared with SystemClock.elapsedRealtime() minus
     * getApplicationStartElapsedTime().
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    private final Thread.UncaughtExceptionHandler ueh;

    private static final String DALVIK_XPOSED_CRASH = "Class ref in pre-verified class resolved to unexpected implementation";

    public SampleUncaughtExceptionHandler() {
        // Keeps the handler that is the default at construction time; every crash is passed on to
        // it after the Tinker checks.
        this.ueh = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaughtException:" + ex.getMessage());
        // Both checks only count crashes or clean and disable patch state; neither stops the
        // exception from reaching the previous handler.
        tinkerFastCrashProtect();             //处理Tinker快速崩溃问题
        tinkerPreVerifiedCrashHandler(ex);   //处理Xposed导致的崩溃

        //调用系统默认的异常处理，让系统来关闭进程
        ueh.uncaughtException(thread, ex);
    }

    private void tinkerPreVerifiedCrashHandler(Throwable ex) {
        // Returns at once for any crash that Utils does not link to Xposed, so the steps below run
        // only when Xposed is present.
        if (!Utils.isXposedExists(ex)) {//首先判断是否因为xposed导致的崩溃
            return;
        }
        //检查tinker是否已经成功加载补丁
        ApplicationLike appLike = TinkerManager.getTinkerApplicationLike();
        // Without a registered ApplicationLike and its Application there is no patch context to
        // check or clean.
        if (appLike == null || appLike.getApplication() == null) {
            return;
        }
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(appLike)) {
            return;
        }
        //判断是否是因为运行时导致的crash发生（art与dalvik运行时实现不同）
        boolean isCausedByXposed = false;
        // On ART any crash that passes the checks above counts as caused by Xposed; on Dalvik only
        // an IllegalAccessError whose message contains DALVIK_XPOSED_CRASH counts, and a null
        // message does not.
        if (ShareTinkerInternals.isVmArt()) {
            //如果是art导致的mXposedCrash，就不需要判断crash的message了
            isCausedByXposed = true;
        } else {
            if (ex instanceof IllegalAccessError) {
                //preVerified log for dalvik:
                //IllegalAccessError:Class ref in pre-verified class resolved to unexpected implementation
                String message = ex.getMessage();
                //判断是否是preverify导致的crash
                if (message != null && message.contains(DALVIK_XPOSED_CRASH)) {
                    isCausedByXposed = true;
                }
            }
        }
        if (isCausedByXposed) {
            //这里进入到了Xposed的crash中了，可以做一些上报
            SampleTinkerReport.onXposedCrash();
            TinkerLog.e(TAG, "have xposed: just clean tinker");
            //kill all other process to ensure that all process's code is the same.
            ShareTinkerInternals.killAllOtherProcess(appLike.getApplication());

            // Cleaning removes the current patch, and the SharedPreferences flag then turns Tinker
            // off, so later launches do not keep loading a patch that Xposed breaks.
            TinkerApplicationHelper.cleanPatch(appLike);
            ShareTinkerInternals.setTinkerDisableWithSharedPreferences(appLike.getApplication());

            Toast.makeText(appLike.getApplication(), "please uninstall Xposed, illegal modify the app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the patch was cleaned after repeated quick crashes. It returns false
     * when no patch loaded, when the crash is outside the window, when the version is empty, or
     * when the count was only raised.
     */
    private boolean tinkerFastCrashProtect() {
        boolean result = false;
        //从TinkerManager里面得到TinkerApplicationLike
        ApplicationLike tinkerApplicationLike = (ApplicationLike) TinkerManager.getTinkerApplicationLike();

        if (null == tinkerApplicationLike || null == tinkerApplicationLike.getApplication()) {
            return result;
        }
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(tinkerApplicationLike)) {
            return result;
        }
        //得到开机以来经过的时间
        long current = SystemClock.elapsedRealtime();
        // 应用启动后10s内发生的崩溃才算快速崩溃
        if (current - tinkerApplicationLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
            //得到补丁的具体版本
            String currentVersion = TinkerApplicationHelper.getCurrentVersion(tinkerApplicationLike);
            // Without a patch version there is no key to store the count under, so nothing is
            // counted.
            if (ShareTinkerInternals.isNullOrNil(currentVersion)) {
                return result;
            }
            //按补丁版本记录快速崩溃次数
            SharedPreferences sp = tinkerApplicationLike.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE| Context.MODE_MULTI_PROCESS);
            // The count is keyed by patch version, so a new version starts from 0. Example: three
            // launches crash at 3 s, 5 s and 4 s; the first two store 1 and 2, and the third finds
            // 2, not below MAX_CRASH_COUNT, and cleans the patch.
            int fastCrashCount = sp.getInt(currentVersion, 0);
            if (fastCrashCount < MAX_CRASH_COUNT) { //如果奔溃次数小于最大次数，那么进行加一保存
                fastCrashCount++;
                // commit() writes at once, so the new count is saved before the previous handler
                // ends the process.
                sp.edit().putInt(currentVersion, fastCrashCount).commit();
                TinkerLog.e(TAG, "tinker has fast crash %d times", fastCrashCount);
            } else {
                //出现异常的超过了两次就要清除并且返回true
                SampleTinkerReport.onFastCrashProtect();
                TinkerApplicationHelper.cleanPatch(tinkerApplicationLike);
                result = true;
                TinkerLog.e(TAG, "tinker has fast crash more than %d, we just clean patch!", fastCrashCount);
            }
        }
        return result;
    }
}
