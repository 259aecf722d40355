/*
 * Lists the user's activity orders with picture, title, submit date, amount, total price and a
 * coloured status label. The status string decides both the label and the tap action. For unpaid
 * orders ("0"), tapping fetches the full order data from the server and then opens the payment
 * screen. All other orders open the detail screen by order id. Cancelled orders ("-1") also show a
 * cover view over the row.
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

public class MyActListAdapter extends SimpleRecyclerAdapter<OrderListVo> {
    public MyActListAdapter(BaseActivity activity, List<OrderListVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_purchase_records});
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
        final OrderListVo vo = getItem(position);

        SimpleUtils.glideLoadViewDp(vo.getPicture(), holder.iv_thumb, 110, 80);

        // The cover is hidden first so a recycled row that last showed a cancelled order does not
        // keep it. Only the "-1" branch turns it back on.
        holder.v_cover.setVisibility(View.GONE);
        holder.tv_title.setText(vo.getTitle());
        // Appending "000" scales the numeric string by 1000 before formatting. For example,
        // 1500000000 becomes 1500000000000, which is then shown as year-month-day.
        holder.tv_time.setText(Utils.formatTime(vo.getSubmit_date() + "000", "yyyy-MM-dd"));
        holder.tv_count.setText(vo.getAmount());
        holder.tv_price.setText(vo.getTotal_price());


        //status:-1已取消 0未支付 其他已支付
        if ("-1".equals(vo.getStatus())) {
            holder.v_cover.setVisibility(View.VISIBLE);
            //已取消
            holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
            holder.tv_status.setText("已取消");
        } else if ("0".equals(vo.getStatus())) {
            //未付款
            holder.tv_status.setTextColor(Color.parseColor("#ff6600"));
            holder.tv_status.setText("待付款");
        } else {
            //已报名
            holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
            holder.tv_status.setText("已报名");
        }

        // The click re-reads the status at tap time from the captured vo, using the same "0" test
        // as the label.
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(vo.getStatus())) {
                    skipActPay(vo);
                } else {
                    skipActOrderDetail(vo);
                }
            }
        });
    }

    private void skipActOrderDetail(OrderListVo orderListVo) {
        // Opens the detail screen with only the order id as its argument.
        activity.skip(ActDetailActivity.class, orderListVo.getOrder_id());
    }

    /**
     * Shows a loading dialog, then posts the order id to the order-detail endpoint. On success it
     * passes the returned ActOrderVo to ActOrderActivity. The list item itself is not forwarded.
     */
    private void skipActPay(OrderListVo orderListVo) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", orderListVo.getOrder_id());
        ApiWrapper.getApiWrapper().getActOrderDetail(
                activity,
                params
        ).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ActOrderVo>() {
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

    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_time;

        View v_cover;

        TextView tv_count;
        TextView tv_price;
        //status:-1已取消 0未支付 其他已支付
        TextView tv_status;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
