package com.pritaren.commonjar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file of the given name. Unset values read as "", 0 and
 * true (flags such as "show this hint the first time" start set).
 */
public class SpUtil {
    private final SharedPreferences sp;

    public SpUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public int getIntegerValue(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolValue(String key) {
        return sp.getBoolean(key, true);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
