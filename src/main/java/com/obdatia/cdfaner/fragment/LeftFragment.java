/*
 * Drives the slide-out left menu. It binds the menu rows by annotation and highlights whichever
 * row was tapped. Taps are routed to other screens, most of them behind a login check. It also
 * shows the user's name and avatar, an unread-message badge and a share popup with two targets.
 * setListener is the entry point: it creates the Volley queue shared by the share-info request and
 * avatar downloads, selects the purchases row by default, registers with EventBus and fetches
 * server share text over built-in defaults. Login changes arrive as FirstEvent posts handled on
 * the main thread, and onDestroy undoes the EventBus registration and stops the queue.
 */
package com.obdatia.cdfaner.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.network.GetRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.MainActivity;
import com.obdatia.cdfaner.activity.MyActListActivity;
import com.obdatia.cdfaner.activity.MyFavActivity;
import com.obdatia.cdfaner.activity.MyWalletActivity;
import com.obdatia.cdfaner.activity.PurchaseRecordsActivity;
import com.obdatia.cdfaner.activity.me.SelectCityActivity;
import com.obdatia.cdfaner.activity.settings.SettingsActivity;
import com.obdatia.cdfaner.activity.ShareActivity;
import com.obdatia.cdfaner.activity.TougaoActivity;
import com.obdatia.cdfaner.activity.settings.MsgIndexActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.ShareVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.WeixinShareManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Two paths cast the hosting activity to MainActivity: the share popup uses its rl_main as an
 * anchor and the city row calls its closeDrawer. Any other host would throw a ClassCastException
 * there.
 */
public class LeftFragment extends BaseFragment {

    /**
     * The header avatar and name are written by showAvatar and again by every FirstEvent, so
     * whichever runs last decides what is shown.
     */
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;

    /**
     * Each menu row is a RelativeLayout paired with an indicator ImageView. showTips reaches each
     * row's label by casting child index 1 to TextView, so reordering a row's children in the
     * layout breaks that cast.
     */
    @ViewInject(R.id.iv_buy)
    private ImageView iv_buy;
    @ViewInject(R.id.rl_my_buy)
    private RelativeLayout rl_my_buy;


    @ViewInject(R.id.iv_fav)
    private ImageView iv_fav;
    @ViewInject(R.id.rl_my_fav)
    private RelativeLayout rl_my_fav;


    @ViewInject(R.id.iv_act)
    private ImageView iv_act;
    @ViewInject(R.id.rl_act)
    private RelativeLayout rl_act;

    @ViewInject(R.id.iv_settings)
    private ImageView iv_settings;
    @ViewInject(R.id.rl_settings)
    private RelativeLayout rl_settings;

    @ViewInject(R.id.iv_tougao)
    private ImageView iv_tougao;
    @ViewInject(R.id.rl_tougao)
    private RelativeLayout rl_tougao;

    @ViewInject(R.id.iv_about)
    private ImageView iv_about;
    @ViewInject(R.id.rl_about)
    private RelativeLayout rl_about;

    @ViewInject(R.id.rl_city)
    private RelativeLayout rl_city;
    @ViewInject(R.id.iv_city)
    private ImageView iv_city;

    @ViewInject(R.id.rl_msg)
    private RelativeLayout rl_msg;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.iv_msg)
    private ImageView iv_msg;
    /**
     * This unread badge is toggled only by showMsg, from the count kept in shared preferences.
     */
    @ViewInject(R.id.tv_msg_num)
    private TextView tv_msg_num;

    @ViewInject(R.id.rl_wallet)
    private RelativeLayout rl_wallet;
    @ViewInject(R.id.iv_wallet)
    private ImageView iv_wallet;





    /**
     * This queue is created in setListener and used by both initShareInfo and the avatar
     * ImageRequest in onEventMainThread. Stopping it in onDestroy means responses from those
     * requests are no longer delivered.
     */
    private RequestQueue mQueue;

    /**
     * This flag latches after the first avatar load in showAvatar, so later calls on the same
     * fragment instance refresh only the name and leave the avatar as it is, including any bitmap
     * set by a FirstEvent.
     */
    private boolean showPic = false;

    /**
     * These stay null until the first showShareWindow call. The popupViewShare null check there is
     * what makes the popup build only once.
     */
    private  PopupWindow popupWindowShare;
    private View popupViewShare;
    /**
     * This starts with built-in defaults and is replaced only when the share-info request
     * succeeds. A share tapped before that response arrives uses the defaults.
     */
    private ShareVo shareInfo;

    /**
     * Runs as the fragment's setup hook. The injected views must already be bound here, because
     * showTips dereferences them straight away.
     */
    @Override
    protected void setListener(){
        // This must run before initShareInfo, which adds its request to this queue and would hit a
        // null reference if the order were swapped.
        mQueue = Volley.newRequestQueue(activity);
        // Starts with the purchases row highlighted, so the menu never opens with no selection.
        showTips(R.id.rl_my_buy);
        // This registration is what lets onEventMainThread receive FirstEvent posts. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // Defaults are filled in before the request goes out, so doWXShare always has a title,
        // intro and link even if the request fails or is slow.
        shareInfo = new ShareVo();
        shareInfo.setIntro("成都吃货都在成都范儿，欢迎大家下载");
        shareInfo.setTitle("成都的吃货都在这里");
        shareInfo.setUrl("http://www.foodapp.example/download/html/download.html");
        // This request is asynchronous, so shareInfo is overwritten some time after setup returns.
        initShareInfo();
    }

    /**
     * Fetches share text from the server and swaps it in. On a non-success response the callback
     * does nothing, so the defaults from setListener remain.
     */
    private void initShareInfo(){
        GetRequest req = new GetRequest(activity, "http://www.foodapp.example/index.php?s=/Api/Cdfer/shareInfo.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                // The response is parsed twice: once into a raw RespVo only to read the success
                // flag, then again through getData to extract the typed ShareVo payload.
                RespVo<ShareVo> resp = GsonTools.getVo(obj.toString(), RespVo.class);
                if (resp.isSucceed()) {
                    shareInfo = resp.getData(obj, ShareVo.class);
                }
            }
        });
        mQueue.add(req);
    }


    /**
     * Refreshes the header from the name and avatar stored in shared preferences. An empty stored
     * name counts as logged out, which shows a fixed not-logged-in label and leaves the avatar
     * alone.
     */
    public void showAvatar(){
        SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
        // The avatar is only looked up when a name is present. Logged-out state is decided by the
        // username key alone, not the avatar key.
        if(Utils.isEmpty(spUtil.getStringValue("cdfaner_username"))){
            tv_username.setText("未登录");
        }else{
            // The avatar loads only on the first logged-in call. Example: three calls while logged
            // in give one image load and three name updates.
            if(!showPic){
                SimpleUtils.glideLoadView(spUtil.getStringValue("cdfaner_avatar"),iv_avatar);
                showPic = true;
            }
            tv_username.setText(spUtil.getStringValue("cdfaner_username"));
        }
    }



    /**
     * The handlers below share one pattern: highlight the row through showTips, then send a
     * logged-out user to the login screen and a logged-in user to the row's own screen. Only
     * tougao, selectCity and about skip the login check.
     */
    @OnClick(R.id.rl_my_buy)
    void myBuy(View view){

        showTips(R.id.rl_my_buy);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(PurchaseRecordsActivity.class);
        }
    }

    @OnClick(R.id.rl_my_fav)
    void myFav(View view){

        // Each string passed to MobclickAgent is an analytics event key, so renaming one splits
        // the event history for that key.
        MobclickAgent.onEvent(activity, "click_my_collect");

        showTips(R.id.rl_my_fav);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(MyFavActivity.class);
        }
    }

    /**
     * Whatever the row id suggests, a logged-in user is taken to ShareActivity, and the analytics
     * key sent is click_invite.
     */
    @OnClick(R.id.rl_settings)
    void settings(View view){
        MobclickAgent.onEvent(activity, "click_invite");


        showTips(R.id.rl_settings);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(ShareActivity.class);
        }
    }

    /**
     * For a logged-in user, this opens the message screen and then clears the unread count. The
     * count is zeroed before showMsg runs, so the badge is hidden and the "none" status event is
     * always posted on this path.
     */
    @OnClick(R.id.rl_msg)
    void showMsg(View view){
        MobclickAgent.onEvent(activity, "click_my_msg");

        showTips(R.id.rl_msg);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(MsgIndexActivity.class);
            // The count is zeroed on tap rather than when messages are read, so the badge goes
            // away as soon as the screen is opened.
            SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
            spUtil.setValue("cdfaner_msg_count",0);
            showMsg();
        }
    }


    @OnClick(R.id.rl_wallet)
    void wallet(View view){
        showTips(R.id.rl_wallet);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(MyWalletActivity.class);
        }
    }



    /**
     * Toggles the share popup: the first call inflates and wires it, and each later call either
     * dismisses a showing window or shows it again.
     */
    public void showShareWindow() {
        if (popupViewShare == null) {
            popupViewShare = activity.makeView(R.layout.window_share);
            // The window fills the width and takes its height from AppUtils.getHeight, so its
            // translucent background covers the screen and catches taps outside the content.
            popupWindowShare = new PopupWindow(popupViewShare, LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getHeight(activity));
            LinearLayout window = (LinearLayout) popupViewShare.findViewById(R.id.ll_window);
            LinearLayout content = (LinearLayout) popupViewShare.findViewById(R.id.ll_content);
            ImageView iv_close = (ImageView) popupViewShare.findViewById(R.id.iv_close);
            TextView tv_wx = (TextView) popupViewShare.findViewById(R.id.tv_wx);
            TextView tv_friends = (TextView) popupViewShare.findViewById(R.id.tv_friends);

            // The close icon and the background container both dismiss the popup. The content's
            // empty listener keeps taps on the panel itself from closing it.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShare.dismiss();
                }
            });
            // The two targets differ only in the type passed to doWXShare, 0 here and 1 for
            // tv_friends. Both log the same analytics key, so the key alone cannot tell them
            // apart.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(activity, "cdfaner_share_app");


                    doWXShare(0);
                }
            });
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    doWXShare(1);
                }
            });
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShare.dismiss();
                }
            });
            // swallow clicks on the content so they don't reach the dismissing background
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // A second call while the window is showing closes it, so callers can bind this method
        // straight to a toggle button.
        if (popupWindowShare.isShowing()) {
            popupWindowShare.dismiss();
        } else {
            // The popup is anchored to MainActivity's root layout at the bottom centre with no
            // offset.
            popupWindowShare.showAtLocation(((MainActivity)activity).rl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Builds share content that reads shareInfo lazily, then passes it to the share manager
     * together with the target type chosen in the popup.
     */
    private void doWXShare(int type) {

        WeixinShareManager.ShareContent content = new WeixinShareManager.ShareContent() {

            @Override
            protected int getShareWay() {
                return 3;
            }

            @Override
            protected String getContent() {
                // The title, intro and URL are read when the share manager asks for them, not when
                // the content object is built, so they reflect whatever shareInfo holds at that
                // moment.
                return shareInfo.getIntro();
            }

            @Override
            protected String getTitle() {
                return shareInfo.getTitle();
            }

            @Override
            protected String getURL() {
                return shareInfo.getUrl();
            }

            @Override
            protected Bitmap getThumb() {
                // The thumbnail is decoded from a drawable resource on every request for it.
                // Nothing caches the bitmap between shares.
                Bitmap shareBit= BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                return shareBit;
            }
        };
        // The type value is passed through unchanged. This method adds no checks of its own, so
        // any int a caller supplies reaches the manager.
        WeixinShareManager.getInstance(activity).shareByWeixin(content, type);
    }

    @OnClick(R.id.rl_tougao)
    void tougao(View view){
        showTips(R.id.rl_tougao);
        // The contribution screen opens without a login check, and two fixed strings are passed
        // along as extras through skip.
        activity.skip(TougaoActivity.class,"我要投稿","202");
    }


    @OnClick(R.id.rl_city)
    void selectCity(View view){
        showTips(R.id.rl_city);
        // The city screen is started first and then MainActivity's drawer is closed, so the menu
        // is out of the way when the user comes back.
        activity.skip(SelectCityActivity.class);

        ((MainActivity)activity).closeDrawer();

        MobclickAgent.onEvent(activity, "click_left_city");

    }


    @OnClick(R.id.rl_about)
    void about(View view){

        showTips(R.id.rl_about);
        // The about page opens through the generic ADVActivity with a fixed page address and a
        // title, and no login is needed.
        activity.skip(ADVActivity.class,"http://www.foodapp.example/download/about.html","关于我们");
    }


    /**
     * Tapping the header sends a logged-out user to login and a logged-in user to
     * SettingsActivity.
     */
    @OnClick(R.id.ll_login)
    void login(View view){
        // ll_login matches none of showTips' branches, so the row highlight stays on whatever was
        // selected before.
        showTips(R.id.ll_login);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(SettingsActivity.class);
        }
    }


    @OnClick(R.id.rl_act)
    void myAct(View view){
        showTips(R.id.rl_act);
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
        }else{
            activity.skip(MyActListActivity.class);
        }
    }


    /**
     * Moves the single highlight to the row whose id is passed in. The chosen row gets the
     * selected background drawable, a white label and a visible indicator. The other rows get a
     * transparent background, a grey label and a hidden indicator. An id matching no branch
     * changes nothing.
     */
    public void showTips(int id){

        // Each branch hard-codes the full list of rows, so adding a menu row means adding it to
        // every branch, or an old highlight will linger.
        if(id == R.id.rl_my_buy){

            iv_buy.setVisibility(View.VISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);
            iv_msg.setVisibility(View.INVISIBLE);

            rl_my_buy.setBackgroundResource(R.drawable.left_menu_item_sel);
            // "#00000000" parses to alpha 0, so the row turns fully transparent and the drawer's
            // own background shows through.
            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            tv_msg.setTextColor(Color.parseColor("#999999"));

            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);
            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);


        }else if(id == R.id.rl_act){
            // The activities row takes the highlight, and every other row is reset.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.VISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_act.setBackgroundResource(R.drawable.left_menu_item_sel);
            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

        }else if(id == R.id.rl_my_fav){

            // The favourites row takes the highlight, and every other row is reset.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.VISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_my_fav.setBackgroundResource(R.drawable.left_menu_item_sel);
            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);

        }else if(id == R.id.rl_settings){

            // The settings row, which actually opens the share screen, takes the highlight.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.VISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_settings.setBackgroundResource(R.drawable.left_menu_item_sel);
            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);


        }else if(id == R.id.rl_tougao){

            // The contribution row takes the highlight, and every other row is reset.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.VISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_tougao.setBackgroundResource(R.drawable.left_menu_item_sel);
            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);

        }else if(id == R.id.rl_about){

            // The about row takes the highlight, and every other row is reset.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.VISIBLE);

            rl_about.setBackgroundResource(R.drawable.left_menu_item_sel);
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);


        }else if(id == R.id.rl_wallet){

            // The wallet row takes the highlight. Its own label, background and indicator are set
            // further down, among the wallet resets the other branches also perform.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            rl_wallet.setBackgroundResource(R.drawable.left_menu_item_sel);
            iv_wallet.setVisibility(View.VISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);

        }else if(id == R.id.rl_msg){
            // The message row takes the highlight. Its label is set through tv_msg, not through
            // child index 1.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_city.setBackgroundColor(Color.parseColor("#00000000"));
            iv_city.setVisibility(View.INVISIBLE);

            tv_msg.setTextColor(Color.parseColor("#ffffff"));
            rl_msg.setBackgroundResource(R.drawable.left_menu_item_sel);
            iv_msg.setVisibility(View.VISIBLE);

        }else if(id == R.id.rl_city){

            // The city row takes the highlight. In this branch the message label is reached
            // through child index 1 rather than tv_msg.
            iv_buy.setVisibility(View.INVISIBLE);
            iv_act.setVisibility(View.INVISIBLE);
            iv_fav.setVisibility(View.INVISIBLE);
            iv_settings.setVisibility(View.INVISIBLE);
            iv_tougao.setVisibility(View.INVISIBLE);
            iv_about.setVisibility(View.INVISIBLE);

            rl_about.setBackgroundColor(Color.parseColor("#00000000"));
            rl_tougao.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_buy.setBackgroundColor(Color.parseColor("#00000000"));
            rl_settings.setBackgroundColor(Color.parseColor("#00000000"));
            rl_act.setBackgroundColor(Color.parseColor("#00000000"));
            rl_my_fav.setBackgroundColor(Color.parseColor("#00000000"));

            ((TextView)(rl_about.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_tougao.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_buy.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_settings.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_act.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_my_fav.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            ((TextView)(rl_wallet.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_wallet.setBackgroundColor(Color.parseColor("#00000000"));
            iv_wallet.setVisibility(View.INVISIBLE);

            ((TextView)(rl_msg.getChildAt(1))).setTextColor(Color.parseColor("#999999"));
            rl_msg.setBackgroundColor(Color.parseColor("#00000000"));
            iv_msg.setVisibility(View.INVISIBLE);

            ((TextView)(rl_city.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
            rl_city.setBackgroundResource(R.drawable.left_menu_item_sel);
            iv_city.setVisibility(View.VISIBLE);

        }
    }


    /**
     * EventBus calls this on the main thread because of the onEventMainThread name and the
     * register call in setListener. The event's fields are checked in priority order: bitmap, then
     * avatar path, then nickname, and with none of them set the header resets to logged out.
     */
    public void onEventMainThread(final LeftFragment.FirstEvent event) {

        SpUtil sp = new SpUtil(activity, "cdfaner_sp");

        // A ready bitmap is shown directly. The name still comes from shared preferences, not from
        // the event, so the stored name must already be updated.
        if(event.getBitmap() !=null){

            tv_username.setText(sp.getStringValue("cdfaner_username"));
            iv_avatar.setImageBitmap(event.getBitmap());

        }else if (event.getmMsg() != null){

            // The avatar path is turned into a full URL by SimpleUtils.getUrl. Max width and
            // height of 0 tell Volley not to scale the image, and it is decoded as ARGB_8888.
            ImageRequest imageRequest = new ImageRequest(SimpleUtils.getUrl(event.getmMsg()),new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // Both a null bitmap and a Volley error fall back to the default avatar, so a
                    // failed download never leaves the previous user's picture in place.
                    if(response != null){
                        iv_avatar.setImageBitmap(response);
                    }else{
                        iv_avatar.setImageResource(R.drawable.icon_default_avator);
                    }
                }
            }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    iv_avatar.setImageResource(R.drawable.icon_default_avator);
                }
            });
            // The name is set right away while the image download runs in the background on the
            // shared queue.
            tv_username.setText(sp.getStringValue("cdfaner_username"));
            mQueue.add(imageRequest);
        }else if(!Utils.isEmpty(event.getNickName())){
            // A nickname-only event renames the user and keeps the current avatar.
            tv_username.setText(event.getNickName());
        }else {
            // Reached when the event carries none of the three fields, which is how a logout is
            // signalled here.
            tv_username.setText("未登录");
            iv_avatar.setImageResource(R.drawable.icon_default_avator);
        }

    }

    /**
     * Supplies the layout that BaseFragment inflates; the injected ids above must exist in it.
     */
    @Override
    protected int setLayoutResID(){
        return R.layout.fragment_left;
    }

    /**
     * Syncs the badge with the stored unread count, where a missing or zero count hides it. On
     * that path it also posts a Main2Fragment.ChangeStatus event with show_msg set to "none", so
     * another screen can clear its own indicator.
     */
    public void showMsg(){
        final SpUtil spUtil = new SpUtil(activity,"cdfaner_sp");
        int count = spUtil.getIntegerValue("cdfaner_msg_count");
        // A positive count only shows the badge; the count itself is not written into tv_msg_num
        // here.
        if(count > 0){
            tv_msg_num.setVisibility(View.VISIBLE);
        }else {
            tv_msg_num.setVisibility(View.GONE);
            // This event is posted every time the count is zero, even if nothing changed since the
            // last call.
            Main2Fragment.ChangeStatus event = new Main2Fragment.ChangeStatus();
            event.setShow_msg("none");
            EventBus.getDefault().post(event);
        }
    }


    /**
     * Unregistering stops EventBus from delivering events to a destroyed fragment whose views are
     * gone. Stopping the queue halts its dispatch threads, and the null check covers a fragment
     * destroyed before setListener ran.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * Carries a login-state change to onEventMainThread. Senders set at most the field they mean
     * to use, because a non-null bitmap outranks mMsg and a non-null mMsg outranks nickName in the
     * handler.
     */
    public static class FirstEvent {
        private Bitmap bitmap;

        public String getmMsg() {
            return mMsg;
        }

        public void setmMsg(String mMsg) {
            this.mMsg = mMsg;
        }

        private String mMsg;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        private String nickName;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap mBitmap) {
            bitmap = mBitmap;
        }
    }
}
