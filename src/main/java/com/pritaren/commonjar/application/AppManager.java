package com.pritaren.commonjar.application;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities (BaseActivity adds and removes itself), so that one can be found
 * by its simple class name or all finished at once.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return the newest open activity whose simple class name is name, or null
     */
    public Activity getActivity(String name) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(name)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity whose simple class name is name.
     */
    public void finishActivity(String name) {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (activity.getClass().getSimpleName().equals(name)) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: every open activity is finished.
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        activityStack.clear();
    }
}
