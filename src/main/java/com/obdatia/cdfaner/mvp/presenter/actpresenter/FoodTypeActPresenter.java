/*
 * Loads the complete list of food types in one request, with no parameters and no paging. It
 * drives the view's load lifecycle itself rather than through the shared subscriber helper. The
 * view is told the load has started before the request is sent. onNext sorts the response into
 * data, empty, login or error. The load then ends either in onCompleted or in the non-network
 * branch of onError.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FoodTypeVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class FoodTypeActPresenter extends CommonPresenter<ISimpleLoadView> {

    public FoodTypeActPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData() {
        getView().onLoadStart();
        checkViewAttached();
        // The parameters object stays empty, so the endpoint receives no fields.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getFoodType(activity, params)
                .subscribe(new Subscriber<ResultVo<List<FoodTypeVo>>>() {
                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an UnknownHostException reaches the view as an error. Other errors
                        // end the load here, because onCompleted does not follow onError.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadEnd();
                        }
                    }

                    @Override
                    public void onNext(ResultVo<List<FoodTypeVo>> vo) {
                        // Results are checked in a fixed order: success, then login required, then
                        // the server's error message.
                        if (vo.isSucceed()) {
                            List<FoodTypeVo> datavo = vo.getData();
                            // A successful but empty list shows the empty state instead of passing
                            // an empty list to onLoadData.
                            if (Utils.isEmpty(datavo)) {
                                getView().onLoadNull();
                            } else {
                                getView().onLoadData(datavo);
                            }
                        } else if (vo.isLogin()) {
                            // The second argument here is true, while the other presenters in this
                            // package pass false.
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                        } else {
                            getView().onLoadError(vo.getMessage());
                        }
                    }
                });
    }
}
