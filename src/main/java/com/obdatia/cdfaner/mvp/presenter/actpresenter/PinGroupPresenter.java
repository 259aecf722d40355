/*
 * Loads the pin group detail for one id and hands the parsed PinGroupDetailVo to the view's
 * onLoadData. It uses the shared simpleLoadSubscriber helper, and that helper receives the error
 * result.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.PinGroupDetailVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class PinGroupPresenter extends CommonPresenter<ISimpleLoadView<PinGroupDetailVo>> {

    public PinGroupPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String pinId) {
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        StringBuilder sb = new StringBuilder("https://api.foodapp.example/api/pin_group/detail");
        // The id is added as a path segment, so pinId "42" gives .../pin_group/detail/42. The
        // empty params object is still passed along with the URL.
        sb.append("/").append(pinId);
        mSubscription = ApiWrapper.getApiWrapper()
                .getPinGroupDetail(activity, sb.toString(), params)
                .subscribe(simpleLoadSubscriber(getView(), new IResultCallback<PinGroupDetailVo>() {

                    @Override
                    public void resultSuccess(ResultVo<PinGroupDetailVo> vo, PinGroupDetailVo data) {
                        getView().onLoadData(data);
                    }

                    @Override
                    public boolean resultError(ResultVo<PinGroupDetailVo> vo) {
                        // Returns false for every error response, so all errors are left to
                        // simpleLoadSubscriber.
                        return false;
                    }
                }));
    }
}
