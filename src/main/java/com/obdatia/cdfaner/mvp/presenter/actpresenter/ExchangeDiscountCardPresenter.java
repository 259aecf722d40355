/*
 * Requests exchange data for one card id and hands the untyped result object straight to
 * IExchangeDiscountCardView.onLoadData.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IExchangeDiscountCardView;
import com.obdatia.cdfaner.vo.ResultVo;

public class ExchangeDiscountCardPresenter extends CommonPresenter<IExchangeDiscountCardView> {
    public ExchangeDiscountCardPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String rice_id){
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id",rice_id);
        // The raw IResultCallback gives no element type, so obj reaches the view as a plain Object
        // and the view must know its real type. The parameter is sent under the key id, filled
        // from rice_id.
        mSubscription = ApiWrapper.getApiWrapper().getExchangeDiscountCardData(activity, params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess (ResultVo vo, Object obj){
                getView().onLoadData(obj);
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }
}
