// Stand-in for Tinker's ApplicationLike: the delegate that does the Application's work for TinkerApplication.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {
    private final Application application;
    private final int tinkerFlags;
    private final long applicationStartElapsedTime;
    private final Intent tinkerResultIntent;

    /**
     * This stub drops tinkerLoadVerifyFlag and applicationStartMillisTime, while Tinker's
     * ApplicationLike keeps both and returns them through getters.
     */
    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
        this.tinkerResultIntent = tinkerResultIntent;
    }

    public Application getApplication() {
        return application;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public long getApplicationStartElapsedTime() {
        return applicationStartElapsedTime;
    }

    public Intent getTinkerResultIntent() {
        return tinkerResultIntent;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
