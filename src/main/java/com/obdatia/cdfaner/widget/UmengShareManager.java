/*
 * Shares app content to QQ, QZone, Weibo and WeChat chat or Moments through the Umeng social SDK,
 * using one lazily created instance. doUmengShare picks a branch by type constant, registers that
 * platform's SSO handler, and builds the matching content from an UmengShareContent. It sets that
 * content on the shared static controller and then posts it. Weibo first checks stored
 * authorization and, if none exists, runs OAuth and shares from its callback. After a share that
 * reports code 200, CustomSnsPostListener calls the app's share-callback API and may show a toast.
 */
package com.obdatia.cdfaner.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Log;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UmengShareManager {

    /**
     * These are the only values doUmengShare handles. The switch has no default, so any other int
     * just replaces mShareListener and shares nothing.
     */
    public static final int UMENG_SHARE_TYPE_QQ_FRIENDS = 1001;
    public static final int UMENG_SHARE_TYPE_QQ_QZON = 1002;
    public static final int UMENG_SHARE_TYPE_WEIBO = 1003;
    public static final int UMENG_SHARE_TYPE_WEIXIN_TALK = 1004;
    public static final int UMENG_SHARE_TYPE_WEIXIN_FRIENDS = 1005; //朋友圈分享
    public static final int UMENG_SHARE_TYPE_WEIXIN_TALK_PICTURE = 1006;
    public static final int UMENG_SHARE_TYPE_WEIXIN_CIRCLE_PICTURE = 1007;  //朋友圈分享图片
    private static UmengShareManager instance;
    private static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    private static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * One static controller serves every share. Each branch overwrites its share media right
     * before posting, so whatever was set last is what the next post sends.
     */
    public static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * This is replaced on every doUmengShare call. shareWeiBo reads it, even later from the OAuth
     * callback, so a newer call in between changes which activity the result is reported to.
     */
    private CustomSnsPostListener mShareListener;


    public UMSocialService getController() {
        return mController;
    }


    /**
     * Restricts the type argument to the constants above at lint time. With source retention there
     * is no runtime check.
     */
    @IntDef({UMENG_SHARE_TYPE_QQ_FRIENDS, UMENG_SHARE_TYPE_QQ_QZON,UMENG_SHARE_TYPE_WEIBO,UMENG_SHARE_TYPE_WEIXIN_TALK,UMENG_SHARE_TYPE_WEIXIN_FRIENDS,UMENG_SHARE_TYPE_WEIXIN_TALK_PICTURE,UMENG_SHARE_TYPE_WEIXIN_CIRCLE_PICTURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UmengShareType {
    }

    /**
     * Created on the first call and reused afterwards, so mShareListener carries over between
     * calls.
     */
    public static UmengShareManager getInstance() {
        if (instance == null) {
            instance = new UmengShareManager();
        }
        return instance;
    }


    public void doUmengShare(final BaseActivity mActivity,
                             final UmengShareContent content, @UmengShareType int type) {
        //根据平台不同，请使用不同的id 和 秘钥
        mShareListener = new CustomSnsPostListener(mActivity);

        // Each non-Weibo branch follows the same order: register the SSO handler, build the
        // content, call setShareMedia, then call directShare. Posting before setShareMedia would
        // send the previous share's media.
        switch (type) {
            case UMENG_SHARE_TYPE_QQ_FRIENDS:
                UMQQSsoHandler qqHandler = new UMQQSsoHandler(mActivity, QQ_APP_ID,
                        QQ_APP_KEY);
                qqHandler.addToSocialSDK();
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setTitle(content.getTitle());
                qqShareContent.setShareContent(content.getContent());
                qqShareContent.setShareImage(new UMImage(mActivity, content.getThumb()));
                qqShareContent.setTargetUrl(content.getURL());
                mController.setShareMedia(qqShareContent);
                mController.directShare(mActivity, SHARE_MEDIA.QQ, mShareListener);
                break;
            case UMENG_SHARE_TYPE_QQ_QZON:
                QZoneSsoHandler qzoneHandler = new QZoneSsoHandler(mActivity, QQ_APP_ID,
                        QQ_APP_KEY);
                qzoneHandler.addToSocialSDK();
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setTitle(content.getTitle());
                qzone.setShareContent(content.getContent());
                qzone.setShareImage(new UMImage(mActivity, content.getThumb()));
                qzone.setTargetUrl(content.getURL());
                mController.setShareMedia(qzone);
                mController.directShare(mActivity, SHARE_MEDIA.QZONE, mShareListener);
                break;
            case UMENG_SHARE_TYPE_WEIBO:
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                // If Sina is already authorized, the share happens now. Otherwise authWeiBo runs
                // OAuth, and sharing happens only if its completion carries a uid.
                if (OauthHelper.isAuthenticated(mActivity.getApplicationContext(), SHARE_MEDIA.SINA)) {
                    Log.i("tag", "已经授权");
                    shareWeiBo(mActivity, content);
                } else {
                    Log.i("tag", "未授权");
                    authWeiBo(mActivity, content);
                }
                break;
            case UMENG_SHARE_TYPE_WEIXIN_TALK:
                UMWXHandler wxHandler = new UMWXHandler(mActivity, WEIXIN_APP_ID,
                        WEIXIN_APP_SECRET);
                wxHandler.addToSocialSDK();
                WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
                weiXinShareContent.setShareContent(content.getContent());
                weiXinShareContent.setTitle(content.getTitle());
                weiXinShareContent.setTargetUrl(content.getURL());
                weiXinShareContent.setShareImage(new UMImage(mActivity,
                        content.getThumb()));
                mController.setShareMedia(weiXinShareContent);
                mController.directShare(mActivity, SHARE_MEDIA.WEIXIN, mShareListener);
                break;
            case UMENG_SHARE_TYPE_WEIXIN_FRIENDS:
                UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, WEIXIN_APP_ID,
                        WEIXIN_APP_SECRET);
                // setToCircle(true) points this handler at Moments. It is paired with
                // CircleShareContent and SHARE_MEDIA.WEIXIN_CIRCLE.
                wxCircleHandler.setToCircle(true);
                wxCircleHandler.addToSocialSDK();
                CircleShareContent circleShareContent = new CircleShareContent();
                circleShareContent.setShareContent(content.getContent());
                circleShareContent.setTitle(content.getTitle());
                circleShareContent.setTargetUrl(content.getURL());
                circleShareContent.setShareImage(new UMImage(mActivity,
                        content.getThumb()));
                mController.setShareMedia(circleShareContent);
                mController.directShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
                break;
            // The picture variants match the chat and Moments branches but never call
            // setShareContent, so only title, URL and image are sent.
            case UMENG_SHARE_TYPE_WEIXIN_TALK_PICTURE:
                UMWXHandler wxHandler1 = new UMWXHandler(mActivity, WEIXIN_APP_ID,
                        WEIXIN_APP_SECRET);
                wxHandler1.addToSocialSDK();
                WeiXinShareContent weiXinShareContent1 = new WeiXinShareContent();
                weiXinShareContent1.setTitle(content.getTitle());
                weiXinShareContent1.setTargetUrl(content.getURL());
                weiXinShareContent1.setShareImage(new UMImage(mActivity, content.getThumb()));
                mController.setShareMedia(weiXinShareContent1);
                mController.directShare(mActivity, SHARE_MEDIA.WEIXIN, mShareListener);
                break;
            case UMENG_SHARE_TYPE_WEIXIN_CIRCLE_PICTURE:
                UMWXHandler wxCircleHandler1 = new UMWXHandler(mActivity, WEIXIN_APP_ID,
                        WEIXIN_APP_SECRET);
                wxCircleHandler1.setToCircle(true);
                wxCircleHandler1.addToSocialSDK();
                CircleShareContent circleShareContent1 = new CircleShareContent();
                circleShareContent1.setTitle(content.getTitle());
                circleShareContent1.setTargetUrl(content.getURL());
                circleShareContent1.setShareImage(new UMImage(mActivity, content.getThumb()));
                mController.setShareMedia(circleShareContent1);
                mController.directShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
                break;
        }
    }


    /**
     * 微博授权请求
     */
    private void authWeiBo(final BaseActivity mActivity, final UmengShareContent content) {
        // Only onComplete can lead to a share. onStart, onError and onCancel just log, so a failed
        // or cancelled authorization ends the flow silently.
        mController.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("tag", "授权开始");
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                Log.i("tag", "授权错误");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // A non-empty uid in the result bundle is treated as successful authorization. A
                // missing or empty uid logs and shares nothing.
                String uid = bundle.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    shareWeiBo(mActivity, content);
                } else {
                    Log.i("tag", "授权失败...");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.i("tag", "授权取消");
            }
        });
    }


    /**
     * 微博分享操作
     */
    private void shareWeiBo(BaseActivity mActivity, UmengShareContent content) {
        // Reached either directly from doUmengShare or from the OAuth callback. Either way it uses
        // the listener set by the latest doUmengShare call.
        SinaShareContent sinaShareContent = new SinaShareContent();
        // Weibo gets one text field made of the title followed by the URL with no separator, so
        // title "Hi" and URL "u" give "Hiu". getContent is not used here.
        sinaShareContent.setShareContent(content.getTitle() + content.getURL());
        sinaShareContent.setShareImage(new UMImage(mActivity,
                content.getThumb()));
        mController.setShareMedia(sinaShareContent);
        // Weibo uses postShare where the other platforms use directShare, but it reports to the
        // same listener.
        mController.postShare(mActivity, SHARE_MEDIA.SINA, mShareListener);
    }


    /**
     * Supplies share data to doUmengShare. Every branch reads getThumb and getURL, which are
     * wrapped in a UMImage and a target URL. getContent is read only by the QQ, QZone and WeChat
     * text branches.
     */
    public static abstract class UmengShareContent {
        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract Bitmap getThumb();

        protected abstract String getURL();
    }

    /**
     * Non-static inner class that keeps the activity so the server callback and toast can run
     * against it after the SDK reports back.
     */
    class CustomSnsPostListener implements SocializeListeners.SnsPostListener {

        BaseActivity mActivity;
        public CustomSnsPostListener(BaseActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
            // Only result code 200 triggers the server callback; every other code is ignored
            // without logging.
            if(eCode == 200){
                // Sends an empty PostParams to the share-callback endpoint, and the outcome is
                // handled by the simple result callback below.
                ApiWrapper.getApiWrapper().getShareCallback(mActivity,new RetrofitUtil.PostParams())
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(mActivity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo simpleDataVo) {
                                LogUtil.i("请求饭团分享callback成功");
                                // The toast is shown only when the response body exists and its
                                // modal message is not empty; otherwise success is only logged.
                                if(simpleDataVo != null && !Utils.isEmpty(simpleDataVo.getModal_message())){
                                    SimpleUtils.showFantuanToast(mActivity,simpleDataVo.getModal_message());
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                return true;
                            }
                        }));

            }
        }
    }


}
