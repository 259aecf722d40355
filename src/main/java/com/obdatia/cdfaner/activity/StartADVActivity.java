/*
 * Shows a web page in a WebView, acts as the native side of the page's JavaScript bridge, and
 * closes or redirects before loading when the link is a native article or sign-in is needed.
 * doBusiness reads the link, title and ad info passed in through getVo, sets up the title bar,
 * WebView settings, final URL and bridge callbacks. The page itself is loaded later by onResume,
 * and only once the optional authorization step has succeeded. Requests from the page arrive
 * through the share and pay interfaces or as EventBus events, and results go back to it through
 * javascript:hx.callback. The first flag, needWeiXinFlag, WeiXinAuthorizeSuccess and the js_share
 * fields are state shared between these callbacks.
 */
package com.obdatia.cdfaner.activity;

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
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StartADVActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    SpUtil sp;
    String id = "";
    TitleBar titleBar;
    /**
     * Set only when getVo("2") holds an ArticleDetail.AdInfo; otherwise it stays null and no share
     * button is added.
     */
    ArticleDetail.AdInfo adInfo;

    /**
     * Holds whichever of the order request or the post-bind timer was assigned last, so onDestroy
     * can cancel only that one.
     */
    private Subscription mSubscription;
    /**
     * needWeiXinFlag and WeiXinAuthorizeSuccess together decide whether onResume may load the
     * page; first makes that load happen at most once.
     */
    boolean needWeiXinFlag = false;
    public static final String WEIXIN_AUTHORIZE_STATE = "wechat_sdk_authorize_state";
    boolean WeiXinAuthorizeSuccess = false;//微信授权成功
    boolean first = true;

    @Override
    public void doBusiness() {
        // Lets onEventMainThread receive bridge events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        sp = new SpUtil(activity, "cdfaner_sp");
        String title = (String) getVo("1");
        titleBar = new TitleBar(activity);
        if (Utils.isEmpty(title)) {
            title = "成都范儿";
        } else {
            // Long titles are cut to their first 14 characters plus "...", so a 20-character title
            // becomes 17 characters; a title of exactly 14 is kept whole.
            if (title.length() > 14) {
                title = title.substring(0, 14) + "...";
            }
        }
        titleBar = titleBar.setTitle(title).back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "2" slot is read two ways: here as AdInfo, and in initWebView through toString() to
        // choose the user agent.
        if (getVo("2") != null) {
            if (getVo("2") instanceof ArticleDetail.AdInfo) {
                adInfo = ((ArticleDetail.AdInfo) getVo("2"));
                if (!Utils.isEmpty(adInfo.getDesc())) {
                    titleBar.showShare(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each value set by the page through onFunctionShare replaces the ad's
                            // own value for that field; any empty one falls back to the ad info.
                            String title = Utils.isEmpty(js_share_title) ? adInfo.getTitle() : js_share_title;
                            String desc = Utils.isEmpty(js_share_desc) ? adInfo.getDesc() : js_share_desc;
                            String url = Utils.isEmpty(js_share_url) ? SimpleUtils.bindShareUrl(activity, adInfo.getLink(), adInfo.getNeed_userinfo()) : js_share_url;
                            String img_url = Utils.isEmpty(js_image_url) ? (adInfo.getThumb_share()) : js_image_url;
                            UmengUtils.showShareWindowLink(activity, title, desc, url, img_url);
                        }
                    });

                }
                // When need_weixin is "1", authorization starts at once and the page load waits in
                // onResume until the bind request succeeds.
                if (adInfo.getNeed_weixin() != null && adInfo.getNeed_weixin().equals("1")) {
                    needWeiXinFlag = true;
                    getWeiXinOauthVerifyInfo();
                } else {
                    needWeiXinFlag = false;

                }
            }
        }
        // initUrl may already finish() and open DetailActivity; no page is loaded in doBusiness
        // either way.
        initWebView();
        initUrl();
        WebViewManager webViewManager = new WebViewManager(web_view);
        // The share callback only stores values for the share button, while the pay callback
        // routes the page's request to handlePay.
        webViewManager.addHXFunction(activity, new WebViewManager.FunctionShareInterface() {
            @Override
            public void onFunctionShare(String title, String desc, String url, String img_url) {
                js_share_title = title;
                js_share_desc = desc;
                js_share_url = url;
                js_image_url = img_url;

            }


        }, new WebViewManager.HXPayInterface() {
            @Override
            public void onHXPayInterface(String type, String goodsid, String articleid) {

                // The third bridge value is passed on as click_url and sent as client_id in the
                // order request.
                handlePay(type, goodsid, articleid);
            }
        });
    }

    String js_share_title;
    String js_share_desc;
    String js_image_url;
    String js_share_url;
    String linkUrl;

    private void initUrl() {
        // getVo("0") must hold a non-null String, since it is lower-cased straight away.
        linkUrl = (String) getVo("0");
        if (linkUrl.toLowerCase().contains("/cdferarticle/index/detail")) {
            // The article id is cut out of the link, e.g.
            // ".../cdferarticle/index/detail/id/123.html" splits after "id/" to "123.html", then
            // before "." to "123".
            skip(DetailActivity.class, linkUrl.toLowerCase().split("id\\/")[1].split("\\.")[0], "adv_skip");
            finish();
        } else {
            // The session goes only to the app's own pages.
            if (SimpleUtils.isLogin(activity) && linkUrl.startsWith(UrlConstants.DOMAIN)) {
                SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
                if (!linkUrl.contains("?")) {
                    linkUrl = linkUrl + "?cdfer_sid=" + spUtil.getStringValue("cdfaner_sid");

                } else {
                    linkUrl = linkUrl + "&cdfer_sid=" + spUtil.getStringValue("cdfaner_sid");
                }
                linkUrl = linkUrl + "&cdfer_token=" + spUtil.getStringValue("cdfaner_token");
                linkUrl = linkUrl + "&client=android";
                linkUrl = linkUrl + "&version=4.0";

            }
        }
    }


    private void initWebView() {
        // Cached content is dropped each time the screen opens.
        web_view.clearCache(true);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSettings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Densities 240, DENSITY_XHIGH (320) and DENSITY_TV (213) get FAR, 160 gets MEDIUM and 120
        // gets CLOSE; any other density, such as 480, keeps the WebView default.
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
        // Only when the "2" slot's toString() equals that literal does the page get the desktop
        // user agent; everything else gets the mobile one.
        if (getVo("2") != null && getVo("2").toString().equals("from=dianping")) {
            web_view.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
        } else {
            web_view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.2.2; GT-I9505 Build/JDQ39) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36");
        }
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing ".apk" anywhere is handed to the system as an ACTION_VIEW
                // intent instead of being loaded here.
                if (url.contains(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // The router gets the next chance at the URL; true from it means it opened the
                // target itself.
                if (SimpleRouterUtils.openWebViewUrl(activity, url)) {
                    return true;//表示已经处理
                }
                // A URL neither branch takes is loaded in this same WebView.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog shown by onResume when it started the page.
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissDialog();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling means a page with a certificate error is not shown.
                handler.cancel();

            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears with the next load's first lower progress
                // value.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become a native dialog that cannot be cancelled, so the page stays
                // blocked until OK calls result.confirm(); returning true tells the WebView the
                // alert was handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

        });
    }

    /**
     * 跳转到原生页面的验证
     */
    private void isLoginAndVerify(ArticleDetail.AdInfo adInfo) {
        // Only ads with need_userinfo "1" are checked: without a login the login screen opens, and
        // with a login but no stored phone VerifyPhoneActivity opens with "1"; in both cases this
        // screen closes.
        if (!Utils.isEmpty(adInfo.getNeed_userinfo()) && adInfo.getNeed_userinfo().equals("1")) {
            if (!SimpleUtils.isLogin(activity)) {
                SimpleUtils.showLoginAct(activity);
                finish();
            } else {
                if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                    skip(VerifyPhoneActivity.class, "1");
                    finish();
                }

            }

        }
    }

    /**
     * 点击支付的处理
     */
    private void handlePay(String type, final String id, final String click_url) {
        // Each type first needs a login and then a stored phone number; the "activity" type passes
        // "0" to VerifyPhoneActivity where the others pass "1", and a type matching no case does
        // nothing.
        switch (type) {
            case "order":
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                        skip(VerifyPhoneActivity.class, "1");
                    } else {
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("order_id", id);
                        params.put("client_id", click_url);
                        mSubscription = ApiWrapper.getApiWrapper().getH5ThirdPay(activity, params)
                                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                                        new SimpleHttpUtils.ISimpleResultCallback<OrderVo>() {
                                            @Override
                                            public void resultSuccess(ResultVo<OrderVo> vo, OrderVo data) {
                                                // activity is set to null by the back key, so a late
                                                // response after leaving does nothing.
                                                if (activity == null) return;
                                                final OrderVo vo1 = data;
                                                showPayWindow(vo1.getInfo().getSubject(), vo1.getInfo().getDesc(), vo1.getTotal_price(), vo1.getOrder_id());


                                            }

                                            @Override
                                            public boolean resultError(ResultVo<OrderVo> vo) {

                                                return false;
                                            }
                                        }));


                    }
                }
                break;
            case "goods":
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                        skip(VerifyPhoneActivity.class, "1");
                    } else {
                        skip(PurchaseActivity.class, id);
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
                        activity.skip(JoinActivity.class, id);
                    }
                }
                break;
        }

    }

    private void showPayWindow(String subject, String desc, String total_price, final String orderId) {
        // One PayUtils holds the order's price, text and id for both pay buttons.
        final PayUtils payUtils = new PayUtils(activity, total_price, desc, subject, orderId);
        final ShowPayPopupWindow showPayPopupWindow = new ShowPayPopupWindow(activity);
        showPayPopupWindow.showPopupWindow();
        showPayPopupWindow.tv_order_num.setText(orderId);
        // The price is shown with the "元" suffix, e.g. "9.90" becomes "9.90元".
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
                // WxPay closes the window right away and this screen opens no result page for it.
                payUtils.WxPay();
                showPayPopupWindow.dismiss();

            }
        });
        showPayPopupWindow.rl_zfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful zhifubaoPay callback opens PayResultActivity, with true and
                // the order id, and closes the window.
                payUtils.zhifubaoPay(new PayUtils.ICallPayResult() {
                    @Override
                    public void callSuccessPayResult(String result) {
                        StartADVActivity.this.skip(PayResultActivity.class, true, orderId);
                        showPayPopupWindow.dismiss();

                    }
                });

            }
        });

    }

    /**
     * Payment popup whose content comes from window_pay_order through setPopupView; its views are
     * public so showPayPopupWindow can fill them and attach listeners.
     */
    public class ShowPayPopupWindow extends BasePopupWindow {
        public ImageView iv_close;
        public TextView tv_order_num, tv_order_title, tv_order_cast;
        public RelativeLayout rl_wxpay, rl_zfbpay;


        public ShowPayPopupWindow(Activity context) {
            super(context);
            // init reads views from getPopupView(), so it runs only after super(context) has
            // returned.
            init();
        }

        private void init() {
            this.iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            this.tv_order_num = (TextView) getPopupView().findViewById(R.id.tv_order_num);
            this.tv_order_title = (TextView) getPopupView().findViewById(R.id.tv_order_title);
            this.tv_order_cast = (TextView) getPopupView().findViewById(R.id.tv_order_cast);
            this.rl_wxpay = (RelativeLayout) getPopupView().findViewById(R.id.rl_wxpay);
            this.rl_zfbpay = (RelativeLayout) getPopupView().findViewById(R.id.rl_zfbpay);

        }


        @Override
        protected Animation getShowAnimation() {
            return getDefaultScaleAnimation();
        }

        @Override
        protected View getClickToDismissView() {
            // No view is assigned to dismiss on click, so the window closes through iv_close or a
            // pay button.
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View contentView) {

        }

        @Override
        public View setPopupView() {
            return makeView(R.layout.window_pay_order);
        }

        @Override
        public View setAnimaView() {
            // ll_pay is the part that the scale animation from getShowAnimation plays on.
            return getPopupView().findViewById(R.id.ll_pay);
        }

    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name. Only
     * the first non-empty field of an event is acted on, in the order written.
     */
    public void onEventMainThread(WebViewManager.CallBackResultEvent event) {
        if (!Utils.isEmpty(event.getJscallback())) {
            web_view.loadUrl(event.getJscallback());
        } else if (!Utils.isEmpty(event.getHiddensharebutton())) {
            // The page can hide the share icon that showShare added to the title bar.
            titleBar.getIv_right().setVisibility(View.GONE);
        } else if (!Utils.isEmpty(event.getThirdoauthverifyinfo())) {
            getThirdOauthverifyInfo(event.getThirdoauthverifyinfo());
        } else if (!Utils.isEmpty(event.getUpload_img_paths())) {
            uploadImgFromJs(event.getUpload_img_paths());
        }

    }

    /**
     * Runs on a new thread: each image is compressed and sent in turn, and the callbacks count
     * results. An empty list starts no upload and fires no callback.
     */
    private void uploadImgFromJs(final ArrayList<String> list) {
        activity.showDialog("上传中");
        Thread thread = new Thread(new Runnable() {
            // Shared by all callbacks of this batch: count is finished uploads and success_count
            // is the successful ones.
            int count = 0;
            int success_count = 0;

            @Override
            public void run() {
                final ArrayList<String> urls = new ArrayList<String>();
                for (int j = 0; j < list.size(); j++) {
                    final RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
                    postParams.putPicFile("file", ImageCompressUtils.from(CdferApplication.getInstance()).compressImage(list.get(j)));
                    uploadImgsFormJsByHttp(activity, postParams, "api2/upload/picture", new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                        @Override
                        public void resultSuccess(ResultVo vo, SimpleDataVo data) {
                            if (activity == null) return;
                            String img_url = SimpleUtils.getUrl(data.getPath());
                            // urls holds only the successful uploads, in the order they finish.
                            urls.add(img_url);
                            count++;
                            success_count++;
                            // The callback that finishes last reports for the batch. With 3 images
                            // of which 1 fails, count reaches 3 while success_count is 2, so code
                            // "1" is sent with the 2 URLs.
                            if (list.size() == count) {
                                activity.dismissDialog();
                                String res;
                                if (success_count == list.size()) {
                                    res = WebViewManager.getResCallBackJson("0", "上传成功", urls);
                                    web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                } else {
                                    res = WebViewManager.getResCallBackJson("1", "上传失败", urls);
                                    web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                }

                            }
                        }

                        @Override
                        public boolean resultError(ResultVo vo) {
                            if (activity == null) return true;
                            count++;
                            // A failure can also be the last to finish, and then it reports code
                            // "1" with whatever URLs succeeded.
                            if (count == list.size()) {
                                String res = WebViewManager.getResCallBackJson("1", "上传失败", urls);
                                web_view.loadUrl("javascript:hx.callback('" + res + "')");
                                activity.dismissDialog();
                            }
                            // Returning false lets uploadImgsFormJsByHttp still show its login
                            // popup or server message.
                            return false;
                        }
                    });
                }
            }
        });
        thread.start();


    }

    private void uploadImgsFormJsByHttp(final BaseActivity activity, RetrofitUtil.PostParams postParams, String api, final SimpleHttpUtils.ISimpleResultCallback callback) {
        // The request runs through its own Subscriber, so its outcome comes back only through
        // callback.
        ApiWrapper.getApiWrapper().getH5ImgUpload(activity, SimpleUtils.getUrl(api), postParams).subscribe(new Subscriber<ResultVo<SimpleDataVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //检查网络
                if (e instanceof UnknownHostException) {
                    activity.toast("请检查网络");
                }
                activity.dismissDialog();
                callback.resultError(null);
            }

            @Override
            public void onNext(ResultVo<SimpleDataVo> vo) {
                if (vo.isSucceed()) {
                    SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                    // Each successful response also stores the server's newprompt count under
                    // cdfaner_msg_count.
                    sp.setValue("cdfaner_msg_count", vo.getNewprompt());
                    callback.resultSuccess(vo, vo.getData());
                } else {
                    // Default handling applies only when the callback returns false: a response
                    // flagged by isLogin() shows the login popup, any other shows the server
                    // message.
                    if (!callback.resultError(vo)) {//子类未处理
                        if (vo.isLogin()) {
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                        } else {
                            activity.toast(vo.getMessage());
                        }
                    }
                }

            }
        });
    }

    private void getThirdOauthverifyInfo(String thirdoauthverifyinfo) {
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else {
            // Login is required first; "wx", "qq" and "wb" map to types 1004, 1001 and 1003, and
            // any other value is ignored.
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
    }

    private void getThirdOauthverifyInfoByType(int share_type) {
        activity.showDialog();
        UmengUtils.getThirdOauthVerifyInfo(activity, share_type, new UmengUtils.OnThirdOauthVerifyInfoLister() {
            @Override
            public void onThirdOauthVerifyInfoLister(UmengUtils.ThirdOauthVerifyInfo info) {
                if (activity == null) return;
                // The page gets the authorization info with code "0" before the bind request is
                // sent. Since this URL is not the bind URL checked in postBindThirdInfo, success
                // here leaves the load gate alone.
                String res = WebViewManager.getResCallBackJson("0", "授权成功", info);
                web_view.loadUrl("javascript:hx.callback('" + res + "')");
                //拿到授权信息后，直接发起授权绑定
                postBindThirdInfo(info, "https://www.service.example/api2/member/authorize");
                activity.dismissDialog();
            }

            @Override
            public void onError(String msg) {
                if (activity == null) return;
                // Failures reach the page as code "1" with the message and an empty payload.
                String res = WebViewManager.getResCallBackJson("1", msg, "");
                web_view.loadUrl("javascript:hx.callback('" + res + "')");
                activity.dismissDialog();

            }
        });
    }

    private void getWeiXinOauthVerifyInfo() {
        activity.showDialog();
        // Always uses type 1004; it runs from doBusiness when the ad needs it, before the page is
        // ever loaded.
        UmengUtils.getThirdOauthVerifyInfo(activity, 1004, new UmengUtils.OnThirdOauthVerifyInfoLister() {
            @Override
            public void onThirdOauthVerifyInfoLister(UmengUtils.ThirdOauthVerifyInfo info) {
                // web_view is null once the screen is destroyed or left with the back key, so a
                // late result is dropped.
                if (web_view != null) {
                    postBindThirdInfo(info, "https://www.service.example/index.php?s=/api2/weixin/bind");
                }
            }

            @Override
            public void onError(String msg) {
                if (web_view != null) {
                    // Without authorization the gated page can never load, so the screen shows the
                    // message and closes.
                    activity.toast(msg);
                    finish();
                }
            }
        });
    }

    private void postBindThirdInfo(UmengUtils.ThirdOauthVerifyInfo info, final String url) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("open_id", info.getOpen_id());
        params.put("nick_name", info.getNick_name());
        params.put("access_token", info.getAccess_token());
        params.put("city", info.getCity());
        params.put("from", info.getFrom());
        params.put("headimgurl", info.getHeadimgurl());
        params.put("unionid", info.getUnionid());
        params.put("gender", info.getGender());
        final boolean isWeixin;
        // Exact URL comparison decides whether success should open the load gate.
        if (url.equals("https://www.service.example/index.php?s=/api2/weixin/bind")) {
            isWeixin = true;
        } else {
            isWeixin = false;
        }
        ApiWrapper.getApiWrapper().getH5ThirdAuthorize(activity, url, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                if (isWeixin) {
                                    WeiXinAuthorizeSuccess = true;
                                    // After 100 ms, on the main thread, onResume() is called
                                    // directly so the gated load runs without waiting for a real
                                    // resume.
                                    mSubscription =
                                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Long>() {
                                                        @Override
                                                        public void call(Long aLong) {
                                                            if (web_view != null) {
                                                                onResume();
                                                            }
                                                        }
                                                    });
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                // Any bind failure closes the screen, for either URL.
                                finish();
                                return true;
                            }
                        }));

    }


    @Override
    public void onResume() {
        super.onResume();
        if (first) {
            // The load runs when no authorization is needed, or once it succeeded. Example: with
            // the flag set, the first real resume skips it and the timer's call loads the page and
            // clears first, so later resumes never reload.
            if (!needWeiXinFlag || (needWeiXinFlag && WeiXinAuthorizeSuccess)) {//需要微信授权
                first = false;
                web_view.loadUrl(linkUrl);
                showDialog();
            }

        }

        // web_view may already be null after onDestroy or the back key, so these calls are
        // wrapped.
        try {
            web_view.onResume();
            web_view.resumeTimers();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            // pauseTimers pauses timers for every WebView in the process; onResume resumes them.
            web_view.pauseTimers();
            web_view.onPause();
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // After this, web_view is null and later callbacks check for that.
            web_view.destroy();
            web_view = null;

        } catch (Exception e) {

        }
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
        // Matches the register call in doBusiness.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The history is read before the key is checked, so any key press needs a live web_view.
        WebBackForwardList mWebBackForwardList = web_view.copyBackForwardList();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen when the history has one entry or the view cannot go back,
            // and otherwise steps back one page. Clearing web_view and activity makes the late
            // callbacks above stop early.
            if (mWebBackForwardList.getSize() == 1) {
                finish();
                web_view = null;
                activity = null;
                return true;
            } else if (web_view.canGoBack()) {
                web_view.goBack();
                result = true;
            } else {
                finish();
                web_view = null;
                activity = null;
                return true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of screens started by UmengUtils, such as authorization, are passed back to it
        // here.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);

    }

    @Override
    protected int setLayoutResID() {
        // This layout supplies web_view, myProgressBar and ll_main for the @BindView fields.
        return R.layout.activity_adv;
    }


}
