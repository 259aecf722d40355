/*
 * Lets a page loaded in the WebView ask the native screen to act through a JavaScript object named
 * hx. addHXFunction must run before the page calls hx: it turns on JavaScript and registers one
 * HXFunction, which holds the activity and the two callback interfaces. Share, pay and the album
 * picker are posted with webView.post, because Android calls bridge methods on a background thread
 * of the WebView and not on the main thread. Hiding the share button, third-party sign-in, a login
 * that already exists and the chosen picture paths are instead published as a CallBackResultEvent
 * on the default EventBus. getResCallBackJson builds the JSON text that a javascript:hx.callback
 * call carries back to the page.
 */
package com.obdatia.cdfaner.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.TuSdkUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The "hx" object a web page of the in-app web screens calls: share, pay, hide the share button,
 * third-party sign-in, log in and upload pictures. Results go back to the page as
 * javascript:hx.callback('<getResCallBackJson>'), through CallBackResultEvent.
 */
public class WebViewManager {

    /**
     * The view the bridge is registered on; its post queue is where share, pay and uploadImg hand
     * their work to the main thread.
     */
    private final WebView webView;

    public WebViewManager(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addHXFunction(Activity activity, FunctionShareInterface shareInterface, HXPayInterface payInterface) {
        // Without JavaScript the page's calls to hx never run; the injected object appears to
        // pages loaded after this call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HXFunction(activity, shareInterface, payInterface), "hx");
    }

    /**
     * The reply to the page: {"err_code":…, "msg":…, "data":…} (quotes escaped, so it fits in a
     * quoted script string).
     */
    public static String getResCallBackJson(String errCode, String msg, Object data) {
        // LinkedHashMap keeps insertion order, so the keys always come out as err_code, msg, data;
        // with Gson's default settings a null msg or data leaves its key out.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("err_code", errCode);
        map.put("msg", msg);
        map.put("data", data);
        return new Gson().toJson(map);
    }

    private class HXFunction {
        private final Activity activity;
        private final FunctionShareInterface shareInterface;
        private final HXPayInterface payInterface;

        HXFunction(Activity activity, FunctionShareInterface shareInterface, HXPayInterface payInterface) {
            this.activity = activity;
            this.shareInterface = shareInterface;
            this.payInterface = payInterface;
        }

        /**
         * What the screen's share button shares from now on.
         */
        @JavascriptInterface
        public void share(final String title, final String desc, final String url, final String imgUrl) {
            // The four strings go to the share callback exactly as the page sent them, on the main
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    shareInterface.onFunctionShare(title, desc, url, imgUrl);
                }
            });
        }

        @JavascriptInterface
        public void pay(final String type, final String goodsid, final String articleid) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payInterface.onHXPayInterface(type, goodsid, articleid);
                }
            });
        }

        @JavascriptInterface
        public void hiddenShareButton() {
            // Posted straight from the bridge thread, not through webView.post like share and pay.
            CallBackResultEvent event = new CallBackResultEvent();
            event.setHiddensharebutton("1");
            EventBus.getDefault().post(event);
        }

        /**
         * type: "wx", "qq" or "wb".
         */
        @JavascriptInterface
        public void thirdOauthVerifyInfo(String type) {
            CallBackResultEvent event = new CallBackResultEvent();
            // The type string is passed on unchecked, so any value the page sends ends up in the
            // event.
            event.setThirdoauthverifyinfo(type);
            EventBus.getDefault().post(event);
        }

        /**
         * Logged in: the page hears so at once; else the login screen tells it when done.
         */
        @JavascriptInterface
        public void login() {
            // When already logged in, the reply is built and posted here; otherwise only the login
            // screen is opened, with the extra fromjscallback set to "1", and this method posts
            // nothing.
            if (SimpleUtils.isLogin(activity)) {
                CallBackResultEvent event = new CallBackResultEvent();
                // Reply with err_code "0" and data "cdfer", wrapped as a script URL and carried in
                // the event's jscallback field.
                event.setJscallback("javascript:hx.callback('" + getResCallBackJson("0", "已登录", "cdfer") + "')");
                EventBus.getDefault().post(event);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("fromjscallback", "1");
                activity.startActivity(intent);
            }
        }

        /**
         * Up to count pictures of the album, uploaded by the screen.
         */
        @JavascriptInterface
        public void uploadImg(final int count) {
            // The album component is opened on the main thread, and count is passed to it as the
            // picker's limit.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    TuSdkUtil.showAlbumMultipleComponent(activity, count, new TuSdkUtil.OnPictureListCallback() {
                        @Override
                        public void onCallbackSuccess(List<String> pictureList) {
                            CallBackResultEvent event = new CallBackResultEvent();
                            // Copied into an ArrayList because the event field has that type; only
                            // the success callback is handled, so no event is posted on any other
                            // outcome.
                            event.setUpload_img_paths(new ArrayList<>(pictureList));
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            });
        }
    }

    /**
     * Implemented by the screen and called on the main thread with the page's share data.
     */
    public interface FunctionShareInterface {
        void onFunctionShare(String title, String desc, String url, String img_url);
    }

    /**
     * Implemented by the screen and called on the main thread with the page's three pay arguments.
     */
    public interface HXPayInterface {
        void onHXPayInterface(String type, String goodsid, String articleid);
    }

    /**
     * One request of the page to its screen; the field that is set says which.
     */
    public static class CallBackResultEvent {
        /**
         * A complete javascript: URL for the page; in this file only login sets it.
         */
        private String jscallback;
        private String hiddensharebutton;
        private String thirdoauthverifyinfo;
        /**
         * Local paths from the album picker, set only by uploadImg.
         */
        private ArrayList<String> upload_img_paths;

        public String getJscallback() {
            return jscallback;
        }

        public void setJscallback(String jscallback) {
            this.jscallback = jscallback;
        }

        public String getHiddensharebutton() {
            return hiddensharebutton;
        }

        public void setHiddensharebutton(String hiddensharebutton) {
            this.hiddensharebutton = hiddensharebutton;
        }

        public String getThirdoauthverifyinfo() {
            return thirdoauthverifyinfo;
        }

        public void setThirdoauthverifyinfo(String thirdoauthverifyinfo) {
            this.thirdoauthverifyinfo = thirdoauthverifyinfo;
        }

        public ArrayList<String> getUpload_img_paths() {
            return upload_img_paths;
        }

        public void setUpload_img_paths(ArrayList<String> upload_img_paths) {
            this.upload_img_paths = upload_img_paths;
        }
    }
}
