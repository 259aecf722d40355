/*
 * Fills a single-layout shopping row that has three bottom texts, a background image and a
 * top-left cover image, all delegated to AdapterUtils. After that it sets the container's
 * background color and height from the item. It follows the same steps as the other shopping
 * adapters, but uses the mmlink_item_shopping3 layout.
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

public class ShoppingModel3Adapter extends BaseRecyclerAdapter<ShoppingItemVo> {


    /**
     * This holder combines the background image of the second shopping layout with the top-left
     * cover of the first, and has a third bottom text. bindData dereferences every field.
     */
    public static class ShoppingModel3Holder extends RecyclerView.ViewHolder {
        TextView mmlink_tv_bottom1,mmlink_tv_bottom2,mmlink_tv_bottom3;
        RoundedImageView mmlink_riv_bg,mmlink_riv_cover_lt;
        LinearLayout mmlink_ll_item;

        public ShoppingModel3Holder(View itemView) {
            super(itemView);
        }
    }


    public ShoppingModel3Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<ShoppingItemVo>(),
                new Class[]{ShoppingModel3Holder.class},
                R.layout.mmlink_item_shopping3);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, ShoppingItemVo vo, int position) {

        if(holder instanceof ShoppingModel3Holder){
            ShoppingModel3Holder holder1 = (ShoppingModel3Holder)holder;
            AdapterUtils.buildTextView(vo.tv_bottom1,holder1.mmlink_tv_bottom1);
            AdapterUtils.buildTextView(vo.tv_bottom2,holder1.mmlink_tv_bottom2);
            // Each call writes to a different view, so reordering these calls does not change the
            // result.
            AdapterUtils.buildTextView(vo.tv_bottom3,holder1.mmlink_tv_bottom3);
            AdapterUtils.buildImageView(activity,vo.iv_item_bg,holder1.mmlink_riv_bg);
            AdapterUtils.buildImageView(activity,vo.iv_cover_lt,holder1.mmlink_riv_cover_lt);
            // An unparseable or null item_bg makes Color.parseColor throw, which stops binding of
            // this row after the texts and images are already set.
            holder1.mmlink_ll_item.setBackgroundColor(Color.parseColor(vo.item_bg));
            // The height is a pixel value, and negative values take on the special LayoutParams
            // meanings (-1 and -2).
            holder1.mmlink_ll_item.getLayoutParams().height = vo.item_height;
            // Setting the params again is what triggers the re-layout. Changing the height field
            // alone would not resize a row that is already laid out.
            holder1.mmlink_ll_item.setLayoutParams(holder1.mmlink_ll_item.getLayoutParams());
        }

    }

}
