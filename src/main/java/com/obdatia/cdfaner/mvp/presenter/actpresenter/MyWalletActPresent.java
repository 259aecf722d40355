/*
 * Loads wallet data in one request and shows it through the view's onLoadData when the result
 * succeeds.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import rx.Subscriber;

/**
 *  我的钱包
 */
public class MyWalletActPresent extends CommonPresenter<ISimpleLoadView<ShareCodeVo>> {

    public MyWalletActPresent(BaseActivity activity) {
        super(activity);
    }

    public void queryWallet() {
        // The dialog is dismissed in onCompleted and in onError.
        mSubscription = ApiWrapper.getApiWrapper().myWallet(activity).subscribe(new Subscriber<ResultVo<ShareCodeVo>>() {
            @Override
            public void onCompleted() {
                activity.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only close the dialog. The view receives no error call.
                activity.dismissDialog();
            }

            @Override
            public void onNext(ResultVo<ShareCodeVo> vo) {
                // A failed result that needs login opens the login popup. Any other failed result
                // is dropped without notifying the view.
                if (vo.isSucceed()) {
                    getView().onLoadData(vo.getData());
                } else if (vo.isLogin()) {
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                }
            }
        });
    }
}
