/*
 * Lists a user's registration orders (OrderListVo) in one row layout, showing picture, title,
 * submit date, count, total price and a status line. The status string drives both the display and
 * what a tap does. "-1" covers the row and reads cancelled, "0" reads awaiting payment in orange,
 * and anything else reads registered. Tapping an unpaid order first fetches its full details
 * through ApiWrapper under a loading dialog and then opens ActOrderActivity with the result.
 * Tapping any other order opens ActDetailActivity directly with the order id.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ActDetailActivity;
import com.obdatia.cdfaner.activity.ActOrderActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.OrderListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

/**
 * Description : 报名的Adapter
 */

public class PayActAdapter extends SimpleRecyclerAdapter<OrderListVo> {


    /**
     * One holder class and the item_purchase_records layout; every position uses view type 0.
     */
    public PayActAdapter(BaseActivity activity, List<OrderListVo> list) {
        super(activity, R.id.class, list, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_purchase_records});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, OrderListVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private void showViewHolder1(ViewHolder1 holder, OrderListVo item, int position) {
        // The item is re-read by position and kept final for the click listener, which reads its
        // status and order id when tapped.
        final OrderListVo vo = getItem(position);
        SimpleUtils.glideLoadViewDp(vo.getPicture(), holder.iv_thumb, 110, 80);
        // The cover is hidden first so a recycled row from a cancelled order does not keep it;
        // only the "-1" branch shows it again.
        holder.v_cover.setVisibility(View.GONE);

        holder.tv_title.setText(vo.getTitle());
        // Appending "000" makes the number 1000 times larger, e.g. "1234" becomes "1234000",
        // before it is formatted as year-month-day.
        holder.tv_time.setText(Utils.formatTime(vo.getSubmit_date() + "000", "yyyy-MM-dd"));
        holder.tv_count.setText(vo.getAmount());
        holder.tv_price.setText(vo.getTotal_price());

        // Statuses are compared as strings with equals called on the literal, so a null status
        // falls through to the registered branch without throwing.
        if ("-1".equals(vo.getStatus())) {
            holder.v_cover.setVisibility(View.VISIBLE);
            holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
            holder.tv_status.setText("已取消");
        } else if ("0".equals(vo.getStatus())) {
            holder.tv_status.setTextColor(Color.parseColor("#ff6600"));
            holder.tv_status.setText("待付款");
        } else {
            holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
            holder.tv_status.setText("已报名");
        }

        // The status is checked again at tap time, so the screen that opens follows the status the
        // item holds at that moment.
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(vo.getStatus())) {
                    skipActPay(vo);
                } else {
                    skipActOrderDetail(vo);
                }
            }
        });

    }

    /**
     * Opens the detail screen keyed by order id, with no network call.
     */
    private void skipActOrderDetail(OrderListVo orderListVo) {
        activity.skip(ActDetailActivity.class, orderListVo.getOrder_id());
    }

    /**
     * Shows a dialog, posts order_id to getActOrderDetail, and only in the success callback passes
     * the returned ActOrderVo to ActOrderActivity; the error callback opens nothing.
     */
    private void skipActPay(OrderListVo orderListVo) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", orderListVo.getOrder_id());
        ApiWrapper.getApiWrapper().getActOrderDetail(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ActOrderVo>() {
                    @Override
                    public void resultSuccess(ResultVo<ActOrderVo> vo, ActOrderVo data) {
                        activity.skip(ActOrderActivity.class, data);
                    }

                    @Override
                    public boolean resultError(ResultVo<ActOrderVo> vo) {
                        return false;
                    }
                }));
    }


    /**
     * Views of one order row, written by showViewHolder1.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        ImageView      iv_thumb;
        View           v_cover;
        TextView       tv_title, tv_time, tv_count, tv_price, tv_status;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
