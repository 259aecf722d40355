/*
 * Wraps one Umeng social service and the analytics agent. initUmengConfig sets the analytics
 * scenario and the Weibo sign-in handler. The share windows turn a tapped channel code into either
 * a copy of the link or a share, and getThirdOauthVerifyInfo runs a platform sign-in and packs the
 * returned Bundle into a ThirdOauthVerifyInfo. Every share and sign-in goes through platform(),
 * which maps a channel code to a SHARE_MEDIA, and content(), which registers that platform's
 * handler just before use. Shares that start from an image URL fetch the bitmap on the io
 * scheduler and then post the share from the main thread, while onActivityResultToUmeng passes the
 * host activity's results to the handler registered for that request code.
 */
package com.obdatia.cdfaner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.pritaren.commonjar.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Umeng: analytics set-up, the share windows and shares (channel codes 1001 QQ, 1002 QZone, 1003
 * Weibo, 1004 WeChat, 1005 WeChat Moments; -1 copies the link) and third-party sign-in.
 */
public class UmengUtils {

    /**
     * Key under which controller() fetches the social service; every method here passes this same
     * key.
     */
    private static final String DESCRIPTOR = "com.umeng.share";
    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * Looked up on each call rather than kept in a field, and every caller passes the same
     * descriptor.
     */
    private static UMSocialService controller() {
        return UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    /**
     * Needs to run before any Weibo share or sign-in, because content() registers no handler for
     * SINA and relies on the SinaSsoHandler set here.
     */
    public static void initUmengConfig(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        controller().getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * The channel the app was built for (meta-data UMENG_CHANNEL), or null.
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is what makes metaData get filled in; without the flag the check below
            // would always see null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block and a missing UMENG_CHANNEL key both give null, the same
            // result as the NameNotFoundException path.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hands a sign-in screen's result to the platform that started it.
     */
    public static void onActivityResultToUmeng(Activity activity, int requestCode, int resultCode, Intent data) {
        // The handler is looked up by the request code that started the sign-in screen; when no
        // handler answers to that code the result is ignored.
        UMSsoHandler handler = controller().getConfig().getSsoHandler(requestCode);
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Codes 1001, 1002, 1003 and 1005 have their own platforms, and 1004 or any other value, -1
     * included, falls to WeChat. For example, platform(1005) gives WEIXIN_CIRCLE and platform(42)
     * gives WEIXIN.
     */
    private static SHARE_MEDIA platform(int code) {
        switch (code) {
            case 1001:
                return SHARE_MEDIA.QQ;
            case 1002:
                return SHARE_MEDIA.QZONE;
            case 1003:
                return SHARE_MEDIA.SINA;
            case 1005:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * Signs the platform's handler up and returns the content kind it shares.
     */
    private static BaseShareContent content(Activity activity, SHARE_MEDIA platform) {
        // The handler is registered anew on each call with the activity of that call, so callers
        // need this side effect even when they ignore the returned content, as
        // getThirdOauthVerifyInfo does.
        switch (platform) {
            case QQ:
                new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
                return new QQShareContent();
            case QZONE:
                new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
                return new QZoneShareContent();
            case SINA:
                return new SinaShareContent();
            case WEIXIN_CIRCLE:
                // Moments goes through the WeChat handler with setToCircle(true), which is set
                // before addToSocialSDK so the registered handler already targets Moments.
                UMWXHandler circle = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
                circle.setToCircle(true);
                circle.addToSocialSDK();
                return new CircleShareContent();
            default:
                new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET).addToSocialSDK();
                return new WeiXinShareContent();
        }
    }

    /**
     * listener may be null; each callback below checks for that and then does nothing.
     */
    private static void share(Activity activity, SHARE_MEDIA platform, BaseShareContent content, final UMShareListener listener) {
        UMSocialService service = controller();
        // postShare takes no content argument, so the content has to be set on the service first.
        service.setShareMedia(content);
        service.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    // The start callback has no platform to report, so null is passed.
                    listener.onStart(null);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (listener == null) {
                    return;
                }
                // Result codes map to the three listener outcomes: 200 is success and 40000 is a
                // cancel. Any other code, such as 500, becomes onError with a SocializeException
                // that names it ("share failed: 500").
                if (eCode == 200) {
                    listener.onResult(platform);
                } else if (eCode == 40000) {
                    listener.onCancel(platform);
                } else {
                    listener.onError(platform, new SocializeException("share failed: " + eCode));
                }
            }
        });
    }

    /**
     * Shares a link (title, desc, url) with the picture at imageUrl, to channel code.
     */
    public static void shareUmengLink(final Activity activity, final int code, final String title, final String desc,
                                      final String url, String imageUrl) {
        // The bitmap is fetched off the main thread first, and the callback then calls the Bitmap
        // overload on the main thread. A null or empty imageUrl gives a null bitmap, so the link
        // is shared without a picture.
        loadBitmap(imageUrl, new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                shareUmengLink(activity, code, title, desc, url, bitmap);
            }
        });
    }

    /**
     * Builds the content for the code's platform, which also registers its handler, and shares
     * with no listener, so the caller gets no result back.
     */
    public static void shareUmengLink(Activity activity, int code, String title, String desc, String url, Bitmap bitmap) {
        SHARE_MEDIA platform = platform(code);
        BaseShareContent content = content(activity, platform);
        content.setTitle(title);
        content.setShareContent(desc);
        content.setTargetUrl(url);
        // A null bitmap leaves the content without an image instead of failing.
        if (bitmap != null) {
            content.setShareImage(new UMImage(activity, bitmap));
        }
        share(activity, platform, content, null);
    }

    public static void shareUmengImage(Activity activity, int code, String imageUrl) {
        // Passing -1 for both width and height keeps imageUrl unchanged, and no listener is
        // passed.
        shareUmengImage(activity, code, imageUrl, -1, -1, null);
    }

    /**
     * Shares the picture at imageUrl to channel code; width and height -1 keep its own size.
     */
    public static void shareUmengImage(final Activity activity, final int code, String imageUrl, int width, int height,
                                       final UMShareListener listener) {
        // The URL is rewritten by SimpleUtils.getImageUrl only when both sizes are positive; for
        // example, 300 by -1 keeps the original URL.
        String url = width > 0 && height > 0 ? SimpleUtils.getImageUrl(imageUrl, width, height) : imageUrl;
        loadBitmap(url, new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                SHARE_MEDIA platform = platform(code);
                // Unlike the link share, no title, text or target URL is set, so only the image
                // goes out.
                BaseShareContent content = content(activity, platform);
                if (bitmap != null) {
                    content.setShareImage(new UMImage(activity, bitmap));
                }
                share(activity, platform, content, listener);
            }
        });
    }

    private static void loadBitmap(String url, Action1<Bitmap> onLoaded) {
        // A null url becomes "" so that the map step can test isEmpty() without a
        // NullPointerException, skip the download and emit a null bitmap. The load runs on
        // Schedulers.io(), and onLoaded is called on the Android main thread.
        Observable.just(url == null ? "" : url).subscribeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                return s.isEmpty() ? null : SimpleUtils.glideLoadBitmap(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(onLoaded);
    }

    /**
     * Copies the url with SimpleUtils.copyString and then shows a fixed message through
     * SimpleUtils.simpleToast.
     */
    private static void copyLink(String url) {
        SimpleUtils.copyString(url);
        SimpleUtils.simpleToast("已复制");
    }

    public static void showShareWindowLink(final BaseActivity activity, final String title, final String desc, final String url,
                                           final String imageUrl) {
        // Code -1 copies the link and every other code shares it. The window is dismissed after
        // either path, without waiting for the share's outcome.
        new PopupWindowsManager.ShowShareLinkPopupWindow(activity, new PopupWindowsManager.ShowShareLinkPopupWindow.OnClickShareLinkListener() {
            @Override
            public void onClickShareLinkListener(PopupWindowsManager.ShowShareLinkPopupWindow window, int channelCode, int mode) {
                if (channelCode == -1) {
                    copyLink(url);
                } else {
                    shareUmengLink(activity, channelCode, title, desc, url, imageUrl);
                }
                window.dismiss();
            }
        }).showPopupWindow();
    }

    public static void showShareWindow(BaseActivity activity, String title, String desc, String url, String imageUrl) {
        showShareWindowLink(activity, title, desc, url, imageUrl);
    }

    /**
     * Moments gets the answer's picture (mode 1007); the others get the link with its icon.
     */
    public static void showAnswerShareWindow(final BaseActivity activity, final String title, final String desc, final String url,
                                             final String icon, final String image) {
        new PopupWindowsManager.ShowAnswerShareWindow(activity, new PopupWindowsManager.ShowAnswerShareWindow.OnClickShareLinkListener() {
            @Override
            public void onClickShareLinkListener(PopupWindowsManager.ShowAnswerShareWindow window, int channelCode, int mode) {
                // The branch tests mode, not channelCode. With mode 1007, whatever channel the
                // window reports gets only the picture at image, and any other mode gets the link
                // with icon as its picture; -1 is checked first and copies the link.
                if (channelCode == -1) {
                    copyLink(url);
                } else if (mode == 1007) {
                    shareUmengImage(activity, channelCode, image);
                } else {
                    shareUmengLink(activity, channelCode, title, desc, url, icon);
                }
                window.dismiss();
            }
        }).showPopupWindow();
    }

    /**
     * The group-buy share window, telling windowDesc.
     */
    public static void showPinGroupShareWindow(final BaseActivity activity, final String title, final String desc, final String url,
                                               final String imageUrl, String windowDesc) {
        // windowDesc is written into the window's tv_tips after construction and before
        // showPopupWindow, so the tip is in place when the window appears.
        PopupWindowsManager.ShowPintuanSharePopupWindow window = new PopupWindowsManager.ShowPintuanSharePopupWindow(activity,
                new PopupWindowsManager.ShowPintuanSharePopupWindow.OnClickShareLinkListener() {
                    @Override
                    public void onClickShareLinkListener(PopupWindowsManager.ShowPintuanSharePopupWindow window, int channelCode, int mode) {
                        if (channelCode == -1) {
                            copyLink(url);
                        } else {
                            shareUmengLink(activity, channelCode, title, desc, url, imageUrl);
                        }
                        window.dismiss();
                    }
                });
        window.tv_tips.setText(windowDesc);
        window.showPopupWindow();
    }

    public static void showShareWindowImage(final BaseActivity activity, final String imageUrl, final UMShareListener listener) {
        new PopupWindowsManager.ShowShareImagePopupWindow(activity, new PopupWindowsManager.ShowShareImagePopupWindow.OnClickShareImageListener() {
            @Override
            public void onClickShareImageListener(PopupWindowsManager.ShowShareImagePopupWindow window, int type, int mode) {
                // There is no copy branch: type goes straight to platform(), so -1 or any unmapped
                // code shares to WeChat. The image keeps its own size, and listener hears the
                // outcome.
                shareUmengImage(activity, type, imageUrl, -1, -1, listener);
                window.dismiss();
            }
        }).showPopupWindow();
    }

    /**
     * Signs in with the platform of code (1001 QQ, 1003 Weibo, 1004 WeChat) and hands over what it
     * tells of the user.
     */
    public static void getThirdOauthVerifyInfo(Activity activity, final int code, final OnThirdOauthVerifyInfoLister lister) {
        // content() is called only for its side effect of registering the platform's sign-in
        // handler, and the returned content is dropped. Weibo depends on initUmengConfig having
        // run instead.
        SHARE_MEDIA platform = platform(code);
        content(activity, platform);
        controller().doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                // An error, a null Bundle and a cancel all reach lister.onError with a fixed
                // message; lister is used without a null check, so it has to be non-null.
                lister.onError("授权失败");
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                if (value == null) {
                    lister.onError("授权失败");
                    return;
                }
                ThirdOauthVerifyInfo info = new ThirdOauthVerifyInfo();
                // The user id is read from openid first, with uid as the fallback when openid is
                // absent or null.
                info.open_id = value.getString("openid", value.getString("uid"));
                info.access_token = value.getString("access_token");
                // Any key a platform does not send leaves its field null.
                info.unionid = value.getString("unionid");
                info.nick_name = value.getString("screen_name");
                info.headimgurl = value.getString("profile_image_url");
                info.city = value.getString("city");
                info.gender = value.getString("gender");
                // from keeps the channel code as text, so 1004 becomes "1004".
                info.from = String.valueOf(code);
                lister.onThirdOauthVerifyInfoLister(info);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                lister.onError("授权取消");
            }
        });
    }

    /**
     * Receives either the packed user info or an error message from getThirdOauthVerifyInfo.
     */
    public interface OnThirdOauthVerifyInfoLister {
        void onThirdOauthVerifyInfoLister(ThirdOauthVerifyInfo info);

        void onError(String msg);
    }

    /**
     * The signed-in user as a platform tells of them; from is the channel code.
     */
    public static class ThirdOauthVerifyInfo {
        String open_id;
        String nick_name;
        String access_token;
        String city;
        String from;
        String headimgurl;
        String unionid;
        String gender;

        public String getOpen_id() {
            return open_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getCity() {
            return city;
        }

        public String getFrom() {
            return from;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getGender() {
            return gender;
        }
    }
}
