/*
 * Shows a web page in a WebView and lets that page call back into the app. doBusiness reads the
 * intent values "0" (link), "1" (title) and "2" (an ArticleDetail.AdInfo or a plain string). It
 * sets up the title bar, the share button and an optional authorization step, then configures the
 * WebView and builds linkUrl. onResume loads linkUrl only once; when authorization is needed it
 * waits until the bind request has succeeded. Page calls reach the app through WebViewManager:
 * share data and pay requests arrive directly, and other requests arrive as EventBus events in
 * onEventMainThread. Results go back to the page as javascript:hx.callback('...') URLs, and
 * onDestroy tears down the WebView, the last subscription and the EventBus registration.
 */
package com.obdatia.cdfaner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.PayUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.WebViewManager;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * web页面
 * 对应参数
 * 0 链接
 * 1 titleName
 * 2 fromWhere
 */

public class ADVActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    String id = "";
    TitleBar titleBar;
    String linkUrl;
    /**
     * Set only when intent value "2" is an ArticleDetail.AdInfo; otherwise it stays null and no
     * share button or authorization step is set up.
     */
    ArticleDetail.AdInfo adInfo;
    /**
     * Opened in doBusiness; handlePay reads "cdfaner_phone" from it to decide whether the user
     * must verify a phone first.
     */
    SpUtil sp;
    /**
     * Holds only the latest of the order-pay request or the post-authorization timer; onDestroy
     * unsubscribes just this one.
     */
    private Subscription mSubscription;
    /**
     * Filled by the page through the share function; at share time each empty value falls back to
     * the matching adInfo value.
     */
    String js_share_title, js_share_desc, js_share_url, js_image_url;
    /**
     * Together with WeiXinAuthorizeSuccess, decides in onResume whether the first page load may
     * run yet.
     */
    boolean needWeiXinFlag = false;
    boolean WeiXinAuthorizeSuccess = false;
    public static final String WEIXIN_AUTHORIZE_STATE = "wechat_sdk_authorize_state";
    /**
     * Stays true until onResume has issued the first loadUrl, so later resumes only resume the
     * WebView.
     */
    boolean first = true;//第一次加载当前页面

    @Override
    public void doBusiness() {
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives the
        // page's requests.
        EventBus.getDefault().register(this);
        sp = new SpUtil(activity, "cdfaner_sp");

        String title = getVo("1");
        titleBar = new TitleBar(activity);
        if (!Utils.isEmpty(title)){
            // Long titles are cut to 14 characters plus "...", so a 20-character title is shown as
            // 17 characters; an empty title shows the fixed fallback text instead.
            if ((title.length() > 14)) {
                title = title.substring(0, 14) + "...";
            }
            titleBar.setTitle(title);
        }else {
            titleBar.setTitle("示例应用");
        }

        titleBar.back();
        // Slot "2" may instead hold a string; initWebView reads the same slot and compares it with
        // "from=dianping".
        if (getVo("2") != null && getVo("2") instanceof ArticleDetail.AdInfo) {
            adInfo = (ArticleDetail.AdInfo) getVo("2");

            // The share button is only added when the ad has a non-empty description.
            if (!Utils.isEmpty(adInfo.getDesc())){
                titleBar.showShare(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For title, desc, url and image, a non-empty value set by the page wins
                        // over the ad's own value; the fallback url is built by
                        // SimpleUtils.bindShareUrl from the ad link and its need_userinfo flag.
                        String title = "";
                        if (Utils.isEmpty(js_share_title)) {
                            title = adInfo.getTitle();
                        } else {
                            title = js_share_title;
                        }
                        String desc = "";
                        if (Utils.isEmpty(js_share_desc)) {
                            desc = adInfo.getDesc();
                        } else {
                            desc = js_share_desc;
                        }
                        String url = "";
                        if (Utils.isEmpty(js_share_url)) {
                            url = SimpleUtils.bindShareUrl(activity, adInfo.getLink(), adInfo.getNeed_userinfo());
                        } else {
                            url = js_share_url;
                        }
                        String imageUrl = "";
                        if (Utils.isEmpty(js_image_url)) {
                            imageUrl = adInfo.getThumb_share();
                        } else {
                            imageUrl = js_image_url;
                        }

                        UmengUtils.showShareWindowLink(activity, title, desc, url, imageUrl);
                    }
                });
            }

            // When need_weixin is "1", authorization starts at once, and onResume holds back the
            // first load until postBindThirdInfo reports success.
            if (adInfo.getNeed_weixin() != null && adInfo.getNeed_weixin().equals("1")) {//是否需要微信授权 1 需要 0 不需要
                needWeiXinFlag = true;
                getWeiXinOauthVerifyInfo();
            } else {
                needWeiXinFlag = false;
            }
        }

        // Settings and clients are attached before any load, and initUrl only builds linkUrl; the
        // actual load happens in onResume.
        initWebView();
        initUrl();

        WebViewManager webViewManager = new WebViewManager(web_view);

        /**
         * 注册供页面调用的js方法
         */
        webViewManager.addHXFunction(activity, new WebViewManager.FunctionShareInterface() {
            @Override
            public void onFunctionShare(String title, String desc, String url, String img_url) {//提供给js使用的接口
                // Only stored here; they take effect the next time the share button is pressed.
                js_share_title = title;
                js_share_desc = desc;
                js_share_url = url;
                js_image_url = img_url;
            }
        }, new WebViewManager.HXPayInterface() {

            @Override
            public void onHXPayInterface(String type, String goodsid, String articleid) {//js支付接口
                // Pay requests from the page skip EventBus and go straight to handlePay.
                handlePay(type, goodsid, articleid);

            }
        });
    }

    private void initUrl() {
        linkUrl = getVo("0");

        // Article detail links open natively: the lower-cased link is split after "id/" and before
        // the first ".", so ".../cdferarticle/index/detail/id/123.html" gives "123", which is
        // passed to DetailActivity before this screen finishes.
        if (linkUrl.toLowerCase().contains("/cdferarticle/index" + "/detail")){
            String articleid = linkUrl.toLowerCase().split("id\\/")[1].split("\\.")[0];
            skip(DetailActivity.class,articleid);
            finish();
        }
        // The session goes only to the app's own pages.
        else  if (SimpleUtils.isLogin(activity) && linkUrl.startsWith(UrlConstants.DOMAIN)) {
            // The session id goes after "?" when the link has no query yet, or after "&"
            // otherwise; token, client and version follow, giving
            // "...?cdfer_sid=S&cdfer_token=T&client=android&version=4.0".
            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            if (!linkUrl.contains("?")) {
                linkUrl += "?cdfer_sid=" + sp.getStringValue("cdfaner_sid");
            } else {
                linkUrl += "&cdfer_sid=" + sp.getStringValue("cdfaner_sid");
            }
            linkUrl += "&" + "cdfer_token=" + sp.getStringValue("cdfaner_token");
            linkUrl += "&client=android";
            linkUrl += "&version=4.0";
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    private void initWebView() {
        // The cache is cleared on every open, so each visit fetches fresh content.
        web_view.clearCache(true);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // App cache is capped at 8 * 1024 * 1024 bytes, that is 8 MB.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 注意：当我们webiew在屏幕分辨率中显示设置时，我们必须使用它，默认的是160
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Densities 240, XHIGH and TV get FAR, 160 gets MEDIUM and 120 gets CLOSE; any other
        // density keeps the WebView default zoom.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // The "from=dianping" source gets a desktop user agent; every other page gets a mobile
        // one.
        if (getVo("2") != null && getVo("2").toString().equals("from=dianping"))
            web_view.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
        else
            web_view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.2.2; GT-I9505 Build/JDQ39) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36");

        web_view.getSettings().setJavaScriptEnabled(true);

        // 设置自定义UA
        String ua = web_view.getSettings().getUserAgentString();
        // The suffix is added after the base user agent has been chosen, so both variants end with
        // " microCdfaner/4.0".
        web_view.getSettings().setUserAgentString(ua + " microCdfaner/4.0");
        web_view.getSettings().setUseWideViewPort(true);
        //设置 HTTP 与 HTTPS 混合（用于适配5.0以上）
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing ".apk" is handed to the system with ACTION_VIEW and is not
                // loaded here.
                if (url.contains(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // Other URLs go to the app router first; only URLs it does not handle are
                    // loaded in this WebView.
                    boolean b = SimpleRouterUtils.openWebViewUrl(activity, url);
                    if (!b) {
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that onResume shows with the first load;
                // onReceivedError closes it too, so a failed load does not leave it open.
                dismissDialog();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the base class, which by default cancels the load on a certificate
                // error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissDialog();
            }

        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent and otherwise made visible and set to the
                // current value.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != myProgressBar.getVisibility())
                        myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }
                );
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });
    }

    /**
     * Each of the three known types first requires login and then a stored phone number; any other
     * type does nothing, and a null type throws NullPointerException from the string switch.
     */
    private void handlePay(String type, String goodsid, String articleid) {
        switch (type) {
            case "goods":
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                        // For "goods" and "order" VerifyPhoneActivity gets "1", while "activity"
                        // passes "0".
                        skip(VerifyPhoneActivity.class, "1");
                    } else {
                        skip(PurchaseActivity.class, goodsid);
                    }
                }
                break;
            case "activity":
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                        skip(VerifyPhoneActivity.class, "0");
                    } else {
                        skip(JoinActivity.class, goodsid);
                    }
                }
                break;
            case "order":
                RetrofitUtil.PostParams params;
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                        skip(VerifyPhoneActivity.class, "1");
                    } else {
                        params = new RetrofitUtil.PostParams();
                        // The page's goodsid is sent as order_id and its articleid as client_id.
                        params.put("order_id", goodsid);
                        params.put("client_id", articleid);
                        mSubscription = ApiWrapper.getApiWrapper().getH5ThirdPay(activity, params
                        ).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<OrderVo>() {
                            @Override
                            public boolean resultError(ResultVo<OrderVo> vo) {
                                // Nothing is done here on error; the pay window only opens on
                                // success.
                                return false;
                            }

                            @Override
                            public void resultSuccess(ResultVo<OrderVo> vo, OrderVo data) {
                                OrderVo orderVo = data;
                                // The pay window is filled from the returned order: subject,
                                // description, total price and order id.
                                showPayWindow(orderVo.getInfo().getSubject(), orderVo.getInfo().getDesc(),
                                        orderVo.getTotal_price(), orderVo.getOrder_id());
                            }
                        }));
                    }
                }
                break;
        }
    }

    private void showPayWindow(String subject, String desc, String total_price, final String orderId) {
        PayUtils payUtils = new PayUtils(activity, total_price, desc, subject, orderId);
        final ShowPayPopupWindow showPayPopupWindow = new ShowPayPopupWindow(activity);
        // The window is shown first and its views are filled afterwards; the views are already
        // looked up in the popup's constructor.
        showPayPopupWindow.showPopupWindow();
        showPayPopupWindow.tv_order_num.setText(orderId);
        // The price is shown with the "元" unit appended.
        showPayPopupWindow.tv_order_cast.setText(total_price + "元");
        showPayPopupWindow.tv_order_title.setText(desc);

        showPayPopupWindow.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayPopupWindow.dismiss();
            }
        });
        showPayPopupWindow.rl_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wx pay path dismisses the window right away, without waiting for a result.
                payUtils.WxPay();
                showPayPopupWindow.dismiss();
            }
        });

        showPayPopupWindow.rl_zfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zhifubao path only leaves when its success callback fires; it then opens
                // PayResultActivity with true and the order id and closes the window.
                payUtils.zhifubaoPay(new PayUtils.ICallPayResult() {
                    @Override
                    public void callSuccessPayResult(String result) {
                        ADVActivity.this.skip(PayResultActivity.class, true, orderId);
                        showPayPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and returns true; all other keys go to the base class.
        boolean isexit = true;
        WebBackForwardList hisList = web_view.copyBackForwardList();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A history with one entry closes the screen; otherwise the WebView goes back if it
            // can, and finishes if it cannot.
            if (hisList.getSize() == 1) {
                //  历史只有一页时，按下返回键关闭此页面
                finish();
            } else if (web_view.canGoBack()) {
                //  如果可以goBack,则执行返回
                web_view.goBack();
            } else {
                //  否则，等同finish掉Self;
                finish();
            }
        } else {
            isexit = super.onKeyDown(keyCode, event);
        }
        return isexit;
    }

    /**
     * EventBus calls this on the main thread. Only the first non-empty field is handled, in the
     * order jscallback, hiddensharebutton, thirdoauthverifyinfo, upload_img_paths.
     */
    public void onEventMainThread(WebViewManager.CallBackResultEvent event) {
        if (!Utils.isEmpty(event.getJscallback())) {
            // The callback string is loaded as a URL, which lets the page run its own script.
            web_view.loadUrl(event.getJscallback());
        } else if (!Utils.isEmpty(event.getHiddensharebutton())) {//js 调用，隐藏分享按钮
            // The share button is the title bar's right icon, so hiding that icon removes sharing
            // for this page.
            titleBar.getIv_right().setVisibility(View.GONE);
        } else if (!Utils.isEmpty(event.getThirdoauthverifyinfo())) {//js 调用，获取第三方授权信息
            getThirdOauthverifyInfo(event.getThirdoauthverifyinfo());
        } else if (!Utils.isEmpty(event.getUpload_img_paths())) {
            uploadImgFromJs(event.getUpload_img_paths());
        }
    }

    //js 调用，上传图片
    private void uploadImgFromJs(final ArrayList<String> list) {
        activity.showDialog("上传中");
        Thread thread = new Thread(new Runnable() {
            int count = 0, success_count = 0;

            @Override
            public void run() {
                final ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
                    postParams.putPicFile("file", ImageCompressUtils.from(CdferApplication.getInstance()).compressImage(list.get(i)));

                    uploadImgsFormJsByHttp(activity, postParams, "api2/upload/picture", new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                        @Override
                        public boolean resultError(ResultVo<SimpleDataVo> vo) {
                            count++;
                            // The callback that brings count to the total reports the result. With
                            // 3 images and 1 failure, either this branch fires last, or the
                            // success branch sees success_count 2 of 3; both report code "1".
                            if (count == list.size()) {
                                String res = WebViewManager.getResCallBackJson("1", "上传失败", urls);
                                web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                activity.dismissDialog();
                            }
                            return false;
                        }

                        @Override
                        public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                            String img_url = SimpleUtils.getUrl(data.getPath());
                            // URLs are collected in the order the uploads finish, not the order of
                            // the paths.
                            urls.add(img_url);
                            count++;
                            success_count++;
                            if (list.size() == count) {
                                activity.dismissDialog();
                                String res = "";
                                // Code "0" is only reported when every upload succeeded; otherwise
                                // "1" is reported with the URLs that did succeed.
                                if (success_count == list.size()) {
                                    res = WebViewManager.getResCallBackJson("0", "上传成功", urls);
                                    web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                } else {
                                    res = WebViewManager.getResCallBackJson("1", "上传失败", urls);
                                    web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                }
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * 上传js传来的图片，结果交给callback处理
     *
     * @param activity
     * @param postParams
     * @param baseUrl
     */
    private void uploadImgsFormJsByHttp(final BaseActivity activity, RetrofitUtil.PostParams postParams, String baseUrl, final SimpleHttpUtils.ISimpleResultCallback callback) {
        ApiWrapper.getApiWrapper().getH5ImgUpload(activity, SimpleUtils.getUrl(baseUrl), postParams).subscribe(new Subscriber<ResultVo<SimpleDataVo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only an unknown-host error gets the network toast, but every transport error
                // closes the loading dialog.
                if (e instanceof UnknownHostException) {
                    activity.toast("请检查网络");
                }
                activity.dismissDialog();
                callback.resultError(null);
            }

            @Override
            public void onNext(ResultVo<SimpleDataVo> vo) {
                if (vo.isSucceed()) {
                    SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
                    // Each successful response also stores the server's newprompt value as
                    // "cdfaner_msg_count".
                    spUtil.setValue("cdfaner_msg_count", vo.getNewprompt());
                    callback.resultSuccess(vo, vo.getData());
                } else if (!callback.resultError(vo)) {
                    if (vo.isLogin()) {
                        PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                    } else {
                        activity.toast(vo.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信、QQ、微博登录授权接口
     * 先判断是否已经登录
     * 1004	微信
     * 1001	QQ
     * 1003	新浪微博
     */
    private void getThirdOauthverifyInfo(String thirdoauthverifyinfo) {
        // Without a login the login screen opens and no authorization is tried; unknown type
        // strings are ignored.
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
            return;
        }
        switch (thirdoauthverifyinfo) {
            case "wx":
                getThirdOauthverifyInfoByType(1004);
                break;
            case "qq":
                getThirdOauthverifyInfoByType(1001);
                break;
            case "wb":
                getThirdOauthverifyInfoByType(1003);
                break;
        }
    }

    private void getThirdOauthverifyInfoByType(int type) {
        activity.showDialog();
        UmengUtils.getThirdOauthVerifyInfo(activity, type, new UmengUtils.OnThirdOauthVerifyInfoLister() {
            @Override
            public void onThirdOauthVerifyInfoLister(UmengUtils.ThirdOauthVerifyInfo info) {
                // The page gets the authorization info with code "0" before the bind request is
                // sent, so it does not wait for the server.
                String res = WebViewManager.getResCallBackJson("0", "授权成功", info);
                web_view.loadUrl("javascript:hx.callback('" + res + "')");

                postBindThirdInfo(info, "https://www.app.example/api2/member/authorize");
                activity.dismissDialog();
            }

            @Override
            public void onError(String msg) {
                // Failures reach the page as code "1" with the error message and an empty payload.
                String res = WebViewManager.getResCallBackJson("1", msg, "");
                web_view.loadUrl("javascript:hx.callback('" + res + "')");
                activity.dismissDialog();
            }
        });
    }

    /**
     * Started from doBusiness when the ad needs it. Success posts the info to the weixin bind URL,
     * which postBindThirdInfo checks for; failure toasts the message and closes the screen.
     */
    private void getWeiXinOauthVerifyInfo() {
        activity.showDialog();
        UmengUtils.getThirdOauthVerifyInfo(activity, 1004, new UmengUtils.OnThirdOauthVerifyInfoLister() {
            @Override
            public void onThirdOauthVerifyInfoLister(UmengUtils.ThirdOauthVerifyInfo info) {
                if (web_view != null)
                    postBindThirdInfo(info, "https://www.app.example/index.php?s=/api2/weixin/bind");
            }

            @Override
            public void onError(String msg) {
                if (web_view != null) {
                    activity.toast(msg);
                    finish();
                }
            }
        });
    }

    /**
     * Sends eight profile fields of the authorization to the given URL.
     */
    private void postBindThirdInfo(UmengUtils.ThirdOauthVerifyInfo info, String url) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("open_id", info.getOpen_id());
        params.put("nick_name", info.getNick_name());
        params.put("access_token", info.getAccess_token());
        params.put("city", info.getCity());
        params.put("from", info.getFrom());
        params.put("headimgurl", info.getHeadimgurl());
        params.put("unionid", info.getUnionid());
        params.put("gender", info.getGender());
        // Only an exact match with the weixin bind URL counts, so the flow from
        // getThirdOauthverifyInfoByType never sets WeiXinAuthorizeSuccess.
        final boolean isWeixin = url.equals("https://www.app.example/index.php?s=/api2/weixin/bind");
        ApiWrapper.getApiWrapper().getH5ThirdAuthorize(activity, url, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
            @Override
            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                // Any bind failure closes the screen, whichever URL was used; returning true marks
                // the error as handled.
                finish();
                return true;
            }

            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                if (isWeixin) {
                    WeiXinAuthorizeSuccess = true;
                    //微信授权成功
                    mSubscription = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (web_view != null)
                                onResume();
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        //首次加载页面，需要微信授权时等授权成功后再加载
        if (first) {
            // This reads as: load when no authorization is needed, or when it has succeeded.
            if ((needWeiXinFlag && WeiXinAuthorizeSuccess)
                    || !needWeiXinFlag) {
                first = false;
                web_view.loadUrl(linkUrl);
                // The dialog shown here is closed by onPageFinished or onReceivedError.
                showDialog();
            }
        }
        try {
            // Errors from resuming the WebView are swallowed.
            web_view.onResume();
            // 恢复pauseTimers状态
            web_view.resumeTimers();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        try {
            // 暂停WebView的计时器
            web_view.pauseTimers();

            // onPause is called through reflection; any reflection failure is only printed, and
            // super.onPause still runs.
            web_view.getClass().getMethod("onPause").invoke(web_view, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (web_view != null) {
                // The WebView is detached from its parent before it is stopped, cleared and
                // destroyed; all errors during teardown are ignored.
                ViewParent parent = web_view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(web_view);
                }

                web_view.stopLoading();

                web_view.getSettings().setJavaScriptEnabled(false);
                web_view.clearHistory();
                web_view.clearView();
                web_view.removeAllViews();
                try {
                    web_view.destroy();
                } catch (Throwable ex) {

                }
            }
        } catch (Exception e) {
        }
        // Only the subscription held last is cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

        // Stops event delivery before the base class finishes destroying the screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UmengUtils after the base class has handled it.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_adv;
    }

    /**
     * Pay popup whose views are public, so showPayWindow fills them and attaches the click
     * handlers.
     */
    public class ShowPayPopupWindow extends BasePopupWindow {

        public ShowPayPopupWindow(Activity context) {
            super(context);
            // init runs after super(context) because it looks its views up in getPopupView().
            init();
        }

        public ImageView iv_close;
        public TextView tv_order_num;
        public TextView tv_order_title;
        public TextView tv_order_cast;
        public RelativeLayout rl_wxpay;
        public RelativeLayout rl_zfbpay;

        private void init() {
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            tv_order_num = (TextView) getPopupView().findViewById(R.id.tv_order_num);
            tv_order_title = (TextView) getPopupView().findViewById(R.id.tv_order_title);
            tv_order_cast = (TextView) getPopupView().findViewById(R.id.tv_order_cast);
            rl_wxpay = (RelativeLayout) getPopupView().findViewById(R.id.rl_wxpay);
            rl_zfbpay = (RelativeLayout) getPopupView().findViewById(R.id.rl_zfbpay);
        }

        @Override
        protected Animation getShowAnimation() {
            return getDefaultScaleAnimation();
        }

        @Override
        protected View getClickToDismissView() {
            // Returning null means no view is set up to close the popup on tap; only the close
            // icon and the pay choices dismiss it.
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View mAnimaView) {

        }

        @Override
        public View setPopupView() {
            return ADVActivity.this.makeView(R.layout.window_pay_order);
        }

        @Override
        public View setAnimaView() {

            // The show animation is applied to the ll_pay layout inside the popup.
            return getPopupView().findViewById(R.id.ll_pay);
        }
    }
}
