/*
 * Drives the "me" tab: it shows the user header from stored preferences, opens the feature screens
 * on click and keeps the header and message badge up to date from EventBus events. setListener
 * must run first, because it registers for events and fills sp, avatar_url and user_name before
 * initHeaderView reads them. Each click handler passes a screen code to goToActivity, which checks
 * login only when the code needs it. FirstEvent posts change the header, and EventVo posts with
 * "showMsg" recompute the badge. onDestroy undoes the EventBus registration that setListener made.
 */
package com.obdatia.cdfaner.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.activity.me.DiscountCardActivity;
import com.obdatia.cdfaner.activity.me.MsgIndexActivity;
import com.obdatia.cdfaner.activity.me.MyCollectionActivity;
import com.obdatia.cdfaner.activity.me.MyRecordActivity;
import com.obdatia.cdfaner.activity.me.PurchaseRecordsActivity;
import com.obdatia.cdfaner.activity.settings.MySettings;
import com.obdatia.cdfaner.activity.settings.SettingsActivity;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PullZoomView.PullToZoomScrollViewEx;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import rx.Subscription;

public class MeFragment extends BaseFragment {

    @BindView(R.id.sv_mine)
    PullToZoomScrollViewEx sv_mine;
    @BindView(R.id.ci_header)
    CircleImageView ci_header;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_flag)
    TextView tv_mine_flag;
    @BindView(R.id.tv_not_login)
    TextView tv_not_login;
    @BindView(R.id.rl_logined)
    RelativeLayout rl_logined;
    @BindView(R.id.msg_icon)
    ImageView msg_icon;

    protected Subscription mSubscription;

    /**
     * Cached copies of the stored avatar URL and user name. initHeaderView reads them, and a
     * FirstEvent carrying a message string replaces both.
     */
    String avatar_url = "";
    String user_name = "";
    /**
     * Preference store opened in setListener; showMsgHintImg and the event handlers read it, so
     * they rely on setListener having run first.
     */
    SpUtil sp;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void setListener() {
        EventBus.getDefault().register(this);
        // Registration comes before the preference reads, so this fragment can receive events from
        // here on; onDestroy is the matching unregister.
        sp = new SpUtil(activity, "cdfaner_sp");
        avatar_url = sp.getStringValue("cdfaner_avatar");
        user_name = sp.getStringValue("cdfaner_username");
        initHeaderView();
    }


    private void initHeaderView() {
        sv_mine.getPullRootView().setVerticalScrollBarEnabled(false);
        // Header height is 220dp converted to pixels, and its width is the value AppUtils.getWidth
        // returns for the activity.
        sv_mine.setHeaderViewSize(AppUtils.getWidth(activity), AppUtils.dip2px(activity, 220));

        //已登录
        rl_logined.setVisibility(View.VISIBLE);
        // The logged-in layout is shown by default; only an empty user name below switches it
        // back, so the login state here comes from the stored name alone.
        tv_not_login.setVisibility(View.GONE);
        if (!Utils.isEmpty(avatar_url)) {
            // A non-empty avatar URL is loaded into a 65x65 dp circle; otherwise the bundled
            // default avatar is shown.
            SimpleUtils.glideLoadViewDp(avatar_url, ci_header, 65, 65);
        } else {
            ci_header.setImageResource(R.drawable.icon_default_avator);
        }
        String cate_name = sp.getStringValue("cdfaner_category_name");
        // The category flag is hidden when no category name is stored, so an old label can't
        // remain after a refresh.
        if (!Utils.isEmpty(cate_name)) {
            tv_mine_flag.setVisibility(View.VISIBLE);
            tv_mine_flag.setText(sp.getStringValue("cdfaner_category_name"));
        } else {
            tv_mine_flag.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(user_name)) {
            tv_mine_name.setText(user_name);
        } else {
            //未登录
            rl_logined.setVisibility(View.GONE);
            tv_not_login.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns true when SimpleUtils reports a login; otherwise it opens the login screen as a side
     * effect and returns false.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * Maps a screen code to a target: 0 settings, 1 point shop, 2 discount cards, 3 messages, 4
     * records, 5 purchases, 6 collection, 7 MySettings. Any other code does nothing. With
     * isNeedLogin false, the || short-circuits, so isLogin is never called and no login screen can
     * pop up. Only settings() passes false.
     */
    private void goToActivity(int which, boolean isNeedLogin) {
        if (!isNeedLogin || isLogin()) {
            switch (which) {
                case 0:
                    activity.skip(SettingsActivity.class);
                    break;
                case 1:
                    activity.skip(PointShopActivity.class);
                    break;
                case 2:
                    activity.skip(DiscountCardActivity.class);
                    DataMonitorUtils.putEvent(activity, "click_mine_cardbag");
                    break;
                case 3:
                    activity.skip(MsgIndexActivity.class);
                    // The badge is hidden as soon as the message screen is opened. The next
                    // onResume recomputes it from cdfaner_msg_count, so it shows again if that
                    // stored count is still above zero.
                    msg_icon.setVisibility(View.INVISIBLE);
                    DataMonitorUtils.putEvent(activity, "click_my_msg");
                    break;
                case 4:
                    activity.skip(MyRecordActivity.class);
                    break;
                case 5:
                    activity.skip(PurchaseRecordsActivity.class);
                    DataMonitorUtils.putEvent(activity, "click_myorder");
                    break;
                case 6:
                    activity.skip(MyCollectionActivity.class);
                    DataMonitorUtils.putEvent(activity, "click_myrecord");
                    break;
                case 7:
                    activity.skip(MySettings.class);
                    DataMonitorUtils.putEvent(activity, "click_change_city");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The badge is visible only for a stored count above zero; zero or a negative count hides it.
     * INVISIBLE keeps its layout space.
     */
    private void showMsgHintImg(){
        int msg_count = sp.getIntegerValue("cdfaner_msg_count");
        if(msg_count>0){
            msg_icon.setVisibility(View.VISIBLE);
        }else {
            msg_icon.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_not_login)
    void login() {
        SimpleUtils.showLoginAct(activity);
    }

    @OnClick(R.id.ci_header)
    void header() {
        goToActivity(0, true);
    }

    @OnClick(R.id.tv_mine_name)
    void name() {
        goToActivity(0, true);
    }

    @OnClick(R.id.ll_mine_fantuan)
    void fantuan() {
        goToActivity(1, true);
    }

    @OnClick(R.id.ll_mine_card)
    void card() {
        goToActivity(2, true);
    }

    @OnClick(R.id.ll_mine_message)
    void message() {
        goToActivity(3, true);
    }

    @OnClick(R.id.rl_mine_record)
    void record() {
        goToActivity(4, true);
    }

    @OnClick(R.id.rl_mine_order)
    void order() {
        goToActivity(5, true);
    }

    @OnClick(R.id.rl_mine_collection)
    void collect() {
        goToActivity(6, true);
    }

    @OnClick(R.id.rl_mine_settings)
    void settings() {
        goToActivity(7, false);
    }


    //接收EventBus传来的消息
    // This method will be called when a FirstEvent is posted
    public void onEventMainThread(MeFragment.FirstEvent event) {
        rl_logined.setVisibility(View.VISIBLE);
        tv_not_login.setVisibility(View.GONE);
        if (event.getBitmap() != null) {
            tv_mine_name.setText(sp.getStringValue("cdfaner_username"));
            ci_header.setImageBitmap(event.getBitmap());
        } else if (event.getmMsg() != null) {
            avatar_url = event.getmMsg();
            user_name = sp.getStringValue("cdfaner_username");
            // Reruns the full header setup with the new avatar URL, which can hide the logged-in
            // layout again if the stored user name is empty.
            initHeaderView();
        } else if (!Utils.isEmpty(event.getNickName())) {
            tv_mine_name.setText(event.getNickName());
        } else {
            rl_logined.setVisibility(View.GONE);
            tv_not_login.setVisibility(View.VISIBLE);
        }
    }


    //接收EventBus传来的消息
    public void onEventMainThread(EventVo event) {
        // The emptiness check runs before equals, so equals only sees a non-empty message. Any
        // message other than "showMsg" is ignored.
        if(!Utils.isEmpty(event.getMessage())&&event.getMessage().equals("showMsg")){
            showMsgHintImg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on every resume, so a count stored while another screen was open is
        // shown on return.
        showMsgHintImg();
    }

    /**
     * Event payload for header updates. A null field means "not set", and onEventMainThread picks
     * the first set field in the order bitmap, mMsg, nickName.
     */
    public static class FirstEvent implements Serializable{

        private Bitmap bitmap;
        private String mMsg;
        private String nickName;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getmMsg() {
            return mMsg;
        }

        public void setmMsg(String mMsg) {
            this.mMsg = mMsg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

}
