// Stand-in for Tinker's TinkerApplication: creates the ApplicationLike named by its string and hands it the lifecycle; the loader never finds a patch.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.SystemClock;

/**
 * Unlike Tinker's TinkerApplication, this stub passes only attachBaseContext and onCreate on to
 * the ApplicationLike; other callbacks such as onConfigurationChanged, onLowMemory and
 * onTrimMemory never reach it.
 */
public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        try {
            Object loader = Class.forName(loaderClassName, false, getClassLoader()).newInstance();
            Intent result = (Intent) loader.getClass().getMethod("tryLoad", TinkerApplication.class).invoke(loader, this);
            applicationLike = (ApplicationLike) Class.forName(delegateClassName, false, getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class,
                            Resources[].class, ClassLoader[].class, AssetManager[].class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, elapsed, millis, result,
                            new Resources[]{base.getResources()}, new ClassLoader[]{getClassLoader()},
                            new AssetManager[]{base.getAssets()});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }
}
