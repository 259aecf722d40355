/*
 * Loads the coupon list for an activity, optionally narrowed to one category, and pushes the
 * result to the view in up to three parts. The list and remaining time are refreshed on every
 * call. The category display is refreshed only when no category id is given.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCouponView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FanerCouponVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class FanerCouponPresenter extends CommonPresenter<IFanerCouponView<FanerCouponVo>> {

    public FanerCouponPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String id, final String cid) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);//活动id
        params.put("cid", cid);//分类id
        mSubscription = ApiWrapper.getApiWrapper().getFanerCouponList(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<FanerCouponVo>() {
                    @Override
                    public void resultSuccess(ResultVo<FanerCouponVo> vo, FanerCouponVo data) {
                        // Both the list and the remaining time come from the same response object.
                        getView().showActList(data);
                        getView().showSurplusTime(data);
                        // Only an unfiltered load, where cid is empty, refreshes the categories. A
                        // load with a category id leaves the category display as it was.
                        if (Utils.isEmpty(cid)) {
                            getView().showCategory(data);
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<FanerCouponVo> vo) {
                        return false;
                    }
                }));
    }
}
