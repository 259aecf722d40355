/*
 * Shows one store's detail page. doBusiness reads the store id that was passed in, registers for
 * EventBus events and asks a StoreDetailPresenter to load the store. The presenter then calls back
 * into the IStoreDetailView methods here with the detail data, errors, collect results and
 * comment-support results. onLoadDetailData fills the header, rating line, offers, related
 * articles, comments and dishes. It also wires click handlers that lead to login, comment, map,
 * phone, share or detail screens. The callbacks share three fields: detail, storeId and
 * first_not_login. first_not_login records that the page opened logged out, so a reload after
 * login refreshes only the collect state. A posted RefreshEvent makes the presenter reload the
 * comments, which come back through onRefreshComment.
 */
package com.obdatia.cdfaner.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.comment.CommentActivity;
import com.obdatia.cdfaner.activity.comment.CommentListActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.activity.search.TagListActivity;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.StoreDetailPresenter;
import com.obdatia.cdfaner.mvp.view.IStoreDetailView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DoLikeResp;
import com.obdatia.cdfaner.vo.SaleVo;
import com.obdatia.cdfaner.vo.StoreDetailVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;
import com.obdatia.cdfaner.widget.PullZoomView.PullToZoomScrollViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreDetailActivity extends BaseActivity implements IStoreDetailView<StoreDetailVo, DoLikeResp> {


    /**
     * Pull-to-zoom container whose header size is set in initScrollHeaderView. Its inner
     * ScrollView, from getPullRootView, is the view whose scroll position drives the title bar.
     */
    @BindView(R.id.sv_mine)
    PullToZoomScrollViewEx sv_mine;
    @BindView(R.id.iv_logo)
    RelativeLayout iv_logo;
    @BindView(R.id.v_line1)
    View v_line1;
    @BindView(R.id.v_line2)
    View v_line2;
    @BindView(R.id.tv_eat)
    TextView tv_eat;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.ll_dish)
    LinearLayout ll_dish;
    @BindView(R.id.ll_dish_container)
    LinearLayout ll_dish_container;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Created in doBusiness and null before that, which is why test, onEventMainThread and
     * onDestroy check it before use.
     */
    StoreDetailPresenter detailPresenter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_extend)
    TextView tv_extend;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;

    @BindView(R.id.btn_show_comment)
    TextView btn_show_comment;

    @BindView(R.id.tv_welfare_title)
    TextView tv_welfare_title;
    @BindView(R.id.tv_test_title)
    TextView tv_test_title;

    @BindView(R.id.ll_welfare)
    LinearLayout ll_welfare;
    @BindView(R.id.ll_article)
    LinearLayout ll_article;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.v_cover)
    View v_cover;
    /**
     * Set to true only in doBusiness, when the page opens without a login. Nothing shown here
     * resets it, so it keeps steering onResume and onLoadDetailData for the life of the activity.
     */
    boolean first_not_login;
    /**
     * Holds the inner ScrollView of sv_mine. initTitleBar reads its scrollY on every scroll
     * change.
     */
    ScrollView sv_content;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    @BindView(R.id.ll_comment_add)
    LinearLayout ll_comment_add;

    @BindView(R.id.tv_comment_add)
    TextView tv_comment_add;

    @BindView(R.id.ll_comment_container)
    LinearLayout ll_comment_container;

    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    public void doBusiness() {
        // Registration lets onEventMainThread receive RefreshEvent. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        sv_content = sv_mine.getPullRootView();
        sv_mine.getPullRootView().setVerticalScrollBarEnabled(false);
        // The header keeps a 8:5 ratio to the screen width. For example, 1080 px wide gives 1080 *
        // 5 / 8 = 675 px tall. The same size is requested for the cover image later.
        width = AppUtils.getWidth(activity);
        height = width * 5 / 8;
        initScrollHeaderView();
        // Checked once, at open, so onResume can tell that a login happened while the page was
        // showing.
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        // The store id arrives as the first value passed to this activity under key "0" and is
        // cast to String. It is then used for every request, log event and navigation below.
        storeId = (String) getVo("0");
        // 监控页面
        DataMonitorUtils.putEvent(activity, "view_shop", storeId);
        // The presenter is attached before showDialog and loadData, so its callbacks can reach
        // this view. onLoadEnd, onLoadError and onLoadNull each dismiss the dialog shown here.
        detailPresenter = new StoreDetailPresenter(this);
        detailPresenter.attachView(this);
        showDialog();
        detailPresenter.loadData(storeId);
    }


    void initTitleBar(final String title) {

        // Each call adds another scroll listener that captures the given title. onLoadDetailData
        // calls this only on its full-load branch.
        sv_content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The fade distance is 210 dp, converted to pixels on every scroll event.
                onScroll(sv_content.getScrollY(), AppUtils.dip2px(activity, 210), title);
            }
        });
    }

    /**
     * Maps the scroll offset to the title bar look in three bands. At or above zero nothing shows:
     * the bar is transparent and untitled. Between zero and maxY the bar fades to black. From maxY
     * it is opaque black, and the title appears only 50 dp further down. For example, at a density
     * of 3, maxY is 630 px: scrollY 315 gives alpha 127, and the title shows from scrollY 780.
     */
    void onScroll(int scrollY, int maxY, String title) {
        // scale is used only in the middle band, where 0 < scrollY < maxY. There the alpha 255 *
        // scale truncates to a value from 0 to 254.
        float scale = (float) (scrollY * 1.0 / maxY);
        if (scrollY <= 0) {
            rl_title_bar.setBackgroundColor(Color.TRANSPARENT);
            tv_bar_title.setText("");
        } else if (scrollY >= maxY) {
            rl_title_bar.setBackgroundColor(Color.argb(255, 0, 0, 0));
            if (scrollY >= maxY + AppUtils.dip2px(activity, 50)) {
                tv_bar_title.setText(title);
            } else {
                tv_bar_title.setText("");
            }
        } else {
            tv_bar_title.setText("");
            rl_title_bar.setBackgroundColor(Color.argb((int) (255 * scale), 0, 0, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the page opened logged out and a login now exists. Because
        // first_not_login stays true, each later resume while logged in reloads again. That reload
        // lands in the collect-only branch of onLoadDetailData.
        if (first_not_login && SimpleUtils.isLogin(activity)) {
            detailPresenter.loadData(storeId);
        }
    }

    // 初始化顶部背景图、Head
    void initScrollHeaderView() {
        // Sizes the zoomable header to the width and height computed in doBusiness, so it must run
        // after they are assigned.
        sv_mine.setHeaderViewSize(width, height);
    }

    /**
     * Screen width and the 5/8 header height in pixels. Both stay 0 until doBusiness assigns them.
     */
    int width = 0;
    int height = 0;

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    /**
     * Both the collect area and a tapped support button are disabled while their requests are in
     * flight. A failure re-enables them here so the user can retry, then shows the message.
     */
    @Override
    public void onLoadError(String message) {
        dismissDialog();
        ll_like.setClickable(true);
        // The reference is cleared after re-enabling, so a later unrelated error cannot touch this
        // button again.
        if (ib_support_pending != null) {
            ib_support_pending.setClickable(true);
            ib_support_pending = null;
        }
        toast(message);
    }

    @Override
    public void onLoadNull() {
        dismissDialog();
    }

    @Override
    public void onDofavData(DoLikeResp data) {
        // Re-enables the collect area that was made unclickable when the request was sent.
        ll_like.setClickable(true);
        if ("1".equals(data.getStatus())) {
            iv_like.setImageResource(R.drawable.icon_detail_liked);
            tv_eat.setText("已收藏");
        } else {
            iv_like.setImageResource(R.drawable.icon_detail_eat);
            tv_eat.setText("收藏下");
        }
    }

    @Override
    public void onTest(String msg) {
        // Shows the presenter's message for the try-out request in an info-style toast.
        toast(msg, R.drawable.icon_toast_info);
    }

    /** The support button of the comment whose support request is pending; a failure re-enables it. */
    ImageButton ib_support_pending;

    /**
     * Receives the like count, button and animation views of the comment row that was tapped; they
     * were passed through the presenter by the row's click handler. The count increments from the
     * shown text, for example "12" becomes "13". The floating label plays the applaud animation
     * and is hidden 1000 ms later.
     */
    @Override
    public void onSuportResult(TextView tv_like_num, ImageButton ib_support, final TextView animation) {
        // Keeps the button disabled now that the comment is supported.
        ib_support.setClickable(false);
        // Clearing the pending reference means a later onLoadError will not re-enable this
        // now-supported button.
        ib_support_pending = null;
        tv_like_num.setTextColor(Color.parseColor("#ff6666"));
        tv_like_num.setText("" + (Integer.parseInt(tv_like_num.getText().toString()) + 1));
        ib_support.setImageResource(R.drawable.supported);
        animation.setVisibility(View.VISIBLE);
        animation.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onShowFantuanTipWindow(String modal_message) {
        // An empty message shows no tip at all.
        if (!Utils.isEmpty(modal_message)) {
            SimpleUtils.showFantuanToast(activity, modal_message);
        }
    }

    /**
     * The store from the last full load. It stays null until then, so share, showMoreDish and the
     * dish click check it.
     */
    StoreDetailVo detail = null;

    // 加载数据
    @Override
    public void onLoadDetailData(StoreDetailVo data) {
        // After a login that happened on this page, only the collect icon and label are updated.
        // detail, listeners and the lists built on the first load are left as they are.
        if (first_not_login && SimpleUtils.isLogin(activity)) { // 初始登录需要收藏和取消收藏, 除此之外不需要
            // is_liked "1" selects the collected icon and label. Each branch also logs its own
            // monitor event.
            if ("1".equals(data.is_liked)) {
                DataMonitorUtils.putEvent(activity, "click_collect");

                iv_like.setImageResource(R.drawable.icon_detail_liked);
                tv_eat.setText("已收藏");
            } else {
                DataMonitorUtils.putEvent(activity, "click_cancel_collect");
                iv_like.setImageResource(R.drawable.icon_detail_eat);
                tv_eat.setText("收藏下");
            }
        } else {
            // detail is assigned first because the click handlers below read detail.id and
            // detail.title when tapped.
            detail = data;
            initTitleBar(detail.title);
            if ("1".equals(data.is_liked)) {
                DataMonitorUtils.putEvent(activity, "click_collect");
                iv_like.setImageResource(R.drawable.icon_detail_liked);
                tv_eat.setText("已收藏");
            } else {
                DataMonitorUtils.putEvent(activity, "click_cancel_collect");
                iv_like.setImageResource(R.drawable.icon_detail_eat);
                tv_eat.setText("收藏下");
            }
            // Logs the tap, then sends a collect toggle if the user is logged in. Otherwise it
            // opens login; if the page opened logged out, returning from login reloads it through
            // onResume.
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataMonitorUtils.putEvent(activity, "collect_shop", storeId);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", detail.title);
                    DataMonitorUtils.putEvent(activity, "cdfaner_like_article_number", "", "", map);
                    DataMonitorUtils.putEvent(activity, "cdfer_detail_eatOrInterestedBtnClick", "", "", map);
                    if (SimpleUtils.isLogin(activity)) {
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("id", detail.id + "");
                        // Disabled until onDofavData or onLoadError re-enables it, so repeated
                        // taps cannot send overlapping toggles.
                        ll_like.setClickable(false);
                        detailPresenter.doFav(params);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            // The cover is requested at the header's pixel size. With no thumb, the cover view is
            // left untouched.
            if (!Utils.isEmpty(data.thumb)) {
                SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.thumb, width, height), iv_cover);
            }
            // The is_cdfer flag equal to 1 shows the iv_logo badge; any other value hides it.
            if (data.is_cdfer == 1) {// 如果当前店铺是成电店则显示
                iv_logo.setVisibility(View.VISIBLE);
            } else {
                iv_logo.setVisibility(View.GONE);
            }
            tv_title.setText(data.title);
            // A score of 0 hides the score and the divider before it.
            if (data.score == 0) {
                tv_score.setVisibility(View.GONE);
                v_line1.setVisibility(View.GONE);
            } else {
                tv_score.setText("" + data.score);
            }
            // Empty spending hides the average-spend text and also v_line1, so either missing
            // value removes that divider.
            if (Utils.isEmpty(data.spending)) {
                v_line1.setVisibility(View.GONE);
                tv_extend.setVisibility(View.GONE);
            } else {
                tv_extend.setText("人均:¥" + data.spending);
            }
            // tv_address shows the tags, not the address. Empty tags hide it together with
            // v_line2.
            if (Utils.isEmpty(data.tags)) {
                v_line2.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setText(data.tags);
            }
            tv_location.setText(data.address);
            // With no phone number the tap only shows a toast. Otherwise the number is handed to
            // the call helper.
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isEmpty(data.tel)) {
                        toast(getTextRes(R.string.store_null_phone), R.drawable.icon_toast_smile);
                    } else {
                        SimpleUtils.callPhone(activity, data.tel);
                    }
                }
            });

            tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a web map at the store's lat and log coordinates, labelled with the
                    // store title.
                    new BaiduLocUtils(activity).skip2WebViewMap(data.lat, data.log, data.title);
                }
            });

            // 店铺福利添加列表
            if (!Utils.isEmpty(data.activity)) {
                ll_welfare.setVisibility(View.VISIBLE);
                tv_welfare_title.setText(data.activity_title);

                for (final SaleVo vo : data.activity) {
                    View view = makeView(R.layout.item_mycollect_content);
                    ImageView iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
                    ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
                    ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                    TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                    SimpleUtils.glideLoadViewDp(vo.getThumb(), iv_thumb, 96, 64);
                    tv_title.setText(vo.getTitle());
                    iv_right.setVisibility(View.GONE);
                    iv_left.setVisibility(View.GONE);
                    // Without extend, both price and stock labels are hidden. The intro check
                    // below can still show tv_left.
                    if (vo.getExtend() != null) {
                        tv_left.setText("总价:¥" + vo.getExtend().getPrice());
                        // Remaining stock is amount minus sold. For example, amount 50 and sold 50
                        // gives 0 and the sold-out label; sold 38 shows a remainder of 12.
                        if (vo.getExtend().getAmount() - vo.getExtend().getSold() == 0) {
                            tv_right.setText("已抢光");
                        } else {
                            tv_right.setText("仅剩:" + (vo.getExtend().getAmount() - vo.getExtend().getSold()));
                        }
                    } else {
                        tv_left.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);
                    }
                    // A non-empty intro replaces the price text in tv_left and forces it visible,
                    // even when extend was null.
                    if (!Utils.isEmpty(vo.getIntro())) {
                        tv_left.setVisibility(View.VISIBLE);
                        tv_left.setText(vo.getIntro());
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offers marked needUserInfo "1" require a login before their link
                            // opens. All others open directly through the router.
                            if ("1".equals(vo.getNeedUserInfo()) && !SimpleUtils.isLogin(activity)) {
                                // 需要先登录
                                SimpleUtils.showLoginAct(activity);
                            } else {
                                DataMonitorUtils.putEvent(activity, "click_shop_activity");
                                SimpleRouterUtils.openUrl(activity, vo.getLink(), vo.getTitle());
                            }
                        }
                    });
                    ll_welfare.addView(view);
                }
            } else {
                ll_welfare.setVisibility(View.GONE);
            }

            // Related articles use the main-feed row layout. When there are none, the section is
            // hidden and ll_empty is shown instead.
            if (!Utils.isEmpty(data.assess)) {
                ll_article.setVisibility(View.VISIBLE);
                // 埋点
                DataMonitorUtils.putEvent(activity, "view_article_shop");
                tv_test_title.setText(data.assess_title);
                for (final Article article : data.assess) {
                    View view = makeView(R.layout.item_main_type_one);
                    // 专栏关注
                    LinearLayout expert_ll = (LinearLayout) view.findViewById(R.id.expert_ll);
                    RelativeLayout expert_rl = (RelativeLayout) view.findViewById(R.id.expert_rl);
                    CircleImageView expert_avatar_civ = (CircleImageView) view.findViewById(R.id.expert_avatar_civ);
                    TextView expert_nick_tv = (TextView) view.findViewById(R.id.expert_nick_tv);
                    // 配图
                    ImageView pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
                    // 系列tag
                    TextView series_tv = (TextView) view.findViewById(R.id.series_tv);
                    // 标题
                    TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
                    // 标题tag
                    LinearLayout title_tag_ll = (LinearLayout) view.findViewById(R.id.title_tag_ll);

                    // 标题后面的点击跳转
                    TextView iv_next = (TextView) view.findViewById(R.id.iv_next);
                    iv_next.setVisibility(View.VISIBLE);
                    // 地址...浏览量
                    LinearLayout loc_read_ll = (LinearLayout) view.findViewById(R.id.loc_read_ll);

                    LinearLayout tag_ll = (LinearLayout) view.findViewById(R.id.tag_ll);
                    TextView loc_tv = (TextView) view.findViewById(R.id.loc_tv);
                    TextView read_num_tv = (TextView) view.findViewById(R.id.read_num_tv);
                    // The author strip shows only when author info exists. Its click re-checks it
                    // before opening the author page.
                    if (article.getAuthorInfo() != null) {
                        expert_ll.setVisibility(View.VISIBLE);
                        SimpleUtils.glideLoadView(article.getAuthorInfo().getAvatar(), expert_avatar_civ);
                        expert_nick_tv.setText(article.getAuthorInfo().getAuthor_name());
                        expert_rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (article.getAuthorInfo() != null) {
                                    activity.skip(AuthorInfoActivity.class, article.getAuthorInfo().getId());
                                }
                            }
                        });
                    } else {
                        expert_ll.setVisibility(View.GONE);
                    }
                    // 隐藏活动广告
                    if (article.getShow_type() == 5) {
                        title_tag_ll.setVisibility(View.GONE);
                        loc_read_ll.setVisibility(View.GONE);
                    } else if (article.getShow_type() == 1) {
                        title_tag_ll.setVisibility(View.VISIBLE);
                        loc_read_ll.setVisibility(View.VISIBLE);
                    }
                    // -1 is MATCH_PARENT for the width. The picture height is two thirds of the
                    // screen width, for example 1080 gives 720, and the same size is requested
                    // from the image URL builder.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, width * 2 / 3);
                    pic_iv.setLayoutParams(params);
                    SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(article.getThumb(), width, width * 2 / 3), pic_iv);
                    if (!Utils.isEmpty(article.getIssue_tag())) {
                        series_tv.setVisibility(View.VISIBLE);
                        series_tv.setText(article.getIssue_tag());
                    } else {
                        series_tv.setVisibility(View.GONE);
                    }
                    title_tv.setText(article.getTitle());
                    read_num_tv.setText(article.getViews());
                    addTags(article, tag_ll);
                    // The location label is hidden only when the district is empty and at least
                    // one coordinate is missing. Otherwise the location helper fills it.
                    if (Utils.isEmpty(article.getDistrict()) && (Utils.isEmpty(article.getLon()) || Utils.isEmpty(article.getLat()))) {
                        loc_tv.setVisibility(View.GONE);
                    } else {
                        BaiduLocUtils locUtils = new BaiduLocUtils(activity);
                        locUtils.setLocationDistance(article.getLon(), article.getLat(), article.getDistrict(), loc_tv);
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (article != null) {
                                //点击来自店铺详情页
                                DataMonitorUtils.putEvent(activity, "click_article_shop", article.getId());
                                // Navigation by show_type happens first. The topic/article event
                                // is then chosen by a case-insensitive "topic" match on the link.
                                // Promoted articles, show_type 3, log one more event.
                                skip2Detail(article);
                                if (!Utils.isEmpty(article.getLink()) && article.getLink().toLowerCase().contains("topic")) {
                                    DataMonitorUtils.putEvent(activity, "click_topic_foodhome");
                                } else {
                                    DataMonitorUtils.putEvent(activity, "click_article_foodhome");
                                }
                                if (article.getShow_type() == 3) {
                                    DataMonitorUtils.putEvent(activity, "click_promote_food");
                                }
                            }
                        }
                    });
                    ll_article.addView(view);
                }
            } else {
                ll_article.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }

            // The cover overlay is hidden only after all sections are filled.
            v_cover.setVisibility(View.GONE);
            // Comments and dishes use the stored detail, so they are built after it is assigned.
            addComments(detail.commentlist, detail.commentcount);
            addDish(detail.dish);
        }
    }

    /**
     * An empty or missing list hides the whole dish section. Otherwise the container is cleared
     * first, so a repeat call does not stack rows. A single click listener covers the whole strip.
     */
    void addDish(List<StoreDetailVo.Dish> data) {
        if (Utils.isEmpty(data)) {
            ll_dish.setVisibility(View.GONE);
        } else {
            ll_dish_container.removeAllViews();
            for (StoreDetailVo.Dish vo : data) {
                View view = makeView(R.layout.item_dish);
                ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
                TextView tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
                tv_item_title.setText(vo.title);
                SimpleUtils.glideLoadViewDp(vo.thumb, iv_item, 70, 70);
                ll_dish_container.addView(view);
            }
            ll_dish_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail!=null){
                        // Opens the menu screen with the store id as a string. It does nothing if
                        // no detail has loaded.
                        skip(MenuDetailActivity.class, detail.id + "");
                        DataMonitorUtils.putEvent(activity, "dish_btn_click", String.valueOf(detail.id));
                    }
                }
            });
        }
    }

    /**
     * Same destination as tapping the dish strip, guarded the same way against a missing detail.
     */
    @OnClick(R.id.show_more_dish_btn)
    void showMoreDish(){
        if (detail!=null){
            skip(MenuDetailActivity.class, detail.id + "");
        }
    }


    // 设置评论
    void addComments(List<Comment> commentlist, String total) {
        if (Utils.isEmpty(commentlist)) {
            tv_comment.setText("查看更多");
            btn_show_comment.setText("共0条评论,");
            ll_comment_add.setVisibility(View.VISIBLE);
            tv_comment_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleUtils.isLogin(activity)) {
                        DataMonitorUtils.putEvent(activity, "input_shop_comment");
                        // WriteCommentActivity receives the store id, "store_star" and "store" in
                        // this order. CommentListActivity below takes a different order.
                        skip(WriteCommentActivity.class, storeId, "store_star", "store");
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
        } else {
            ll_comment_add.setVisibility(View.GONE);
            tv_comment.setText("查看更多");
            btn_show_comment.setText("共有" + total + "条评论,");
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(CommentListActivity.class, storeId, "store", "", "store_star");
                }
            });
            addComment(commentlist);
        }
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SimpleUtils.isLogin(activity)) {
                    DataMonitorUtils.putEvent(activity, "input_shop_comment");
                    skip(WriteCommentActivity.class, storeId, "store_star", "store");
                } else {
                    SimpleUtils.showLoginAct(activity);
                }
            }
        });
    }

    @Override
    public void onRefreshComment(StoreDetailVo data) {
        addComments(data.commentlist, data.commentcount);
    }

    /**
     * Clears the container and inflates one row per comment, wiring replies, support, reply-to and
     * pictures for each.
     */
    void addComment(List<Comment> commentlist) {
        ll_comment_container.removeAllViews();
        for (int i = 0; i < commentlist.size(); i++) {
            final Comment comment = commentlist.get(i);
            View childView = makeView(R.layout.item_comment_detail);
            // 评论头像
            CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
            // 评论人
            TextView tv_username = (TextView) childView.findViewById(R.id.tv_username);
            // 评分
            RatingBar rb_score = (RatingBar) childView.findViewById(R.id.rb_score);
            rb_score.setVisibility(View.VISIBLE);
            // The rating bar is made visible and set from the comment's star value.
            rb_score.setRating(comment.getStar());
            // 楼中楼回复
            final LinearLayout ll_child_comment = (LinearLayout) childView.findViewById(R.id.ll_child_comment);
            // 判断是否有楼中楼然后显示
            if (!Utils.isEmpty(comment.getReplies())) {
                // 大于3条并且状态是关闭的
                if (comment.getReplies().size() > 3 && !comment.isOpen()) {
                    for (int j = 0; j < 2; j++) {
                        TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                        first.setText(Html.fromHtml(((Comment.Reply) comment.getReplies().get(j)).getHtml()));
                        ll_child_comment.addView(first);
                        // A final copy of the loop index, so each listener opens the reply it was
                        // built for.
                        final int temp = j;
                        // 回复
                        first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DataMonitorUtils.putEvent(activity, "input_shop_comment");
                                // Tapping a reply opens CommentActivity addressed to that reply's
                                // author, under the parent comment id.
                                activity.skip(CommentActivity.class, storeId, comment.getId(), ((Comment.Reply) comment.getReplies().get(temp)).getUid(), ((Comment.Reply) comment.getReplies().get(temp)).getUsername(), "store");
                            }
                        });
                    }
                    TextView more = (TextView) activity.makeView(R.layout.item_comment_more);
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // removeAllViews also removes this "more" view, so the expanded list
                            // replaces the collapsed one completely.
                            ll_child_comment.removeAllViews();
                            for (int i = 0; i < comment.getReplies().size(); i++) {
                                TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                                first.setText(Html.fromHtml(((Comment.Reply) comment.getReplies().get(i)).getHtml()));
                                final int temp = i;
                                first.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DataMonitorUtils.putEvent(activity, "input_shop_comment");
                                        activity.skip(CommentActivity.class, storeId, comment.getId(), ((Comment.Reply) comment.getReplies().get(temp)).getUid(), ((Comment.Reply) comment.getReplies().get(temp)).getUsername(), "store");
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
                        first.setText(Html.fromHtml(((Comment.Reply) comment.getReplies().get(j)).getHtml()));
                        final int temp = j;
                        // 回复
                        first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DataMonitorUtils.putEvent(activity, "input_shop_comment");
                                activity.skip(CommentActivity.class, storeId, comment.getId(), ((Comment.Reply) comment.getReplies().get(temp)).getUid(), ((Comment.Reply) comment.getReplies().get(temp)).getUsername(), "store");
                            }
                        });
                        ll_child_comment.addView(first);
                    }
                }
            }
            // 评论点赞数
            final TextView tv_like_num = (TextView) childView.findViewById(R.id.tv_like_num);
            final TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
            final TextView animation = (TextView) childView.findViewById(R.id.animation);
            final ImageButton ib_support = (ImageButton) childView.findViewById(R.id.ib_support);
            RelativeLayout rl_click = (RelativeLayout) childView.findViewById(R.id.rl_click);
            // 判断当前用户是否支持该条评论
            if (comment.getIs_like() == 1) {
                ib_support.setImageResource(R.drawable.supported);// 设置图片,状态为支持
                tv_like_num.setTextColor(Color.parseColor("#ff6666"));
                ib_support.setClickable(false);
            } else {
                ib_support.setImageResource(R.drawable.unsupport);// 设置图片,状态为不支持
                tv_like_num.setTextColor(Color.parseColor("#999999"));
            }
            // 支持
            rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isClickable doubles as the state flag: false means already supported or a
                    // request still in flight.
                    if (!ib_support.isClickable()) {
                        return;
                    }
                    if (SimpleUtils.isLogin(activity)) {
                        // Disabled and remembered before the request, so onSuportResult can keep
                        // it off and onLoadError can turn it back on.
                        ib_support.setClickable(false);
                        ib_support_pending = ib_support;
                        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                        params.put("comment_id", comment.getId());
                        detailPresenter.doSuport(params, tv_like_num, ib_support, animation);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            // An empty like count shows "0", so the increment in onSuportResult starts from 0.
            tv_like_num.setText(Utils.isEmpty(comment.getLike()) ? "0" : comment.getLike());
            tv_username.setText(comment.getUser().getUsername());
            tv_comment.setText(comment.getContent());
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataMonitorUtils.putEvent(activity, "input_shop_comment");
                    // Tapping the comment text opens CommentActivity aimed at the comment's own
                    // author.
                    activity.skip(CommentActivity.class, storeId, comment.getId(), comment.getUid(), comment.getUser().getUsername(), "store");
                }
            });
            // The avatar URL is requested at a 25 dp square in pixels.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(comment.getUser().getAvatar128(), AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), iv_avator);
            // Picture thumbnails are added only when the comment has attached data. The list is
            // cast to ArrayList for the widget helper.
            if (!Utils.isEmpty(comment.getComment_data())) {
                LinearLayout ll_pic_container = (LinearLayout) childView.findViewById(R.id.ll_pic_container);
                CommentsWidget.addCommentPicture(activity, ll_pic_container, (ArrayList<Comment.Picture>) comment.getComment_data());
            }
            ll_comment_container.addView(childView);
        }
    }

    /**
     * Set once in doBusiness from the activity's input, then used by requests, logging and
     * navigation.
     */
    String storeId;

    /**
     * Empty marker event. Posting it on the default EventBus makes this page reload its comments.
     */
    public static class RefreshEvent {

    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread. The presenter reloads the
     * comments, which return through onRefreshComment.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (detailPresenter != null) {
            detailPresenter.reFreshComment(storeId);
        }
    }

    void showPic(ImageView iv, Comment.Picture pic) {
        iv.setVisibility(View.VISIBLE);
        // Loads the picture at a 55 dp square, converted to pixels for the URL.
        int tempW = AppUtils.dip2px(this, 55);
        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(pic.getPath(), tempW, tempW), iv);
    }


    /**
     * Routes an article tap by show_type. 1 opens the native detail screen. 3 opens the link with
     * ad info, requiring login when need_userinfo is "1". 5 opens the link without ad info, and 6
     * with it. Any other type does nothing.
     */
    public void skip2Detail(Article article) {
        int type = article.getShow_type();
        switch (type) {
            case 1:
                activity.skip(DetailActivity.class, article.getId());
                break;
            case 3:
                if ("1".equals(article.getNeed_userinfo())) {
                    if (SimpleUtils.isLogin(activity)) {
                        SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), getAdInfo(article));
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                } else {
                    SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), getAdInfo(article));
                }
                break;
            case 5:
                SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle());
                break;
            case 6:
                SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), getAdInfo(article));
                break;
            default:
                break;

        }

    }

    /**
     * Builds a new AdInfo from the article's id, title, link, weixin and userinfo flags,
     * description and both thumbnails. It is static and reads nothing else.
     */
    public static ArticleDetail.AdInfo getAdInfo(Article adArticle) {
        ArticleDetail.AdInfo adInfo = new ArticleDetail.AdInfo();
        adInfo.setId(adArticle.getId());
        adInfo.setTitle(adArticle.getTitle());
        adInfo.setLink(adArticle.getLink());
        adInfo.setNeed_weixin(adArticle.getNeed_weixin());
        adInfo.setNeed_userinfo(adArticle.getNeed_userinfo());
        adInfo.setDesc(adArticle.getDesc());
        adInfo.setThumb(adArticle.getThumb());
        adInfo.setThumb_share(adArticle.getThumb_share());
        return adInfo;
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Bound to tv_eat. It logs the try-out tap even when the presenter is null, then sends
     * logged-out users to login and everyone else to the presenter's onTest.
     */
    @OnClick(R.id.tv_eat)
    void test() {
        DataMonitorUtils.putEvent(activity, "apply_try_shop", storeId);
        if (detailPresenter != null) {
            if (!SimpleUtils.isLogin(activity)) {
                SimpleUtils.showLoginAct(activity);
            } else {
                detailPresenter.onTest(storeId);
            }
        }
    }

    @OnClick(R.id.iv_share)
    void share() {
        // Sharing needs a loaded detail for the share title, description, URL and thumb. Before
        // that it only shows a toast.
        if (detail != null) {
            UmengUtils.showShareWindowLink(activity, detail.share.getShare_title(), detail.share.getShare_desc(), detail.share.getShare_url(), detail.thumb);
        } else {
            toast("店铺未加载,稍后再试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share helper so a share flow started from share can finish.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    /**
     * Rebuilds tagContainer with one clickable, single-line, ellipsized chip per tag, each with 4
     * dp side margins. When there are no tags the container is not cleared.
     */
    void addTags(Article article, LinearLayout tagContainer) {

        if (!Utils.isEmpty(article.getTags())) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int dp4 = AppUtils.dip2px(activity, 4);
            lp.setMargins(dp4, 0, dp4, 0);
            tagContainer.removeAllViews();
            for (int i = 0; i < article.getTags().size(); i++) {
                final ArticleDetail.Tag tag = (ArticleDetail.Tag) article.getTags().get(i);
                TextView textView = new TextView(activity);
                textView.setTextColor(activity.getColorRes(R.color.color4e));
                // getDimensionPixelSize already returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.textview_min));
                textView.setLayoutParams(lp);
                textView.setSingleLine();
                textView.setClickable(true);
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundResource(R.drawable.bg_tag_selector);
                textView.setText(tag.getTitle());

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tag's article list by title and id, then logs the tap.
                        activity.skip(TagListActivity.class, tag.getTitle(), tag.getId());
                        DataMonitorUtils.putEvent(activity, "click_home_tags");
                    }
                });
                tagContainer.addView(textView);
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBarSpecial() {
        super.initImmersionBarSpecial();
        // Lets the immersion bar library adjust rl_title_bar for the status bar on this screen.
        ImmersionBar.setTitleBar(getActivity(), rl_title_bar);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_store_container;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before teardown so late callbacks no longer reach this view.
        // The EventBus registration is then removed.
        if (detailPresenter != null) {
            detailPresenter.detachView();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
