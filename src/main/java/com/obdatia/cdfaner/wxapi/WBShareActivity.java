/*
 * Weibo share callback activity that inherits all its behavior from the social library.
 */
package com.obdatia.cdfaner.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
