// Stand-in for Umeng share's SinaSsoHandler: Weibo sign-in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
