// Stand-in for Umeng share's UMSsoHandler: a platform's sign-in, signed up with the share SDK; no sign-in is ever
// pending, so an activity result changes nothing.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
    private boolean added;

    public void addToSocialSDK() {
        added = true;
    }

    public void authorizeCallBack(int requestCode, int resultCode, android.content.Intent data) {
    }
}
