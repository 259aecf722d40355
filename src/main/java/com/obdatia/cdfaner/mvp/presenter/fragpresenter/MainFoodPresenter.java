/*
 * Drives the home food feed: it requests one page of articles with the stored location, sends the
 * outcome to the attached IHomeFoodView, and caches a successful first page loaded without refresh
 * as JSON so doCacheData can draw it again later. It also builds the page header: displayBanner
 * sizes and wires a turning banner, and displayFeatures fills the weather card and picks one of
 * five fixed card layouts from show_style. Clicks on banners, cards and articles go through
 * bannerSkip, skipLink or skip2Detail, which route to SimpleRouterUtils with an AdInfo copy of the
 * item. Preferences keep the last shown push id, the new message count and the day the news card
 * was last opened.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.adapter.HomeBannerHolderView;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeFoodView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.MainVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;
import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * Presenter for an IHomeFoodView of Article; activity, spUtil and mSubscription are inherited from
 * CommonPresenter and used throughout.
 */
public class MainFoodPresenter extends CommonPresenter<IHomeFoodView<Article>> {
    /**
     * Shared Gson used only to write the MainVo cache in loadHomeIndexData; doCacheData builds its
     * own instance for reading.
     */
    Gson gson = new Gson();

    public MainFoodPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Page 1 is treated as a fresh list and any other page as an append. A refresh of 1 sends
     * refresh=1 and, on success, only replaces the list: the cache, banner, cards and swing window
     * are left as they are. For example loadHomeIndexData(1, 0) caches and redraws the header,
     * while loadHomeIndexData(1, 1) only calls refreshData.
     */
    public void loadHomeIndexData(int page, int refresh) {
        DataMonitorUtils.putEvent(activity, "refresh_home");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        // Latitude and longitude are sent exactly as stored in preferences, as strings.
        params.put("lat", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("long", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        if (refresh == 1) {
            params.put("refresh", "1");
        }
        // The fixed endpoint is passed through SimpleUtils.getWrapperUrl before the request is
        // built.
        String url = SimpleUtils.getWrapperUrl("https://api.foodapp.example/api/index");
        // The subscription is stored in mSubscription, replacing the previous reference. The view
        // sees onLoadStart from onStart, then onNext, then onLoadEnd from either onCompleted or
        // onError.
        mSubscription = ApiWrapper.getApiWrapper().getMainFoodIndex(activity, url, params).subscribe(new Subscriber<ResultVo<MainVo>>() {
            @Override
            public void onCompleted() {
                getView().onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // An UnknownHostException means the host name could not be resolved, so the view
                // gets the check-network text; every other error gets the generic request-failed
                // text.
                if (e instanceof UnknownHostException) {
                    getView().onLoadError(activity.getTextRes(R.string.error_check_network));
                } else {
                    getView().onLoadError(activity.getTextRes(R.string.error_request_failed_null));
                }
                getView().onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<MainVo> resultVo) {
                // The success path reads getData() and getArticles() without null checks, so a
                // succeeded result must carry both.
                if (resultVo.isSucceed()) {
                    List<Article> list = resultVo.getData().getArticles().getList();
                    if (page == 1) {
                        // The first page also refreshes the unread count in "cdfaner_sp". It posts
                        // a "showMsg" EventVo only when that count is above zero, and it shows the
                        // push window when push_ad is present.
                        SpUtil spUtil = new SpUtil(activity,"cdfaner_sp");
                        spUtil.setValue("cdfaner_msg_count",resultVo.getNewprompt());
                        if (resultVo.getNewprompt() > 0) {
                            EventBus.getDefault().post(new EventVo("showMsg"));
                        }
                        if (resultVo.getData().getPush_ad() != null) {
                            getView().showPushWindow(resultVo.getData().getPush_ad());
                        }
                        // An empty first page calls onLoadNull and skips refreshData, the cache
                        // write and the header.
                        if (Utils.isEmpty(list)) {
                            getView().onLoadNull();
                        }else {
                            // Only a non-refresh first page overwrites "cdfaner_home_food_cache"
                            // and redraws the banner and cards. That cache entry is the JSON that
                            // doCacheData later parses back into a MainVo.
                            if (refresh != 1) {
                                SimpleCache.get(CdferApplication.getInstance()).put("cdfaner_home_food_cache",gson.toJson(resultVo.getData()));
                                getView().showBannerAndFeatures(resultVo.getData().getBanner(), resultVo.getData().getCard());
                                //显示底部最摇一摇弹框
                                if (resultVo.getData().getSign() != null) {
                                    getView().showSwingWindow(resultVo.getData().getSign());
                                }
                            }
                            // refreshData receives page 1, so the view replaces its list rather
                            // than appending to it.
                            getView().refreshData(page, list);
                        }
                    } else {
                        // Later pages append their items; an empty later page ends paging.
                        if (!Utils.isEmpty(list)) {
                            getView().loadMoreData(page, list);
                        } else {
                            //已经没有更多的数据了
                            getView().getNoMoreData();
                        }
                    }
                    // A next value of 0 from the server also ends paging, whatever the list held.
                    // An empty later page with next 0 therefore calls getNoMoreData twice.
                    if (resultVo.getData().getArticles().getNext() == 0) {
                        //已经没有更多的数据了
                        getView().getNoMoreData();
                    }
                } else {
                    // A failed result flagged isLogin opens the asynchronous login popup instead
                    // of showing the server message.
                    if (resultVo.isLogin()) {
                        //展示登录框
                        PopupWindowsManager.showAsynLoginPopupWindow(activity,false);
                    }else {
                        getView().onLoadError(resultVo.getMessage());
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                // super.onStart() runs first, then the view is told that loading began, before any
                // result arrives.
                getView().onLoadStart();
            }
        });
    }

    /**
     * 执行首页缓存数据展示
     * @param cache
     */
    public void doCacheData(String cache) {
        // Parses JSON written by loadHomeIndexData and draws it as page 1 with its banner and
        // cards; a null parse result draws nothing.
        Gson gson = new Gson();
        MainVo mainVo = gson.fromJson(cache,MainVo.class);
        // The instanceof test is false when getArticles() is null, so it also guards the getList()
        // call.
        if(mainVo!= null && mainVo.getArticles() instanceof BaseListVo){
            List<Article> articleList = mainVo.getArticles().getList();
            getView().showBannerAndFeatures(mainVo.getBanner(),mainVo.getCard());
            getView().refreshData(1,articleList);
        }
    }

    /**
     * Login is required when either need_weixin or need_userinfo is "1" and the user is not logged
     * in. Otherwise a non-empty link opens through skipLink, and an empty link opens
     * SearchResultActivity with the tab title passed to skip.
     */
    public void bannerSkip(Article.Tab tab){
        if ("1".equals(tab.getNeed_weixin()) && !SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else if ("1".equals(tab.getNeed_userinfo()) && !SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
        } else {
            if(!Utils.isEmpty(tab.getLink())) {
                skipLink(tab);
            } else {
                activity.skip(SearchResultActivity.class,tab.getTitle());
            }

        }

    }

    /**
     * Opens the tab link with its title and an AdInfo copy. Unlike bannerSkip, it checks no login
     * flags, and the card layouts below call it directly.
     */
    private void skipLink(Article.Tab tab) {
        SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(),getAdInfo(tab));
    }

    /**
     * show_style 1 passes the article id to openUrl. Style 2 opens the link and asks for login
     * only when need_userinfo is "1" and the user is not logged in. Style 3 and any other value do
     * nothing.
     */
    public void skip2Detail(Article article){
        int type = article.getShow_style();
        switch (type) {
            case 1://原生模板
                SimpleRouterUtils.openUrl(activity,article.getId(),article.getTitle());
                break;
            case 2://外链模板
                if(TextUtils.equals("1",article.getNeed_userinfo())) {
                    if(SimpleUtils.isLogin(activity)) {
                        SimpleRouterUtils.openUrl(activity,article.getLink(),article.getTitle(),getAdInfo(article));
                    }else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }else {
                    SimpleRouterUtils.openUrl(activity,article.getLink(),article.getTitle(),getAdInfo(article));
                }
                break;
            case 3:
                break;
        }
    }

    /**
     * Static copy of eight Tab fields (id, title, link, desc, need_userinfo, need_weixin, thumb,
     * thumb_share) into a new AdInfo, used by skipLink.
     */
    public static ArticleDetail.AdInfo getAdInfo(Article.Tab tab){
        ArticleDetail.AdInfo adInfo = new ArticleDetail.AdInfo();
        adInfo.setId(tab.getId());
        adInfo.setTitle(tab.getTitle());
        adInfo.setLink(tab.getLink());
        adInfo.setDesc(tab.getDesc());
        adInfo.setNeed_userinfo(tab.getNeed_userinfo());
        adInfo.setNeed_weixin(tab.getNeed_weixin());
        adInfo.setThumb(tab.getThumb());
        adInfo.setThumb_share(tab.getThumb_share());
        return adInfo;
    }

    /**
     * Same eight-field copy for an Article, used by skip2Detail and the push popup.
     */
    public static ArticleDetail.AdInfo getAdInfo(Article adArticle){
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

    /**
     * Logs the show event, wires both buttons of a new search popup, shows it and returns true
     * unconditionally.
     */
    public boolean searchDialogShowed() {
        DataMonitorUtils.putEvent(activity, "show_search_window");
        final PopupWindowsManager.ShowHomeSearchPopupWindow searchPopupWindow = new PopupWindowsManager.ShowHomeSearchPopupWindow(activity);
        searchPopupWindow.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DataMonitorUtils.putEvent(activity, "remain_home");
                searchPopupWindow.dismiss();
                // The popup is dismissed first and SearchActivity is started 300 ms later, posted
                // on the clicked view, so the activity opens after the dismissal has begun.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.skip(SearchActivity.class);
                    }
                }, 300);

            }
        });
        searchPopupWindow.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only logs its event and dismisses the popup; nothing is
                // opened.
                DataMonitorUtils.putEvent(activity, "go_search");
                searchPopupWindow.dismiss();
            }
        });

        searchPopupWindow.showPopupWindow();
        return true;
    }

    /**
     * Shows a push article at most once per id. The id is saved before the popup opens, so the
     * same id is skipped next time until a different id replaces it. For example, with "12"
     * stored, article "12" does nothing, while article "13" stores "13", shows the popup and logs
     * a delivery event.
     */
    public void pushWindowShowed(Article article) {
        String id = spUtil.getStringValue("cdfaner_show_push_id");
        if(!Utils.isEmpty(article.getId())&& !id.equals(article.getId())) {
            spUtil.setValue("cdfaner_show_push_id",article.getId());
            PopupWindowsManager.ShowPushContentPopupWindow popupWindow = new
                    PopupWindowsManager.ShowPushContentPopupWindow(activity,
                    getAdInfo(article));
            popupWindow.showPopupWindow();
            DataMonitorUtils.putEvent(activity,"cdfer_APPpush_DeliveryTimes");
        }
    }

    /**
     * The banner height is 7/12 of the screen width; on a 1080-pixel-wide screen that gives 630.
     * The card row's top margin becomes 580, so the cards overlap the bottom 50 pixels of the
     * banner.
     */
    public void displayBanner(View view, final List<Article.Tab> bannerList){
        ConvenientBanner banner = (ConvenientBanner) view.findViewById(R.id.banner);
        LinearLayout card_detail_ll = (LinearLayout) view.findViewById(R.id.card_detail_ll);
        int bannerHeight = AppUtils.getWidth(activity) * 7 / 12;
        // Casting these params requires card_detail_ll to sit in a RelativeLayout.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) card_detail_ll.getLayoutParams();
        llParams.topMargin = bannerHeight - 50;
        card_detail_ll.setLayoutParams(llParams);
        // New RelativeLayout params replace the banner's own, so the banner must also be a child
        // of a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        banner.setLayoutParams(params);
        // Two indicator drawables are given, the normal dot and the focused dot.
        banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // bannerCreator makes a HomeBannerHolderView for each page of bannerList.
        banner.setPages(bannerCreator, bannerList);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The click index reads the same list given to setPages; a null tab is ignored.
                // Otherwise it navigates first and then logs the tab id.
                Article.Tab tab = bannerList.get(i);
                if(tab != null) {
                    bannerSkip(tab);
                    DataMonitorUtils.putEvent(activity,"click_banner_food",tab.getId());
                }
            }
        });
        // Looping and turning every 4000 ms apply only with two or more items; a single or empty
        // banner is stopped and made non-looping.
        if (bannerList.size() > 1) {
            banner.setCanLoop(true);
            banner.startTurning(4000);
        } else {
            banner.stopTurning();
            banner.setCanLoop(false);
        }
    }

    /**
     * Holder factory handed to ConvenientBanner.setPages; it holds no state and is shared by every
     * displayBanner call.
     */
    CBViewHolderCreator bannerCreator = new CBViewHolderCreator<HomeBannerHolderView>() {
        @Override
        public HomeBannerHolderView createHolder() {
            return new HomeBannerHolderView();
        }
    };

    /**
     * The weather and news part is filled only when the card has weather data. The card layout
     * below is rebuilt on every call either way.
     */
    public void displayFeatures(View view, final MainVo.Card card) {
        if (card.getWeather() != null) {
            TextView weather_temp_tv = (TextView) view.findViewById(R.id.header_weather_temp_tv);
            TextView weather_desc_tv = (TextView) view.findViewById(R.id.header_weather_desc_tv);
            TextView news_title_tv = (TextView) view.findViewById(R.id.header_news_title_tv);
            LinearLayout news_today_ll = (LinearLayout) view.findViewById(R.id.header_news_today_ll);
            final ImageView news_msgflag_iv = (ImageView) view.findViewById(R.id.header_news_msgflag_iv);
            ImageView weather_icon_iv = (ImageView) view.findViewById(R.id.header_weather_icon_iv);
            weather_temp_tv.setText(card.getWeather().getTemperature());
            weather_desc_tv.setText(card.getWeather().getDesc());
            news_title_tv.setText(card.getWeather().getTitle());
            SimpleUtils.glideLoadViewDp(card.getWeather().getThumb(), weather_icon_iv, 40, 40);
            // Today's date as yyyy-MM-dd is compared with the stored "cdfaner_CD_today". The
            // new-message flag is hidden only when they match, and shown when the stored value is
            // empty or from another day.
            final String date = Utils.formatTime(new Date(), "yyyy-MM-dd");
            final SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            String flag = sp.getStringValue("cdfaner_CD_today");
            if(Utils.isEmpty(flag)) {
                news_msgflag_iv.setVisibility(View.VISIBLE);
            } else {
                if(TextUtils.equals(flag,date)) {
                    news_msgflag_iv.setVisibility(View.INVISIBLE);
                } else {
                    news_msgflag_iv.setVisibility(View.VISIBLE);
                }

            }

            // The click stores the date captured when displayFeatures ran, hides the flag and
            // opens the weather link. A click after midnight therefore still records the earlier
            // day.
            news_today_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp.setValue("cdfaner_CD_today",date);
                    news_msgflag_iv.setVisibility(View.INVISIBLE);
                    SimpleRouterUtils.openUrl(activity,card.getWeather().getLink());
                }
            });
        }
        LinearLayout card_container_ll = (LinearLayout) view.findViewById(R.id.card_container_ll);
        // show_style picks the layout; its list must hold the exact count that layout expects.
        showFeatureTypeView(card_container_ll,card.getShow_style(),card.getLists());

    }

    /**
     * The container is emptied first so repeated calls never stack layouts; a type outside 1 to 5
     * leaves it empty.
     */
    private void showFeatureTypeView(LinearLayout container, int type, List<Article.Tab> list) {
        container.removeAllViews();
        switch (type) {
            case 1:
                showType1(container,list);
                break;
            case 2:
                showType2(container,list);
                break;
            case 3:
                showType3(container,list);
                break;
            case 4:
                showType4(container,list);
                break;
            case 5:
                showType5(container,list);
                break;
        }
    }

    /**
     * Needs exactly five tabs; any other count adds nothing. The height is width * 37 / 72, so
     * 1080 gives 555. The first image is a full-height third (360 by 555) and the other four are
     * half-height thirds (360 by 277).
     */
    private void showType1(LinearLayout container, final List<Article.Tab> list) {
        if(list.size() == 5) {
            View view = activity.makeView(R.layout.layout_home_feature_type_1);
            int width = AppUtils.getWidth(activity);
            int height = width * 37 / 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height);
            view.setLayoutParams(params);

            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
            ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);
            ImageView iv5 = (ImageView) view.findViewById(R.id.iv5);

            SimpleUtils.glideLoadViewDp(list.get(0).getThumb(), iv1, width/3, height);
            SimpleUtils.glideLoadViewDp(list.get(1).getThumb(), iv2, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(2).getThumb(), iv3, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(3).getThumb(), iv4, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(4).getThumb(), iv5, width/3, height/2);
            // Each image opens its own tab through skipLink; the final list is captured by the
            // listeners and read at click time.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(0));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(1));
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(2));
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(3));
                }
            });
            iv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(4));
                }
            });
            // The view is added only after every image has been loaded and wired.
            container.addView(view);
        }

    }

    /**
     * Needs exactly five tabs. With a width of 1080, the first three images are 360 by 277 and the
     * last two are 540 by 277, so the bottom row splits into halves.
     */
    private void showType2(LinearLayout container, final List<Article.Tab> list) {
        if(list.size() == 5) {
            View view = activity.makeView(R.layout.layout_home_feature_type_2);
            int width = AppUtils.getWidth(activity);
            int height = width * 37 / 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height);
            view.setLayoutParams(params);

            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
            ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);
            ImageView iv5 = (ImageView) view.findViewById(R.id.iv5);

            SimpleUtils.glideLoadViewDp(list.get(0).getThumb(), iv1, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(1).getThumb(), iv2, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(2).getThumb(), iv3, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(3).getThumb(), iv4, width/2, height/2);
            SimpleUtils.glideLoadViewDp(list.get(4).getThumb(), iv5, width/2, height/2);
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(0));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(1));
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(2));
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(3));
                }
            });
            iv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(4));
                }
            });
            container.addView(view);
        }

    }

    /**
     * Needs exactly three tabs. The first image is two thirds wide at full height (720 by 555 for
     * a width of 1080), and the other two are stacked half-height thirds.
     */
    private void showType3(LinearLayout container, final List<Article.Tab> list) {
        if(list.size() == 3) {
            View view = activity.makeView(R.layout.layout_home_feature_type_3);
            int width = AppUtils.getWidth(activity);
            int height = width * 37 / 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height);
            view.setLayoutParams(params);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);

            SimpleUtils.glideLoadViewDp(list.get(0).getThumb(), iv1, width*2/3, height);
            SimpleUtils.glideLoadViewDp(list.get(1).getThumb(), iv2, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(2).getThumb(), iv3, width/3, height/2);
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(0));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(1));
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(2));
                }
            });
            container.addView(view);
        }

    }

    /**
     * Needs exactly four tabs. The first image spans the full width at half height (1080 by 277),
     * with three thirds of the width below it.
     */
    private void showType4(LinearLayout container, final List<Article.Tab> list) {
        if(list.size() == 4) {
            View view = activity.makeView(R.layout.layout_home_feature_type_4);
            int width = AppUtils.getWidth(activity);
            int height = width * 37 / 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height);
            view.setLayoutParams(params);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
            ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);

            SimpleUtils.glideLoadViewDp(list.get(0).getThumb(), iv1, width, height/2);
            SimpleUtils.glideLoadViewDp(list.get(1).getThumb(), iv2, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(2).getThumb(), iv3, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(3).getThumb(), iv4, width/3, height/2);
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(0));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(1));
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(2));
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(3));
                }
            });
            container.addView(view);
        }

    }

    /**
     * Also needs exactly four tabs, but the first two images are full-height thirds (360 by 555
     * for a width of 1080) and the last two are stacked half-height thirds.
     */
    private void showType5(LinearLayout container, final List<Article.Tab> list) {
        if(list.size() == 4) {
            View view = activity.makeView(R.layout.layout_home_feature_type_5);
            int width = AppUtils.getWidth(activity);
            int height = width * 37 / 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height);
            view.setLayoutParams(params);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
            ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);

            SimpleUtils.glideLoadViewDp(list.get(0).getThumb(), iv1, width/3, height);
            SimpleUtils.glideLoadViewDp(list.get(1).getThumb(), iv2, width/3, height);
            SimpleUtils.glideLoadViewDp(list.get(2).getThumb(), iv3, width/3, height/2);
            SimpleUtils.glideLoadViewDp(list.get(3).getThumb(), iv4, width/3, height/2);
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(0));
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(1));
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(2));
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLink(list.get(3));
                }
            });
            // Nothing is added when the list size is not four, so the container stays empty from
            // showFeatureTypeView.
            container.addView(view);
        }

    }

}
