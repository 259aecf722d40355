/*
 * Fills a single-layout shopping row. Three subtitle texts, a left image and a top-left cover
 * image are each handed to AdapterUtils, and then the row's background color and height are set
 * from the item. The adapter begins with a new empty list, because the constructor takes no items.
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

public class ShoppingModel1Adapter extends BaseRecyclerAdapter<ShoppingItemVo> {


    /**
     * bindData dereferences every field here, including the container, so the holder must have
     * them all set before binding.
     */
    public static class ShoppingModel1Holder extends RecyclerView.ViewHolder {
        TextView mmlink_tv_subtitle1,mmlink_tv_subtitle2,mmlink_tv_subtitle3;
        RoundedImageView mmlink_riv_left,mmlink_riv_cover_lt;
        LinearLayout mmlink_ll_item;

        public ShoppingModel1Holder(View itemView) {
            super(itemView);
        }
    }


    /**
     * There is one holder class and one layout, so every row uses mmlink_item_shopping1.
     */
    public ShoppingModel1Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<ShoppingItemVo>(),
                new Class[]{ShoppingModel1Holder.class},
                R.layout.mmlink_item_shopping1);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, ShoppingItemVo vo, int position) {

        if(holder instanceof ShoppingModel1Holder){
            ShoppingModel1Holder holder1 = (ShoppingModel1Holder)holder;
            // AdapterUtils receives each item part together with its target view. The order of
            // these calls does not matter, since each one touches a different view.
            AdapterUtils.buildTextView(vo.tv_subtitle1,holder1.mmlink_tv_subtitle1);
            AdapterUtils.buildTextView(vo.tv_subtitle2,holder1.mmlink_tv_subtitle2);
            AdapterUtils.buildTextView(vo.tv_subtitle3,holder1.mmlink_tv_subtitle3);
            AdapterUtils.buildImageView(activity,vo.iv_left,holder1.mmlink_riv_left);
            AdapterUtils.buildImageView(activity,vo.iv_cover_lt,holder1.mmlink_riv_cover_lt);
            // Color.parseColor throws IllegalArgumentException when item_bg is not a color string
            // it recognizes, such as "#RRGGBB" or "#AARRGGBB". A null value also fails.
            holder1.mmlink_ll_item.setBackgroundColor(Color.parseColor(vo.item_bg));
            // The height is in pixels. LayoutParams read -1 as MATCH_PARENT and -2 as
            // WRAP_CONTENT, so those values are not plain sizes.
            holder1.mmlink_ll_item.getLayoutParams().height = vo.item_height;
            // Changing the height on the object returned by getLayoutParams does not trigger a
            // re-layout. Calling setLayoutParams with the same object requests one, so the new
            // height takes effect.
            holder1.mmlink_ll_item.setLayoutParams(holder1.mmlink_ll_item.getLayoutParams());

        }

    }

}
