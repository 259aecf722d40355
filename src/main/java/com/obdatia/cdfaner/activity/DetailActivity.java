/*
 * Shows one article's detail screen and drives its purchase, activity, group-buy and cut-price
 * flows. doBusiness sets up the screen and the WebView, then asks ArticleDetailPresenter for the
 * article. The presenter reports back through the IDetailQueryView callbacks, and onLoadDetailData
 * fills the header and then calls initBottomBar, which loads the article page into the WebView and
 * sets up the buttons. Later changes arrive as EventBus events (EventVo, RefreshStatus) and as
 * JavaScript calls into JavaScriptObject; these edit the shared detail field and rebuild the
 * bottom bar or open popups. A one-second Handler loop counts down to a start time and unlocks the
 * buy button at zero.
 */
package com.obdatia.cdfaner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.comment.CommentActivity;
import com.obdatia.cdfaner.activity.comment.CommentListActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.activity.me.PurchaseRecordsActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.ArticleDetailPresenter;
import com.obdatia.cdfaner.mvp.view.IDetailQueryView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DoLikeResp;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;
import com.obdatia.cdfaner.widget.ObservableScrollView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.RecommendNavbar;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * Registers itself as the presenter's view, so the presenter's load, like and support results come
 * back to the callbacks below on this same instance.
 */
public class DetailActivity extends BaseActivity implements IDetailQueryView<ArticleDetail, DoLikeResp> {

    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.rl_has_go)
    RelativeLayout rl_has_go;
    @BindView(R.id.rl_alarm)
    LinearLayout rl_alarm;
    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    @BindView(R.id.rl_bottom_group)
    LinearLayout rl_bottom_group;
    @BindView(R.id.web_view)
    WebView webView;

    //headView---------------------
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.cover_item)
    RelativeLayout coverItem;
    @BindView(R.id.v_cover)
    View v_cover;

    //bottom_btns-------------------
    @BindView(R.id.tv_eat)
    TextView tv_eat;
    @BindView(R.id.btn_buy)
    Button btn_buy;

    @BindView(R.id.btn_show_comment)
    TextView btn_show_comment;
    @BindView(R.id.tv_alarm)
    TextView tv_alarm;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;

    @BindView(R.id.ci_header)
    CircleImageView ci_header;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_comment_add)
    TextView tv_comment_add;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_author)
    RelativeLayout ll_author;

    @BindView(R.id.ll_comment_container)
    LinearLayout ll_comment_container;
    @BindView(R.id.ll_comment_add)
    LinearLayout ll_comment_add;

    //倒计时------------------------
    @BindView(R.id.tv_countdown_hour)
    TextView tv_countdown_hour;
    @BindView(R.id.tv_countdown_min)
    TextView tv_countdown_min;
    @BindView(R.id.tv_countdown_second)
    TextView tv_countdown_second;
    //拼团---------------------
    @BindView(R.id.tv_group_num)
    TextView tv_group_num;
    @BindView(R.id.tv_group_price)
    TextView tv_group_price;
    @BindView(R.id.tv_group_old_price)
    TextView tv_group_old_price;
    @BindView(R.id.tv_group_collect)
    TextView tv_group_collect;
    @BindView(R.id.tv_group_comment)
    TextView tv_group_comment;
    @BindView(R.id.ll_group)
    LinearLayout ll_group;
    @BindView(R.id.ll_shopping)
    LinearLayout ll_shopping;

    /**
     * Holds only the most recent request made from joinAct; a later click replaces it, and
     * onDestroy unsubscribes it if it is still running.
     */
    Subscription mSubscription;
    ArticleDetailPresenter detailPresenter;
    SpUtil sp;
    String articleId = null;

    String title;

    /**
     * Stays null until the first successful load, so the share handler checks it before use. A
     * reload or a RefreshStatus event replaces or edits it in place.
     */
    ArticleDetail detail = null;

    /**
     * width and ivCoverInitHeight are filled by initWebView: the screen width in pixels and two
     * thirds of it. They are reused later to size cover images for group-buy links.
     */
    int width = 0, ivCoverInitHeight = 0;
    float initTouchY = 0;
    /**
     * Label that tv_eat returns to when an item is un-collected. initBottomBar records it from the
     * collected state, and onDofavData swaps in the uncollected label when needed.
     */
    String lastStr = "";
    /**
     * Built once on the first non-group load; later loads only pass it new recommendations through
     * showInfo.
     */
    RecommendNavbar recommendNavbar;
    /**
     * URL last loaded into the WebView. The comment-success event reloads it, and an empty value
     * means no page has been set yet.
     */
    String detailUrl = "";
    /**
     * Seconds left until actStartTime. The runnable lowers it by one on each tick.
     */
    private Long mTime;
    private Long hour,min,second;
    /**
     * Target start time in seconds, kept so the countdown can show a date label when more than 12
     * hours remain.
     */
    private long actStartTime;
    /**
     * Set once showTime reaches zero; the runnable then stops re-posting itself. setCountDownTime
     * does not clear it.
     */
    private boolean isEnd = false;

    /**
     * Runs on the main thread. Each tick lowers mTime and then redraws, so a first tick with mTime
     * 3600 shows 59:59. The runnable re-posts itself every 1000 ms until isEnd is set.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            --mTime;
            showTime(mTime);
            if (!isEnd) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Moment of the last onResume in milliseconds. onPause subtracts it from the current time to
     * log how long the page stayed visible.
     */
    private long tempTime = 0L;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Passes rl_title_bar to the immersive-bar library after the base setup, because the title bar
     * sits under the transparent status bar while its colour fades in onScroll.
     */
    @Override
    protected void initImmersionBarSpecial() {
        super.initImmersionBarSpecial();
        ImmersionBar.setTitleBar(getActivity(), rl_title_bar);
    }

    /**
     * EventBus payload that this activity posts and also receives in
     * onEventMainThread(RefreshStatus). Any string field left empty switches its action off.
     * btnText with enable and type rewrites the buy button, orderId records an order,
     * showCutPricePopupWindow opens the cut-price popup, and hasOrderWindow opens the order popup.
     */
    public static class RefreshStatus{
        private String btnText;
        private String enable;

        private String showCutPricePopupWindow;
        private int type;

        private String hasOrderWindow;

        public String getHasOrderWindow() {
            return hasOrderWindow;
        }

        public void setHasOrderWindow(String hasOrderWindow) {
            this.hasOrderWindow = hasOrderWindow;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        private String orderId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShowCutPricePopupWindow() {
            return showCutPricePopupWindow;
        }

        public void setShowCutPricePopupWindow(String showCutPricePopupWindow) {
            this.showCutPricePopupWindow = showCutPricePopupWindow;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }

    /**
     * Runs the setup in a fixed order. It registers with EventBus first so events raised while
     * loading are caught. Next it reads the article id (extra "0") and sizes the cover.
     * initWebView must run before loadData, because the load result loads pages into the WebView.
     * The request carries the uid only when one is stored, plus an optional message_id taken from
     * extra "2".
     */
    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);

        DataMonitorUtils.putEvent(this.activity, "read_article_detail");

        sp = new SpUtil(activity, "cdfaner_sp");
        // If extra "0" is missing or is not a String, the cast throws and the activity finishes.
        // The code after it still runs, with articleId left null.
        try {
            articleId = (String) getVo("0");
        } catch (Exception e) {
            finish();
        }

        // This local width hides the field of the same name; the field is filled later in
        // initWebView. On a 1080 px wide screen the cover is 720 px high.
        int width = AppUtils.getWidth(activity);
        int height = (int) (width * 2 / 3.0);
        LinearLayout.LayoutParams lpx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        coverItem.setLayoutParams(lpx);
        // Back-to-top appears once the page has scrolled more than the screen height minus 100 px,
        // for example past 2060 px on a 2160 px screen. The title bar fades over the first 210 dp.
        final int h = AppUtils.getHeight(activity) - 100;
        final int max = AppUtils.dip2px(activity, 210);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > h) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.INVISIBLE);
                }
                // title is only set after the detail loads, so before that the title bar stays
                // untouched while scrolling.
                if (!Utils.isEmpty(title)) {
                    onScroll(y, max, title);
                }
            }
        });
        iv_back_to_top.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                scrollView.setScrollY(0);
            }
        });
        initWebView();
        String url = "https://www.detail-host.example/index.php?s=/Api/Cdfer/detail.html";
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        if (!Utils.isEmpty(sp.getStringValue("cdfaner_uid")))
            params.put("uid", sp.getStringValue("cdfaner_uid"));

        // Requests images 32 px narrower than the screen, for example "1048" on a 1080 px screen,
        // and sends the other values as fixed strings.
        params.put("w", "" + (AppUtils.getWidth(activity) - 32));
        params.put("type", "jpeg");
        params.put("q", "100");
        params.put("id", articleId);

        if (getVo("2") != null && !Utils.isEmpty((String) getVo("2"))) {
            params.put("message_id", (String) getVo("2"));
        }

        // attachView must come before loadData, so the presenter has a view to report onLoadStart
        // and the result to.
        detailPresenter = new ArticleDetailPresenter(this, url);
        detailPresenter.attachView(this);
        detailPresenter.loadData(params);
    }

    /**
     * Fades the title bar from transparent to opaque black as scrollY goes from 0 to maxY. For
     * example, with maxY 630 and scrollY 315 the scale is 0.5, giving alpha 127. The title text
     * appears only after a further 50 dp past maxY; at 3 px per dp that means scrollY of at least
     * 780.
     */
    private void onScroll(int scrollY, int maxY, String title) {
        //获取scroll滚动的距离即scroll.getScrollY
        float scale = (float) (scrollY * 1.0 / maxY); //函数是获取一个float浮点数，弄三个方法都乘1.0,因为1.0是double类型，此处是为了装换成为float。
        //超出头部距离的时候
        if (scrollY <= 0) {
            rl_title_bar.setBackgroundColor(Color.TRANSPARENT);
            tv_bar_title.setText("");
            //超出滑出textview的时候，颜色alpha通道值一直为255
        } else if (scrollY >= maxY) {
            //设置背景颜色，
            rl_title_bar.setBackgroundColor(Color.argb(255, 0, 0, 0));
            if (scrollY >= AppUtils.dip2px(activity, 50) + maxY) {
                tv_bar_title.setText(title);
            } else {
                tv_bar_title.setText("");
            }
        } else {
            tv_bar_title.setText("");
            // Reached only when 0 < scrollY < maxY, so scale stays below 1 and the alpha stays
            // inside 0 to 254.
            rl_title_bar.setBackgroundColor(Color.argb((int) (scale * 255), 0, 0, 0));
        }
    }

    /**
     * Sets the cover height to two thirds of the screen width and fills the width and
     * ivCoverInitHeight fields. It then sets up JavaScript, storage, zoom and caching, and
     * installs the client that catches custom URL schemes. It must run before any loadUrl call in
     * initBottomBar.
     */
    private void initWebView() {
        width = AppUtils.getWidth(activity);
        int height = (int) (width * 2 / 3.0);
        ViewGroup.LayoutParams lp = coverItem.getLayoutParams();
        lp.height = height;
        ivCoverInitHeight = height;
        coverItem.setLayoutParams(lp);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.2.2; GT-I9505 Build/JDQ39) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36");

        webView.setScrollContainer(true);
        // This cache mode is only a starting value. The network check further down always replaces
        // it.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Exposes JavaScriptObject to page scripts under the name "JavaScriptObject", which is how
        // the page calls functionShowPics, functionGuide, functionGroupBuy and functionPurchase.
        webView.addJavascriptInterface(new JavaScriptObject(activity), "JavaScriptObject");

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Picks a default zoom for the five listed densityDpi values; any other density keeps the
        // WebView's own default.
        if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // Online, the page is always fetched fresh. Offline, cached copies are used when present.
        if (AppUtils.checkNet(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The mixed-content setting exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("buy://")) {
                    try {
                        if (!Utils.isEmpty(url.split("//")[1])) {
                            if (SimpleUtils.isLogin(activity)) {
                                DataMonitorUtils.putEvent(activity, "cdfaner_click_detail_buy");
                                activity.skip(PurchaseActivity.class, url.split("//")[1], "judge");
                            } else {
                                SimpleUtils.showLoginAct(activity);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else if (url.startsWith("tel:")) {
                    try {
                        // For "tel:123" the dialer opens with 123 filled in. A URL with nothing
                        // after the colon throws on the split and is ignored.
                        if (!Utils.isEmpty(url.split(":")[1]) && !Utils.isEmpty("" + url.split(":")[1])) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.split(":")[1]));
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // A check for "http" alone already matches https links too.
                    SimpleRouterUtils.openUrl(activity, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // reject pages whose certificate fails validation
                handler.cancel();
            }
        });
    }

    /**
     * Called only after detail is set: it wires the listeners first and then builds the bottom bar
     * and content.
     */
    private void initFragment() {
        initView();
        showContent();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        tv_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full comment list only when the article has comments. showStar is
                // "true" only when both single_store and is_food_tag equal "1".
                if (detail != null && !Utils.isEmpty(detail.getCommentlist())) {
                    String showStar = "";
                    if ("1".equals(detail.getSingle_store()) && "1".equals(detail.getIs_food_tag())) {
                        showStar = "true";
                    }
                    activity.skip(CommentListActivity.class, detail.getId(), "", "", showStar);
                }
            }
        });

        // Writing a comment requires login. Otherwise the login screen opens and nothing else
        // happens.
        ll_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SimpleUtils.isLogin(activity)) {
                    DataMonitorUtils.putEvent(activity, "click_comment");
                    String showStar = "";
                    if ("1".equals(detail.getSingle_store()) && "1".equals(detail.getIs_food_tag())) {
                        showStar = "true";
                    }

                    DataMonitorUtils.putEvent(activity, "cdfer_detail_commentBtnClick");
                    activity.skip(WriteCommentActivity.class, detail.getId(), showStar);
                } else {
                    SimpleUtils.showLoginAct(activity);
                }
            }
        });

        // Logs the click before the login check, so clicks by logged-out users are counted too.
        // Passing the animation view tells onDofavData that the bottom like button made the
        // request.
        ll_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", detail.getTitle());
                DataMonitorUtils.putEvent(activity, "cdfaner_like_article_number", "", "", map);
                DataMonitorUtils.putEvent(activity, "cdfer_detail_eatOrInterestedBtnClick", "", "", map);

                if (SimpleUtils.isLogin(activity)) {
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("id", detail.getId());
                    // Blocks repeat taps until the result comes back; onDofavData makes it
                    // clickable again.
                    iv_like.setClickable(false);
                    detailPresenter.doFav(params, animation);
                } else {
                    SimpleUtils.showLoginAct(activity);
                }
            }
        });
    }

    /**
     * Applause view that is animated when the bottom like button collects an article.
     */
    @BindView(R.id.animation)
    TextView animation;

    /**
     * Logs how long the page was visible since the last onResume. For example, resuming at 10000
     * ms and pausing at 75500 ms logs "65秒". Pausing the WebView timers also stops page scripts
     * while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.pauseTimers();

            HashMap<String, String> map = new HashMap<>();
            if (detail != null && !Utils.isEmpty(detail.getTitle()))
                map.put("title", detail.getTitle());
            // Whole seconds: the integer division drops any fraction.
            map.put("stay_time", ((System.currentTimeMillis() - tempTime) / 1000) + "秒");

            DataMonitorUtils.putEvent(activity, "detail_stay_time", "", "", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter calls onLoadStart, onLoadEnd and onLoadError around each request. An error
     * closes the dialog and shows the server message.
     */
    @Override
    public void onLoadStart() {
        showDialog();
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String message) {
        dismissDialog();
        toast(message);
    }

    @Override
    public void onLoadNull() {

    }

    /**
     * Handles both collect buttons. A null anim means the call came from the group-bar collect
     * text, so only that label changes. A non-null anim means the bottom like button sent it, so
     * the icon, tv_eat and the applause animation are updated. Status "1" means the article is now
     * collected.
     */
    @Override
    public void onDofavData(DoLikeResp data, TextView anim) {
        if (anim == null) {
            if ("1".equals(data.getStatus())) {
                tv_group_collect.setText("已收藏");
            } else {
                tv_group_collect.setText("收藏");
            }
        } else {
            // Re-enables only the bottom like icon. The group-bar path also sets it non-clickable
            // before its request, but returns through the null-anim branch above.
            iv_like.setClickable(true);
            if ("1".equals(data.getStatus())) {//收藏
                DataMonitorUtils.putEvent(activity, "click_collect");
                iv_like.setImageResource(R.drawable.icon_detail_liked);

                anim.setVisibility(View.GONE);
                anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anim.setVisibility(View.GONE);
                    }
                }, 1000);
                tv_eat.setText("已收藏");
            } else {//取消收藏
                DataMonitorUtils.putEvent(activity, "click_cancel_collect");
                iv_like.setImageResource(R.drawable.icon_detail_eat);
                // An article loaded as collected has lastStr set to the collected label;
                // un-collecting swaps it for the plain label so tv_eat does not keep saying
                // collected.
                if (lastStr.equals("已收藏"))
                    lastStr = "收藏下";
                tv_eat.setText(lastStr);
            }
        }
    }

    /**
     * Called after a comment like succeeds. The count is read back from the view and raised by
     * one, so "12" becomes "13". The button stays clickable but shows the supported icon.
     */
    @Override
    public void onSuportResult(final TextView tv_like_num, final ImageButton ib_support, final TextView animation) {
        ib_support.setClickable(true);
        tv_like_num.setTextColor(Color.parseColor("#ff6666"));
        tv_like_num.setText("" + (Integer.parseInt(tv_like_num.getText().toString()) + 1));
        ib_support.setImageResource(R.drawable.supported);

        animation.setVisibility(View.VISIBLE);
        animation.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
        // Hides the applause view again 1000 ms after it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Shows the tip only when the server sent a non-empty message.
     */
    @Override
    public void onShowFantuanTipWindow(String modal_message) {
        if (!Utils.isEmpty(modal_message)) {
            SimpleUtils.showFantuanToast(activity, modal_message);
        }
    }

    /**
     * Stores the result in detail and title, so onScroll starts showing the title. It then loads
     * the cover at the size initWebView computed, shows or hides the author row, builds the rest
     * through initFragment, and finally hides the v_cover overlay.
     */
    @Override
    public void onLoadDetailData(ArticleDetail data) {
        detail = data;
        title = "" + data.getTitle();
        if (detail != null) {

            DataMonitorUtils.putEvent(activity, "cdfaner_kye_article_detail", articleId);

            SimpleUtils.glideLoadViewDp(detail.getThumb(), ivCover, width, ivCoverInitHeight);
            if (detail.getAuthorInfo() == null) {
                ll_author.setVisibility(View.GONE);
            } else {
                ll_author.setVisibility(View.VISIBLE);
                tv_author.setText(detail.getAuthorInfo().getAuthor_name());
                SimpleUtils.glideLoadView(detail.getAuthorInfo().getAvatar(), ci_header);
            }
            initFragment();
            v_cover.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom bar (which also loads the page) and then jumps back to the top, so a
     * reload does not keep the old scroll position.
     */
    void showContent() {
        initBottomBar();
        scrollView.setScrollY(0);
    }

    /**
     * Chooses between two layouts. A positive group_number shows the group-buy bar and loads the
     * group link; for example, width 1080 appends "/width/1080/client_from/android". Any other
     * detail loads the article URL and shows the normal bar with a server-driven buy button.
     * RefreshStatus events call it again, which reloads the page and resets the labels.
     */
    void initBottomBar() {
        if (detail != null && detail.getGoods_info() != null && detail.getGoods_info().getGroup_number() > 0) {
            detailUrl = detail.pin_group.detail_link;
            webView.loadUrl(detail.pin_group.detail_link + "/width/" + AppUtils.getWidth(activity) + "/client_from/android");
            rl_bottom_group.setVisibility(View.VISIBLE);
            tv_group_num.setText(detail.getGoods_info().getGroup_number() + "人成团");
            tv_group_price.setText("¥" + detail.getGoods_info().getGroup_price());
            tv_group_old_price.setText("¥" + detail.getGoods_info().getPrice());
            if (detail.getIs_zaned() == 1) {
                tv_group_collect.setText("已收藏");
            } else {
                tv_group_collect.setText("收藏");
            }
            tv_group_collect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", detail.getTitle());
                    DataMonitorUtils.putEvent(activity, "cdfaner_like_article_number", "", "", map);
                    DataMonitorUtils.putEvent(activity, "cdfer_detail_eatOrInterestedBtnClick", "", "", map);

                    if (SimpleUtils.isLogin(activity)) {
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("id", detail.getId());
                        iv_like.setClickable(false);
                        detailPresenter.doFav(params, null);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            tv_group_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SimpleUtils.isLogin(activity)) {
                        DataMonitorUtils.putEvent(activity, "click_comment");
                        String showStar = "";
                        if ("1".equals(detail.getSingle_store()) && "1".equals(detail.getIs_food_tag())) {
                            showStar = "true";
                        }
                        DataMonitorUtils.putEvent(activity, "cdfer_detail_commentBtnClick");
                        activity.skip(WriteCommentActivity.class, detail.getId(), showStar);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            // The group and single-buy buttons work only if the item is not ended and its stock is
            // either empty or a non-zero number. "0" or is_end "1" greys out both with the expired
            // background and sets no click listeners.
            if (!"1".equals(detail.getGoods_info().getIs_end()) && (Utils.isEmpty(detail.getGoods_info().getStock()) || Integer.parseInt(detail.getGoods_info().getStock()) != 0)) {
                ll_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SimpleUtils.isLogin(activity)) {
                            SimpleUtils.showLoginAct(activity);
                        } else {
                            skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id(), "judge", "0");
                            DataMonitorUtils.putEvent(activity, "pingou_btn_pg");
                        }
                    }
                });
                ll_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SimpleUtils.isLogin(activity)) {
                            SimpleUtils.showLoginAct(activity);
                        } else {
                            skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id(), "judge");
                            DataMonitorUtils.putEvent(activity, "pingou_btn_qg");
                        }
                    }
                });
            } else {
                ll_group.setBackgroundDrawable(getDrawableRes(R.drawable.bg_detail_expired));
                ll_shopping.setBackgroundDrawable(getDrawableRes(R.drawable.bg_detail_expired));
            }
            // Group mode hides the alarm and the "has gone" rows and the recommendation bar,
            // because those belong to the normal layout.
            rl_alarm.setVisibility(View.GONE);
            rl_has_go.setVisibility(View.GONE);
            LinearLayout ll_navbar = (LinearLayout) activity.findViewById(R.id.ll_navbar);
            ll_navbar.setVisibility(View.GONE);
            DataMonitorUtils.putEvent(activity, "pingou_detail_view");
        } else {
            // The article URL carries the id, a source flag and the screen width in pixels, and
            // bindUrl completes it before loading.
            detailUrl = SimpleUtils.bindUrl(activity, "https://www.detail-host.example/index.php?s=/CdferArticle/index/detail/id/" + articleId + ".html&cdferfrom=app&width=" + AppUtils.getWidth(activity));
            webView.loadUrl(detailUrl);

            if (recommendNavbar == null) {
                LinearLayout ll_navbar = (LinearLayout) activity.findViewById(R.id.ll_navbar);
                recommendNavbar = new RecommendNavbar(ll_navbar, activity, detail.getRecommend(), "", "");
            } else {
                recommendNavbar.showInfo(detail.getRecommend());
            }
            rl_bottom.setVisibility(View.VISIBLE);
            // Shows the buy button only when the server sent a button with non-empty text. Types
            // 110 and 120 also show the countdown row: 110 counts down to the goods start time and
            // 120 to the activity's apply start, both measured against the server timestamp.
            if (detail != null) {
                if (detail != null) {
                    if (detail.getIs_zaned() == 1) {
                        tv_eat.setText("已收藏");
                    } else {
                        tv_eat.setText("收藏下");
                    }

                    lastStr = tv_eat.getText().toString();
                }
                if (detail.getButton() != null && !Utils.isEmpty(detail.getButton().getText())) {
                    btn_buy.setText(detail.getButton().getText());
                    btn_buy.setVisibility(View.VISIBLE);
                    if (detail.getButton().getType() == 110 || detail.getButton().getType() == 120) {
                        rl_alarm.setVisibility(View.VISIBLE);
                        if (detail.getButton().getType() == 110) {
                            setCountDownTime(detail.getGoods_info().getStart_time(), detail.getServer_timestamp());
                        } else if (detail.getButton().getType() == 120) {
                            setCountDownTime(detail.getActivity_info().getApply_start_time(), detail.getServer_timestamp());
                        }
                    }
                    // enable is compared as the string "true". Any other value makes the button
                    // unclickable: types 124 and 131 get green text on white, and every other type
                    // gets the expired background.
                    if ("true".equals(detail.getButton().getEnable())) {
                        btn_buy.setClickable(true);
                        btn_buy.setTextColor(Color.parseColor("#ffffff"));
                        btn_buy.setBackgroundDrawable(getDrawableRes(R.drawable.btn_detail_buy));
                    } else {
                        btn_buy.setClickable(false);
                        if (detail.getButton().getType() == 124 || detail.getButton().getType() == 131) {
                            btn_buy.setTextColor(Color.parseColor("#e033cc33"));
                            btn_buy.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            btn_buy.setTextColor(Color.parseColor("#ffffff"));
                            btn_buy.setBackgroundDrawable(getDrawableRes(R.drawable.bg_detail_expired));
                        }

                    }
                } else {
                    btn_buy.setVisibility(View.GONE);
                }
            }
            // With no comments, the count reads 0 and an add-comment prompt is shown. Otherwise
            // the server count is shown and addComment draws the list.
            if (Utils.isEmpty(detail.getCommentlist())) {
                tv_comment.setText("查看更多");
                btn_show_comment.setText("共0条评论,");
                ll_comment_add.setVisibility(View.VISIBLE);
                tv_comment_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (SimpleUtils.isLogin(activity)) {
                            String showStar = "";
                            if ("1".equals(detail.getSingle_store()) && "1".equals(detail.getIs_food_tag())) {
                                showStar = "true";
                            }
                            DataMonitorUtils.putEvent(activity, "cdfer_detail_commentBtnClick");
                            activity.skip(WriteCommentActivity.class, detail.getId(), showStar);
                        } else {
                            SimpleUtils.showLoginAct(activity);
                        }
                    }
                });
            } else {
                ll_comment_add.setVisibility(View.GONE);
                tv_comment.setText("查看更多");
                btn_show_comment.setText("共有" + detail.getCommentcount() + "条评论,");
                addComment();
            }
            if (detail.getIs_zaned() == 1) {
                iv_like.setImageResource(R.drawable.icon_detail_liked);
            } else {
                iv_like.setImageResource(R.drawable.icon_detail_eat);
            }
            if (detail.getAuthorInfo() == null) {
                tv_author.setText("推荐");
            } else {
                tv_author.setText(detail.getAuthorInfo().getAuthor_name());
                SimpleUtils.glideLoadView(detail.getAuthorInfo().getAvatar(), ci_header);
            }
        }
    }

    /**
     * targetTime is the start moment being counted toward, and serverTime is the server's current
     * time. Both are in seconds; for example, 5000 and 1400 give mTime 3600. actStartTime keeps the
     * target for the long-wait date label.
     */
    public void setCountDownTime(Long targetTime, Long serverTime) {
        actStartTime = targetTime;
        mTime = targetTime - serverTime;
        //后台传来的的时间戳-当前系统的时间戳=差
        //设置倒计时时间
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, 0);
    }

    /**
     * Draws mTime as hours, minutes and seconds. For example, 3725 shows "1", " : 02 : " and "05".
     * At zero or below it shows 00:00:00, sets isEnd and enables the buy button. From 12 hours
     * (43200 s) upward it hides the digits and shows the start date in tv_alarm, even though the
     * runnable keeps ticking.
     */
    private void showTime(Long time) {
        if (time <= 0) {
            tv_countdown_hour.setText("00");
            tv_countdown_min.setText("00");
            tv_countdown_second.setText("00");
            isEnd = true;
            btn_buy.setClickable(true);
            btn_buy.setTextColor(Color.parseColor("#ffffff"));
            btn_buy.setBackgroundDrawable(getDrawableRes(R.drawable.btn_detail_buy));
            rl_alarm.setVisibility(View.GONE);
        }else {
            hour = time / 3600;
            if (hour < 12) {
                tv_countdown_hour.setText("" + hour);

                min = (time % 3600) / 60;
                if (min < 10) {
                    tv_countdown_min.setText(" : 0" + min + " : ");
                } else {
                    tv_countdown_min.setText(" : " + min + " : ");
                }
                second = (time % 3600) % 60;
                if (second < 10) {
                    tv_countdown_second.setText("0" + second);
                } else {
                    tv_countdown_second.setText(""+second);
                }
            } else {
                tv_countdown_hour.setVisibility(View.GONE);
                tv_countdown_min.setVisibility(View.GONE);
                tv_countdown_second.setVisibility(View.GONE);

                // Appending "000" turns actStartTime from seconds into a milliseconds string for
                // the date formatters.
                String tempTime = actStartTime + "000";

                tv_alarm.setText(Utils.formatTime(tempTime, "MM") + "月" + Utils.formatTime(tempTime, "dd") + "日" + Utils.formatHour(tempTime) + "开抢");
            }
        }
    }

    /**
     * Clears the container first, so reloading after a new comment does not stack duplicates. For
     * each comment it inflates an item and sets up replies, likes, text, avatar and pictures. Each
     * reply or comment click opens CommentActivity with the article id, the comment id and the
     * target user.
     */
    private void addComment() {
        ll_comment_container.removeAllViews();
        for (int i = 0; i < detail.getCommentlist().size(); i++) {
            final Comment comment = detail.getCommentlist().get(i);
            final View childView = makeView(R.layout.item_comment_detail);
            CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
            TextView tv_username = (TextView) childView.findViewById(R.id.tv_username);
            final LinearLayout ll_child_comment = (LinearLayout) childView.findViewById(R.id.ll_child_comment);
            if (!Utils.isEmpty(comment.getReplies())) {
                // More than three replies on a closed comment shows only the first two plus a
                // "more" item. Exactly three are all shown. Tapping "more" clears the list, the
                // "more" item included, and adds every reply.
                if (comment.getReplies().size() > 3 && !comment.isOpen()) {
                    for (int j = 0; j < 2; j++) {
                        TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                        first.setText(Html.fromHtml(comment.getReplies().get(j).getHtml()));
                        ll_child_comment.addView(first);
                        final int temp = j;
                        first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.skip(CommentActivity.class, "" + articleId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername());
                            }
                        });
                    }
                    TextView more = (TextView) activity.makeView(R.layout.item_comment_more);
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_child_comment.removeAllViews();
                            for (int i = 0; i < comment.getReplies().size(); i++) {
                                TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                                first.setText(Html.fromHtml(comment.getReplies().get(i).getHtml()));
                                final int temp = i;
                                first.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.skip(CommentActivity.class, "" + articleId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername());
                                    }
                                });
                                ll_child_comment.addView(first);
                            }
                        }
                    });
                    ll_child_comment.addView(more);
                } else {
                    for (int j = 0; j < comment.getReplies().size(); j++) {
                        TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                        first.setText(Html.fromHtml(comment.getReplies().get(j).getHtml()));
                        final int temp = j;
                        first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.skip(CommentActivity.class, "" + articleId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername());
                            }
                        });
                        ll_child_comment.addView(first);
                    }
                }
            }

            final TextView tv_like_num = (TextView) childView.findViewById(R.id.tv_like_num);
            TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
            final TextView animation = (TextView) childView.findViewById(R.id.animation);
            final ImageButton ib_support = (ImageButton) childView.findViewById(R.id.ib_support);
            RelativeLayout rl_click = (RelativeLayout) childView.findViewById(R.id.rl_click);
            // A comment the user already liked is shown liked and has its button disabled. The
            // whole rl_click row still starts a support request.
            if (comment.getIs_like() == 1) {
                ib_support.setImageResource(R.drawable.supported);
                tv_like_num.setTextColor(Color.parseColor("#ff6666"));
                ib_support.setClickable(false);
            } else {
                ib_support.setImageResource(R.drawable.unsupport);
                tv_like_num.setTextColor(Color.parseColor("#999999"));
            }
            // Like requests need login. The button is disabled while the request runs, and
            // onSuportResult is called with this item's views.
            rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleUtils.isLogin(activity)) {
                        ib_support.setClickable(false);
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("comment_id", comment.getId());
                        detailPresenter.doSuport(params, tv_like_num, ib_support, animation);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            // An empty like count is shown as "0", which also lets onSuportResult parse it and add
            // one.
            tv_like_num.setText(Utils.isEmpty(comment.getLike()) ? "0" : comment.getLike());
            tv_username.setText(comment.getUser().getUsername());
            tv_comment.setText(comment.getContent());
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(CommentActivity.class, "" + articleId, comment.getId(), comment.getUid(), comment.getUser().getUsername());
                }
            });
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(comment.getUser().getAvatar128(), AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), iv_avator);

            // Pictures are added only when comment_data is not empty.
            if (!Utils.isEmpty(comment.getComment_data())) {
                LinearLayout ll_pic_container = (LinearLayout) childView.findViewById(R.id.ll_pic_container);
                CommentsWidget.addCommentPicture(activity, ll_pic_container, (ArrayList<Comment.Picture>) (comment.getComment_data()));
            }
            ll_comment_container.addView(childView);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Sharing needs the loaded detail for its title, description, link and thumbnail. Before that,
     * the user gets a toast to try again later.
     */
    @OnClick(R.id.iv_share)
    void share() {
        if (detail != null) {
            UmengUtils.showShareWindowLink(activity, detail.getTitle(), detail.getDesc(), detail.getShare_url(), detail.getThumb());
        } else {
            toast("文章未加载完成,稍后再试");
        }
    }

    /**
     * After a comment is posted elsewhere, this reloads both the server data and the current page,
     * so the comment list and count update.
     */
    public void onEventMainThread(EventVo eventVo) {
        if (eventVo.isRefresh() && eventVo.getMessage().equals("cdfaner_comment_success")) {
            if (detailPresenter != null) {
                detailPresenter.reLoadData();

                if (!Utils.isEmpty(detailUrl))
                    webView.loadUrl(detailUrl);
            }
        }
    }

    /**
     * Branches on the server button type. 110 and 111 buy after the phone check. 120, 121 and 130
     * join the activity. 132 and 140/141 can bring up the order popup. 150 opens group buy and 160
     * opens the cut-price popup. A missing button or empty text ignores the click, and so does
     * type 131 or any type not listed.
     */
    @OnClick(R.id.btn_buy)
    void joinAct() {
        if (detail != null && detail.getButton() != null && !Utils.isEmpty(detail.getButton().getText())) {
            if (detail.getButton().getType() == 110 || detail.getButton().getType() == 111) {
                if (isVerifyPhone("1")) {
                    DataMonitorUtils.putEvent(activity, "cdfaner_click_detail_buy");
                    activity.skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id(), "judge");
                }
            } else if (detail.getButton().getType() == 120 || detail.getButton().getType() == 121) {
                // isVerifyPhone already requires login before it returns true, so both cost
                // branches end in JoinActivity for a logged-in user.
                DataMonitorUtils.putEvent(activity, "cdfer_detail_ParticipateInActivities");
                if (isVerifyPhone("0")) {
                    if (detail.getActivity_info().getCost() > 0) {
                        if (!SimpleUtils.isLogin(activity)) {
                            SimpleUtils.showLoginAct(activity);
                        } else {
                            activity.skip(JoinActivity.class, detail.getActivity_info().getId(), "judge");
                        }
                    } else {
                        activity.skip(JoinActivity.class, detail.getActivity_info().getId(), "judge");
                    }
                }
            } else if (detail.getButton().getType() == 130) {//参与活动
                DataMonitorUtils.putEvent(activity, "cdfer_detail_ParticipateInActivities");
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    // If an order id exists, from the server or from a RefreshStatus event, this
                    // fetches that order instead of joining again. The nested address and phone
                    // are copied up to the top level before the order screen opens.
                    if (detail.getActivity_info().getOrder_info() != null && !Utils.isEmpty(detail.getActivity_info().getOrder_info().getOrder_id())) {
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("order_id", detail.getActivity_info().getOrder_info().getOrder_id());
                        showDialog();
                        mSubscription = ApiWrapper.getApiWrapper()
                                .getActOrderDetail(activity, params)
                                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ActOrderVo>() {
                                    @Override
                                    public boolean resultError(ResultVo<ActOrderVo> vo) {
                                        return false;
                                    }

                                    @Override
                                    public void resultSuccess(ResultVo<ActOrderVo> vo, ActOrderVo data) {
                                        data.setAddress(data.getInfo().getAddress());
                                        data.setContact_phone(data.getInfo().getContact_phone());
                                        skip(ActOrderActivity.class, data);
                                    }
                                }));
                    } else if (isVerifyPhone("0")) {
                        if (detail.getActivity_info().getCost() > 0) {
                            activity.skip(JoinActivity.class, detail.getActivity_info().getId(), "judge");
                        } else {
                            activity.skip(JoinActivity.class, detail.getActivity_info().getId(), "judge");
                        }
                    }
                }
            } else if (detail.getButton().getType() == 131) {//已参与,不可点击

            } else if (detail.getButton().getType() == 132) {//已领取，保留已领按钮，弹窗响应事件
                // Posted to this activity's own onEventMainThread(RefreshStatus), which then shows
                // the order popup.
                RefreshStatus orderEvent = new RefreshStatus();
                orderEvent.setHasOrderWindow("true");
                EventBus.getDefault().post(orderEvent);

            } else if (detail.getButton().getType() == 140 || detail.getButton().getType() == 141) {//领取福利
                DataMonitorUtils.putEvent(activity, "cdfer_detail_h5");

                // Login is required only when need_userinfo is "1"; any other value goes straight
                // to the check request.
                if ("1".equals(detail.getAdInfo().getNeed_userinfo()) && !SimpleUtils.isLogin(activity)) {//1需要2不需要
                    SimpleUtils.showLoginAct(activity);
                } else {
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("judge", "1");
                    params.put("ad_id", detail.getAdInfo().getId());
                    mSubscription = ApiWrapper.getApiWrapper()
                            .getH5Judge(activity, params)
                            .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                                @Override
                                public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                    boolean isOverWrite = false;
                                    // Error code 3014 opens the order popup through a
                                    // RefreshStatus event, and the method returns true; other
                                    // errors return false.
                                    if (vo.getError_code() == 3014) {
                                        isOverWrite = true;
                                        RefreshStatus orderEvent = new RefreshStatus();
                                        orderEvent.setHasOrderWindow("true");
                                        EventBus.getDefault().post(orderEvent);
                                    }

                                    return isOverWrite;
                                }


                                @Override
                                public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                    // Copies the article's share thumbnail into the ad info before
                                    // it goes to the router with the ad link.
                                    detail.getAdInfo().setThumb_share(detail.getThumb_share());
                                    SimpleRouterUtils.openUrl(activity, detail.getAdInfo().getLink(), detail.getAdInfo().getTitle(), detail.getAdInfo());
                                }
                            }));
                }
            } else if (detail.getButton().getType() == 150) {//跳转选项页
                DataMonitorUtils.putEvent(activity, "cdfer_detail_purchaseOfGoods");
                // Passes the store id as a String, the store name, and a cover image URL sized to
                // the screen width by the cover height.
                skip(GroupBuyActivity.class, detail.getGroup_buy().getStore_id() + "", detail.getGroup_buy().getStore_name(), SimpleUtils.getImageUrl(detail.getThumb(), width, ivCoverInitHeight));
            }else if (detail.getButton().getType() == 160){//砍价按钮
                showCutPriceWindow();
            }
        }
    }

    /**
     * Passes through two gates, login and then a stored phone number; a missing number opens phone
     * verification with the "isCutPrice" flag. Only after both does it show the popup, filled from
     * ad info. Its two buttons lead either to paying the full price on PurchaseActivity or to the
     * cut-price page in ADVActivity; each closes the popup.
     */
    private void showCutPriceWindow(){
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else {
            if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                skip(VerifyPhoneActivity.class, "1", "isCutPrice");
            } else {
                final ShowCutPricePopupWindow showCutPricePopupWindow = new ShowCutPricePopupWindow(activity);
                showCutPricePopupWindow.showPopupWindow();
                showCutPricePopupWindow.tv_title.setText(detail.getAdInfo().getTitle());
                showCutPricePopupWindow.tv_desc.setText(detail.getAdInfo().getDesc());
                showCutPricePopupWindow.btn_buy.setText(detail.getAdInfo().getTips1());
                showCutPricePopupWindow.btn_cut_price.setText(detail.getAdInfo().getTips2());
                SimpleUtils.glideLoadViewPx(detail.getAdInfo().getThumb(),showCutPricePopupWindow.iv_thumb, AppUtils.getWidth(activity), AppUtils.dip2px(activity, 150));
                showCutPricePopupWindow.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCutPricePopupWindow.dismiss();
                    }
                });
                showCutPricePopupWindow.btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity, "cdfer_cutPrice_oldPricePayment");
                        activity.skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id(), "judge");
                        showCutPricePopupWindow.dismiss();
                    }
                });
                showCutPricePopupWindow.btn_cut_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity,"cdfer_cutPrice_Bargain");
                        activity.skip(ADVActivity.class, detail.getAdInfo().getLink(),detail.getAdInfo().getTitle(),detail.getAdInfo());
                        showCutPricePopupWindow.dismiss();
                    }
                });

            }
        }
    }

    /**
     * Popup whose public views are looked up in init. Callers fill them and attach listeners after
     * showPopupWindow.
     */
    public class ShowCutPricePopupWindow extends BasePopupWindow {
        public ImageView iv_close, iv_thumb;
        public TextView tv_title,tv_desc;
        public Button btn_buy,btn_cut_price;
        /**
         * init runs after the base constructor, because getPopupView is only usable once the base
         * class has built the view from setPopupView.
         */
        public ShowCutPricePopupWindow(Activity context) {
            super(context);
            init();
        }

        private void init() {
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            iv_thumb = (ImageView) getPopupView().findViewById(R.id.iv_thumb);
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
            tv_desc = (TextView) getPopupView().findViewById(R.id.tv_desc);
            btn_buy = (Button) getPopupView().findViewById(R.id.btn_buy);
            btn_cut_price = (Button) getPopupView().findViewById(R.id.btn_cut_price);

        }

        @Override
        protected Animation getShowAnimation() {
            return getDefaultScaleAnimation();
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

        }

        /**
         * The base class calls this to get the popup layout, which is inflated from
         * window_cut_price.
         */
        @Override
        public View setPopupView() {
            return makeView(R.layout.window_cut_price);
        }

        /**
         * ll_pay is the view that receives the default scale animation when the popup shows.
         */
        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }

    }

    /**
     * Uses the same login and phone gates as the cut-price popup. In the order popup, btn_buy only
     * closes it, while btn_cut_price opens the purchase records before closing.
     */
    private void showOrderWindow(){
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else {
            if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                skip(VerifyPhoneActivity.class, "1", "isCutPrice");
            } else {
                final PopupWindowsManager.ShowOrderWindow showCutPricePopupWindow = new PopupWindowsManager.ShowOrderWindow(activity);
                showCutPricePopupWindow.showPopupWindow();
                showCutPricePopupWindow.btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCutPricePopupWindow.dismiss();
                    }
                });
                showCutPricePopupWindow.btn_cut_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skip(PurchaseRecordsActivity.class);
                        showCutPricePopupWindow.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns true only for a logged-in user with a stored phone number. Otherwise it opens the
     * login screen, or phone verification with the given type and the current detail, and returns
     * false.
     */
    private boolean isVerifyPhone(String type) {
        boolean isVerified = false;
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else {
            if (Utils.isEmpty(sp.getStringValue("cdfaner_phone"))) {
                skip(VerifyPhoneActivity.class, type, detail);
            } else {
                isVerified = true;
            }
        }
        return isVerified;
    }

    /**
     * Sets the start of the stay-time window that onPause measures, and restarts the WebView
     * timers paused there.
     */
    @Override
    public void onResume() {
        super.onResume();
        tempTime = System.currentTimeMillis();
        webView.resumeTimers();
    }

    /**
     * The four checks run one after another, so a single event can do several of these things.
     * Button text rebuilds the bottom bar with the new text, enable flag and type. An order id
     * makes the next type-130 click open that order. The two flags open their popups.
     */
    public void onEventMainThread(RefreshStatus event) {
        if (!Utils.isEmpty(event.getBtnText()) && detail != null && detail.getButton() != null){
            detail.getButton().setText(event.getBtnText());
            detail.getButton().setEnable(event.getEnable());
            detail.getButton().setType(event.getType());
            initBottomBar();
        }
        if (!Utils.isEmpty(event.getOrderId()) && detail.getActivity_info() != null){
            OrderVo vo = new OrderVo();
            vo.setOrder_id(event.getOrderId());
            detail.getActivity_info().setOrder_info(vo);
        }
        if (!Utils.isEmpty(event.getShowCutPricePopupWindow())){
            showCutPriceWindow();
        }
        if (!Utils.isEmpty(event.getHasOrderWindow())){
            showOrderWindow();
        }

    }

    /**
     * Unregisters and detaches first, so no late event or presenter callback reaches a closing
     * screen. The WebView is removed from its parent before it is destroyed. The whole sequence
     * sits in a try, and any exception is dropped.
     */
    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            if (detailPresenter != null) {
                detailPresenter.detachView();
            }
            if (webView != null) {
                // detach the WebView from its parent before releasing it
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();

                try {
                    webView.destroy();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            // Cancels the last joinAct request if it is still running, so its callback cannot open
            // a screen after this one is gone.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the author page only when author info exists.
     */
    @OnClick(R.id.ll_author)
    void showAuthorInfo() {
        if (detail.getAuthorInfo() != null) {
            skip(AuthorInfoActivity.class, detail.getAuthorInfo().getId());
        }
    }

    /**
     * Does not call super, so no state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Forwards every result to the share helper, which needs it after the share window returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_detail;
    }

    public class JavaScriptObject {
        BaseActivity mContxt;

        public JavaScriptObject(BaseActivity mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * urls is a comma-separated list. Entries that are empty or start with tel, buy or
         * location are dropped. For example, "a.jpg,tel:1,b.jpg" opens the viewer with two
         * pictures, and index is passed on unchanged.
         */
        @JavascriptInterface
        public void functionShowPics(String index, String urls) {
            ArrayList<Comment.Picture> datas = new ArrayList<>();
            if (!Utils.isEmpty(urls)) {
                String[] temp = urls.split(",");
                for (int i = 0; i < temp.length; ++i) {
                    if (!Utils.isEmpty(temp[i]) && !temp[i].startsWith("tel") && !temp[i].startsWith("buy") && !temp[i].startsWith("location")) {
                        Comment.Picture pic = new Comment.Picture();
                        pic.setPath(temp[i]);
                        datas.add(pic);
                    }
                }
                if (!Utils.isEmpty(datas)) {
                    skip(PicScannerActivity.class, datas, index);
                }
            }
        }

        /**
         * The page passes longitude first, but the map call takes latitude first, hence the
         * swapped order. Both are parsed with Double.parseDouble. The label falls back to the
         * default text when no store title exists.
         */
        @JavascriptInterface
        public void functionGuide(String lng, String lat) {
            String text = "去这里";
            if (detail != null && detail.getStore_info() != null && !Utils.isEmpty(detail.getStore_info().getTitle())) {
                text = detail.getStore_info().getTitle();
            }
            // Opens the map view at the parsed coordinates, with the store title or the default
            // text as its label.
            new BaiduLocUtils(activity).skip2WebViewMap(Double.parseDouble(lat), Double.parseDouble(lng), text);
        }

        /**
         * A single store with a goods id reacts only when the buy button shows the sold-out label.
         * It then opens the cut-price popup if ad info has an id, and the purchase screen
         * otherwise. Every other case opens group buy with the id and name from the page.
         */
        @JavascriptInterface
        public void functionGroupBuy(String id, String name) {
            if ("1".equals(detail.getSingle_store())){
                if (detail.getGoods_info() != null && !Utils.isEmpty(detail.getGoods_info().getGoods_id())){
                    if ("已抢光".equals(btn_buy.getText().toString())){//抢光弹出砍价窗口
                        if (detail.getAdInfo() != null && !Utils.isEmpty(detail.getAdInfo().getId())){
                            showCutPriceWindow();
                        }else{
                            activity.skip(PurchaseActivity.class,detail.getGoods_info().getGoods_id(), "judge");
                        }
                    }

                }else{
                    skip(GroupBuyActivity.class, id, name,SimpleUtils.getImageUrl(detail.getThumb(), width, ivCoverInitHeight));
                }
            }else{
                skip(GroupBuyActivity.class, id, name,SimpleUtils.getImageUrl(detail.getThumb(), width, ivCoverInitHeight));
            }
        }

        /**
         * Reports sold out when is_end is "1" or the stock is exactly "0"; empty stock counts as
         * available. Otherwise an ad with an id goes to the cut-price popup, which runs its own
         * login and phone checks. Without an ad, the purchase screen opens after
         * isVerifyPhone("1").
         */
        @JavascriptInterface
        public void functionPurchase() {
            if (detail!=null) {
                if ("1".equals(detail.getGoods_info().getIs_end()) || (!Utils.isEmpty(detail.getGoods_info().getStock()) && Integer.parseInt(detail.getGoods_info().getStock()) == 0)) {
                    toast("已抢光");
                } else {
                    if (detail.getGoods_info() != null && !Utils.isEmpty(detail.getGoods_info().getGoods_id())) {
                        if (detail.getAdInfo() != null && !Utils.isEmpty(detail.getAdInfo().getId())) {
                            showCutPriceWindow();
                        } else {
                            if (isVerifyPhone("1")) {
                                activity.skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id(), "judge");
                            }
                        }
                    }
                }
            }
        }

    }

}
