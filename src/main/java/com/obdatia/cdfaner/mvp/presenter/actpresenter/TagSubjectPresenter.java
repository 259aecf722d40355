/*
 * Loads one page of tagged articles from a caller-supplied URL and pushes the outcome into an
 * ITagSubjectView through an inline RxJava subscriber. The view gets onLoadStart when the
 * subscription starts. It then receives the album header, the page data, an empty or end-of-list
 * signal, or an error, followed by onLoadEnd on completion or error. Page 1 is treated as a
 * refresh and any later page as an append.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ITagSubjectView;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.TagSubjectVo;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class TagSubjectPresenter extends CommonPresenter<ITagSubjectView<Article>> {

    public TagSubjectPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String url,final int page) {
            RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
            postParams.put("page", String.valueOf(page));
            postParams.put("uid", spUtil.getStringValue("cdfaner_uid"));
            // type is always "jpeg" and q always "100"; only page, uid and the location vary from
            // call to call.
            postParams.put("type", "jpeg");
            postParams.put("q", "100");
            postParams.put("lat", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
            postParams.put("long", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
            mSubscription =ApiWrapper.getApiWrapper().getTagSubject(activity,url,postParams).subscribe(new Subscriber<ResultVo<TagSubjectVo>>() {
                @Override
                public void onCompleted() {
                    getView().onLoadEnd();
                }
                @Override
                public void onError(Throwable e) {
                    // Only an UnknownHostException sends a message, a fixed string. Any other
                    // error ends loading without any error text reaching the view.
                    if (e instanceof UnknownHostException) {
                        getView().onLoadError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }
                    getView().onLoadEnd();
                }
                @Override
                public void onNext(ResultVo<TagSubjectVo> resultVo) {
                    if (resultVo.isSucceed()) {
                       List<Article> articleList= resultVo.getData().getList();
                        List<TagSubjectVo.Album> albumList=resultVo.getData().getAlbums();
                        // Albums go to addHeaderView whenever the response carries any, on later
                        // pages as well as on page 1.
                        if ( !Utils.isEmpty(albumList)){
                            getView().addHeaderView(albumList);
                        }
                        // Example: page 1 with no articles calls onLoadNull, while page 2 with no
                        // articles calls getNoMoreData. Non-empty lists go to refreshData for page
                        // 1 and to loadMoreData otherwise.
                        if (page == 1) {
                            if(Utils.isEmpty(articleList)){
                                getView().onLoadNull();
                            }
                            else{
                                getView().refreshData(page, articleList);
                            }
                        } else {
                            if (!Utils.isEmpty(articleList)) {
                                getView().loadMoreData(page, articleList);
                            } else {
                                getView().getNoMoreData();
                            }
                        }
                    }
                    else {
                        getView().onLoadError(resultVo.getMessage());
                    }
                }
                @Override
                public void onStart() {
                    // onStart runs on subscribe, before any response, so the view enters its
                    // loading state as soon as the request is made.
                    super.onStart();
                    getView().onLoadStart();
                }
            });

    }
}
