/*
 * Loads one page of answers for a given id and drives an IAnswerDetailListView through its loading
 * states. The subscriber is written inline rather than taken from the base factories. It first
 * hands the whole AnswerListVo to the view, then applies the same page rules as handListData2 to
 * the answer list it contains. A network error shows the check-network text, any other error shows
 * the generic text and logs its message, and both paths end the loading state.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IAnswerDetailListView;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.vo.AnswerListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

/**
 * 回答详情列表
 */
public class AnswerDetailListPresenter extends CommonPresenter<IAnswerDetailListView<AnswerDetailVo>> {

    public AnswerDetailListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String id, final int page) {
        // Runs the base attachment check before any request is built or sent.
        checkViewAttached();
        // The id becomes part of the endpoint URL through SimpleUtils.getWrapperUrl, while the
        // page number travels as a POST parameter.
        String url = SimpleUtils.getWrapperUrl("https://api.app.example/api/discover/detail", id);
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        mSubscription = ApiWrapper.getApiWrapper().getAnswerDetailList(activity, url, params)
                .subscribe(new Subscriber<ResultVo<AnswerListVo>>() {
                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            getView().onLoadError(activity.getTextRes(R.string.error_check_network));
                        }else{
                            getView().onLoadError(activity.getTextRes(R.string.error_request_failed_null));

                            if(e != null && !Utils.isEmpty(e.getMessage())){
                                LogUtil.e(e.getMessage());
                            }
                        }

                        getView().onLoadEnd();
                    }

                    @Override
                    public void onNext(ResultVo<AnswerListVo> listResultVo) {
                        if (listResultVo.isSucceed()) {
                           // The view gets the whole response data before the list is taken out,
                           // so it has the non-list fields even when the answer list is empty.
                           getView().callBack(listResultVo.getData());
                            List<AnswerDetailVo> list = listResultVo.getData().getAnswer();
                            // Page 1 with no answers calls onLoadNull. A later page with no
                            // answers calls getNoMoreData.
                            if(page == 1){
                                if(Utils.isEmpty(list)){
                                    getView().onLoadNull();
                                }else{
                                    getView().refreshData(page, list);
                                }
                            }else{
                                if(!Utils.isEmpty(list)){
                                    getView().loadMoreData(page, list);
                                }else{
                                    getView().getNoMoreData();
                                }
                            }
                            // A next value of 0 stops paging even after a non-empty page has been
                            // shown.
                            if(listResultVo.getData().getNext() == 0){
                                getView().getNoMoreData();
                            }
                        }
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onLoadStart();
                    }
                });
    }

}
