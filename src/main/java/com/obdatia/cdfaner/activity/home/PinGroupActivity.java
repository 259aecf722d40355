/*
 * Renders one group-purchase detail page. init reads a group number, puts a share action on the
 * title bar and asks PinGroupPresenter to load that group; the presenter answers through the
 * ISimpleLoadView callbacks. onLoadData stores the response, fills the goods fields, computes
 * remain, draws avatars in two rows of five plus a member list, then dispatches on the status code
 * to the in-progress, success or failure renderer. Those renderers share remain, isShow, the
 * countdown timer and the rotation animator, so remain must be set before they run. onDestroy
 * stops the timer and animator. An EventBus event can also pop up an order window.
 */
package com.obdatia.cdfaner.activity.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PurchaseActivity;
import com.obdatia.cdfaner.activity.me.DiscountCardActivity;
import com.obdatia.cdfaner.activity.me.PurchaseRecordsActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.PinGroupPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.PinGroupDetailVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Acts both as the screen and as the load view attached to PinGroupPresenter; EventBus delivers
 * EventVo to onEventMainThread while the activity is registered, between doBusiness and onDestroy.
 */
public class PinGroupActivity extends BaseActivity implements ISimpleLoadView<PinGroupDetailVo>{
    /**
     * Built in init rather than bound; onLoadData later replaces its title with the goods title.
     */
    TitleBar titleBar;
    /**
     * Made visible once data arrives; its postDelayed also schedules the delayed share window.
     */
    @BindView(R.id.pin_scrollview)
    ScrollView pin_scrollview;
    /** 拼团详情 */
    PinGroupDetailVo pinGroupDetailVo = null;
    /** 还差人数 */
    int remain = 0;
    /** 开团编号 */
    String group_num = "";
    /** 随机订单 */
    public static final int SHOW_ORDER_WINDOW = 1;
    /** 是否显示分享窗口 */
    boolean isShow = false;
    /** 是否显示分享窗口 */
    public static final String SHOW_SHARE_DIALOG = "ShowShareDialog";
    @BindView(R.id.pin_goods_picture_iv)
    ImageView pin_goods_picture_iv;
    @BindView(R.id.pin_title_tv)
    TextView pin_title_tv;
    @BindView(R.id.pin_member_num_tv)
    TextView pin_member_num_tv;
    @BindView(R.id.pin_new_price_tv)
    TextView pin_new_price_tv;
    @BindView(R.id.pin_old_price_tv)
    TextView pin_old_price_tv;
    @BindView(R.id.pin_desc1_tv)
    TextView pin_desc1_tv;
    @BindView(R.id.pin_desc2_tv)
    TextView pin_desc2_tv;
    @BindView(R.id.pin_ing_flag_rl)
    RelativeLayout pin_ing_flag_rl;
    @BindView(R.id.pin_ing_flag_iv)
    ImageView pin_ing_flag_iv;
    @BindView(R.id.pin_end_time_ll)
    LinearLayout pin_end_time_ll;
    @BindView(R.id.pin_end_time_tv)
    TextView pin_end_time_tv;
    @BindView(R.id.pin_group_flag_iv)
    ImageView pin_group_flag_iv;
    @BindView(R.id.pin_join_btn)
    Button pin_join_btn;
    @BindView(R.id.pin_check_more_btn)
    Button pin_check_more_btn;
    @BindView(R.id.pin_members_1_ll)
    LinearLayout pin_members_1_ll;
    @BindView(R.id.pin_members_2_ll)
    LinearLayout pin_members_2_ll;
    /**
     * Receives one row per user from pinGroupDetailList, in userList order, and is cleared on each
     * load.
     */
    @BindView(R.id.pin_member_list_ll)
    LinearLayout pin_member_list_ll;
    /**拼团倒计时--00：11秒*/
    PinGroupCountDownTimer countDownTimer;
    /**拼团中标识旋转动画*/
    ObjectAnimator rotationAnimator;
    /**Activity跳转标识符*/
    public static final String PIN_GROUP_ACTIVITY_FLAG = "PinGroupActivity";
    /**拼团状态--拼团中*/
    static final int PIN_GROUP_ING = 0;
    /**拼团状态--拼团成功*/
    static final int PIN_GROUP_SUCCESS = 1;
    /**拼团状态--拼团失败*/
    static final int PIN_GROUP_FAILURE = -1;
    /**拼团链接数据请求*/
    PinGroupPresenter pinGroupPresenter;
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_pin_group;
    }

    /**
     * init starts the load before EventBus registration; onDestroy undoes both the registration
     * and the presenter attachment.
     */
    @Override
    public void doBusiness() {
        init();
        EventBus.getDefault().register(this);
        // Records a view event for this page; the share and join handlers record further events
        // keyed by group_num.
        DataMonitorUtils.putEvent(activity, "group_view");
    }

    void init() {
        // Key "0" supplies the group number used for every load and analytics event; key "1" is an
        // optional flag that, when it equals SHOW_SHARE_DIALOG, makes the page open the share
        // window one second after an in-progress or successful group is rendered.
        group_num = (String) getVo("0");
        String showDialog = (String) getVo("1");
        if (!Utils.isEmpty(showDialog) && TextUtils.equals(showDialog, SHOW_SHARE_DIALOG)) {
            isShow = true;
        }
        // The share button only acts once onLoadData has stored a detail with share info; before
        // the first response a tap does nothing.
        titleBar = new TitleBar(activity).showShare(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pinGroupDetailVo != null && pinGroupDetailVo.getShare_info() != null) {//判断详情是否为空
                    UmengUtils.showShareWindowLink(
                            activity,
                            pinGroupDetailVo.getShare_info().getTitle(),
                            pinGroupDetailVo.getShare_info().getDesc(),
                            pinGroupDetailVo.getShare_info().getLink(),
                            pinGroupDetailVo.getShare_info().getThumb()
                    );
                    DataMonitorUtils.putEvent(activity, "pingou_detail_share", group_num);
                }
            }
        }).back();
        // attachView must come before loadData so that the load callbacks reach this activity.
        pinGroupPresenter = new PinGroupPresenter(activity);//拼团数据请求
        pinGroupPresenter.attachView(this);//设置数据回调接口
        pinGroupPresenter.loadData(group_num);//页面数据请求
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent returns, so the values read next come from the new
        // launch rather than the first one.
        setIntent(intent);
        group_num = (String) getVo("0");
        String showDialog = (String) getVo("1");
        // isShow is only ever set to true, here and in init, so once a launch asked for the share
        // window, later loads open it as well.
        if (!Utils.isEmpty(showDialog) && TextUtils.equals(showDialog, SHOW_SHARE_DIALOG)) {
            isShow = true;
        }
        // The presenter stays attached from init, so the reload reuses it; the renderers cancel
        // the previous animator and timer before starting new ones.
        pinGroupPresenter.loadData(group_num);//页面数据请求
    }


    @Override
    public void onLoadStart() {
        activity.showDialog();
    }

    @Override
    public void onLoadEnd() {
        activity.dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
        // Closes the dialog opened by onLoadStart before showing the message.
        activity.dismissDialog();
        toast(msg);
    }

    /**
     * A no-data response leaves every view as it was.
     */
    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(final PinGroupDetailVo data) {
        pinGroupDetailVo = data;
        /**显示拼团首页内容*/
        pin_scrollview.setVisibility(View.VISIBLE);
        final PinGroupDetailVo.GoodsInfo goodsInfo = data.getGoods_info();
        if (goodsInfo != null) {
            /** 初始化拼团界面 */
            titleBar.setTitle(goodsInfo.getTitle());//设置标题
            SimpleUtils.glideLoadViewDp(goodsInfo.getThumb(), pin_goods_picture_iv, 120, 80);//设置图片
            pin_title_tv.setText(goodsInfo.getTitle());//设置标题
            pin_member_num_tv.setText(goodsInfo.getGroup_number() + "人成团");//开团人数
            pin_new_price_tv.setText("¥" + goodsInfo.getGroup_price());//拼团价
            pin_old_price_tv.setText(SimpleUtils.getStrikeThroughSpan("¥" + goodsInfo.getPrice()));//拼团原价格
            if (!data.getUser_list().isEmpty()) {//判断用户拼团列表是否为空
                // remain is the group size minus the joined users; for example, a group of 5 with
                // 2 users gives 3. It keeps its previous value when the list is empty, and the
                // status renderers, placeholders and share text all read it.
                remain = data.getGoods_info().getGroup_number() - data.getUser_list().size();//拼团余数
            }
        }
        /**处理用户列表数据--显示拼团头像*/
        List<PinGroupDetailVo.UserList> userList = data.getUser_list();
        // Avatars, the member list and the status rendering all run only when the user list is
        // non-empty; an empty list leaves those sections untouched.
        if (!Utils.isEmpty(userList)) {
            // Avatar side in pixels: 240 px is taken off the screen width and the rest is split
            // five ways. For example, 1080 px gives 168 px, and five avatars plus four 32 px gaps
            // then use 968 px.
            int width = (AppUtils.getWidth(activity) - 240) / 5;
            pin_members_1_ll.setVisibility(View.VISIBLE);
            pin_members_1_ll.removeAllViews();
            // The second row is only shown and cleared for groups larger than five, the case in
            // which later users or addRemainMembers fill it.
            if (goodsInfo != null && goodsInfo.getGroup_number() > 5) {
                pin_members_2_ll.setVisibility(View.VISIBLE);
                pin_members_2_ll.removeAllViews();
            }
            // Clearing the rows in use and the list first keeps a reload from onNewIntent from
            // appending duplicates.
            pin_member_list_ll.removeAllViews();
            for (int i = 0; i < userList.size(); i++) {
                if (i < 5) {//前5个头像--第一行
                    // Index 0 uses a dedicated layout that carries the group-starter mark; its
                    // outer RelativeLayout gets the margin and the inner image gets the size.
                    if (i == 0) {//开团用户--显示开团标识
                        View headView = makeView(R.layout.item_pin_group_head);
                        RelativeLayout pin_group_header_rl = (RelativeLayout) headView.findViewById(R.id.pin_group_header_rl);
                        CircleImageView pin_group_header_civ = (CircleImageView) headView.findViewById(R.id.pin_group_header_civ);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
                        params.rightMargin = 16 * 2;
                        pin_group_header_rl.setLayoutParams(params);
                        pin_group_header_civ.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                        SimpleUtils.glideLoadViewPx(userList.get(i).getUserInfo().getAvatar(), pin_group_header_civ, width, width);
                        pin_members_1_ll.addView(headView);
                    } else {//拼团用户
                        CircleImageView circleImageView = new CircleImageView(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        // The fifth avatar of the row drops its right margin so the row ends
                        // flush.
                        if (i == 4) {
                            params.rightMargin = 0;
                        } else {
                            params.rightMargin = 16 * 2;
                        }
                        circleImageView.setLayoutParams(params);
                        SimpleUtils.glideLoadViewPx(userList.get(i).getUserInfo().getAvatar(), circleImageView, width, width);
                        pin_members_1_ll.addView(circleImageView);
                    }
                } else {//其余头像--第二行
                    // Users from index 5 onward go to the second row, where index 9 is treated as
                    // the row's last slot.
                    CircleImageView circleImageView = new CircleImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    if (i == 9) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = 16 * 2;
                    }
                    circleImageView.setLayoutParams(params);
                    SimpleUtils.glideLoadViewPx(userList.get(i).getUserInfo().getAvatar(), circleImageView, width, width);
                    pin_members_2_ll.addView(circleImageView);
                }
                // Adds the matching member-list row in the same pass, so the list order equals the
                // userList order.
                pinGroupDetailList(userList, i);
            }
            // A status code other than -1, 0 or 1 matches no case and leaves the status area as
            // the layout defines it.
            switch (data.getPin_status()) {//拼团状态
                case PIN_GROUP_FAILURE:
                    pinGroupFailure(data);
                    break;
                case PIN_GROUP_ING:
                    pinGroupIng(data);
                    break;
                case PIN_GROUP_SUCCESS:
                    pinGroupSuccess(data);
                    break;
            }
        }
    }

    /**
     * EventBus calls this on the main thread by its method name. Only events whose message equals
     * PIN_GROUP_ACTIVITY_FLAG and whose status is SHOW_ORDER_WINDOW open the order popup; all
     * others are ignored.
     */
    public void onEventMainThread(EventVo event) {
        if (TextUtils.equals(event.getMessage(), PIN_GROUP_ACTIVITY_FLAG)) {//判断Eventbus事件
            if (event.getStatus() == SHOW_ORDER_WINDOW) {//随机订单
                final PopupWindowsManager.ShowOrderWindow showCutPricePopupWindow = new PopupWindowsManager.ShowOrderWindow(activity);
                showCutPricePopupWindow.showPopupWindow();
                showCutPricePopupWindow.btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCutPricePopupWindow.dismiss();
                    }
                });
                showCutPricePopupWindow.btn_cut_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//查看购买记录
                        // Opens the purchase records and finishes this page, so going back from
                        // the records does not return here.
                        skip(PurchaseRecordsActivity.class);
                        showCutPricePopupWindow.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 拼团成员列表显示
     *
     * @param userList
     * @param i
     */
    void pinGroupDetailList(List<PinGroupDetailVo.UserList> userList, int i) {
        // Builds one member-list row for userList[i]: a 40 dp avatar, the name and a join time.
        View itemView = activity.makeView(R.layout.item_pin_tuan_person);
        CircleImageView item_pin_person_avatar_iv = (CircleImageView) itemView.findViewById(R.id.item_pin_person_avatar_civ);
        TextView item_pin_person_name_tv = (TextView) itemView.findViewById(R.id.item_pin_person_name_tv);
        TextView item_pin_join_time_tv = (TextView) itemView.findViewById(R.id.item_pin_join_time_tv);
        SimpleUtils.glideLoadViewDp(userList.get(i).getUserInfo().getAvatar(), item_pin_person_avatar_iv, 40, 40);
        // For boss == 1 the name gets the prefix "团长 ", and span 0..2 colours those two
        // characters; other users show the plain nickname.
        if (userList.get(i).getBoss() == 1) {//拼团人数--团长带有标识
            SpannableStringBuilder ssb = new SpannableStringBuilder("团长 " + userList.get(i).getUserInfo().getNickname());
            ssb.setSpan(new ForegroundColorSpan(getColorRes(R.color.colorf0)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_pin_person_name_tv.setText(ssb);
            // create_time is multiplied by 1000 before formatting, so it is treated as seconds and
            // turned into milliseconds; the suffix after \b tells starting the group apart from
            // joining it.
            item_pin_join_time_tv.setText(SimpleUtils.formatTime(userList.get(i).getCreate_time() * 1000, "yyyy.MM.dd HH:mm:ss") + "\b开团");
        } else {
            item_pin_person_name_tv.setText(userList.get(i).getUserInfo().getNickname());
            item_pin_join_time_tv.setText(SimpleUtils.formatTime(userList.get(i).getCreate_time() * 1000, "yyyy.MM.dd HH:mm:ss") + "\b参团");
        }
        pin_member_list_ll.addView(itemView);//添加进列表ll
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in doBusiness; detachView stops presenter
        // callbacks from touching destroyed views.
        EventBus.getDefault().unregister(this);//注销EventBus
        pinGroupPresenter.detachView();//清除数据接口回调
        // A CountDownTimer keeps ticking after the activity ends and writes to pin_end_time_tv,
        // and the infinite animator keeps driving pin_ing_flag_iv, so both are cancelled and
        // dropped here.
        if (countDownTimer != null) {//销毁倒计时
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     * 拼团中数据根据显示
     *
     * @param data
     */
    void pinGroupIng(final PinGroupDetailVo data) {
        // Everything below reads goods info, so a missing one skips the whole in-progress
        // rendering.
        if (data.getGoods_info() != null) {//商品信息是否为空
            pin_ing_flag_rl.setVisibility(View.VISIBLE);
            // Cancelling the previous animator first keeps repeated loads from stacking rotations
            // on the same view.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            // One full turn every 2000 ms at constant speed, repeated until cancelled.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(pin_ing_flag_iv, "rotation", 0f, 360f);
            rotationAnimator = rotation;
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setDuration(2000);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.start();
            pin_group_flag_iv.setVisibility(View.GONE);//拼团图标
            pin_end_time_ll.setVisibility(View.VISIBLE);//拼团结束时间
            if (isShow) {//分享信息
                // Waits 1000 ms after the page is filled; the share text is built from remain.
                pin_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share(data, remain);
                    }
                }, 1000);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder("我还差\b" + remain + "\b人成团，快跟我一起拼团享优惠");
            // Span 4..5 covers index 4 only: "我还差" fills 0-2 and \b is 3, so index 4 is the first
            // digit of remain. For example, remain 3 gives "我还差\b3\b人…" with the 3 coloured and
            // bold.
            ssb.setSpan(new ForegroundColorSpan(getColorRes(R.color.colorf0)), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pin_desc2_tv.setText(ssb);
            pin_desc2_tv.setVisibility(View.VISIBLE);
            // join_status 0 shows the join button; any other value swaps it for a button that
            // opens the share window with the current remain.
            if (data.getJoin_status() == 0) {//拼团人数未满--是否加入当前团
                pin_join_btn.setVisibility(View.VISIBLE);//去拼团按钮显示
                pin_join_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A user who is not logged in is sent to login and nothing else happens. A
                        // logged-in user opens PurchaseActivity with the goods id, the "judge"
                        // marker and group_num, and a join event is recorded.
                        if (!SimpleUtils.isLogin(activity)) {
                            SimpleUtils.showLoginAct(activity);
                        } else {//跳转到购买页面--选择规格/优惠券
                            skip(PurchaseActivity.class, data.getGoods_info().getId(), "judge", group_num);
                            DataMonitorUtils.putEvent(activity, "btn_join_pg", group_num);
                        }
                    }
                });
            } else {
                pin_join_btn.setVisibility(View.GONE);
                pin_check_more_btn.setVisibility(View.VISIBLE);
                pin_check_more_btn.setText("还差" + remain + "人拼团成功，加油~");
                pin_check_more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share(data, remain);
                    }
                });
            }
            // A countdown starts only when end_time is after server_time. The difference is
            // multiplied by 1000, so both are handled as seconds; for example, end 10000 and
            // server 6400 give 3600 s, a 3,600,000 ms timer ticking every second.
            if (data.getGoods_info().getServer_time() < data.getGoods_info().getEnd_time()) {
                long surplusTime = data.getGoods_info().getEnd_time() - data.getGoods_info().getServer_time();
                // The old timer is cancelled before it is replaced, so two timers never write the
                // same TextView.
                if (countDownTimer != null) {//停止上一次的倒计时
                    countDownTimer.cancel();
                }
                countDownTimer = new PinGroupCountDownTimer(surplusTime * 1000, 1000);
                countDownTimer.start();
            }
            addRemainMembers(data);//还差人数--头像显示
        }
    }

    /**还差人数--添加拼团头像*/
    void addRemainMembers(PinGroupDetailVo data) {
        // Draws pin_tuan_null placeholders for the unfilled slots at the same avatar width as
        // onLoadData, appended after the real avatars.
        List<PinGroupDetailVo.UserList> userList = data.getUser_list();
        int width = (AppUtils.getWidth(activity) - 240) / 5;
        // Groups of at most five use only the first row and add remain placeholders; for example,
        // a group of 3 with 1 user adds 2, the last one without a margin.
        if (data.getGoods_info().getGroup_number() <= 5) {
            for (int i = 0; i < remain; i++) {
                CircleImageView circleImageView = new CircleImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                if (i == remain - 1) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = 16 * 2;
                }
                circleImageView.setLayoutParams(params);
                circleImageView.setImageResource(R.drawable.pin_tuan_null);
                pin_members_1_ll.addView(circleImageView);
            }
        } else {
            int userListSize = userList.size();
            // For a larger group with fewer than five users, the first row is topped up to five
            // and the second row gets all group_number - 5 slots; for example, a group of 8 with 3
            // users adds 2, then 3.
            if (userListSize < 5) {
                for (int i = 0; i < (5 - (userListSize)); i++) {
                    CircleImageView circleImageView = new CircleImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    if (i == (5 - 1 - (userListSize))) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = 16 * 2;
                    }
                    circleImageView.setLayoutParams(params);
                    circleImageView.setImageResource(R.drawable.pin_tuan_null);
                    pin_members_1_ll.addView(circleImageView);
                }
                for (int i = 0; i < (data.getGoods_info().getGroup_number() - 5); i++) {
                    CircleImageView circleImageView = new CircleImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    if (i == (data.getGoods_info().getGroup_number() - 5 - 1)) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = 16 * 2;
                    }
                    circleImageView.setLayoutParams(params);
                    circleImageView.setImageResource(R.drawable.pin_tuan_null);
                    pin_members_2_ll.addView(circleImageView);
                }
            } else {
                // With five or more users the first row is full, so the group_number minus users
                // missing slots go to the second row; for example, a group of 8 with 6 users adds
                // 2.
                for (int i = 0; i < (data.getGoods_info().getGroup_number() - userListSize); i++) {
                    CircleImageView circleImageView = new CircleImageView(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    if (i == (data.getGoods_info().getGroup_number() - userListSize - 1)) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = 16 * 2;
                    }
                    circleImageView.setLayoutParams(params);
                    circleImageView.setImageResource(R.drawable.pin_tuan_null);
                    pin_members_2_ll.addView(circleImageView);
                }
            }
        }
    }

    /**
     * 拼团失败
     *
     * @param data
     */
    void pinGroupFailure(final PinGroupDetailVo data) {
        // Shows the failure badge, hides the spinning indicator, points the more button at
        // data.getLink, draws placeholders for the empty slots and stops any countdown.
        pin_group_flag_iv.setImageResource(R.drawable.pin_tuan_failure);
        pin_group_flag_iv.setVisibility(View.VISIBLE);
        pin_ing_flag_rl.setVisibility(View.GONE);
        pin_check_more_btn.setVisibility(View.VISIBLE);
        pin_check_more_btn.setText("查看更多拼团优惠");
        pin_check_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleRouterUtils.openUrl(activity, data.getLink());
            }
        });
        // addRemainMembers reads goods info directly, hence this guard.
        if (data.getGoods_info() != null) {
            addRemainMembers(data);
        }
        pin_end_time_ll.setVisibility(View.GONE);
        // Cancelled and set to null so it no longer ticks, and onDestroy then skips it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        pin_join_btn.setVisibility(View.GONE);
    }

    /**
     * 拼团成功
     *
     * @param data
     */
    void pinGroupSuccess(final PinGroupDetailVo data) {
        // Shows the success badge and texts, links the coupon wording to DiscountCardActivity,
        // points the more button at data.getLink and stops any countdown.
        pin_group_flag_iv.setImageResource(R.drawable.pin_tuan_success);
        pin_group_flag_iv.setVisibility(View.VISIBLE);
        pin_ing_flag_rl.setVisibility(View.GONE);
        pin_desc1_tv.setText("成功拼团，棒棒哒~");
        pin_desc1_tv.setVisibility(View.VISIBLE);
        pin_desc2_tv.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder("优惠券已经放进\b卡包\b中，注意查收使用哟~");
        // Span 8..10 covers 卡包: the seven characters before it fill 0-6 and \b is 7. The same
        // range gets the colour, the bold style and the click span.
        ssb.setSpan(new ForegroundColorSpan(getColorRes(R.color.colorf0)), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens DiscountCardActivity; updateDrawState keeps the link in colorf0 with an underline
        // instead of the default link style.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                skip(DiscountCardActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColorRes(R.color.colorf0));
                ds.setUnderlineText(true);
            }
        };
        ssb.setSpan(clickableSpan, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pin_desc2_tv.setText(ssb);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan.
        pin_desc2_tv.setMovementMethod(LinkMovementMethod.getInstance());
        pin_check_more_btn.setVisibility(View.VISIBLE);
        pin_check_more_btn.setText("查看更多拼团优惠");
        pin_check_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleRouterUtils.openUrl(activity, data.getLink());
            }
        });
        // Successful groups also honour the share request; remain here is whatever onLoadData last
        // computed.
        if (isShow) {
            pin_scrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    share(data, remain);
                }
            }, 1000);
        }
        pin_end_time_ll.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        pin_join_btn.setVisibility(View.GONE);
    }

    /**
     * 分享
     *
     * @param data
     * @param remain
     */
    void share(PinGroupDetailVo data, int remain) {
        // Builds the window text from remain. A positive value names the missing count and,
        // through is_sponsor, whether the user started or joined the group; zero or less gives a
        // general line. Nothing opens without share info.
        if (data != null) {//判断是否为空
            String windowDesc;
            if (remain > 0) {
                windowDesc = "您已成功" + (data.is_sponsor == 1 ? "开团" : "拼团") + "，还差" + remain + "个人拼团成功，赶快去邀请小伙伴吧!";
            } else {
                windowDesc = "您已成功拼团，赶快去邀请小伙伴吧!";
            }
            if (data.getShare_info() != null) {
                UmengUtils.showPinGroupShareWindow(
                        activity,
                        data.getShare_info().getTitle(),
                        data.getShare_info().getDesc(),
                        data.getShare_info().getLink(),
                        data.getShare_info().getThumb(),
                        windowDesc
                );
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UmengUtils after the base handling.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    /**
     * 拼团倒计时
     */
    class PinGroupCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PinGroupCountDownTimer(long millisInFuture, long countDownInterval) {
            // Being an inner class lets onTick write pin_end_time_tv directly; it is built with
            // the remaining milliseconds and a 1000 ms interval.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left; for example, 3725 s gives "1时2分5秒" and 125 s gives "0时2分5秒".
            // Below an hour the hour part is a literal 0, and % 3600 keeps the minutes under 60.
            Long second = millisUntilFinished / 1000;
            if (second < 60 * 60) {
                pin_end_time_tv.setText("0时" + (second % 3600) / 60 + "分" + (second % 3600) % 60 + "秒");
            } else {
                pin_end_time_tv.setText(second / (60 * 60) + "时" + (second % 3600) / 60 + "分" + (second % 3600) % 60 + "秒");
            }
        }

        /**
         * Nothing changes at zero; the last tick's text stays until the next load.
         */
        @Override
        public void onFinish() {

        }
    }
}
