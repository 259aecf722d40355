/*
 * Shows one coupon event as a row of category tabs, a start countdown or start time, and the
 * coupon list for the selected tab. init reads the coupon id and title from the launch values, and
 * initPresenterFirstLoad attaches a FanerCouponPresenter and loads with the current cid. The view
 * callbacks showCategory, showSurplusTime and showActList each receive the loaded FanerCouponVo.
 * showCategory rebuilds the tabs and stores the selected tab's id in cid, which every later load
 * sends. The countdown timer is shared state: it is replaced on each time update and cancelled in
 * onDestroy.
 */
package com.obdatia.cdfaner.activity.home;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerCouponAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCouponPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCouponView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCouponVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 成都范儿的优惠券活动
 */

public class FanerCouponActivity extends SimpleListActivity<FanerCouponVo.ListBean> implements IFanerCouponView<FanerCouponVo> {

    @BindView(R.id.category_ll)
    LinearLayout category_ll;
    @BindView(R.id.surplus_time_tv)
    TextView surplus_time_tv;
    @BindView(R.id.coupon_null_ll)
    LinearLayout coupon_null_ll;
    FanerCouponPresenter fanerCouponPresenter;

    private String couponId;
    /**
     * Null while no countdown runs; showSurplusTime cancels the old timer before replacing it, so
     * two timers never write to surplus_time_tv at once.
     */
    CouponCountDownTimer countDownTimer;
    /**
     * The first load sends this empty; showCategory then sets it to the selected tab's id, and
     * later refreshes and tab taps send that value.
     */
    private String cid = ""; //根据cid去获取不同优惠券

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_faner_coupon;
    }

    @Override
    protected void init() {
        // Launch values are read by position: "1" is the coupon id, which is also passed on to the
        // history screen, and "0" is the title.
        couponId = (String) getVo("1");
        String title = (String) getVo("0");
        TitleBar titleBar = new TitleBar(activity);
        // An empty or missing title falls back to the default "范儿惠" label.
        titleBar.setTitle(Utils.isEmpty(title) ? "范儿惠" : title).back()
                .showRight("往期回顾", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The history screen reads couponId as its launch value "0".
                        skip(FanerCouponHistoryActivity.class, couponId);
                        DataMonitorUtils.putEvent(activity,"click_review_discount");
                    }
                });
    }



    @Override
    protected void initAdapter() {
        adapter = new FanerCouponAdapter(activity, new ArrayList<FanerCouponVo.ListBean>());
        // Each response carries the whole list for a tab, so paging is off and onLoadMoreHandle
        // does nothing.
        adapter.setCanLoadMore(false);
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new FanerCouponPresenter(activity);
        presenter.attachView(this);
        fanerCouponPresenter = (FanerCouponPresenter) presenter;
        // The load starts before the dialog is shown; onLoadEnd dismisses that dialog.
        onRefreshHandle();
        activity.showDialog();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .colorResId(R.color.colorce)
                .sizeResId(R.dimen.comment_list_divider)
                .build();
        return horizontalDividerItemDecoration;
    }

    @Override
    protected void onRefreshHandle() {
        // showActList may have hidden the list after an empty result, so it is shown again before
        // reloading.
        getSwipeRefreshLayout().setVisibility(View.VISIBLE);
        // The same couponId goes with every request, and cid picks the tab.
        fanerCouponPresenter.loadData(couponId, cid);
    }

    @Override
    protected void onLoadMoreHandle() {

    }

    @Override
    protected void onClickItem(int position, Object data) {
        FanerCouponVo.ListBean listBean = (FanerCouponVo.ListBean) data;

        SimpleRouterUtils.openUrl(activity, listBean.getLink(), listBean.getTitle());
    }

    /**
     * 显示Category对应的cate集合
     *
     * @param fanerCouponVo
     */
    @Override
    public void showCategory(FanerCouponVo fanerCouponVo) {
        List<FanerCouponVo.CategoryBean> categoryBeans = fanerCouponVo.getCategory();//处理category列表
        // If the category list is empty or null, the tabs from the previous load stay as they are.
        if (!Utils.isEmpty(categoryBeans)) {
            // The row is rebuilt on every load, so repeated loads do not stack duplicate tabs.
            category_ll.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All tabs share one LayoutParams with weight 1, so they split the row's spare width
            // equally.
            layoutParams.weight = 1;
            for (int i = 0; i < categoryBeans.size(); i++) {
                final FanerCouponVo.CategoryBean categoryBean = categoryBeans.get(i);
                final LinearLayout childLl = (LinearLayout) makeView(R.layout.layout_coupon_category_item);
                childLl.setLayoutParams(layoutParams);
                TextView dateTv = (TextView) childLl.findViewById(R.id.date_tv);
                TextView titleTv = (TextView) childLl.findViewById(R.id.title_tv);
                View flagView = childLl.findViewById(R.id.line_flag_view);
                dateTv.setText(categoryBean.getTitle_date());
                titleTv.setText(categoryBean.getTitle());
                //判断是否是选中项
                if (1 == categoryBean.getChoosed()) {
                    // If several categories have choosed == 1, each overwrites cid in turn, and
                    // the last one ends up as the selected tab.
                    cid = categoryBean.getId();
                    flagView.setVisibility(View.VISIBLE);
                    dateTv.setTextColor(getColorRes(R.color.colorf0));
                    titleTv.setTextColor(getColorRes(R.color.colorf0));
                } else {
                    flagView.setVisibility(View.INVISIBLE);
                    dateTv.setTextColor(getColorRes(R.color.color4e));
                    titleTv.setTextColor(getColorRes(R.color.color4e));
                }
                // The listener is added after the tab is in the row, and it captures this tab's
                // bean and view.
                category_ll.addView(childLl);
                childLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cid != categoryBean.getId()) {
                            cid = categoryBean.getId();
                            // The new cid is stored before the request so that later refreshes use
                            // it. The highlight changes at once: resetCategory greys every tab,
                            // and then this tab is coloured and its line shown.
                            fanerCouponPresenter.loadData(couponId, cid);
                            resetCategory(category_ll);
                            setCategoryColor(childLl, R.color.colorf0, true);
                            // Starts the spinner by hand because this reload does not come from a
                            // pull; onLoadEnd and onLoadError stop it.
                            getSwipeRefreshLayout().setRefreshing(true);
                            DataMonitorUtils.putEvent(activity,"click_tab_discount",categoryBean.getId(),categoryBean.getTitle());
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示倒计时（包括开始和限时完成的显示）
     */
    @Override
    public void showSurplusTime(FanerCouponVo fanerCouponVo) {
        // Times are in seconds, which is why they are multiplied by 1000 for the timer and the
        // formatter. The countdown area is shown only while the server time is before the start
        // time.
        if (fanerCouponVo.getServer_time() < fanerCouponVo.getBegintime()) {
            surplus_time_tv.setVisibility(View.VISIBLE);
            long diffTime = fanerCouponVo.getBegintime() - fanerCouponVo.getServer_time();
            // 12 * 60 * 60 = 43200 seconds. For example, server_time 1000 and begintime 4600 give
            // a diff of 3600, which is under 43200, so a 3,600,000 ms timer ticks once a second. A
            // diff of 50000 shows the start date with "开抢" instead.
            if (diffTime < 12 * 60 * 60) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CouponCountDownTimer(diffTime * 1000, 1000);
                countDownTimer.start();
            } else {
                // Stops any countdown left from an earlier load so it cannot overwrite the date
                // text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                surplus_time_tv.setText(SimpleUtils.formatTime(fanerCouponVo.getBegintime() * 1000, "MM月dd日 HH:mm") + "开抢");
            }
        } else {
            surplus_time_tv.setVisibility(View.GONE);
        }
    }


    /**
     * 显示优惠券列表对应的items集合
     */
    @Override
    public void showActList(FanerCouponVo fanerCouponVo) {
        // The list is cleared on every load, so the results of different tabs never mix.
        adapter.removeAll();
        if (!Utils.isEmpty(fanerCouponVo.getList())) {
            adapter.addItems(fanerCouponVo.getList());
        } else { //优惠券为null
            // An empty result hides the list and shows the empty view; onLoadStart undoes this on
            // the next load.
            getSwipeRefreshLayout().setVisibility(View.GONE);
            coupon_null_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadStart() {
        // Resets the empty state before each load, so a tab with coupons shows its list again.
        coupon_null_ll.setVisibility(View.GONE);
        getSwipeRefreshLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        // Stops the spinner started by a tab tap or a pull, and dismisses the dialog from
        // initPresenterFirstLoad.
        getSwipeRefreshLayout().setRefreshing(false);
        activity.dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
        toast(msg);
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(FanerCouponVo data) {

    }

    private void resetCategory(LinearLayout category_ll) {
        for (int i = 0; i < category_ll.getChildCount(); i++) {
            // The children are the tab views that showCategory adds, each inflated from
            // layout_coupon_category_item.
            LinearLayout childLl = (LinearLayout) category_ll.getChildAt(i);
            setCategoryColor(childLl, R.color.color4e, false);
        }
    }

    /**
     * 子菜单类目：日期、标题、选中线
     */
    private void setCategoryColor(LinearLayout childLl, int color, boolean isShow) {
        // Looks up the same three views that showCategory sets up for each tab.
        TextView dateTv = (TextView) childLl.findViewById(R.id.date_tv);
        TextView titleTv = (TextView) childLl.findViewById(R.id.title_tv);
        View flagView = childLl.findViewById(R.id.line_flag_view);
        dateTv.setTextColor(getColorRes(color));
        titleTv.setTextColor(getColorRes(color));
        if (isShow) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so a tab's height does not change
            // when it is deselected.
            flagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 倒计时
     */
    private class CouponCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick
         */
        public CouponCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining milliseconds, and the integer division drops the fraction. For
            // example, l = 3,725,400 gives 3725 s, which is 3600 s or more, so the text reads
            // 1时2分5秒. At 125 s the hour is left out: 2分5秒.
            Long millisToSeconds = l / 1000;
            if (millisToSeconds < 60 * 60) {
                surplus_time_tv.setText("距离开始还有" + (millisToSeconds % (60 * 60)) / 60 + "分" + millisToSeconds % (60 * 60) % 60 + "秒");
            } else {
                surplus_time_tv.setText("距离开始还有" + (millisToSeconds) / (60 * 60) + "时" + (millisToSeconds % (60 * 60)) / 60 + "分" + millisToSeconds % (60 * 60) % 60 + "秒");
            }

        }

        @Override
        public void onFinish() {
            // When the start time is reached, the countdown text is hidden.
            surplus_time_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and cancelling the timer stop any later callbacks from touching
        // this activity's views after it is destroyed.
        fanerCouponPresenter.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
