/*
 * Loads pages of points data through listLoadSubscriber2, which takes the page number. On success
 * the response goes to handListData2 for list paging, and the first page also updates the totals.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IMyfantuanPointActivityView;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.MyFantuanVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class MyfantuanPointPresenter extends CommonPresenter<IMyfantuanPointActivityView> {

    public MyfantuanPointPresenter(BaseActivity activity) {
        super(activity);
    }



    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        // getView() is cast to IRecyclerListView for the shared list helpers. A view that does not
        // also implement that interface fails this cast at run time.
        mSubscription = ApiWrapper.getApiWrapper().getMyfantuanPointData(activity, params)
                .subscribe(listLoadSubscriber2((IRecyclerListView) getView(), page,
                        new IResultCallback<MyFantuanVo<MyFantuanVo.MyFantuanItemVo>>() {
                            @Override
                            public void resultSuccess(ResultVo<MyFantuanVo<MyFantuanVo.MyFantuanItemVo>> vo, MyFantuanVo<MyFantuanVo.MyFantuanItemVo> data) {
                                // Totals are shown only from page 1. Every page, the first
                                // included, then goes to handListData2 with the full vo rather
                                // than just data.
                                if (page == 1) {
                                    getView().showMyFantuanNum(data);
                                }
                                handListData2((IRecyclerListView) getView(), page, vo);
                            }

                            @Override
                            public boolean resultError(ResultVo<MyFantuanVo<MyFantuanVo.MyFantuanItemVo>> vo) {
                                // Errors return false and add nothing in this callback.
                                return false;
                            }
                        }));
    }
}
