package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.MycollectFanerCircleVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MycollectFanerCirclePresenter extends CommonPresenter<IMycollectFragmentView> {

    public MycollectFanerCirclePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * page is captured as final for the async callback. A value of 1 means reload and any higher
     * value means append.
     */
    public void loadData(final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getMycollectFanerCircleList(activity,postParams)
                .subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectFanerCircleVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectFanerCircleVo> userCollectInfoResultVo,MycollectFanerCircleVo data) {
                        List<MycollectFanerCircleVo.MycollectFanerCircleItem> list = userCollectInfoResultVo.getData().getList();
                        // For page 1 the order matters: an empty list goes to onLoadNull first,
                        // then exist 0 sends the items as recommended data, and only the remaining
                        // case refreshes the list and checks next.
                        if (page == 1){
                            if (Utils.isEmpty(list)) {
                                getView().onLoadNull();
                            }else if (data.getExist() == 0){//推荐数据
                                getView().onLoadNullRecommentData(page,list);
                            }else{
                                getView().refreshData(page,list);
                                // next 0 means the server has no further page. For example, page 1
                                // with 5 items and next 0 refreshes with the 5 items and then
                                // calls getNoMoreData.
                                if (data.getNext() == 0){
                                    getView().getNoMoreData();
                                }
                            }
                        }else{
                            // After page 1, an empty reply is read as the end of the list rather
                            // than as an empty state.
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
                    public boolean resultError(ResultVo<MycollectFanerCircleVo> userCollectInfoResultVo) {
                        // Returns false and leaves the view unchanged, so the error is handled by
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
        // from is 2 here, unlike 0 for content and 1 for stores, in the same delete request.
        postParams.put("from","2");
        mSubscription = ApiWrapper.getApiWrapper().delMyCollect(activity,postParams)
                .flatMap(new Func1<ResultVo<SimpleDataVo>, Observable<ResultVo<MycollectFanerCircleVo>>>() {
                    @Override
                    public Observable<ResultVo<MycollectFanerCircleVo>> call(ResultVo<SimpleDataVo> simpleDataVoResultVo) {
                        Observable<ResultVo<MycollectFanerCircleVo>> observable = null;
                        // The view hears of the deletion through delMycollect(0, "") before the
                        // page 1 reload is chained.
                        if (simpleDataVoResultVo.isSucceed()) {
                            getView().delMycollect(0,"");
                            RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
                            postParams.put("page", "1");
                            observable = ApiWrapper.getApiWrapper().getMycollectFanerCircleList(activity,postParams);
                        }else{
                            // If the delete fails, no reload is chained: the view shows a fixed
                            // error text, its loading ends, and null is returned from the flatMap
                            // function.
                            getView().onLoadError("服务器开小车了");
                            getView().onLoadEnd();
                        }
                        return observable;
                    }
                }).subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectFanerCircleVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectFanerCircleVo> userCollectInfoResultVo, MycollectFanerCircleVo data) {
                        // The reload reply follows the first-page rules with the page hard-coded
                        // as 1.
                        List<MycollectFanerCircleVo.MycollectFanerCircleItem> list = userCollectInfoResultVo.getData().getList();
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
                    public boolean resultError(ResultVo<MycollectFanerCircleVo> userCollectInfoResultVo) {
                        return false;
                    }
                }));
    }


}
