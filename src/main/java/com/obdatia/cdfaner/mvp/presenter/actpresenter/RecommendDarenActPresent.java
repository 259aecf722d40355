/*
 * Loads one page of recommended AuthorInfoVo.Index entries. The same page number goes to the
 * request, to listLoadSubscriber and to handListData, which keeps request and result handling in
 * step.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class RecommendDarenActPresent extends CommonPresenter<IRecyclerListView<AuthorInfoVo.Index>> {


    public RecommendDarenActPresent(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // The page is sent as a decimal string, so 3 becomes "3". It is final so the callbacks
        // below can capture it.
        params.put("page", String.valueOf(page));
        mSubscription = ApiWrapper.getApiWrapper().getRecommendDaren(activity, params)
                .subscribe(listLoadSubscriber(getView(), page, new IResultCallback<List<AuthorInfoVo.Index>>() {

                    @Override
                    public void resultSuccess(ResultVo<List<AuthorInfoVo.Index>> vo, List<AuthorInfoVo.Index> list) {
                        // The whole ResultVo is passed to handListData instead of the list
                        // argument, so the helper reads the list from vo together with the page.
                        handListData(getView(), page, vo);
                    }

                    @Override
                    public boolean resultError(ResultVo<List<AuthorInfoVo.Index>> vo) {
                        // Returns false for every error response.
                        return false;
                    }
                }));
    }
}
