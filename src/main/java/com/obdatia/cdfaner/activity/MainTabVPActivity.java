/*
 * Runs the app's main screen: a three-page view pager driven by a custom bottom tab bar whose
 * icons, colors and titles come from a cached menu list when it holds exactly three entries, and
 * from local resources otherwise. A tab click goes through clickTab to setTabSelection, which
 * styles the status bar, resets every tab to its unselected look through initSelection, then
 * highlights the chosen tab and moves the pager through changeTabStatus. On the middle tab,
 * tab_find_layout is hidden and the animated publish button tab_pub_iv takes its place; leaving
 * that tab swaps them back. Intents are routed both at startup and in onNewIntent, EventBus events
 * toggle the message dot or switch tabs, and Back must be pressed twice within 1500 ms to exit.
 */
package com.obdatia.cdfaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FanerCircleFragment;
import com.obdatia.cdfaner.fragment.MainFoodFragment;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.VersionPresenter;
import com.obdatia.cdfaner.mvp.view.IVersionView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.tinker.patchservicemanager.TinkerServicePatchManager;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.permission.PermissionRequest;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.BottomMenuVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.UpdateInfoVo;
import com.obdatia.cdfaner.widget.CustomViewPager;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.tencent.wxop.stat.StatService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements IVersionView so the presenter created in doBusiness can hand update info back through
 * getVersion.
 */
public class MainTabVPActivity extends BaseActivity implements IVersionView<UpdateInfoVo> {

    @BindView(R.id.vp_content)
    CustomViewPager vp_content;

    @BindView(R.id.tab_me_msg_icon)
    ImageView msgFlag;
    @BindView(R.id.tab_pub_iv)
    ImageView tab_pub_iv;
    @BindView(R.id.tab_food_iv)
    ImageView foodIv;

    @BindView(R.id.tab_food_tv)
    TextView foodTv;

    @BindView(R.id.tab_find_iv)
    ImageView findIv;

    @BindView(R.id.tab_find_tv)
    TextView findTv;

    @BindView(R.id.tab_me_iv)
    ImageView meIv;

    @BindView(R.id.tab_me_tv)
    TextView meTv;
    @BindView(R.id.tab_find_layout)
    RelativeLayout tab_find_layout;

    /**
     * Index of the selected tab, 0 to 2, starting on the food page; clickTab writes it after
     * switching, so clicking the current tab again redraws nothing.
     */
    private int     tabIndex = 0;
    /**
     * The cached menu is used only when its size equals this count; a cached list of two or four
     * entries is ignored entirely and the local icons and texts are shown.
     */
    private static final int TAB_NUM  = 3;  //tab选项数量

    /**
     * Starts at 0, so the first Back press always yields a large elapsed time and shows the toast
     * rather than exiting.
     */
    private long lastClickTime;            //最后一次点击的时间

    private SpUtil          spUtil;           //sp引用
    /**
     * Loaded once in doBusiness; entries 0, 1 and 2 map to the food, find and me tabs in that
     * order.
     */
    private List<BottomMenuVo>         menuVoList;

    /**
     * False makes setCurrentItem jump straight to the page without a smooth scroll.
     */
    private boolean isScroll = false;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main_tab_vp;
    }

    /**
     * Order matters: spUtil and menuVoList must exist before setTabSelection and the intent
     * routers read them, and the pager must have its adapter before a tab selects a page.
     */
    @Override
    public void doBusiness() {
        super.doBusiness();
        // Needed for both onEventMainThread handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        spUtil = new SpUtil(activity, "cdfaner_sp");

        menuVoList = getBottomMenu();

        initViewPager();
        setTabSelection(tabIndex);

        if (getIntent() != null) {
            thirdStart(getIntent());
            miPushStart(getIntent());
        }

        // onDestroy calls detachView on this presenter, so it relies on doBusiness having created
        // it.
        versionPresenter = new VersionPresenter(this);
        versionPresenter.attachView(this);
        versionPresenter.getVersion();
        TinkerServicePatchManager.get().startRequestPatch(activity);

        //动态获取读写权限
        new PermissionRequest(activity).requestSaveDatePermission();
    }

    /**
     * Only delegates to the superclass; it adds no behavior.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A stored count above zero shows the red dot; zero or a missing SpUtil hides it with
     * INVISIBLE, which keeps its layout space.
     */
    private void showMsgFlag() {
        if (null != spUtil && spUtil.getIntegerValue("cdfaner_msg_count") > 0) {
            msgFlag.setVisibility(View.VISIBLE);
        } else {
            msgFlag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        versionPresenter.detachView();
        DataMonitorUtils.updataEvent(activity);
        EventBus.getDefault().unregister(this);

        // The popup is created in clickAdd and may still be open, so it is dismissed here before
        // the activity goes away.
        if (circleQaPopupWindow != null && circleQaPopupWindow.isShowing()) {
            circleQaPopupWindow.dismiss();
        }
    }

    /**
     * Called when an intent reaches the existing instance, so deep links and push extras are
     * routed the same way as at startup.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            thirdStart(intent);
            miPushStart(intent);
        }
    }

    /**
     * A data URI is routed only when its scheme is cdfaner and its host is router, using its link
     * query parameter; other URIs are ignored. Without a URI, an ad-info extra opens a page chosen
     * by the link stored in preferences.
     */
    private void thirdStart(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            if (uri.getScheme().equals("cdfaner") && uri.getHost().equals("router")) {
                String link = uri.getQueryParameter("link");
                SimpleRouterUtils.openUrl(this, link);
            }
        }else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ArticleDetail.AdInfo adInfo = (ArticleDetail.AdInfo) bundle.getSerializable("key_ad_info_bundle");
                if (null != adInfo) {
                    String abvLink = spUtil.getStringValue("cdfaner_link");
                    // A numeric stored link is treated as an article id and opens DetailActivity;
                    // any other value opens StartADVActivity with that link, the ad title and the
                    // ad info itself. The link always comes from preferences, not from adInfo.
                    if (SimpleUtils.isNumeric(abvLink)) {
                        skip(DetailActivity.class, abvLink);
                    } else {
                        skip(StartADVActivity.class, abvLink, adInfo.getTitle(), adInfo);
                    }
                }
            }
        }
    }

    /**
     * 其他平台消息推送跳转
     *
     * @param intent
     */
    private void miPushStart(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            // The default of -1 means the extra is absent, so nothing is routed; 1 routes as an
            // ad, and any other value routes as an article.
            int is_link = data.getInt("is_link", -1);
            if (-1 != is_link) {
                if (is_link == 1) { //1：广告。0：文章
                    // Rebuilds an AdInfo from the push extras so the router gets the title, share
                    // thumbnail, description and need_weixin flag along with the link.
                    ArticleDetail.AdInfo adInfo = new ArticleDetail.AdInfo();
                    adInfo.setLink(data.getString("link_url"));
                    adInfo.setTitle(data.getString("title"));
                    adInfo.setThumb_share(data.getString("thumb"));
                    adInfo.setDesc(data.getString("desc"));
                    adInfo.setNeed_weixin(data.getString("need_weixin"));
                    SimpleRouterUtils.openUrl(activity, data.getString("link_url"), data.getString("title"), adInfo);

                    DataMonitorUtils.putEvent(activity, "cdfaner_click_notice_ad_number", null, data.getString("title"));

                } else { //0：文章
                    // For articles, the id extra is what gets passed to the router as the url.
                    SimpleRouterUtils.openUrl(activity, data.getString("id"), data.getString("title"));

                    DataMonitorUtils.putEvent(activity, "cdfaner_click_notice_article_number", data.getString("id"));

                }

            }
        }
    }

    /**
     * 标签一 点击受理
     */
    @OnClick(R.id.tab_food_layout)
    public void ClickFoodLayout() {
        clickTab(0);
        DataMonitorUtils.putEvent(activity, "click_tab_food");
    }

    /**
     * 标签二 点击受理
     */
    @OnClick(R.id.tab_find_layout)
    public void ClickFindLayout() {
        // While the first-visit flag is true, the guide screen opens 500 ms later and the flag is
        // cleared inside that callback; the tab switch below does not wait for it.
        if (spUtil.getBoolValue("cdfaner_first_index_discover_hint")) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            activity.skip(ShowGuideActivity.class, R.drawable.bg_hint_index2, R.drawable.bg_hint_index3);
                            spUtil.setValue("cdfaner_first_index_discover_hint", false);
                        }
                    });
        }

        clickTab(1);
        DataMonitorUtils.putEvent(activity, "click_tab_info");
    }

    /**
     * 标签三 点击受理
     */
    @OnClick(R.id.tab_me_layout)
    public void ClickMeLayout() {
        clickTab(2);
        DataMonitorUtils.putEvent(activity, "click_tab_mine");
    }

    /**
     * Kept as a field so onDestroy can dismiss it; each tap on the publish button builds a new
     * popup and replaces this reference.
     */
    PopupWindowsManager.ShowCircleAndQaPopupWindow circleQaPopupWindow;

    @OnClick(R.id.tab_pub_iv)
    void clickAdd() {
        circleQaPopupWindow = new PopupWindowsManager.ShowCircleAndQaPopupWindow(activity);
        circleQaPopupWindow.showPopupWindow();
    }

    /**
     * 点击某一项
     *
     * @param index
     */
    private void clickTab(int index) {
        // Skips the redraw when the tab is already selected; tabIndex is still assigned afterwards
        // either way.
        if (tabIndex != index) {
            setTabSelection(index);
        }
        tabIndex = index;
    }

    /**
     * 设置选项
     *
     * @param index
     */
    private void setTabSelection(int index) {

        //设置状态栏颜色
        switch (index) {
            // Tab 0 gets a light status bar font at 0.2 alpha, tab 1 a dark font, and tab 2 a
            // light font; any other index leaves the status bar unchanged.
            case 0:
                mImmersionBar.statusBarDarkFont(false).statusBarAlpha(0.2f).init();
                break;
            case 1:
                mImmersionBar.statusBarDarkFont(true).init();
                break;
            case 2:
                mImmersionBar.statusBarDarkFont(false).init();
                break;
        }
        //初始化所有选项
        MainTabVPActivity.this.initSelection();

        //判断数据是否正常
        if (!Utils.isEmpty(menuVoList) && menuVoList.size() == TAB_NUM) {
            changeTabStatus(index, menuVoList);
        } else {
            changeTabStatus(index);
        }
    }

    /**
     * 根据选中状态进行对应功能块和选项
     *
     * @param index
     */
    private void changeTabStatus(int index, List<BottomMenuVo> menuVoList) {
        // Uses the cached menu's selected icon and color. Tab 1 does not recolor its own icon or
        // text; it loads the publish button image instead, and that button appears only when the
        // load finishes or fails.
        switch (index) {
            case 0:
                // The dismiss animation runs only if the publish button is showing, so switching
                // between tabs 0 and 2 does not animate a hidden view.
                if (tab_pub_iv.getVisibility() == View.VISIBLE) {
                    buttonDismiss(tab_pub_iv);
                }
                loadBottomIcon(foodIv, menuVoList.get(0).getIcon_selected(), R.drawable.ic_tab_food_p);
                loadBottomColor(foodTv, menuVoList.get(0).getColor_selected(), R.color.colorf0);
                vp_content.setCurrentItem(0, isScroll);
                break;
            case 1:
                loadAddIcon(menuVoList.get(1).getIcon_selected(), R.drawable.ic_tab_find_p);
                vp_content.setCurrentItem(1, isScroll);
                break;
            case 2:
                if (tab_pub_iv.getVisibility() == View.VISIBLE) {
                    buttonDismiss(tab_pub_iv);
                }
                loadBottomIcon(meIv, menuVoList.get(2).getIcon_selected(), R.drawable.ic_tab_me_p);
                loadBottomColor(meTv, menuVoList.get(2).getColor_selected(), R.color.colorf0);
                vp_content.setCurrentItem(2, isScroll);
                break;
        }
    }

    /**
     * 默认排序的icon
     *
     * @param index
     */
    private void changeTabStatus(int index) {
        // Same flow as the cached-menu version but with local drawables and colors; on tab 1 the
        // publish button keeps its current image and appears right away.
        switch (index) {
            case 0:
                if (tab_pub_iv.getVisibility() == View.VISIBLE) {
                    buttonDismiss(tab_pub_iv);
                }
                foodIv.setImageResource(R.drawable.ic_tab_food_p);
                foodTv.setTextColor(getColorRes(R.color.colorf0));
                vp_content.setCurrentItem(0, isScroll);
                break;
            case 1:
                buttonShow(tab_pub_iv);
                vp_content.setCurrentItem(1, isScroll);
                break;
            case 2:
                if (tab_pub_iv.getVisibility() == View.VISIBLE) {
                    buttonDismiss(tab_pub_iv);
                }
                meIv.setImageResource(R.drawable.ic_tab_me_p);
                meTv.setTextColor(getColorRes(R.color.colorf0));
                vp_content.setCurrentItem(2, isScroll);
                break;
        }
    }

    /**
     * 初始化状态
     */
    private void initSelection() {
        // Uses the same size check as setTabSelection so the reset look and the highlight always
        // come from the same source.
        if (menuVoList != null && menuVoList.size() == TAB_NUM) {
            initNetWorkSelection(menuVoList);
        } else {
            initDefaultSelection();
        }
    }

    /**
     * 设置网络的那个模块
     *
     * @param menuVoList
     */
    private void initNetWorkSelection(List<BottomMenuVo> menuVoList) {
        // Each tab gets the cached unselected icon, or the local drawable when the url is empty or
        // the load fails.
        loadBottomIcon(foodIv, menuVoList.get(0).getIcon(), R.drawable.ic_tab_food_n);
        loadBottomIcon(findIv, menuVoList.get(1).getIcon(), R.drawable.ic_tab_find_n);
        loadBottomIcon(meIv, menuVoList.get(2).getIcon(), R.drawable.ic_tab_me_n);

        loadBottomColor(foodTv, menuVoList.get(0).getColor(), R.color.colorc0);
        loadBottomColor(findTv, menuVoList.get(1).getColor(), R.color.colorc0);
        loadBottomColor(meTv, menuVoList.get(2).getColor(), R.color.colorc0);

        foodTv.setText(menuVoList.get(0).getTitle());
        findTv.setText(menuVoList.get(1).getTitle());
        meTv.setText(menuVoList.get(2).getTitle());
    }

    /**
     * 本地模块设置
     */
    private void initDefaultSelection() {
        foodIv.setImageResource(R.drawable.ic_tab_food_n);
        findIv.setImageResource(R.drawable.ic_tab_find_n);
        meIv.setImageResource(R.drawable.ic_tab_me_n);

        foodTv.setText(getTextRes(R.string.tab_food));
        findTv.setText(getTextRes(R.string.tab_find));
        meTv.setText(getTextRes(R.string.tab_me));

        foodTv.setTextColor(getColorRes(R.color.colorc0));
        findTv.setTextColor(getColorRes(R.color.colorc0));
        meTv.setTextColor(getColorRes(R.color.colorc0));
    }

    //获取缓存的Bottom数据信息
    private List<BottomMenuVo> getBottomMenu() {
        // The result may be empty or of any size; callers accept it only when it has exactly
        // TAB_NUM entries.
        JSONArray jsonArray = SimpleCache.get(activity).getAsJSONArray("cdfaner_bottom_menu_cache");
        List<BottomMenuVo> menuVoList = GsonTools.getList(jsonArray, BottomMenuVo.class);
        return menuVoList;
    }

    /**
     * 加载icon
     *
     * @param imageView
     * @param url
     * @param defaultResId
     */
    private void loadBottomIcon(final ImageView imageView, final String url, final int defaultResId) {
        // The latest URL is kept as the view's tag so a response for an older request is ignored.
        imageView.setTag(url);
        // An empty url sets the fallback drawable at once. The tag was still updated above, so a
        // load already in flight for this view is ignored when it completes.
        if (!Utils.isEmpty(url)) {
            // Loads with the application context, so the request follows the application's
            // lifecycle rather than this activity's.
            Glide.with(CdferApplication.getInstance())
                    .load(SimpleUtils.getUrl(url))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // For example, initSelection starts loading the plain icon for foodIv
                            // and changeTabStatus then starts the selected one; the tag now holds
                            // the selected url, so if the plain icon arrives later it is dropped
                            // instead of overwriting the highlight.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageResource(defaultResId);
                            }
                        }
                    });
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * 加载icon
     *
     * @param url
     * @param defaultResId
     */
    private void loadAddIcon(String url, final int defaultResId) {
        // Unlike loadBottomIcon, there is no tag check here. The button is shown only after the
        // image is ready or the load fails, so its appearance waits on the network.
        if (!Utils.isEmpty(url)) {
            Glide.with(CdferApplication.getInstance())
                    .load(SimpleUtils.getUrl(url))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            tab_pub_iv.setImageBitmap(resource);
                            buttonShow(tab_pub_iv);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            tab_pub_iv.setImageResource(defaultResId);
                            buttonShow(tab_pub_iv);
                        }
                    });
        } else {
            tab_pub_iv.setImageResource(defaultResId);
            buttonShow(tab_pub_iv);
        }
    }

    /**
     * 加载颜色
     *
     * @param textView
     * @param color
     * @param defaultColorId
     */
    private void loadBottomColor(TextView textView, String color, int defaultColorId) {
        // Only strings starting with '#' are parsed. For example, "#FF6600" is applied directly,
        // while "FF6600" or an empty value falls back to the resource color.
        if (!Utils.isEmpty(color) && color.startsWith("#")) {
            textView.setTextColor(Color.parseColor(color));
        } else {
            textView.setTextColor(getColorRes(defaultColorId));
        }
    }

    /**
     * eventbus 更新小红点
     *
     * @param vo
     */
    public void onEventMainThread(EventVo vo) {
        // Only the exact message "showMsg" shows the dot; any other message, including an empty
        // one, hides it.
        if (!Utils.isEmpty(vo.getMessage()) && vo.getMessage().equals("showMsg")) {
            msgFlag.setVisibility(View.VISIBLE);
        } else {
            msgFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 路由事件切换到指定标签
     *
     * @param event
     */
    public void onEventMainThread(final SimpleRouterUtils.RouterEventVo event) {
        // Only the indexfragmentskip message is handled, and the event's status is used as the tab
        // index. Posting through foodIv runs the switch on the UI thread after 300 ms, and the
        // null check skips events that arrive before the views are bound.
        if ("indexfragmentskip".equals(event.getMessage()) && null != foodIv) {
            foodIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickTab(event.getStatus());
                }
            }, 300);
        }
    }

    /**
     * 版本检查
     */
    VersionPresenter versionPresenter;
    @Override
    public void getVersion(UpdateInfoVo data) {
        // The presenter delivers the version data here, and the data goes straight back to the
        // presenter's updateApk.
        versionPresenter.updateApk(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored message count each time the screen returns to the front, so the dot
        // reflects changes made on other screens.
        showMsgFlag();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 此处监听Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press only shows the toast, and a second press inside
        // the window exits the whole app through AppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isClickAgain()) {
                Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                AppManager.getAppManager().AppExit(activity);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两次点击间隔小于1500毫秒视为再次点击
     */
    public boolean isClickAgain() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long elaspedTime = currentClickTime - lastClickTime;
        // The elapsed time must be above 0 and below 1500 ms. For example, with lastClickTime at
        // 10000, a press at 11000 gives 1000 and returns true; a press at 12000 gives 2000,
        // returns false and moves lastClickTime to 12000. A true result leaves lastClickTime
        // unchanged.
        if (0 < elaspedTime && elaspedTime < 1500) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    private void initViewPager() {
        // The list order defines the page indexes 0, 1 and 2 that setCurrentItem uses in
        // changeTabStatus.
        ArrayList<FragmentVo> fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentVo(new MainFoodFragment(), "美食"));
        fragmentList.add(new FragmentVo(new FanerCircleFragment(), "发现"));
        fragmentList.add(new FragmentVo(new MeFragment(), "我的"));

        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_content.setAdapter(fragPagerAdapter);
        // A limit of 3 keeps all three pages attached, so switching tabs does not recreate them.
        vp_content.setOffscreenPageLimit(fragmentList.size());//防止fragment被销毁，类似于viewpager的预加载
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private void buttonShow(ImageView imageView) {
        // Grows from zero scale and half alpha to full size over 220 ms, slowing down toward the
        // end.
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(imageView, "alpha", .5f, 1);
        ObjectAnimator oaX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(220);
        animatorSet.playTogether(oaAlpha, oaX, oaY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This changes the fields directly rather than the passed view, so the swap always
                // hides tab_find_layout and shows tab_pub_iv as soon as the animation starts.
                tab_find_layout.setVisibility(View.INVISIBLE);
                tab_pub_iv.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    private void buttonDismiss(ImageView imageView) {
        // Shrinks to nothing and fades out over 200 ms, speeding up toward the end.
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ObjectAnimator oaX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(200);
        animatorSet.playTogether(oaAlpha, oaX, oaY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The swap back happens only when the animation ends, so tab_pub_iv stays VISIBLE
                // while it is shrinking, and a visibility check made during that time still sees
                // it as shown.
                tab_find_layout.setVisibility(View.VISIBLE);
                tab_pub_iv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        animatorSet.start();
    }
}
