package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.MycollectStoreVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MycollectStorePresenter extends CommonPresenter<IMycollectFragmentView> {

    public MycollectStorePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * page stays final so the callback can tell a first load (1) from an append (anything else).
     */
    public void loadData(final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getMycollectStoreList(activity,postParams)
                .subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectStoreVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectStoreVo> userCollectInfoResultVo,MycollectStoreVo data) {
                        List<StoreVo> list = userCollectInfoResultVo.getData().getList();
                        // On the first page, an empty list gives onLoadNull, exist 0 gives
                        // onLoadNullRecommentData, and any other case refreshes the list and then
                        // checks next.
                        if (page == 1){
                            if (Utils.isEmpty(list)) {
                                getView().onLoadNull();
                            }else if (data.getExist() == 0){//推荐数据
                                getView().onLoadNullRecommentData(page,list);
                            }else{
                                getView().refreshData(page,list);
                                // next 0 ends paging right after the refresh. For example, page 1
                                // with 3 stores and next 0 shows the 3 stores and then calls
                                // getNoMoreData.
                                if (data.getNext() == 0){
                                    getView().getNoMoreData();
                                }
                            }
                        }else{
                            // For pages after the first, an empty list calls getNoMoreData only,
                            // and a non-empty list is appended before next is checked.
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
                    public boolean resultError(ResultVo<MycollectStoreVo> userCollectInfoResultVo) {
                        // Unlike the delete path, a failed page load shows the server's message in
                        // the view and returns true.
                        getView().onLoadError(userCollectInfoResultVo.getMessage());
                        return true;
                    }
                }));
    }

    /**
     * 删除我的收藏
     */
    public void delMycollect(String ids) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("ids",ids);
        // from is 1 for stores, while content uses 0 and circles use 2.
        postParams.put("from","1");
        mSubscription = ApiWrapper.getApiWrapper().delMyCollect(activity,postParams)
                .flatMap(new Func1<ResultVo<SimpleDataVo>, Observable<ResultVo<MycollectStoreVo>>>() {
                    @Override
                    public Observable<ResultVo<MycollectStoreVo>> call(ResultVo<SimpleDataVo> simpleDataVoResultVo) {
                        Observable<ResultVo<MycollectStoreVo>> observable = null;
                        // Only when the delete succeeds does the view get delMycollect(0, "") and
                        // a page 1 reload start.
                        if (simpleDataVoResultVo.isSucceed()) {
                            getView().delMycollect(0,"");
                            RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
                            postParams.put("page", "1");
                            observable = ApiWrapper.getApiWrapper().getMycollectStoreList(activity,postParams);
                        }else{
                            // A failed delete shows a fixed error text, ends loading, and returns
                            // a null observable.
                            getView().onLoadError("服务器开小车了");
                            getView().onLoadEnd();
                        }
                        return observable;
                    }
                }).subscribe(this.simpleLoadSubscriber((ISimpleLoadView)getView(),new IResultCallback<MycollectStoreVo>() {
                    @Override
                    public void resultSuccess(ResultVo<MycollectStoreVo> userCollectInfoResultVo, MycollectStoreVo data) {
                        // The reload is always page 1, so an empty list shows the empty state
                        // instead of ending paging.
                        List<StoreVo> list = userCollectInfoResultVo.getData().getList();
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
                    public boolean resultError(ResultVo<MycollectStoreVo> userCollectInfoResultVo) {
                        // Returns false without changing the view, which leaves the error to
                        // simpleLoadSubscriber.
                        return false;
                    }
                }));
    }


}
