/*
 * Shows sale items (SaleVo) in a single-layout list, each row with a thumbnail, title, begin time,
 * current and original price, a stock line and a red label. The stock line depends on the type
 * given to the constructor, which is fixed for the adapter's lifetime, and on the item's amount
 * and sold counts. Each price and label view is hidden when its text is empty, and tapping a row
 * opens DetailActivity with the item id as a string.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.SaleVo;

import java.util.List;

public class OnSaleAdapter extends SimpleRecyclerAdapter<SaleVo> {
    /**
     * List mode set at construction: 3 and 1 change how the stock line reads, and any other value
     * shows the total quantity.
     */
    int type;

    public OnSaleAdapter(BaseActivity activity, List<SaleVo> list, int type) {
        super(activity, R.id.class, list, new Class[]{ViewHolder.class}, new int[] {R.layout.item_on_sale});
        this.type = type;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, SaleVo item, int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            // The item is re-read by position instead of taken from the item parameter; it is
            // final so the click listener can use its id.
            final SaleVo vo = getItem(position);

            // Glide is tied to the application context, so these loads follow the application's
            // lifecycle rather than the activity's; the URL is built for a 110x90 dp target
            // converted to pixels.
            Glide.with(activity.getApplicationContext())
                    .load(SimpleUtils.getImageUrl(vo.getThumb(), AppUtils.dip2px(activity, 110),
                            AppUtils.dip2px(activity, 90)))
                    .into(holder.iv_thumb);

            holder.tv_title.setText(vo.getTitle());
            // getExtend() is dereferenced for each field below, so an item without extend data
            // throws NullPointerException here.
            holder.tv_time.setText(vo.getExtend().getBegin_time());
            holder.tv_price.setText("¥" + vo.getExtend().getPrice());
            holder.tv_old_price.setText("¥" + vo.getExtend().getOld_price());
            // 3: finished, 1: on sale
            if (type == 3) {
                // Type 3 always reads "已抢光" (sold out), whatever the counts are.
                holder.tv_sale_count.setText("已抢光");
            } else if (type == 1) {
                // The remainder is amount minus sold: amount 20 with sold 15 gives "仅余5" (only 5
                // left), and amount 20 with sold 20 gives sold out.
                if(vo.getExtend().getAmount() - vo.getExtend().getSold() == 0) {
                    holder.tv_sale_count.setText("已抢光");
                } else {
                    holder.tv_sale_count.setText("仅余" + (vo.getExtend().getAmount() - vo.getExtend().getSold()));
                }
            } else {
                // Other types show the total quantity: amount 20 gives "限量20" (limited to 20).
                holder.tv_sale_count.setText("限量" + vo.getExtend().getAmount());
            }

            // The text is set before the visibility check, and an empty label is simply hidden.
            holder.tv_sale.setText(vo.getExtend().getRed());

            if (Utils.isEmpty(vo.getExtend().getRed())) {
                holder.tv_sale.setVisibility(View.GONE);
            } else {
                holder.tv_sale.setVisibility(View.VISIBLE);
            }

            // The old and current price views hide independently, so a row can show either one,
            // both or neither.
            if (Utils.isEmpty(vo.getExtend().getOld_price())) {
                holder.tv_old_price.setVisibility(View.GONE);
            } else {
                holder.tv_old_price.setVisibility(View.VISIBLE);
            }

            if (Utils.isEmpty(vo.getExtend().getPrice())) {
                holder.tv_price.setVisibility(View.GONE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
            }

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id becomes a String through concatenation before it is passed to skip.
                    activity.skip(DetailActivity.class, vo.getId() + "");
                }
            });
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_thumb;
        TextView tv_title, tv_time, tv_status, tv_sale, tv_price, tv_old_price, tv_sale_count;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
