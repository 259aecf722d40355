/*
 * Requests the point shop data with no parameters. Whatever payload the response carries goes
 * straight to the view's onLoadData.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IPointShopActivityView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.ResultVo;

public class PointShopPresenter extends CommonPresenter<IPointShopActivityView> {

    public PointShopPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getPointShopData(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<Object>() {

                    @Override
                    public void resultSuccess(ResultVo vo, Object data) {
                        getView().onLoadData(data);
                    }

                    @Override
                    public boolean resultError(ResultVo vo) {
                        // Every error response returns false.
                        return false;
                    }
                }));
    }


}
