/*
 * Loads one page of coupon history for an id and passes it to a recycler list view. The page
 * number and id are posted, and listLoadSubscriber2 receives the page number. On success,
 * handListData2 gets the whole ResultVo rather than the unwrapped data. Paging is therefore
 * handled by these inherited helpers, not in this class.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.FanerCouponVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class FanerCouponHistoryPresenter extends CommonPresenter<IRecyclerListView<FanerCouponVo.ListBean>> {

    public FanerCouponHistoryPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page, String id) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // String.valueOf(page) gives the same text as the page + "" used by the other presenters.
        params.put("page", String.valueOf(page));
        params.put("id", id);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCouponHistory(activity, params)
                .subscribe(listLoadSubscriber2(getView(), page, new IResultCallback<BaseListVo<FanerCouponVo.ListBean>>() {
                    @Override
                    public void resultSuccess(ResultVo<BaseListVo<FanerCouponVo.ListBean>> vo, BaseListVo<FanerCouponVo.ListBean> data) {
                        // The full response is passed along, not the data argument.
                        handListData2(getView(), page, vo);
                    }

                    @Override
                    public boolean resultError(ResultVo<BaseListVo<FanerCouponVo.ListBean>> vo) {
                        return false;
                    }
                }));
    }
}
