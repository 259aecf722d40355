package com.pritaren.commonjar.application;

import android.app.Application;

/**
 * Application base that can close an open screen by its simple class name.
 */
public class BaseApplication extends Application {

    public void finishAct(String name) {
        AppManager.getAppManager().finishActivity(name);
    }
}
