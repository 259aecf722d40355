package com.obdatia.cdfaner.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FanerCircleFragment;
import com.obdatia.cdfaner.fragment.FindFragment;
import com.obdatia.cdfaner.fragment.MainFragment;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.VersionPresenter;
import com.obdatia.cdfaner.mvp.view.IVersionView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.BottomMenuVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.VersionInfo;
import com.tencent.wxop.stat.StatService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

/**
 * 主界面Activity
 */
public class MainTabActivity extends BaseActivity implements IVersionView<VersionInfo> {
    /**
     * The cached bottom menu is used only when its size equals this count exactly; any other size,
     * including empty, falls back to drawables and string resources.
     */
    private static final int TAB_NUM = 3;//底部Tab数
    /**
     * Visible tab: 0 shows MainFragment, 1 shows FanerCircleFragment and 2 shows MeFragment;
     * clickTab sets it after switching.
     */
    private int tabIndex = 0;
    private SpUtil spUtil;
    /**
     * Time of the last Back press that did not exit; it starts at 0 and isClickAgain measures the
     * gap against it.
     */
    private long lastClickTime;
    /**
     * Stays null until the first window focus, and onDestroy relies on that to tell whether the
     * download receiver was registered.
     */
    VersionPresenter versionPresenter;
    /**
     * Kept from the last getVersion call so the download receiver can show the update window for
     * the same version.
     */
    private VersionInfo updateInfo;

    @BindView(R.id.tab_food_iv)
    ImageView foodIv;
    @BindView(R.id.tab_find_iv)
    ImageView findIv;
    @BindView(R.id.tab_me_iv)
    ImageView meIv;
    @BindView(R.id.tab_food_tv)
    TextView foodTv;
    @BindView(R.id.tab_find_tv)
    TextView findTv;
    @BindView(R.id.tab_me_tv)
    TextView meTv;
    @BindView(R.id.tab_me_msg_icon)
    ImageView msgFlag;

    /**
     * Each tab fragment is created on its first selection or taken back from the fragment manager
     * after recreation; null means it has not been added yet.
     */
    private MainFragment mainFragment;
    private FindFragment findFragment;
    private MeFragment meFragment;
    private FanerCircleFragment fanerCircleFragment;
    //管理Fragment
    private FragmentManager fragmentManager;

    /**
     * May be null or any size, so every use checks for exactly TAB_NUM entries before indexing 0
     * to 2.
     */
    private List<BottomMenuVo> menuVoList;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main_tab;
    }

    /**
     * Order matters here: spUtil, fragmentManager and menuVoList must be set before
     * setTabSelection and thirdStart read them.
     */
    @Override
    public void doBusiness() {
        super.doBusiness();
        spUtil = new SpUtil(activity, "cdfaner_sp");
        fragmentManager = getSupportFragmentManager();//得到FragmentManager
        // A recreated screen gets its tab fragments back from the fragment manager.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof MainFragment)
                mainFragment = (MainFragment) fragment;
            else if (fragment instanceof FindFragment)
                findFragment = (FindFragment) fragment;
            else if (fragment instanceof MeFragment)
                meFragment = (MeFragment) fragment;
            else if (fragment instanceof FanerCircleFragment)
                fanerCircleFragment = (FanerCircleFragment) fragment;
        }
        menuVoList = getBottomMenu();
        setTabSelection(tabIndex);//默认显示置首页
        // Routes the intent that started the activity; intents arriving while it is alive come
        // through onNewIntent.
        if (getIntent() != null) {
            thirdStart(getIntent());
            miPushStart(getIntent());
        }
        // Enables the three onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Makes the receiver registration and version request run once per instance, not on every
     * regain of focus.
     */
    boolean startLoad = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && startLoad) {
            startLoad = false;
            // The receiver is registered before the version request, so a download queued by
            // getVersion cannot finish unheard.
            register();
            versionPresenter = new VersionPresenter(this);
            versionPresenter.attachView(this);
            versionPresenter.getVersion();
        }
    }

    /**
     * 下载最新版本应用
     *
     * @param context 上下文
     */
    private void submit(Context context, VersionInfo version) {
        // Queues the APK with no notification, over Wi-Fi only, saved as cdfaner.apk in the public
        // Downloads directory, which is the file getVersion and downloadReceiver check.
        DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri url = Uri.parse(version.getDownload_apk_link());
        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//只允许在wifi下载
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "cdfaner" + ".apk");
        download.enqueue(request);
    }

    /**
     * 注册广播事件监听
     */
    public void register() {
        this.registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 取消广播事件监听
     */
    public void unregister() {
        this.unregisterReceiver(this.downloadReceiver);
    }

    /**
     * 下载完成事件监听
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Does not check which download finished; on any received completion it shows the update
        // window for updateInfo when cdfaner.apk exists under external storage /download.
        @Override
        public void onReceive(Context context, Intent in) {
            File file = new File(Environment.getExternalStorageDirectory() + "/download/" + "cdfaner.apk");
            if (file.exists()) {
                versionPresenter.showUpdateWindow(updateInfo);
            }
        }

    };

    private void showMsgFlag() {
        // The dot shows only when the stored message count is above zero; a null spUtil or a count
        // of zero hides it.
        if (null != spUtil && spUtil.getIntegerValue("cdfaner_msg_count") > 0)
            msgFlag.setVisibility(View.VISIBLE);
        else
            msgFlag.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first keeps late version results from reaching a destroyed view.
        if (versionPresenter != null)
            versionPresenter.detachView();
        DataMonitorUtils.updataEvent(activity);
        EventBus.getDefault().unregister(this);
        // versionPresenter is set only after register ran, so this test keeps an unregistered
        // receiver from being unregistered.
        if (versionPresenter != null)
            this.unregister();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            thirdStart(intent);
            miPushStart(intent);
        }
    }

    private void thirdStart(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // Scheme: 协议名。
            // Host :IP或短域名。
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme.equals("cdfaner") && host.equals("router")) {
                String link = uri.getQueryParameter("link");
                SimpleRouterUtils.openUrl(MainTabActivity.this, link);
            }
        } else {
            // 已启动app的第三方通道直接跳文章(通过intent传递Serializable)
            Bundle extras = intent.getExtras();
            if (null != extras) {
                ArticleDetail.AdInfo adInfo = (ArticleDetail.AdInfo) extras.getSerializable("key_ad_info_bundle");
                if (null != adInfo) {
                    String abvLink = spUtil.getStringValue("cdfaner_link");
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
     * 小米推送点击
     */
    private void miPushStart(Intent intent) {
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // A missing is_link reads as -1 and nothing happens.
            int is_link = extras.getInt("is_link", -1);
            if (-1 != is_link) {
                // 1 rebuilds ad info from the extras and opens link_url; any other value opens the
                // id as an article. Both log a click event with the title or id.
                if (is_link == 1) {
                    ArticleDetail.AdInfo adInfo = new ArticleDetail.AdInfo();
                    adInfo.setLink(extras.getString("link_url"));
                    adInfo.setTitle(extras.getString("title"));
                    adInfo.setThumb_share(extras.getString("thumb"));
                    adInfo.setDesc(extras.getString("desc"));
                    adInfo.setNeed_weixin(extras.getString("need_weixin"));
                    SimpleRouterUtils.openUrl(activity, extras.getString("link_url"), extras.getString("title"), adInfo);
                    DataMonitorUtils.putEvent(activity, "cdfaner_click_notice_ad_number", null, extras.getString("title"));
                } else {
                    SimpleRouterUtils.openUrl(activity, extras.getString("id"), extras.getString("title"));
                    DataMonitorUtils.putEvent(activity, "cdfaner_click_notice_article_number", extras.getString("id"));
                }
            }
        }
    }

    @OnClick(R.id.tab_food_layout)
    public void ClickFoodLayout() {
        clickTab(0);
        DataMonitorUtils.putEvent(activity, "click_tab_food");
    }

    @OnClick(R.id.tab_find_layout)
    public void ClickFindLayout() {
        clickTab(1);
        DataMonitorUtils.putEvent(activity, "click_tab_info");
    }

    @OnClick(R.id.tab_me_layout)
    public void ClickMeLayout() {
        clickTab(2);
        DataMonitorUtils.putEvent(activity, "click_tab_mine");
    }

    /**
     * Tapping the visible tab refreshes it instead of rebuilding the selection; e.g. with tabIndex
     * 0, clickTab(0) calls reFreshFragment(0).
     */
    private void clickTab(int index) {
        if (tabIndex != index) {
            setTabSelection(index);
        } else {
            reFreshFragment(tabIndex);
        }
        tabIndex = index;
    }

    /**
     * 刷新当前页面
     *
     * @param index
     */
    private void reFreshFragment(int index) {
        // Only indexes 0 and 1 refresh anything, each guarded by a null check; index 1 calls
        // findFragment, and index 2 does nothing.
        switch (index) {
            case 0:
                if (null != mainFragment) {
                    mainFragment.onRefreshHandle();
                }
                break;
            case 1:
                if (null != findFragment) {
                    findFragment.onRefreshHandle();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示首页，1表示发现，2表示我的
     */
    private void setTabSelection(int index) {
        //首先重置所有选中状态
        initSelection();
        //开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        // Uses the same size test as initSelection, so the unselected and selected looks come from
        // the same source.
        if (!Utils.isEmpty(menuVoList) && menuVoList.size() == TAB_NUM) {
            changeTabStatus(index, transaction, menuVoList);
        } else {
            changeTabStatus(index, transaction);
        }


    }

    /**
     * Styles the chosen tab from its menu entry's selected icon and color, falling back to the
     * pressed drawable and colorf0, then shows that tab's fragment, which commits the transaction.
     */
    private void changeTabStatus(int index, FragmentTransaction transaction, List<BottomMenuVo> menuVoList) {
        switch (index) {
            case 0:
                loadBottomIcon(foodIv, menuVoList.get(0).getIcon_selected(), R.drawable.ic_tab_food_p);
                loadBottomColor(foodTv, menuVoList.get(0).getColor_selected(), R.color.colorf0);
                transFoodFragment(transaction);
                break;
            case 1:
                loadBottomIcon(findIv, menuVoList.get(1).getIcon_selected(), R.drawable.ic_tab_find_p);
                loadBottomColor(findTv, menuVoList.get(1).getColor_selected(), R.color.colorf0);
                transFanerCircleFragment(transaction);
                break;
            case 2:
                loadBottomIcon(meIv, menuVoList.get(2).getIcon_selected(), R.drawable.ic_tab_me_p);
                loadBottomColor(meTv, menuVoList.get(2).getColor_selected(), R.color.colorf0);
                transMeFragment(transaction);
                break;
            default:
                break;
        }
    }

    /**
     * Resource-only twin of the switch above, used when no three-entry menu is cached; indexes
     * outside 0 to 2 leave the transaction uncommitted.
     */
    private void changeTabStatus(int index, FragmentTransaction transaction) {
        switch (index) {
            case 0:
                foodIv.setImageResource(R.drawable.ic_tab_food_p);
                foodTv.setTextColor(getColorRes(R.color.colorf0));
                transFoodFragment(transaction);
                break;
            case 1:
                findIv.setImageResource(R.drawable.ic_tab_find_p);
                findTv.setTextColor(getColorRes(R.color.colorf0));
                transFanerCircleFragment(transaction);
                break;
            case 2:
                meIv.setImageResource(R.drawable.ic_tab_me_p);
                meTv.setTextColor(getColorRes(R.color.colorf0));
                transMeFragment(transaction);
                break;
            default:
                break;
        }

    }

    /**
     * 我model
     *
     * @param transaction
     */
    private void transMeFragment(FragmentTransaction transaction) {
        // A new fragment is only added, because hideFragments already hid the others in this
        // transaction; an existing one is hidden along with them and then shown.
        if (null == meFragment) {
            meFragment = new MeFragment();
            transaction.add(R.id.main_fragment_content, meFragment);
        } else {
            hideAllFragment(transaction);
            transaction.show(meFragment);
        }
        // Each trans method commits its own transaction, allowing state loss so a switch after the
        // state is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the three fragments that tabs show; findFragment is not touched here.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (fanerCircleFragment != null) {
            transaction.hide(fanerCircleFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * 发现model
     *
     * @param transaction
     */
    private void transFindFragment(FragmentTransaction transaction) {
        // Adds or shows findFragment without hiding anything else, then commits.
        if (null == findFragment) {
            findFragment = new FindFragment();
            transaction.add(R.id.main_fragment_content, findFragment);
        } else {
            transaction.show(findFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void transFanerCircleFragment(FragmentTransaction transaction) {
        if (null == fanerCircleFragment) {
            fanerCircleFragment = new FanerCircleFragment();
            transaction.add(R.id.main_fragment_content, fanerCircleFragment);
        } else {
            hideAllFragment(transaction);
            transaction.show(fanerCircleFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 首页model
     *
     * @param transaction
     */
    private void transFoodFragment(FragmentTransaction transaction) {
        if (null == mainFragment) {
            mainFragment = new MainFragment();
            transaction.add(R.id.main_fragment_content, mainFragment);
        } else {
            hideAllFragment(transaction);
            transaction.show(mainFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all three tabs to the unselected look before the chosen one is restyled.
     */
    private void initSelection() {
        if (null != menuVoList && menuVoList.size() == TAB_NUM) {
            initNetWorkSelection(menuVoList);
        } else {
            initDefaultSelection();
        }

    }

    /**
     * Indexes 0 to 2 are safe because initSelection checked for exactly TAB_NUM entries; titles
     * come straight from the menu entries.
     */
    private void initNetWorkSelection(List<BottomMenuVo> menuVoList) {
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

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        //用户选择新的tab页时，将已经打开的fragment隐藏起来。
        if (null != mainFragment) {
            transaction.hide(mainFragment);
        }
        if (null != fanerCircleFragment) {
            transaction.hide(fanerCircleFragment);
        }
        if (null != meFragment) {
            transaction.hide(meFragment);
        }
    }

    private List<BottomMenuVo> getBottomMenu() {
        // Reads the cached menu JSON array under a fixed key and maps it to BottomMenuVo; callers
        // treat null and wrong sizes as no menu.
        JSONArray array = SimpleCache.get(activity).getAsJSONArray("cdfaner_bottom_menu_cache");
        List<BottomMenuVo> menuVoList = GsonTools.getList(array, BottomMenuVo.class);
        return menuVoList;
    }

    /**
     * 加载底部图标
     *
     * @param imageView    图标控件
     * @param url          图标地址
     * @param defaultResId 加载失败或无地址时的默认图标
     */
    private void loadBottomIcon(final ImageView imageView, final String url, final int defaultResId) {
        // The latest URL is kept as the view's tag so a response for an older request is ignored.
        imageView.setTag(url);
        // An empty URL sets the fallback at once; otherwise Glide loads through the application
        // context, so the request follows the app's lifecycle rather than this activity's.
        if (!Utils.isEmpty(url))
            Glide.with(CdferApplication.getInstance()).load(SimpleUtils.getUrl(url)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // E.g. a selected-icon load still pending when the tab resets to its normal
                    // icon URL fails this check and is dropped.
                    if (url.equals(imageView.getTag()))
                        imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed load uses the fallback only if no newer URL has replaced it.
                    if (url.equals(imageView.getTag()))
                        imageView.setImageResource(defaultResId);
                }
            });
        else
            imageView.setImageResource(defaultResId);
    }

    private void loadBottomColor(TextView textView, String color, int defaultColorId) {
        // Only strings starting with # are parsed, e.g. #FF5500; null, empty or other values use
        // the resource color.
        if (!Utils.isEmpty(color) && color.startsWith("#")) {
            textView.setTextColor(Color.parseColor(color));
        } else {
            textView.setTextColor(getColorRes(defaultColorId));
        }
    }

    public void onEventMainThread(EventVo event) {
        // A refresh event from city selection returns to tab 0, which refreshes it if it is
        // already shown.
        if (event.isRefresh() && event.getMessage().equals("SelectCityActivity")) {
            //城市选择完成，返回首页
            clickTab(0);
        }
    }

    //控制小红点
    public void onEventMainThread(MainFragment.ChangeStatus event) {
        // "none" hides the dot and "showMsg" shows it; any other value, or an empty one, leaves it
        // unchanged.
        if (!Utils.isEmpty(event.getShow_msg()) && "none".equals(event.getShow_msg())) {
            msgFlag.setVisibility(View.INVISIBLE);
        } else if (!Utils.isEmpty(event.getShow_msg()) && "showMsg".equals(event.getShow_msg())) {
            msgFlag.setVisibility(View.VISIBLE);
        }
    }

    //参数连接跳转点
    public void onEventMainThread(final SimpleRouterUtils.RouterEventVo event) {
        // Switches to the tab in the event status after 300 ms, posted on foodIv so it runs on the
        // UI thread; skipped when foodIv is null.
        if ("indexfragmentskip".equals(event.getMessage()) && null != foodIv) {
            foodIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickTab(event.getStatus());
                }
            }, 300);
        }
    }

    @Override
    public void getVersion(VersionInfo data) {
        // Any exception is only printed, so a failed check leaves the screen as it is.
        try {
            updateInfo = data;
            //有新版本
            if (data.getClient_version() > AppUtils.getPackageInfo(this).versionCode) {
                //判断cdfaner.APK是否存在
                File file = new File(Environment.getExternalStorageDirectory() + "/download/" + "cdfaner.apk");
                // File.length is 0 for a missing file, so value is 0 before the exists test runs.
                double value = file.length() / (1024.0 * 1024);
                if (file.exists() && value >= data.getSize())
                    versionPresenter.showUpdateWindow(data);
                else
                    submit(this, data);
            } else {//删除APK
                // When the installed version is current or newer, a leftover APK is deleted.
                File file = new File(Environment.getExternalStorageDirectory() + "/download/" + "cdfaner.apk");
                if (file.exists())
                    file.delete();
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so counts changed on other screens show up.
        showMsgFlag();
        // =====================统计用户时长
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the StatService.onResume call to time the visit.
        StatService.onPause(this);
    }

    /**
     * 拦截回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a first press shows a toast, a second within 1.5 s calls
        // AppManager's AppExit; other keys get default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isClickAgain()) {
                    Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                } else {
                    AppManager.getAppManager().AppExit(activity);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 判断再次点击的间隔是否在1.5秒以内
     */
    public boolean isClickAgain() {
        // 当前点击时间
        long currentClickTime = System.currentTimeMillis();
        // 间隔时间
        long intervalTime = currentClickTime - lastClickTime;
        // True only for a gap strictly between 0 and 1500 ms. A false result records the time, so
        // presses at 0 and 1000 ms exit, while presses at 0 and 2000 ms each show the toast.
        if (0 < intervalTime && intervalTime < 1500) {
            return true;
        } else {
            this.lastClickTime = currentClickTime;
            return false;
        }
    }
}
