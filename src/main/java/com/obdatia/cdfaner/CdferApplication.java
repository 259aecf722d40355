package com.obdatia.cdfaner;

import android.app.Application;
import android.content.Context;

import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.application.BaseApplication;

/**
 * The running Application and its context, set by CdferApplicationLike when the base context is
 * attached.
 */
public class CdferApplication extends BaseApplication {

    public static Application application;
    public static Context context;

    public static Context getInstance() {
        return context;
    }

    /**
     * Closes every open screen.
     */
    public void finishAll() {
        AppManager.getAppManager().AppExit(this);
    }
}
