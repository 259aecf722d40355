/*
 * Binds each DiscountCardVo into an item_discount_card row showing the store logo, store name,
 * card title and expiry date. The card_status string chooses the colours, status text and cover
 * overlay. "0" shows the card as usable, while "1" (used) and "2" (overdue) grey the row out and
 * show the cover.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class DiscountCardAdapter extends SimpleRecyclerAdapter<DiscountCardVo> {

    public DiscountCardAdapter(BaseActivity activity, List<DiscountCardVo> datas) {
        super(activity, R.id.class, datas, new Class[]{ViewHolder.class}, new int[]{R.layout.item_discount_card});
    }

    /**
     * Lets a caller pass its own R class, holder classes and layouts instead of the single
     * item_discount_card layout.
     */
    public DiscountCardAdapter(BaseActivity activity, Class<?> rClass, List<DiscountCardVo> datas, Class<?>[] holderClass, int[] layout) {
        super(activity, rClass, datas, holderClass, layout);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder1, DiscountCardVo item, int position) {
        if(holder1 instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder1;
            SimpleUtils.glideLoadViewDp(item.getLogo(),viewHolder.card_pic_civ,44,44);
            viewHolder.card_store_tv.setText(item.getStore_name());
            viewHolder.card_title_tv.setText(item.getCard_title());
            // The expiry date is shown after a fixed "有效期：" label.
            viewHolder.card_validity_tv.setText("有效期："+item.getExpiration_date());
            // The cover is hidden first because holders are recycled; only statuses "1" and "2"
            // turn it back on.
            viewHolder.v_cover.setVisibility(View.GONE);
            // With no default case, any status other than "0", "1" or "2" changes only the fields
            // set above. Colours, status text and background stay as the layout or an earlier bind
            // left them.
            switch (item.getCard_status()){
                case "0":
                    // Usable cards get the normal colours and background.
                    viewHolder.card_store_tv.setTextColor(activity.getColorRes(R.color.color7b));
                    viewHolder.card_title_tv.setTextColor(activity.getColorRes(R.color.color23));
                    viewHolder.card_status_tv.setText(activity.getTextRes(R.string.card_can_use));
                    viewHolder.card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorf0));
                    break;
                case "1":
                    // Used cards share the grey styling with overdue cards and differ only in the
                    // status text.
                    viewHolder.v_cover.setVisibility(View.VISIBLE);
                    viewHolder.card_store_tv.setTextColor(activity.getColorRes(R.color.colorccc));
                    viewHolder.card_title_tv.setTextColor(activity.getColorRes(R.color.colorccc));
                    viewHolder.card_status_tv.setText(activity.getTextRes(R.string.card_has_used));
                    viewHolder.card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorccc));
                    break;
                case "2":
                    viewHolder.v_cover.setVisibility(View.VISIBLE);
                    viewHolder.card_store_tv.setTextColor(activity.getColorRes(R.color.colorccc));
                    viewHolder.card_title_tv.setTextColor(activity.getColorRes(R.color.colorccc));
                    viewHolder.card_status_tv.setText(activity.getTextRes(R.string.card_overdue));
                    viewHolder.card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorccc));
                    break;
            }
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView card_pic_civ;
        TextView card_store_tv;
        TextView card_title_tv;
        TextView card_validity_tv;
        TextView card_status_tv;
        RelativeLayout card_validity_rl;
        View v_cover;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
