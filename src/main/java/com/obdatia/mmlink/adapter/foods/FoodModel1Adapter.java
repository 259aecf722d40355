/*
 * Adapter for the first food tile layout, item_foods_model1, whose root is a RelativeLayout. Each
 * bind loads a FoodsItemVo's cover and title through AdapterUtils, resizes the root only when both
 * item sizes are positive, and sets its background color. Binding mirrors FoodMode2Adapter except
 * for the root layout type.
 */
package com.obdatia.mmlink.adapter.foods;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.FoodsItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class FoodModel1Adapter extends BaseRecyclerAdapter<FoodsItemVo> {

    public FoodModel1Adapter(BaseActivity activity) {
        // The list starts empty; the holder class and layout resource are handed to the base
        // adapter together.
        super(activity, R.id.class, new ArrayList<FoodsItemVo>(), new Class[]{FoodsModel1Holder.class}, R.layout.item_foods_model1);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder baseHolder, FoodsItemVo data, int position) {
        if (baseHolder instanceof FoodsModel1Holder) {
            FoodsModel1Holder holder = (FoodsModel1Holder) baseHolder;

            AdapterUtils.buildImageView(activity, data.cover, holder.ri_cover);
            AdapterUtils.buildTextView(data.title, holder.tv_title);

            // A width or height of 0 or less skips resizing, so e.g. 200 by 150 resizes while 200
            // by -2 keeps the layout size.
            if (data.item_width > 0 && data.item_height > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rl_item.getLayoutParams();
                layoutParams.width = data.item_width;
                layoutParams.height = data.item_height;
                holder.rl_item.setLayoutParams(layoutParams);
            }
            // parseColor runs unconditionally, so a missing item_bg throws.
            holder.rl_item.setBackgroundColor(Color.parseColor(data.item_bg));
        }
    }

    /**
     * The constructor leaves these fields unassigned; bindData uses all three.
     */
    public static class FoodsModel1Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RoundedImageView ri_cover;
        RelativeLayout rl_item;

        public FoodsModel1Holder(View itemView) {
            super(itemView);
        }
    }
}
