package com.obdatia.cdfaner;

import android.content.Context;

import com.obdatia.cdfaner.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts Umeng analytics for the app key, on the channel the app was built for.
 */
public class UmengTest {

    public void sendMessage(Context context, String appKey) {
        String channel = UmengUtils.getChannel(context);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, channel == null ? "umeng" : channel));
    }
}
