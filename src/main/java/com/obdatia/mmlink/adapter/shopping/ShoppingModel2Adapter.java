/*
 * Fills a single-layout shopping row that has two bottom texts, a text over the cover's bottom and
 * a background image. All of these go through AdapterUtils, and then the row's background color
 * and height are applied from the item. This mirrors the first shopping adapter, with a different
 * set of views and the mmlink_item_shopping2 layout.
 */
package com.obdatia.mmlink.adapter.shopping;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.ShoppingItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ShoppingModel2Adapter extends BaseRecyclerAdapter<ShoppingItemVo> {


    /**
     * Every field, including the LinearLayout container, must be set before bindData runs, because
     * bindData uses each one without a null check.
     */
    public static class ShoppingModel2Holder extends RecyclerView.ViewHolder {
        TextView mmlink_tv_bottom1,mmlink_tv_bottom2,mmlink_tv_cover_bottom;
        RoundedImageView mmlink_riv_bg;
        LinearLayout mmlink_ll_item;

        public ShoppingModel2Holder(View itemView) {
            super(itemView);
        }
    }


    public ShoppingModel2Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<ShoppingItemVo>(),
                new Class[]{ShoppingModel2Holder.class},
                R.layout.mmlink_item_shopping2);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, ShoppingItemVo vo, int position) {

        if(holder instanceof ShoppingModel2Holder){
            ShoppingModel2Holder holder1 = (ShoppingModel2Holder)holder;
            AdapterUtils.buildTextView(vo.tv_bottom1,holder1.mmlink_tv_bottom1);
            AdapterUtils.buildTextView(vo.tv_bottom2,holder1.mmlink_tv_bottom2);
            AdapterUtils.buildTextView(vo.tv_cover_bottom,holder1.mmlink_tv_cover_bottom);
            // The image goes into a view that sits inside the container, while the container's own
            // background is set separately below from item_bg.
            AdapterUtils.buildImageView(activity,vo.iv_item_bg,holder1.mmlink_riv_bg);
            // item_bg must be a color string that Color.parseColor accepts; otherwise binding
            // throws.
            holder1.mmlink_ll_item.setBackgroundColor(Color.parseColor(vo.item_bg));
            holder1.mmlink_ll_item.getLayoutParams().height = vo.item_height;
            // Passing the same params object back forces a layout request, so the new item_height
            // in pixels is applied.
            holder1.mmlink_ll_item.setLayoutParams(holder1.mmlink_ll_item.getLayoutParams());

        }

    }

}
