/*
 * Submits user feedback and reacts to the result with a hand-written Subscriber instead of the
 * shared subscriber helpers. The activity's dialog is dismissed both on completion and on error. A
 * successful result shows a thank-you toast and closes the screen one second later. A
 * login-required result opens the login popup, and any other failure shows the server's message.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.os.Handler;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import rx.Subscriber;

public class FeedBackActPresent extends CommonPresenter<ISimpleLoadView<ResultVo>> {

    public FeedBackActPresent(BaseActivity activity) {
        super(activity);
    }

    public void submit(RetrofitUtil.PostParams params) {
        mSubscription = ApiWrapper.getApiWrapper().feedBack(activity, params).subscribe(new Subscriber<ResultVo>() {
            @Override
            public void onCompleted() {
                activity.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                // Transport or parsing failures show a fixed failure text, not the exception
                // message.
                getView().onLoadError("提交失败");
            }

            @Override
            public void onNext(ResultVo resultVo) {
                // Success is checked first, so a successful result never opens the login popup.
                if (resultVo.isSucceed()) {
                    activity.toast("感谢你的建议", R.drawable.icon_toast_smile);
                    // The activity closes 1000 ms after the toast, not at once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            activity.finish();
                        }
                    }, 1000);
                } else if (resultVo.isLogin()) {
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                } else {
                    getView().onLoadError(resultVo.getMessage());
                }
            }
        });
    }
}
