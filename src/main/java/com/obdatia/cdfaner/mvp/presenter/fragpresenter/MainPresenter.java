/*
 * Drives the home tab: loads paged article lists, replays a cached first page, and turns clicks on
 * articles, banner pages, search and push popups into navigation. loadHomeIndexData caches the raw
 * first page, then removePushAD pulls out one push-popup article before the list reaches the view;
 * doCacheData applies the same removal to cached data. bannerSkip and skip2Detail check login
 * flags before opening a link, and getAdInfo builds the ad info passed along. pushWindowShowed
 * keeps the last shown id so the same push article is not shown twice in a row.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.HomeBannerHolderView;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeIndexView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;
import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class MainPresenter extends CommonPresenter<IHomeIndexView<Article>> {

    public MainPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadHomeIndexData(final int page) {
        // Each call logs a refresh_home event, whatever the page.
        DataMonitorUtils.putEvent(activity, "refresh_home");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        params.put("lat", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("long", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        mSubscription = ApiWrapper.getApiWrapper().getHomeIndex(activity, params)
                .subscribe(new Subscriber<ResultVo<BaseListVo<Article>>>() {
                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            // As on the find tab, only an unknown host shows the network message,
                            // and every error still ends the loading state.
                            getView().onLoadError("请检查网络");
                        }
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onNext(ResultVo<BaseListVo<Article>> listResultVo) {
                        if (listResultVo.isSucceed()) {
                            List<Article> articleList = listResultVo.getData().getList();
                            // The unread count from newprompt is written to the separate
                            // cdfaner_sp preferences on every successful page, not only on page 1.
                            SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
                            spUtil.setValue("cdfaner_msg_count", listResultVo.getNewprompt());
                            if (page == 1) {
                                // The response is cached before removePushAD runs, and the removal
                                // happens on page 1 only; later pages reach the view unchanged.
                                SimpleCache.get(activity).put("cdfaner_home_cache", listResultVo);
                                if (Utils.isEmpty(articleList)) {
                                    getView().onLoadNull();
                                } else {
                                    articleList = removePushAD(articleList);
                                    getView().refreshData(page, articleList);
                                }
                            } else {
                                if (!Utils.isEmpty(articleList)) {
                                    getView().loadMoreData(page, articleList);
                                } else {
                                    getView().getNoMoreData();
                                }
                            }
                        } else {
                            getView().onLoadError(listResultVo.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onLoadStart();
                    }
                });
    }

    /**
     * Scans for the first article with show_type 8, hands it to showPushWindow and removes it from
     * the same list, which is also returned. The break stops after one match: types [1, 8, 3, 8]
     * show index 1 and leave [1, 3, 8].
     */
    private List<Article> removePushAD(List<Article> articleList) {
        for (int i = 0; i < articleList.size(); i++) {
            if (articleList.get(i).getShow_type() == 8) {//推送弹窗内容
                getView().showPushWindow(articleList.get(i));
                articleList.remove(i);
                break;
            }
        }
        return articleList;
    }


    /**
     * Replays a cached page as page 1 after removing a push article from it; null or data-less
     * entries are skipped.
     */
    public void doCacheData(ResultVo<BaseListVo<Article>> resultVo) {
        if (resultVo != null && resultVo.getData() instanceof BaseListVo) {
            List<Article> articleList = resultVo.getData().getList();
            articleList = removePushAD(articleList);
            getView().refreshData(1, articleList);
        }
    }

    /**
     * 跳转到banner
     */
    public void bannerSkip(Article.Tab tab) {
        // Login is checked first: either flag set to "1" without a login opens the login screen.
        // Otherwise a non-empty link is opened, and a tab without a link searches its title as a
        // keyword.
        if ("1".equals(tab.getNeed_weixin()) && !SimpleUtils.isLogin(activity)) {//需要微信登录
            SimpleUtils.showLoginAct(activity);
        } else if ("1".equals(tab.getNeed_userinfo()) && !SimpleUtils.isLogin(activity)) {//需要普通登录
            SimpleUtils.showLoginAct(activity);
        } else if (!Utils.isEmpty(tab.getLink())) {
            skipLink(tab);
        } else {
            activity.skip(SearchResultActivity.class, tab.getTitle());//关键字
        }
    }

    /**
     * 跳转到链接
     */
    private void skipLink(Article.Tab tab) {
        SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(), getAdInfo(tab));
    }

    /**
     * 跳转到详情
     */
    public void skip2Detail(Article article) {
        // Type 1 opens by article id, and type 3 opens the link with ad info, needing a login only
        // when need_userinfo is "1". Type 5 opens the link without ad info, and type 6 opens it
        // with ad info and no login check. Other types, 8 among them, do nothing.
        int type = article.getShow_type();
        switch (type) {
            case 1:
                SimpleRouterUtils.openUrl(activity, article.getId(), article.getTitle());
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
                SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), getAdInfo((article)));
                break;
            default:
                break;
        }
    }

    /**
     * The home header: a banner of the article's pages, a third of the screen width high; a
     * page's click opens its link.
     */
    public View getBannerView(SimpleRecyclerAdapter adapter, final Article article) {
        ConvenientBanner banner = new ConvenientBanner(activity, null);
        // At 1080 px of screen width the banner is 360 px high.
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getWidth(activity) / 3));
        banner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, article.getLists());
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The click index points into the same getLists() list that was handed to
                // setPages.
                bannerSkip(article.getLists().get(i));
            }
        });
        return banner;
    }

    /**
     * 获取广告信息
     */
    public static ArticleDetail.AdInfo getAdInfo(Article.Tab tab) {
        // Copies id, title, link, description, both login flags and both thumbnails from the tab;
        // skipLink passes the result to the router.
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
     * 获取广告信息
     */
    public static ArticleDetail.AdInfo getAdInfo(Article adArticle) {
        // The same eight fields as the Tab overload, read from an article; skip2Detail and
        // pushWindowShowed use it.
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
     * 显示搜索弹窗
     */

    public boolean searchDialogShowed() {
        // Logs show_search_window on every call, and the method always returns true after showing
        // the popup.
        DataMonitorUtils.putEvent(activity, "show_search_window");
        final PopupWindowsManager.ShowHomeSearchPopupWindow searchPopupWindow = new PopupWindowsManager.ShowHomeSearchPopupWindow(activity);
        // The go button logs remain_home, dismisses the popup and opens SearchActivity 300 ms
        // later through the clicked view. The cancel button logs go_search and only dismisses.
        searchPopupWindow.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataMonitorUtils.putEvent(activity, "remain_home");
                searchPopupWindow.dismiss();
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
                DataMonitorUtils.putEvent(activity, "go_search");
                searchPopupWindow.dismiss();
            }
        });
        searchPopupWindow.showPopupWindow();
        return true;
    }

    public void pushWindowShowed(Article article) {
        // Compares against the id of the last push shown: with "12" stored, article "12" shows
        // nothing, while article "13" stores "13" and shows its popup. The id is saved before the
        // popup opens, and an article with an empty id never shows one.
        String id = spUtil.getStringValue("cdfaner_show_push_id");
        if (!Utils.isEmpty(article.getId()) && !id.equals(article.getId())) {
            spUtil.setValue("cdfaner_show_push_id", article.getId());
            PopupWindowsManager.ShowPushContentPopupWindow popupWindow = new PopupWindowsManager.ShowPushContentPopupWindow(activity, getAdInfo(article));
            popupWindow.showPopupWindow();
            DataMonitorUtils.putEvent(activity, "cdfer_APPpush_DeliveryTimes");//APP push 展示次数
        }
    }
}
