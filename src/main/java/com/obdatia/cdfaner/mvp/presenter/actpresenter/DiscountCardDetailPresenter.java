/*
 * Fetches one discount card's details and submits a redemption code for it, reporting each outcome
 * to an IDiscountCardDetailView. The detail load goes through the shared simpleLoadSubscriber
 * helper. Code submission uses its own Subscriber so it can drive the view's start, result, error
 * and end callbacks directly. Both calls store their subscription in the inherited mSubscription
 * field, so whichever call ran last is the one held there.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IDiscountCardDetailView;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.net.UnknownHostException;

import rx.Subscriber;

public class DiscountCardDetailPresenter extends CommonPresenter<IDiscountCardDetailView<DiscountCardVo,ResultVo>> {

    public DiscountCardDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadDataDetail(String id){
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id",id);
        // The view receives vo.getData(), which is the same object the callback also gets as obj.
        mSubscription=  ApiWrapper.getApiWrapper().getDiscountCardDetail(activity,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback<DiscountCardVo>() {
            @Override
            public void resultSuccess(ResultVo<DiscountCardVo> vo, DiscountCardVo obj) {
                getView().onLoadData(vo.getData());
            }

            @Override
            public boolean resultError(ResultVo<DiscountCardVo> result) {
                return false;
            }
        }));
    }

    /**
     * 发送核销码
     * @param id 优惠券id
     */
    public void sendDiscountCardCode(int id,String code) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id",String.valueOf(id));
        params.put("secret",String.valueOf(code));
        // RxJava calls onStart before the request is made, so sendCodeStart comes before
        // codeResult and before sendCodeEnd or sendCodeError.
        mSubscription=  ApiWrapper.getApiWrapper().useDiscountCard(activity,params).subscribe(new Subscriber<ResultVo>() {
            @Override
            public void onCompleted() {
                getView().sendCodeEnd();
            }

            @Override
            public void onError(Throwable e) {
                // Only an unknown-host failure reaches sendCodeError, with the network-check text.
                // Every other error closes the exchange through sendCodeEnd, just as normal
                // completion does.
                if (e instanceof UnknownHostException) {
                    getView().sendCodeError(activity.getTextRes(R.string.error_check_network));
                } else {
                    getView().sendCodeEnd();
                }
            }

            @Override
            public void onNext(ResultVo resultVo) {
                getView().codeResult(resultVo);
            }

            @Override
            public void onStart() {
                getView().sendCodeStart();
            }
        });
    }
}
