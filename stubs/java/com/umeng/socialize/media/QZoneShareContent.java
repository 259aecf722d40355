// Stand-in for Umeng share's QZoneShareContent: a share to QQ zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
