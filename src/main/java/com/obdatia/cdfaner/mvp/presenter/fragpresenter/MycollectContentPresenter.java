/*
 * Loads the user's collected content list page by page and deletes collected entries, passing the
 * results to an IMycollectFragmentView. loadData posts the page number to getMycollectContentList
 * and sends the reply to the view's empty, recommendation, refresh or append callbacks.
 * delMycollect posts the ids to delMyCollect and, if that succeeds, chains a new page 1 request
 * whose reply is handled like a first page. Both methods store their subscription in the inherited
 * mSubscription, so each call replaces the reference left by the previous one.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FavVo;
import com.obdatia.cdfaner.vo.MycollectContentVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 我收藏的内容相关
 */
public class MycollectContentPresenter extends CommonPresenter<IMycollectFragmentView> {

    public MycollectContentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * page is final because the callback reads it after the reply arrives. Page 1 reloads the
     * whole list and any other value appends to it.
     */
    public void loadData(final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getMycollectContentList(activity,postParams)
                .subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectContentVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectContentVo> userCollectInfoResultVo,MycollectContentVo data) {
                        List<FavVo> list = userCollectInfoResultVo.getData().getList();
                        // On the first page an empty list shows the empty state. An exist value of
                        // 0 marks the list as recommended data, so the view gets it through
                        // onLoadNullRecommentData and next is not checked.
                        if (page == 1){
                            if (Utils.isEmpty(list)) {
                                getView().onLoadNull();
                            }else if (data.getExist() == 0){//推荐数据
                                getView().onLoadNullRecommentData(page,list);
                            }else{
                                getView().refreshData(page,list);
                                // A next value of 0 marks the last page, so a first page that
                                // already holds everything also turns off further loading.
                                if (data.getNext() == 0){
                                    getView().getNoMoreData();
                                }
                            }
                        }else{
                            // On later pages an empty list only ends paging. For example, page 3
                            // with 8 items and next 0 appends the 8 items and then calls
                            // getNoMoreData.
                            if (Utils.isEmpty(list)) {
                                getView().getNoMoreData();
                            }else{
                                getView().loadMoreData(page,list);
                                if (data.getNext() == 0){
                                    getView().getNoMoreData();
                                }
                            }
                        }
                    }
                    @Override
                    public boolean resultError(ResultVo<MycollectContentVo> userCollectInfoResultVo) {
                        // Returns false without touching the view, which leaves error handling to
                        // simpleLoadSubscriber.
                        return false;
                    }
                }));
    }

    /**
     * 删除我的收藏
     */
    public void delMycollect(String ids) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("ids",ids);
        // This presenter sends from as 0. The store and circle presenters send 1 and 2 to the same
        // delMyCollect call.
        postParams.put("from","0");
        mSubscription = ApiWrapper.getApiWrapper().delMyCollect(activity,postParams)
                .flatMap(new Func1<ResultVo<SimpleDataVo>, Observable<ResultVo<MycollectContentVo>>>() {
                    @Override
                    public Observable<ResultVo<MycollectContentVo>> call(ResultVo<SimpleDataVo> simpleDataVoResultVo) {
                        Observable<ResultVo<MycollectContentVo>> observable = null;
                        // Only a successful delete notifies the view and chains a page 1 reload,
                        // so the refreshed list replaces the old one instead of being appended to
                        // it.
                        if (simpleDataVoResultVo.isSucceed()) {
                            getView().delMycollect(0,"");
                            RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
                            postParams.put("page", "1");
                            observable = ApiWrapper.getApiWrapper().getMycollectContentList(activity,postParams);
                        }else{
                            // On failure the view gets a fixed error text and onLoadEnd, and
                            // observable stays null.
                            getView().onLoadError("服务器开小车了");
                            getView().onLoadEnd();
                        }
                        return observable;
                    }
                }).subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectContentVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectContentVo> userCollectInfoResultVo, MycollectContentVo data) {
                        // The chained request always asks for page 1, so these branches repeat the
                        // first-page rules of loadData with the page fixed at 1.
                        List<FavVo> list = userCollectInfoResultVo.getData().getList();
                        if (Utils.isEmpty(list)) {
                            getView().onLoadNull();
                        }else if (data.getExist() == 0){//推荐数据
                            getView().onLoadNullRecommentData(1,list);
                        }else{
                            getView().refreshData(1,list);
                            if (data.getNext() == 0){
                                getView().getNoMoreData();
                            }
                        }
                    }
                    @Override
                    public boolean resultError(ResultVo<MycollectContentVo> userCollectInfoResultVo) {
                        return false;
                    }
                }));
    }


}
