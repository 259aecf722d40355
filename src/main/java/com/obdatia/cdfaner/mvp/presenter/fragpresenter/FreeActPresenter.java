/*
 * Requests the user's order list filtered with type 1 and pay 0, one page at a time. Each result
 * goes to an IRecyclerListView through the shared list subscriber, whose success callback hands
 * the whole result to handListData.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.OrderListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class FreeActPresenter extends CommonPresenter<IRecyclerListView<OrderListVo>> {

    public FreeActPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The request uses the activity argument rather than the presenter's own. The page number goes
     * to both listLoadSubscriber and handListData.
     */
    public void loadFreeActData(BaseActivity activity, final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("type", "1");
        postParams.put("pay", "0");
        postParams.put("page", page + "");
        mSubscription = ApiWrapper.getApiWrapper().getMyOrderList(activity, postParams)
                .subscribe(listLoadSubscriber((IRecyclerListView<OrderListVo>) getView(), page, new IResultCallback<List<OrderListVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<OrderListVo>> vo, List<OrderListVo> data) {
                        handListData((IRecyclerListView<OrderListVo>) getView(), page, vo);
                    }

                    @Override
                    public boolean resultError(ResultVo<List<OrderListVo>> vo) {
                        return false;
                    }
                }));
    }
}
