/*
 * Carries out a fantuan exchange for the card id stored under key "0", shows the outcome, and
 * shows a strip of recommendations. doBusiness starts two independent requests. loadResult posts
 * the id to getConsumeFantuanData, and showResult then fills the header as a success or a failure.
 * getRecommend fills the navbar when recommendations come back. Both subscriptions are kept so
 * onDestroy can unsubscribe any that are still running. On success an EventVo is posted on the
 * default EventBus.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ExchangeResultVo;
import com.obdatia.cdfaner.vo.RecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.RecommendNavbar;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscription;

public class ExchangeResultActivity extends BaseActivity {
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result_title)
    TextView tv_result_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_success_left)
    TextView tv_success_left;
    @BindView(R.id.tv_success_right)
    TextView tv_success_right;
    @BindView(R.id.ll_navbar)
    LinearLayout ll_navbar;
    @BindView(R.id.ll_result_header)
    LinearLayout ll_result_header;

    /**
     * Subscription for the recommendation request.
     */
    Subscription mSubscription;
    /**
     * Subscription for the exchange request.
     */
    Subscription mSubscription1;
    String rice_id;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_exchange_result;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("").back();
        rice_id = (String) getVo("0");
        loadResult();
        getRecommend();
    }

    private void loadResult() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", rice_id);
        mSubscription1 = ApiWrapper.getApiWrapper().getConsumeFantuanData(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ExchangeResultVo>() {

            @Override
            public void resultSuccess(ResultVo<ExchangeResultVo> result, ExchangeResultVo data) {
                // The event is posted before the header is filled, and it carries this activity's
                // name as its tag.
                EventBus.getDefault().post(new EventVo(true, "ExchangeResultActivity", 0));
                showResult(result, data);
            }

            @Override
            public boolean resultError(ResultVo<ExchangeResultVo> resultEmptyVo) {
                // Passing null as data selects the failure layout in showResult.
                showResult(resultEmptyVo, null);
                return true;
            }
        }));
    }

    /**
     * Chooses the layout from data alone: null gives the failure header with vo's message, and
     * non-null gives the success header with data's description. The header is made visible in
     * both cases.
     */
    private void showResult(ResultVo<ExchangeResultVo> vo, final ExchangeResultVo data) {
        ll_result_header.setVisibility(View.VISIBLE);
        if (data == null) {
            iv_result.setImageResource(R.drawable.icon_result_error);
            tv_result_title.setText("兑换失败");
            tv_desc.setText(Html.fromHtml(vo.getMessage()));
            // A failure offers a single button, which returns to PointShopActivity.
            tv_success_left.setVisibility(View.GONE);
            tv_success_right.setText("继续逛逛");
            tv_success_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip(PointShopActivity.class);
                    finish();
                }
            });
        } else {
            iv_result.setImageResource(R.drawable.icon_result_success);
            tv_result_title.setText("兑换成功");
            tv_desc.setText(Html.fromHtml(data.getDesc()));
            tv_success_left.setVisibility(View.VISIBLE);
            tv_success_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button opens data's link through SimpleRouterUtils and then closes
                    // this screen.
                    SimpleRouterUtils.openUrl(activity, data.getLink());
                    finish();
                }
            });
            tv_success_right.setText("继续兑换");
            tv_success_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A refresh event is posted before PointShopActivity is opened.
                    EventBus.getDefault().post(new PointShopActivity.RefreshEvent("refresh", "0"));
                    skip(PointShopActivity.class);
                    finish();
                }
            });
        }

    }

    void getRecommend() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getRecommendData(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<RecommendVo>>() {
            @Override
            public void resultSuccess(ResultVo<List<RecommendVo>> result, List<RecommendVo> data) {
                // An empty list leaves the navbar untouched.
                if (!Utils.isEmpty(data)) {
                    // Only the constructor call matters here; the reference is not kept.
                    RecommendNavbar navbar = new RecommendNavbar(ll_navbar, activity, data, "", "");
                }

            }

            @Override
            public boolean resultError(ResultVo<List<RecommendVo>> resultEmptyVo) {
                return false;
            }

        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only subscriptions that are still active get unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mSubscription1 != null && !mSubscription1.isUnsubscribed()) {
            mSubscription1.unsubscribe();
        }

    }
}
