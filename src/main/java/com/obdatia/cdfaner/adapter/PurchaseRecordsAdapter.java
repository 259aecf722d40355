/*
 * Lists purchase records, where each order is either a goods order or an activity order (type
 * "1"). Each row shows picture, title, date, amount, price and a status. The status is cancelled
 * for "-1", awaiting payment for "0", and registered or paid otherwise. A row tap routes on the
 * same status and type. Unpaid orders fetch their full order over the network and open the
 * matching payment screen. All other orders open a detail screen directly.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ActDetailActivity;
import com.obdatia.cdfaner.activity.ActOrderActivity;
import com.obdatia.cdfaner.activity.OrderActivity;
import com.obdatia.cdfaner.activity.OrderDetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.OrderListVo;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class PurchaseRecordsAdapter extends SimpleRecyclerAdapter<OrderListVo> {

	public PurchaseRecordsAdapter(BaseActivity activity, List<OrderListVo> data) {
		// Single holder class and layout, paired with view type 0 below.
		super(activity, R.id.class, data, new Class[] { ViewHolder1.class }, new int[] { R.layout.item_purchase_records });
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


	private void showViewHolder1(ViewHolder1 holder, final OrderListVo item, int position) {
		// The click handler captures this vo, so it acts on the order bound at this position.
		final OrderListVo vo = getItem(position);
		// The badge shows only when pin_group is "1"; it is hidden otherwise, so recycled holders
		// do not keep it.
		holder.iv_hint_pintuan_icon.setVisibility("1".equals(vo.getPin_group()) ? View.VISIBLE : View.GONE);
		// Asks for an image sized to the 110x80 dp thumbnail, converted to pixels for this device.
		SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(vo.getPicture(), AppUtils.dip2px(activity, 110), AppUtils.dip2px(activity, 80)), holder.iv_thumb);
		// Reset before the status check because holders are recycled; only cancelled rows turn the
		// cover back on.
		holder.v_cover.setVisibility(View.GONE);
		holder.tv_title.setText(vo.getTitle());
		// submit_date is in seconds; appending "000" turns it into milliseconds, for example
		// "1600000000" becomes "1600000000000", before it is formatted as yyyy-MM-dd.
		holder.tv_time.setText(Utils.formatTime(vo.getSubmit_date() + "000", "yyyy-MM-dd"));
		holder.tv_count.setText(vo.getAmount());
		holder.tv_price.setText(vo.getTotal_price());
		if ("-1".equals(vo.getStatus())) {//已取消
			holder.v_cover.setVisibility(View.VISIBLE);
			holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
			holder.tv_status.setText("已取消");
		} else if ("0".equals(vo.getStatus())) {
			holder.tv_status.setTextColor(Color.parseColor("#ff6600"));
			holder.tv_status.setText("待付款");
		} else {
			holder.tv_status.setTextColor(Color.parseColor("#7b7979"));
			// Paid rows say registered for activity orders and paid for goods orders.
			if ("1".equals(vo.getType())) {
				holder.tv_status.setText("已报名");
			} else {
				holder.tv_status.setText("已付款");
			}
		}

		holder.rl_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelled and paid orders both go to the detail screen; only status "0" goes to
				// payment.
				if ("-1".equals(vo.getStatus())) {//已取消
					if ("1".equals(vo.getType())) {
						skipActOrderDetail(vo);
					} else {
						skipGoodsOrderDetail(vo);
					}
				} else if ("0".equals(vo.getStatus())) {
					if ("1".equals(vo.getType())) {
						skipActPay(vo);
					} else {
						skipGoodsPay(vo);
					}
				} else {
					if ("1".equals(vo.getType())) {
						skipActOrderDetail(vo);
					} else {
						skipGoodsOrderDetail(vo);
					}
				}
			}
		});
	}

	/**
	 * 获取商品订单并跳转支付
	 */
	private void skipGoodsPay(OrderListVo orderListVo) {
		// Shows a dialog, posts order_id to the goods order detail endpoint, and on success opens
		// OrderActivity with the result and the "FromOrderList" marker.
		activity.showDialog();
		RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
		params.put("order_id", orderListVo.getOrder_id());
		ApiWrapper.getApiWrapper().getOrder(activity, "https://www.shop.example/index.php?s=/api/order/getDetailByOrderId", params)
				.subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<OrderVo>() {
					@Override
					public void resultSuccess(ResultVo<OrderVo> vo, OrderVo data) {
						activity.skip(OrderActivity.class, data, "FromOrderList");
					}

					@Override
					public boolean resultError(ResultVo<OrderVo> vo) {
						return false;
					}
				}));
	}

	/**
	 * 获取活动订单并跳转支付
	 */
	private void skipActPay(OrderListVo orderListVo) {
		// Same flow as skipGoodsPay, but it uses the activity order endpoint and opens
		// ActOrderActivity without a marker.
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
	 * 查看商品订单详情
	 */
	private void skipGoodsOrderDetail(OrderListVo orderListVo) {
		// Goods details are opened by the record's id, while activity details at
		// skipActOrderDetail use order_id.
		activity.skip(OrderDetailActivity.class, orderListVo.getId());
	}

	/**
	 * 查看活动订单详情
	 */
	private void skipActOrderDetail(OrderListVo orderListVo) {
		activity.skip(ActDetailActivity.class, orderListVo.getOrder_id());
	}


	public static class ViewHolder1 extends RecyclerView.ViewHolder {

		public ViewHolder1(View itemView) {
			super(itemView);
		}

		RelativeLayout rl_container;
		ImageView iv_hint_pintuan_icon;
		ImageView iv_thumb;
		View v_cover;
		TextView tv_title;
		TextView tv_time;
		TextView tv_count;
		TextView tv_price;
		TextView tv_status;
	}
}
