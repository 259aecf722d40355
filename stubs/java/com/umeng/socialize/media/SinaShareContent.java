// Stand-in for Umeng share's SinaShareContent: a share to Weibo.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
