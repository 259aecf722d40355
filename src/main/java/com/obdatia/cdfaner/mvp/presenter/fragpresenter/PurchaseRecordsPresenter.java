/*
 * Loads the user's purchase records, filtered by a status string, as pages of OrderListVo into an
 * IRecyclerListView. A successful reply goes through the shared handListData helper. An error
 * reply either opens a login popup or shows the server message, depending on isLogin() and the
 * status.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.OrderListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.util.List;

/**
 * 进货记录
 */
public class PurchaseRecordsPresenter extends CommonPresenter<IRecyclerListView<OrderListVo>> {
    public PurchaseRecordsPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * status is final because the error callback reads it later, and it is posted unchanged as the
     * status filter.
     */
    public void loadData(final int page,final String status) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("status", status);
        postParams.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getMyOrderList(activity,postParams)
                .subscribe(listLoadSubscriber((IRecyclerListView<OrderListVo>)getView(),page,new IResultCallback<List<OrderListVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<OrderListVo>> userPurchuseInfoResultVo,List<OrderListVo> data) {
                        handListData((IRecyclerListView<OrderListVo>)getView(),page,userPurchuseInfoResultVo);
                    }
                    @Override
                    public boolean resultError(ResultVo<List<OrderListVo>> userPurchuseInfoResultVo) {
                        // The code comment marks isLogin() being true as the not-logged-in case.
                        // Then only the allpay status opens the login popup, and any other status
                        // shows nothing.
                        if (userPurchuseInfoResultVo.isLogin()){//若未登录
                            if ("allpay".equals(status)){
                                PopupWindowsManager.showAsynLoginPopupWindow(activity,false);
                            }
                        }else{
                            // When isLogin() is false, the server message is shown in the view.
                            getView().onLoadError(userPurchuseInfoResultVo.getMessage());
                        }
                        // Returns true on every path, so this callback always counts as having
                        // handled the error.
                        return true;
                    }
                }));
    }

}
