// Stand-in for Umeng's QQ sign-in entry (Tencent): holds the app id; no QQ sign-in is done.
package com.umeng.qq.tencent;

import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}
