/*
 * Shows the launch screen and waits out a delay, then opens either SplashActivity or the main tab
 * screen, while fetching data for later launches in parallel. The delay, the skip button and the
 * ad image come from values that an earlier launch's ad request stored in the cdfaner_sp
 * preferences. The current request rewrites those values, and it shows the ad only when the
 * cdfaner_show_guide_first flag was already set. A tap on the ad or on the skip button sets click,
 * so the delayed task does not open the main screen again. Background work sets the push alias,
 * creates cache folders and uploads events, and the bottom menu is cached as JSON.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.CacheConstants;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.BottomMenuVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.wxapi.WxService;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class WelcomeActivity extends BaseActivity {

    public final static String KEY_AD_INFO_BUNDLE = "key_ad_info_bundle";

    @BindView(R.id.iv_adv)
    ImageView iv_adv;
    /**
     * Set by an ad tap or the skip button. The delayed task reads it so it does not launch the
     * main screen a second time, and onDestroy reads it to decide whether to cancel that task.
     */
    private boolean click = false;
    Subscription mSubscription;
    Handler handler = new Handler();
    private SpUtil sp;
    @BindView(R.id.btn_skip)
    Button btn_skip;
    /**
     * Null until loadAd succeeds; the ad click handler ignores taps while it is null.
     */
    private ArticleDetail.AdInfo adv;

    @Override
    public void doBusiness() {
        Intent intent = new Intent(WelcomeActivity.this, WxService.class);
        startService(intent);

        sp = new SpUtil(activity, "cdfaner_sp");

        // The default wait is 3000 ms. When an earlier launch cached an ad URL, the wait is the
        // stored cdfaner_time seconds times 1000, so a stored 5 gives 5000 ms.
        int count = 3000;
        if (!Utils.isEmpty(sp.getStringValue("cdfaner_adv"))) {
            count = sp.getIntegerValue("cdfaner_time") * 1000;
        }
        if (sp.getIntegerValue("cdfaner_show") == 1) {
            btn_skip.setVisibility(View.VISIBLE);
        }

        // The guide flag is read when the delay ends, not now, so a value written by loadAd in the
        // meantime already applies; the activity finishes in both branches.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sp.getIntegerValue("cdfaner_show_guide") == 1) {
                    skip(SplashActivity.class);
                } else {
                    if (!click){
                        skip(MainTabVPActivity.class);
                    }
                }
                finish();
            }
        }, count);

        loadAd();
        loadBottomMenu();
        // The alias, folder and event work runs on a background thread so it does not hold up the
        // launch screen.
        new InitBackTask().execute();

        BaiduLocUtils baiduLocUtils = new BaiduLocUtils(activity);
        baiduLocUtils.startBaiduLocation();
    }

    private class InitBackTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            setPushAlias();
            initBaseFolder();
            DataMonitorUtils.updataEvent(activity.getApplicationContext());
            return null;
        }
    }

    private void setPushAlias() {
        // Logged-in users get their stored uid as the push alias; everyone else gets the device
        // id.
        if (SimpleUtils.isLogin(activity)) {
            SimpleUtils.setAlias(getApplicationContext(), sp.getStringValue("cdfaner_uid"));
        } else {
            SimpleUtils.setAlias(getApplicationContext(), SimpleUtils.getDeviceId(activity));
        }
    }

    private void showAd() {

        iv_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a link is stored and the ad object has loaded. A tap opens
                // MainTabVPActivity with the ad in the bundle but does not finish this screen; the
                // delayed task still finishes it.
                if (Utils.isEmpty(sp.getStringValue("cdfaner_link"))) {
                    return;
                } else {
                    if (adv == null) {
                        return;
                    }
                    click = true;
                    DataMonitorUtils.putEvent(activity, "cdfaner_start_adv");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KEY_AD_INFO_BUNDLE, adv);
                    Intent intent = new Intent(activity, MainTabVPActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        iv_adv.setVisibility(View.VISIBLE);
        SimpleUtils.glideLoadViewPx(sp.getStringValue("cdfaner_adv"), iv_adv, 720, 1280);
    }

    @OnClick(R.id.btn_skip)
    void skipAdv() {
        // Opens the main screen at once; setting click stops the delayed task from opening it
        // again.
        click = true;
        skip(MainTabVPActivity.class);
        finish();
    }

    private void loadAd() {

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getStartADV(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ArticleDetail.AdInfo>() {

            @Override
            public void resultSuccess(ResultVo<ArticleDetail.AdInfo> vo, ArticleDetail.AdInfo data) {
                adv = data;
                sp.setValue("cdfaner_adv", SimpleUtils.getUrl(adv.getThumb()));
                // A numeric link is stored unchanged, and any other link is passed through
                // SimpleUtils.getUrl first.
                if (SimpleUtils.isNumeric(adv.getLink())) {
                    sp.setValue("cdfaner_link", adv.getLink());
                } else {
                    sp.setValue("cdfaner_link", SimpleUtils.getUrl(adv.getLink()));
                }
                sp.setValue("cdfaner_show", adv.getSkip());
                sp.setValue("cdfaner_time", adv.getSecond());

                // A stored -1 is never overwritten, so the server's show_guide value cannot change
                // it once it is set.
                if (sp.getIntegerValue("cdfaner_show_guide") != -1) {
                    sp.setValue("cdfaner_show_guide", adv.getShow_guide());
                }
                // On the first successful load only the flag is set and no ad is shown; later
                // launches show the ad as soon as it loads.
                if (sp.getIntegerValue("cdfaner_show_guide_first") != 1) {
                    sp.setValue("cdfaner_show_guide_first", 1);
                } else {
                    showAd();
                }
            }

            @Override
            public boolean resultError(ResultVo<ArticleDetail.AdInfo> vo) {
                // Clearing these keys makes the next launch fall back to the 3000 ms wait and
                // makes the ad click handler ignore taps.
                sp.remove("cdfaner_adv");
                sp.remove("cdfaner_time");
                sp.remove("cdfaner_show");
                sp.remove("cdfaner_link");
                return false;
            }
        }));
    }
    private void loadBottomMenu() {
        // The subscription is not kept in mSubscription, so onDestroy does not cancel it; errors
        // are ignored, and only a successful response is cached as JSON under
        // cdfaner_bottom_menu_cache.
        ApiWrapper.getApiWrapper().getMainBottomMenu(activity, "https://api.foodguide.example/api/menu", new RetrofitUtil.PostParams()).subscribe(new Subscriber<ResultVo<List<BottomMenuVo>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultVo<List<BottomMenuVo>> resultVo) {
                if (resultVo.isSucceed()) {
                    SimpleCache.get(activity).put("cdfaner_bottom_menu_cache", new Gson().toJson(resultVo.getData()));
                }
            }
        });
    }
    /**
     * Called from InitBackTask, off the main thread.
     */
    public void initBaseFolder() {
        InitUtil.createImageCacheFolder(this, CacheConstants.IMAGE_CACHE_FOLDER_NAME);
        InitUtil.createAdFolder(this, CacheConstants.AD_FOLDER_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left without an ad tap or skip, nothing may open later; after a skip the pending task
        // still opens the guide when it is due.
        if (!click) {
            handler.removeCallbacksAndMessages(null);
        }
        // Only the ad request is cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected boolean defaultImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_welcome;
    }
}
