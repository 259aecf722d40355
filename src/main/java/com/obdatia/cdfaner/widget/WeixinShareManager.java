package com.obdatia.cdfaner.widget;

import android.app.Activity;
import android.graphics.Bitmap;

import com.obdatia.cdfaner.utils.UmengUtils;

/**
 * Shares a web page to WeChat: to a chat (way 0) or to Moments (way 1), through the share SDK.
 */
public class WeixinShareManager {

    private final Activity activity;

    private WeixinShareManager(Activity activity) {
        this.activity = activity;
    }

    public static WeixinShareManager getInstance(Activity activity) {
        return new WeixinShareManager(activity);
    }

    public void shareByWeixin(ShareContent content, int shareWay) {
        UmengUtils.shareUmengLink(activity, shareWay == 1 ? 1005 : 1004, content.getTitle(), content.getContent(),
                content.getURL(), content.getThumb());
    }

    /**
     * What is shared; getShareWay 3 is a web page.
     */
    public static abstract class ShareContent {
        protected abstract int getShareWay();

        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract String getURL();

        protected abstract Bitmap getThumb();
    }
}
