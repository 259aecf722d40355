/*
 * Shows one circle post: a header built from the loaded post, with the comment replies listed
 * below it through the list machinery inherited from SimpleListActivity. The presenter loads pages
 * and runs the like, collect, follow, comment and share requests, then calls back through the
 * IFanerCircleDetailView methods here. Those callbacks update the post held in vo, repaint the
 * header, and post EventRefresh on EventBus so other screens can sync. The comment box keeps
 * shared state in to_uid and replyType, which say whether a reply targets the post or a tapped
 * comment. The keyboard height is measured once and then used to scroll a tapped reply just above
 * the keyboard.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.PicsScanActivity;
import com.obdatia.cdfaner.activity.ShowGuideActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerCircleDetailAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleDetailPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleDetailView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DecorationVo;
import com.obdatia.cdfaner.vo.FanerCircleDetailVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.link_builder.Link;
import com.obdatia.cdfaner.widget.link_builder.LinkBuilder;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageView;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageViewAdapter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述:圈子详情
 */

public class FanerCircleDetailActivity extends SimpleListActivity implements IFanerCircleDetailView {

    /**
     * The loaded post. It is null until the first onLoadData, and only the share button checks for
     * that; the header and comment handlers dereference it directly.
     */
    FanerCircleDetailVo vo;
    /**
     * Read once in init and passed unchanged to every loadData call.
     */
    String circle_id;
    TitleBar titleBar;
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;
    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    /**
     * Holds the id that loadCommentAction sends: the post id from vo.getId(), or the getId() of a
     * tapped reply. It stays empty until the first load, and toSend returns silently while it is
     * empty.
     */
    String to_uid = "";

    /**
     * Payload posted on EventBus after a change. likeChangeType says which fields matter: 0 means
     * comment_num, 1 means like_num and is_like, 2 means is_followed. Example: commenting on post
     * 7 that had 3 comments posts id 7 with comment_num 4 and type 0.
     */
    public static class EventRefresh implements Serializable {
        public String uid = "";
        public int id;
        public int comment_num;
        public int like_num, is_like;
        public int likeChangeType;       // 0 改变评论数量 1 改变喜欢状态 2 改变关注状态
        public int is_followed;

        /**
         * Switches the event to type 2. Call it after the id-only constructor to mark a follow
         * change.
         */
        public void setFollowed(int is_followed) {
            this.is_followed = is_followed;
            this.likeChangeType = 2;
        }

        public EventRefresh() {

        }

        /**
         * Leaves likeChangeType at its default of 0, so this constructor alone reads as a
         * comment-count event until setFollowed runs.
         */
        public EventRefresh(int id) {
            this.id = id;
        }

        public EventRefresh(int id, int comment_num) {
            this.id = id;
            this.likeChangeType = 0;
            this.comment_num = comment_num;
        }

        public EventRefresh(int id, int like_num, int is_like) {
            this.id = id;
            this.like_num = like_num;
            this.is_like = is_like;
            this.likeChangeType = 1;
        }
    }

    /**
     * Set to 1 when a reply is tapped, and back to 0 whenever the input is reset to target the
     * post.
     */
    int replyType = 0;//回复的类别 0、帖子，1、回复

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // Turns on the immersion bar's keyboard handling on top of the base setup, so the bottom
        // comment bar follows the soft keyboard.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void init() {

        // The circle id arrives as the extra stored under key "0".
        circle_id = (String) getVo("0");
        titleBar = new TitleBar(activity).setTitle("圈子详情").back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleUtils.hideKeyboard(et_comment_content);
                finish();
            }
        });
        showShareAction();

        // Remembers that the page opened logged out, so onResume can reload once after the user
        // logs in.
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        // Measures the keyboard height from layout passes: the root view height minus the bottom
        // of the visible frame. Example: root height 1920 and visible bottom 1100 give
        // keybordHeight 820. The listener keeps running until a nonzero value is stored, and
        // removes itself on the next pass. Exceptions are swallowed, which leaves the height at 0.
        et_comment_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keybordHeight != 0) {
                    et_comment_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    return;
                }
                try {
                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                    int heightDifference = screenHeight - r.bottom;
                    keybordHeight = heightDifference;
                } catch (Exception e) {

                }

            }
        });
        // Screen height used as the reference line in getKeybordTrsanpotY.
        screenHeight = AppUtils.getHeight(activity);
        sp = new SpUtil(activity, "cdfaner_sp");

        // One-time guide: while the flag is true, the guide opens after a 500 ms delay and the
        // flag is written false, so later visits skip it.
        if (sp.getBoolValue("cdfaner_first_fanercircle_detail_hint")) {
            Observable.timer(500, TimeUnit.MILLISECONDS).
                    subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    activity.skip(ShowGuideActivity.class, R.drawable.bg_hint_detail);
                    sp.setValue("cdfaner_first_fanercircle_detail_hint", false);
                }
            });
        }
    }


    /**
     * Sharing does nothing until vo is loaded. shareResumeflag lets onResume dismiss the dialog
     * when the user returns from a share target.
     */
    private void showShareAction() {
        titleBar.showShare(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vo != null) {
                    shareResumeflag = true;
                    showSharePicPopupWindow();
                }

            }
        });
    }

    @Override
    protected void initAdapter() {
        // Starts empty; the header is added later by showHeaderView.
        adapter = new FanerCircleDetailAdapter(activity, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Attaches this activity as the presenter's view before the first page-1 request, so the
        // callbacks below have a target.
        presenter = new FanerCircleDetailPresenter(activity);
        presenter.attachView(this);
        showDialog();
        currentPage = 1;
        ((FanerCircleDetailPresenter) presenter).loadData(currentPage, circle_id);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        currentPage = 1;
        ((FanerCircleDetailPresenter) presenter).loadData(currentPage, circle_id);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((FanerCircleDetailPresenter) presenter).loadData(currentPage + 1, circle_id);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // If the keyboard is open, the first tap only closes it and resets the target to the post;
        // a second tap starts the reply.
        if (resetCommentKeyBoard()) {
            return;
        }
        //评论
        Comment.Reply item = (Comment.Reply) data;
        et_comment_content.setHint("回复  " + item.getUsername() + ":");
        SimpleUtils.showKeyboard(et_comment_content);
        to_uid = item.getId();
        replyType = 1;
        // The layout position is offset by one for the header row that sits above the comments.
        View itemview = recyclerView.getLayoutManager().findViewByPosition(position + 1);
        getKeybordTrsanpotY(itemview);
        // Waits 100 ms for the keyboard to start showing. With no measured offset it
        // smooth-scrolls to the row; otherwise it scrolls by the computed offset.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (keybordTrsanpotY == 0) {
                    getRecyclerView().smoothScrollToPosition(position + 1);
                } else {
                    getRecyclerView().scrollBy(0, keybordTrsanpotY);
                }

            }
        });

    }

    /**
     * Pixels the tapped row's bottom lies below the visible line above the keyboard. A value of 0
     * means not measured.
     */
    int keybordTrsanpotY;//键盘遮盖住下面区域的高度
    int screenHeight;

    /**
     * Offset = the row's bottom on screen minus (screenHeight - keybordHeight - 150). Example: row
     * bottom 1400, screen 1920 and keyboard 820 give 1400 - 950 = 450, which scrolls the list up
     * by 450. A row already above the line gives a negative value. It stays 0 if the row is off
     * screen or the keyboard was never measured.
     */
    private void getKeybordTrsanpotY(View itemview) {
        if (itemview != null && keybordHeight != 0) {
            final int loacation[] = new int[2];
            itemview.getLocationOnScreen(loacation);
            int itemViewY = loacation[1] + itemview.getHeight();
            keybordTrsanpotY = itemViewY - (screenHeight - keybordHeight - 150);
            // A real result of 0 becomes 1, so 0 stays reserved for the smoothScrollToPosition
            // fallback.
            if (keybordTrsanpotY == 0) keybordTrsanpotY = 1;
        } else {
            keybordTrsanpotY = 0;
        }
    }

    int keybordHeight = 0;


    /**
     * Returns true when the keyboard was open. In that case it has been hidden and the input reset
     * to reply to the post, and callers treat the tap as consumed. Requires vo to be loaded.
     */
    private boolean resetCommentKeyBoard() {
        boolean isKeyboardShow = SimpleUtils.isShowKeyboard(CdferApplication.getInstance(), et_comment_content);
        if (isKeyboardShow) {
            SimpleUtils.hideKeyboard(et_comment_content);
            et_comment_content.setText("");
            et_comment_content.setHint("来呀，快评呀，反正有大把字数");
            replyType = 0;
            to_uid = vo.getId() + "";
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: login, then non-empty text, then a known target. The text is not
     * cleared here; loadCommentAction clears it once the presenter reports success.
     */
    @OnClick({R.id.tv_send})
    void toSend() {
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
            return;
        }
        String commentStr = et_comment_content.getText().toString();
        if (Utils.isEmpty(commentStr)) {
            toast("请填写评论内容");
            return;
        }
        if (Utils.isEmpty(to_uid)) {
            return;
        }
        DataMonitorUtils.putEvent(activity, "comment_foodcircle", to_uid);
        ((FanerCircleDetailPresenter) presenter).loadCommentAction(commentStr, to_uid);
        SimpleUtils.hideKeyboard(et_comment_content);

    }


    /**
     * Success callback for a comment. It resets the input to target the post and posts the new
     * count, computed locally as the old vo count plus one (5 becomes 6), then reloads page 1 so
     * the header count and list come from the server.
     */
    @Override
    public void loadCommentAction() {
        et_comment_content.setText("");
        et_comment_content.setHint("来呀，快评呀，反正有大把字数");
        replyType = 0;
        EventBus.getDefault().post(new EventRefresh(vo.getId(), vo.getComment_num() + 1));
        onRefreshHandle();
    }

    /**
     * The new state is written to vo even when no header exists. The toast and header repaint
     * happen only when it does: state 1 shows the filled icon, orange text and "已收藏".
     */
    @Override
    public void loadCollectAction(int is_collected, String msg) {
        vo.setIs_collected(is_collected);
        if (null == adapter.getHeaderView()) {
            return;
        }
        toast(msg, R.drawable.icon_toast_info);
        ((ImageView) adapter.getHeaderView().findViewById(R.id.iv_collect)).setImageResource(vo.getIs_collected() == 1 ? R.drawable.icon_collect_yes : R.drawable.icon_collect_no);
        ((TextView) adapter.getHeaderView().findViewById(R.id.tv_collect)).setTextColor(Color.parseColor(vo.getIs_collected() == 1 ? "#f06c40" : "#cccccc"));
        ((TextView) adapter.getHeaderView().findViewById(R.id.tv_collect)).setText(vo.getIs_collected() == 1 ? "已收藏" : "收藏下");

    }

    /**
     * Toasts and updates vo first. If the header exists, it swaps the follow icon and posts a
     * type-2 event; with no header, it returns before posting the event.
     */
    @Override
    public void loadFollowAction(int is_followed, String msg) {
        activity.toast(msg, R.drawable.icon_toast_info);
        vo.setIs_followed(is_followed);
        if (null == adapter.getHeaderView()) {
            return;
        }
        ((ImageView) adapter.getHeaderView().findViewById(R.id.iv_avator_cover)).setImageResource(vo.getIs_followed() == 1 ? R.drawable.icon_follow1_yes : R.drawable.icon_follow1_no);
        EventRefresh event = new EventRefresh(vo.getId());
        event.setFollowed(is_followed);
        EventBus.getDefault().post(event);

    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new SmoothLinearLayoutManager(activity);
    }

    @Override
    public void loadMoreData(int page, List data) {
        doLoadMore(page, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData(false);
    }

    /**
     * The header icons and count are read from this activity's vo, while the event carries
     * detailVo's values. Counts above 999 display as "999+": 1000 shows "999+", 999 shows "999".
     */
    @Override
    public void loadLikeAction(FanerCircleDetailVo detailVo, String msg) {

        if (null == adapter.getHeaderView()) {
            return;
        }
        toast(msg, R.drawable.icon_toast_info);
        ((ImageView) adapter.getHeaderView().findViewById(R.id.iv_like)).setImageResource(vo.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
        ((TextView) adapter.getHeaderView().findViewById(R.id.tv_like_num)).setTextColor(Color.parseColor(vo.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
        ((TextView) adapter.getHeaderView().findViewById(R.id.tv_like_num)).setText(vo.getLike_num() > 999 ? "999+" : vo.getLike_num() + "");
        EventBus.getDefault().post(new EventRefresh(detailVo.getId(), detailVo.getLike_num(), detailVo.getIs_like()));
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    /**
     * Shows the message, then lets the base class end the loading state.
     */
    @Override
    public void onLoadError(String message) {
        toast(message);
        doLoadError();
    }

    @Override
    public void onLoadNull() {

    }

    /**
     * Each successful load replaces vo and resets the reply target to the post id, which drops any
     * reply target chosen earlier. It then builds or refreshes the header, then the list.
     */
    @Override
    public void onLoadData(Object data) {
        this.vo = (FanerCircleDetailVo) data;
        to_uid = vo.getId() + "";
        showHeaderView();
        showListData();
    }

    /**
     * If a header exists, it toggles the no-content placeholder and clears the adapter's items
     * before refilling. An empty comment list leaves the list empty and the placeholder visible.
     */
    private void showListData() {
        if (null != adapter.getHeaderView()) {
            adapter.getHeaderView().findViewById(R.id.ll_no_content).setVisibility(Utils.isEmpty(vo.getCommentlist()) ? View.VISIBLE : View.GONE);
            adapter.removeAll();
        }
        if (!Utils.isEmpty(vo.getCommentlist())) {
            doRefresh(currentPage, vo.getCommentlist());
        }
    }

    /**
     * The header is inflated and fully bound only the first time. Later loads update only the
     * reply count, so like, collect and follow state change afterwards only through the action
     * callbacks.
     */
    private void showHeaderView() {
        if (null != adapter.getHeaderView()) {
            ((TextView) adapter.getHeaderView().findViewById(R.id.tv_total_reply)).setText("回复 (" + vo.getComment_num() + ")");
        } else {
            //头部
            View headerview1 = SimpleUtils.makeViewByInflater(R.layout.item_fanercircle_detail_header, recyclerView);
            HeaderView headerview = new HeaderView(headerview1);
            // Editors (editor == 1) get a yellow 8-pixel avatar border and a visible editor flag;
            // others get no border.
            headerview.ci_avatar.setBorderColor(Color.parseColor(vo.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
            headerview.ci_avatar.setBorderWidth(vo.getEditor() == 1 ? 8 : 0);
            SimpleUtils.glideLoadViewDp(vo.getAvatar(), headerview.ci_avatar, 48, 48);
            headerview.tv_name.setText(vo.getUsername());
            headerview.iv_editer_flag.setVisibility(vo.getEditor() == 1 ? View.VISIBLE : View.GONE);
            showDecorationViews(headerview.ll_decoration, vo.getAvatar_widget());
            headerview.tv_time_publish.setText(vo.getCreate_time());
            showDesc(headerview.tv_desc, vo.getContent());
            // Show style 0 is used with no images or with more than five; one to five images use
            // style 1.
            if (Utils.isEmpty(vo.getImage())) {
                headerview.ngiv_list.setShowStyle(0);
            } else {
                headerview.ngiv_list.setShowStyle(vo.getImage().size() > 5 ? 0 : 1);
            }
            headerview.ngiv_list.setAdapter(nineGridImageViewAdapter);
            headerview.ngiv_list.setImagesData(vo.getImage());
            // A single image is sized to the screen width minus 20 dp.
            headerview.ngiv_list.setSingleImgSize(AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 20));
            headerview.tv_location.setVisibility(Utils.isEmpty(vo.getAddress()) ? View.GONE : View.VISIBLE);
            headerview.tv_location.setText(vo.getAddress());
            headerview.tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleRouterUtils.openUrl(activity, vo.getAddress_link());
                }
            });
            headerview.iv_like.setImageResource(vo.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
            headerview.iv_avator_cover.setImageResource(vo.getIs_followed() == 1 ? R.drawable.icon_follow1_yes : R.drawable.icon_follow1_no);
            headerview.tv_like_num.setTextColor(Color.parseColor(vo.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
            headerview.tv_like_num.setText(vo.getLike_num() > 999 ? "999+" : vo.getLike_num() + "");
            // Liking requires login, and it hides the keyboard before the request.
            headerview.fl_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!SimpleUtils.isLogin(activity)) {
                        SimpleUtils.showLoginAct(activity);
                        return;
                    }
                    //点赞
                    SimpleUtils.hideKeyboard(et_comment_content);
                    ((FanerCircleDetailPresenter) presenter).loadLikeAction(vo);
                }
            });

            headerview.rl_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleUtils.hideKeyboard(et_comment_content);
                    // Editors open AuthorInfoActivity; other users open
                    // FanerCircleUserListActivity. Both receive the uid as a string.
                    activity.skip(vo.getEditor() == 1 ? AuthorInfoActivity.class : FanerCircleUserListActivity.class, vo.getUid() + "");
                }
            });

            headerview.tv_total_reply.setText("回复 (" + vo.getComment_num() + ")");
            // Tapping the post body first closes an open keyboard. Otherwise it sets the reply
            // target back to the post and clears the input.
            headerview.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resetCommentKeyBoard()) return;
                    //帖子
                    replyType = 0;
                    to_uid = vo.getId() + "";
                    et_comment_content.setText("");
                    et_comment_content.setHint("来呀，快评呀，反正有大把字数");
                }
            });
            // Long press offers copying the text when there is any. Returning true consumes the
            // gesture, so the click handler does not also fire.
            headerview.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!Utils.isEmpty(vo.getContent())) {
                        PopupWindowsManager.ShowCopyTipsWindow window = new PopupWindowsManager.ShowCopyTipsWindow(activity, vo.getContent());
                        window.showPopupWindow();
                    }
                    return true;
                }
            });
            headerview.iv_collect.setImageResource(vo.getIs_collected() == 1 ? R.drawable.icon_collect_yes : R.drawable.icon_collect_no);
            headerview.tv_collect.setTextColor(Color.parseColor(vo.getIs_collected() == 1 ? "#f06c40" : "#cccccc"));
            headerview.tv_collect.setText(vo.getIs_collected() == 1 ? "已收藏" : "收藏下");
            // Collecting requires login, and it sends the post id with the current collected
            // state.
            headerview.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //收藏
                    if (!SimpleUtils.isLogin(activity)) {
                        SimpleUtils.showLoginAct(activity);
                        return;
                    }
                    ((FanerCircleDetailPresenter) presenter).loadCollectAction(vo.getId() + "", vo.getIs_collected());

                }
            });
            // Sends the author's uid and current follow state. Unlike the like and collect
            // buttons, this handler has no login check of its own.
            headerview.iv_avator_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关注
                    ((FanerCircleDetailPresenter) presenter).loadFollowAction(vo.getUid(), vo.getIs_followed());
                }
            });

            // A missing distance shows as blank text.
            headerview.tv_distance.setText(Utils.isEmpty(vo.getDistance()) ? "" : vo.getDistance());
            adapter.addHeader(headerview1);
        }


    }

    /**
     * A null decoration hides the row. Otherwise the row is rebuilt with one 14 dp icon per list
     * entry, each with a 20 px right margin, and tapping the row opens its jump link.
     */
    private void showDecorationViews(LinearLayout ll_decoration, final DecorationVo item) {
        if (item == null) {
            ll_decoration.setVisibility(View.GONE);
        } else {
            ll_decoration.setVisibility(View.VISIBLE);
            ll_decoration.removeAllViews();
            int w = AppUtils.dip2px(activity, 14);
            int h = AppUtils.dip2px(activity, 14);
            for (int i = 0; i < item.getList().size(); i++) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                lp.rightMargin = 20;
                iv.setLayoutParams(lp);
                ll_decoration.addView(iv);
                SimpleUtils.glideLoadViewPx(item.getList().get(i).getPicture(), iv, w, h);
            }
            ll_decoration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, item.getJump_link());
                }
            });
        }

    }

    /**
     * Hidden when the content is empty. Any span of one or more non-# characters wrapped in #
     * marks is shown orange without underline, and tapping it opens the topic screen with the
     * matched text. Example: "今天#火锅#好吃" links "#火锅#", including both # marks.
     */
    private void showDesc(TextView textView, String content) {
        textView.setVisibility(Utils.isEmpty(content) ? View.GONE : View.VISIBLE);
        textView.setText(content);
        Link link1 = new Link(Pattern.compile("#[^#]+#"))
                .setUnderlined(false)
                .setTextColor(Color.parseColor("#f06c40"))
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        activity.skip(FanerCircleTopicActivity.class, clickedText);
                    }
                });
        LinkBuilder.on(textView).addLink(link1).build();
    }

    /**
     * A post with exactly one image loads that image's full URL; posts with several load a 600x600
     * version. Tapping an image rebuilds the pics list from full URLs and opens the viewer at the
     * tapped index, passed as a string.
     */
    NineGridImageViewAdapter<String> nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            String url = "";
            if (vo != null && vo.getImage() != null && vo.getImage().size() == 1) {
                url = SimpleUtils.getUrl(s);
            } else {
                url = SimpleUtils.getImageUrl(s, 600, 600);
            }
            SimpleUtils.glideLoadView(url, imageView, R.drawable.default_loading);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            super.onItemImageClick(context, imageView, index, list);
            if (pics == null) {
                pics = new ArrayList<>();
            }
            pics.clear();
            for (String url : list) {
                Comment.Picture pic = new Comment.Picture();
                pic.setPath(SimpleUtils.getUrl(url));
                pics.add(pic);
            }
            PicsScanActivity.skipAnimActivity(activity, pics, index + "", imageView);
        }
    };

    /**
     * Reused across taps; it is cleared before each rebuild.
     */
    ArrayList<Comment.Picture> pics;

    /**
     * Looks up each header child once from the inflated layout, so showHeaderView can bind them.
     */
    class HeaderView {
        View view;
        public LinearLayout ll_item;
        public RelativeLayout rl_user_info;
        public CircleImageView ci_avatar;
        public TextView tv_name;
        public ImageView iv_editer_flag;
        public ImageView iv_avator_cover;
        public TextView tv_time_publish;
        public TextView tv_desc;
        public NineGridImageView ngiv_list;
        public TextView tv_location;
        public LinearLayout fl_like;
        public ImageView iv_like;
        public TextView tv_like_num;
        public TextView tv_total_reply;
        public LinearLayout ll_decoration;
        public LinearLayout ll_collect;
        public ImageView iv_collect;
        public TextView tv_collect;
        public TextView tv_distance;


        public HeaderView(View view) {
            this.view = view;
            this.ll_item = findView(R.id.ll_item);
            this.rl_user_info = findView(R.id.rl_user_info);
            this.ci_avatar = findView(R.id.ci_avatar);
            this.tv_name = findView(R.id.tv_name);
            this.iv_editer_flag = findView(R.id.iv_editer_flag);
            this.iv_avator_cover = findView(R.id.iv_avator_cover);
            this.tv_time_publish = findView(R.id.tv_time_publish);
            this.tv_desc = findView(R.id.tv_desc);
            this.ngiv_list = findView(R.id.ngiv_list);
            this.tv_location = findView(R.id.tv_location);
            this.fl_like = findView(R.id.fl_like);
            this.iv_like = findView(R.id.iv_like);
            this.tv_like_num = findView(R.id.tv_like_num);
            this.tv_total_reply = findView(R.id.tv_total_reply);
            this.ll_decoration = findView(R.id.ll_decoration);
            this.ll_collect = findView(R.id.ll_collect);
            this.iv_collect = findView(R.id.iv_collect);
            this.tv_collect = findView(R.id.tv_collect);
            this.tv_distance = findView(R.id.tv_distance);


        }

        /**
         * Unchecked cast: if an id points to a different view type, the ClassCastException
         * surfaces at the field assignment.
         */
        private <T extends View> T findView(int res_id) {
            return (T) view.findViewById(res_id);
        }

    }


    SpUtil sp;
    boolean first_not_login;

    /**
     * After returning from a share, the loading dialog is dismissed. If the page opened logged out
     * and the user is now logged in, page 1 reloads once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (shareResumeflag) {
            activity.dismissDialog();
            shareResumeflag = false;
        }
        if (first_not_login && SimpleUtils.isLogin(activity)) {
            onRefreshHandle();
            first_not_login = false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    /**
     * Dismisses the share popup so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        super.onDestroy();
    }

    boolean shareResumeflag;
    PopupWindowsManager.ShowShareFanerCirclePopupWindow window;

    /**
     * The popup and its listeners are built once and reused on later opens. window.type 0 means
     * poster and 1 means link; the two tiles set it and swap their highlight.
     */
    private void showSharePicPopupWindow() {
        if (window == null) {
            window = new PopupWindowsManager.ShowShareFanerCirclePopupWindow(activity);
            window.fl_type_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataMonitorUtils.putEvent(activity, "share_foodcircle_poster");
                    window.type = 0;
                    window.fl_type_image.setBackgroundDrawable(getDrawableRes(R.drawable.bg_round_framelayout_selected));
                    window.tv_type_image.setBackgroundColor(Color.parseColor("#7af06c40"));
                    window.fl_type_link.setBackgroundDrawable(getDrawableRes(R.drawable.bg_round_framelayout_normal));
                    window.tv_type_link.setBackgroundColor(Color.parseColor("#7a000000"));
                    window.iv_type_image.setImageResource(R.drawable.bg_share_post_yes);
                    window.iv_type_link.setImageResource(R.drawable.bg_share_link_no);

                }
            });
            window.fl_type_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataMonitorUtils.putEvent(activity, "share_foodcircle_link");
                    window.type = 1;
                    window.fl_type_link.setBackgroundDrawable(getDrawableRes(R.drawable.bg_round_framelayout_selected));
                    window.tv_type_link.setBackgroundColor(Color.parseColor("#7af06c40"));
                    window.fl_type_image.setBackgroundDrawable(getDrawableRes(R.drawable.bg_round_framelayout_normal));
                    window.tv_type_image.setBackgroundColor(Color.parseColor("#7a000000"));
                    window.iv_type_image.setImageResource(R.drawable.bg_share_post_no);
                    window.iv_type_link.setImageResource(R.drawable.bg_share_link_yes);
                }
            });
            // Each platform button passes its own code: in poster mode it goes to loadSharePic,
            // otherwise it goes with the post's share_info to UmengUtils.shareUmengLink.
            window.tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window.type == 0) {
                        loadSharePic(1004);
                    } else {
                        UmengUtils.shareUmengLink(activity, 1004, vo.share_info.getTitle(), vo.share_info.getDesc(), vo.share_info.getLink(), vo.share_info.getThumb());
                    }


                }
            });
            window.tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window.type == 0) {
                        loadSharePic(1005);
                    } else {
                        UmengUtils.shareUmengLink(activity, 1005, vo.share_info.getTitle(), vo.share_info.getDesc(), vo.share_info.getLink(), vo.share_info.getThumb());
                    }

                }
            });
            window.tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (window.type == 0) {
                        loadSharePic(1001);
                    } else {
                        UmengUtils.shareUmengLink(activity, 1001, vo.share_info.getTitle(), vo.share_info.getDesc(), vo.share_info.getLink(), vo.share_info.getThumb());
                    }

                }
            });
        }
        window.showPopupWindow();

    }


    /**
     * Logs the event, shows a progress toast, and asks the presenter for a poster with the
     * platform code and post id, then closes the popup.
     */
    private void loadSharePic(int type) {
        DataMonitorUtils.putEvent(activity, "share_foodcircle_detail");
        toast("正在生成分享海报", R.drawable.icon_toast_smile);
        ((FanerCircleDetailPresenter) presenter).loadShareAction(type, vo.getId() + "");
        window.dismiss();
    }
}
