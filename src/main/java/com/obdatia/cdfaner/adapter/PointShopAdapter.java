/*
 * Binds the rows of a points list to one item_point_shop layout. The string type, fixed in the
 * constructor, chooses between two renderings. Type "0" shows a spend row with "-" before the rice
 * value and the button title. Type "1" shows an earn row with "+" and a done/total counter. Any
 * other type leaves the recycled row unchanged. A row click is passed on to
 * PointShopActivity.proxyAdapterItemClick, but only when the host activity is a PointShopActivity.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.PointShopVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class PointShopAdapter extends SimpleRecyclerAdapter<PointShopVo.ExchangeList.PointItemVo> {

	private String type;

	public PointShopAdapter(BaseActivity activity, List<PointShopVo.ExchangeList.PointItemVo> data, String type) {
		// One holder class and one layout, matching the single view type 0 returned by
		// getListItemViewType.
		super(activity, R.id.class, data, new Class[] { ViewHolder1.class }, new int[] { R.layout.item_point_shop });
		this.type = type;
	}

	@Override
	public void bindData(RecyclerView.ViewHolder holder, PointShopVo.ExchangeList.PointItemVo item, int position) {
		if (holder instanceof ViewHolder1) {
			ViewHolder1 holder1 = (ViewHolder1) holder;
			showViewHolder1(holder1, item, position);
		}
	}

	private void showViewHolder1(ViewHolder1 holder, final PointShopVo.ExchangeList.PointItemVo item, int position) {
		// Rows are rendered by the adapter-wide type, not by any field of the item, so every row
		// in one adapter looks the same.
		switch (type) {
			case "0":
				showViewType0(holder, item, position);
				break;
			case "1":
				showViewType1(holder, item, position);
				break;
		}
	}

	private void showViewType0(ViewHolder1 holder, final PointShopVo.ExchangeList.PointItemVo item, int position) {
		SimpleUtils.glideLoadViewDp(item.getThumb(), holder.iv_thumb, 45, 45);
		// Spend rows never show the completion mark; it is hidden here because a holder may be
		// reused.
		holder.iv_complete.setVisibility(View.GONE);
		holder.tv_title.setText(item.getTitle());
		holder.tv_desc.setText(item.getDesc());
		holder.tv_completeness.setTextColor(Color.parseColor("#232323"));
		holder.tv_completeness.setText(item.getButton_title());
		holder.tv_fantuan_num.setTextColor(Color.parseColor("#232323"));
		holder.tv_fantuan_num.setText("-" + item.getRice());
		holder.rl_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity instanceof PointShopActivity) {
					((PointShopActivity) activity).proxyAdapterItemClick(item);
				}
			}
		});
	}

	private void showViewType1(ViewHolder1 holder, final PointShopVo.ExchangeList.PointItemVo item, int position) {
		SimpleUtils.glideLoadViewDp(item.getThumb(), holder.iv_thumb, 45, 45);
		// sum is the required count and current the count already done. If parsing fails, sum
		// becomes 0 and the row falls back to the button title, even when current was already
		// parsed.
		int sum, current = 0;
		try {
			sum = Integer.parseInt(item.getAction_times());
			current =  Integer.parseInt(item.getAction_times_already());
		} catch (Exception e) {
			sum = 0;
		}

		// No counter is shown when nothing is required or nothing is done yet. For example, "0"
		// done of "5" shows the button title.
		if(sum == 0 || current == 0){
			holder.tv_completeness.setTextColor(Color.parseColor("#232323"));
			holder.tv_completeness.setText(item.getButton_title());
			holder.iv_complete.setVisibility(View.GONE);
		}else {
			String complte = item.getAction_times_already() + "/" + item.getAction_times();
			holder.tv_completeness.setTextColor(Color.parseColor("#c0c0c0"));
			// For "2" done of "5", sum - current is 3, so the text is "2/5" with its first
			// character, the done count, highlighted. At "5/5" the difference is 0, so the plain
			// text is shown with the completion mark visible.
			if(sum - current > 0){
				holder.iv_complete.setVisibility(View.GONE);
				holder.tv_completeness.setText(SimpleUtils.setStringColor(complte, 0, item.getAction_times_already().length(),
						Color.parseColor("#f06c40")));
			}else {
				holder.tv_completeness.setText(complte);
				holder.iv_complete.setVisibility(View.VISIBLE);
			}
		}
		holder.tv_title.setText(item.getTitle());
		holder.tv_desc.setText(item.getDesc());
		holder.tv_fantuan_num.setTextColor(Color.parseColor("#f06c40"));
		holder.tv_fantuan_num.setText("+" + item.getRice());
		holder.rl_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity instanceof PointShopActivity) {
					((PointShopActivity) activity).proxyAdapterItemClick(item);
				}
			}
		});
	}

	/**
	 * Maps type "0", "1" or "2" to an analytics event name and records it with the ad item's id
	 * and title; other types record nothing.
	 */
	private void doClickEvent(ArticleDetail.AdInfo item) {
		switch (type) {
			case "0":
				DataMonitorUtils.putEvent(activity, "click_top_classify", item.getId(), item.getTitle());
				break;
			case "1":
				DataMonitorUtils.putEvent(activity, "click_top_local", item.getId(), item.getTitle());
				break;
			case "2":
				DataMonitorUtils.putEvent(activity, "click_top_life", item.getId(), item.getTitle());
				break;
		}
	}

	@Override
	public int getListItemViewType(int pos) {
		// Every row uses the single holder registered in the constructor.
		return 0;
	}


	public static class ViewHolder1 extends RecyclerView.ViewHolder {

		public ViewHolder1(View itemView) {
			super(itemView);
		}

		CircleImageView iv_thumb;
		TextView tv_title;
		TextView tv_desc;
		TextView tv_completeness;
		TextView tv_fantuan_num;
		RelativeLayout rl_item;
		ImageView iv_complete;

	}

}
