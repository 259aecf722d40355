/*
 * Loads pages of the user's orders filtered by type 1 and pay 1 into an IRecyclerListView, using
 * the shared listLoadSubscriber and handListData helpers of CommonPresenter.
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

public class PayActPresenter extends CommonPresenter<IRecyclerListView<OrderListVo>> {
    public PayActPresenter( BaseActivity activity) {
        super(activity);
    }

    /**
     * Uses the activity argument rather than the inherited field for the request, so the caller
     * chooses which activity the request is tied to.
     */
    public void loadPayActData(BaseActivity activity, final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("type", "1");
        postParams.put("pay", "1");
        postParams.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getMyOrderList(activity,postParams)
                .subscribe(listLoadSubscriber((IRecyclerListView<OrderListVo>)getView(),page,new IResultCallback<List<OrderListVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<OrderListVo>> userPayInfoResultVo,List<OrderListVo> data) {
                        // Hands the whole ResultVo and page to handListData, which decides between
                        // refreshing and appending.
                        handListData((IRecyclerListView<OrderListVo>)getView(),page,userPayInfoResultVo);
                    }
                    @Override
                    public boolean resultError(ResultVo<List<OrderListVo>> userPayInfoResultVo) {
                        // Shows the server's message and returns true, so this callback handles
                        // the error itself.
                        getView().onLoadError(userPayInfoResultVo.getMessage());
                        return true;
                    }
                }));
    }

}
