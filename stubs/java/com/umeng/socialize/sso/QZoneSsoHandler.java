// Stand-in for Umeng share's QZoneSsoHandler: QQ zone sign-in, for the app's id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
