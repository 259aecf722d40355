/*
 * Shows the refund result and fetches recommendations for the order whose id is read as a String
 * from getVo("0"). When the returned list is not empty, a RecommendNavbar is built into ll_navbar.
 * The request starts in doBusiness, and onDestroy cancels its subscription if it is still running.
 */
package com.obdatia.cdfaner.activity;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.RecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.RecommendNavbar;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.List;

import rx.Subscription;

public class RefundResultActivity extends BaseActivity {

    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    Subscription mSubscription;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("申请退款").back();
        getRecommend();
    }

    void getRecommend() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // The cast requires a String under key "0"; that value becomes the order_id post
        // parameter.
        params.put("order_id", (String) getVo("0"));
        mSubscription = ApiWrapper.getApiWrapper().getRecommendList(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<RecommendVo>>() {
            @Override
            public void resultSuccess(ResultVo<List<RecommendVo>> vo, List<RecommendVo> data) {
                // For an empty result nothing is added, and ll_navbar keeps whatever the layout
                // declares.
                if (!Utils.isEmpty(data)) {
                    // Looked up directly rather than bound, so ll_navbar must exist in
                    // activity_refund_result for the navbar to get a real container.
                    LinearLayout ll_navbar = (LinearLayout) activity.findViewById(R.id.ll_navbar);
                    new RecommendNavbar(ll_navbar, activity, data, "", "");
                }
            }

            @Override
            public boolean resultError(ResultVo<List<RecommendVo>> vo) {
                return false;
            }
        }));
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_refund_result;
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
