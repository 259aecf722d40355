/*
 * Serves as Tinker's delegate for the real Application, so app startup logic runs here instead of
 * in an Application subclass. onBaseContextAttached runs first: it installs MultiDex, puts the
 * Application into static fields of CdferApplication, registers this instance with TinkerManager,
 * and installs Tinker and the patch service. onCreate then starts push, logging, routing,
 * analytics and the photo SDK, and shouldInit limits one push registration to the main process.
 * Activity lifecycle callbacks are forwarded to the wrapped Application, because this class is not
 * itself an Application.
 */
package com.obdatia.cdfaner;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.tinker.Log.MyLogImp;
import com.obdatia.cdfaner.tinker.patchservicemanager.DefalutPatchRequestCallback;
import com.obdatia.cdfaner.tinker.patchservicemanager.TinkerServicePatchManager;
import com.obdatia.cdfaner.tinker.util.TinkerManager;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.TuSdkUtil;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatService;
import com.umeng.qq.tencent.Tencent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class CdferApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.CdferApplicationLike";


    // 必须要有一个构造函数
    public CdferApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent,
                               Resources[] resources, ClassLoader[] classLoader, AssetManager[] assetManager) {
        // Every argument goes straight to DefaultApplicationLike, which keeps the Application, the
        // start times and the Tinker load result that SampleUncaughtExceptionHandler later reads
        // through TinkerManager.
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent, resources, classLoader, assetManager);
    }

    /**
     * install multiDex before install tinker
     * so we don't need to put the tinker lib classes in the main dex
     * <p>
     * 这里实现SDK方法的具体调用
     *
     * @param base
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // These fields are filled before Tinker is installed and before onCreate, so every later
        // step that reads CdferApplication.application or CdferApplication.context gets this
        // Application.
        CdferApplication.application = getApplication();
        CdferApplication.context = getApplication();

        // The crash handler fetches this instance from TinkerManager and does nothing when it is
        // null, so it is registered before crash protection is set up and before Tinker is
        // installed.
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        //should set before tinker is installed
        TinkerManager.setUpgradeRetryEnable(true);
        //optional set logIml, or you can use default debug log
        TinkerInstaller.setLogIml(new MyLogImp());
        //installTinker after load multiDex
        //or you can put com.tencent.tinker.** to main dex
        TinkerManager.installTinker(this);

        // tinker服务初始化
        TinkerServicePatchManager.init(getApplication(), new DefalutPatchRequestCallback());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), and onBaseContextAttached has already finished, so every
        // SDK below starts after Tinker and the patch service are set up.
        onCreateAttached();
    }

    /**
     * Only the analytics block has a try/catch, so an exception from push, logger, router or photo
     * SDK setup leaves onCreate and is not caught here.
     */
    private void onCreateAttached() {
        //推送
        UmengUtils.initUmengConfig(getApplication());
        // 只在主进程注册小米推送
        if (shouldInit()) {
            // Android runs onCreate in every process of the app, so the shouldInit guard keeps
            // secondary processes from registering push a second time.
            MiPushClient.registerPush(getApplication(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        //日志工具初始化
        LogUtil.init(getApplication());
        //simpleRouter的初始化
        SimpleRouterUtils.initSimpleRouter(getApplication());

        // 友盟相关
        try {
            // A failure in any of these analytics calls is only printed, so startup goes on
            // without the remaining calls of this block.
            UmengTest test = new UmengTest();
            test.sendMessage(getApplication(), "YOUR_UMENG_APP_KEY");
            Tencent.createInstance("YOUR_QQ_APP_ID", getApplication());
            StatConfig.setAppKey(getApplication(), "YOUR_MTA_APP_KEY");
            StatConfig.setDebugEnable(true);
            StatService.trackCustomEvent(getApplication(), "onCreate", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        //涂图拍照
        TuSdkUtil.TuSdkInit(getApplication());
    }


    // 判断当前是否为主进程
    private boolean shouldInit() {
        // Matches this pid against the running processes and returns true only when that process's
        // name equals the package name, which is the default main-process name; a process named
        // like "package:push" gives false.
        ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        // Reached when no running process has both this pid and the package name, and also when
        // the process list is empty.
        return false;
    }

    /**
     * 转发给真正的Application注册生命周期回调
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // ApplicationLike is not an Application, so callers that need activity callbacks register
        // them on the wrapped instance.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
