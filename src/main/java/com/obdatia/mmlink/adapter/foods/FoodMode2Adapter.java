/*
 * Adapter for a picture-with-caption food tile, item_foods_model2. Each bind loads the cover image
 * and title from a FoodsItemVo through AdapterUtils, optionally resizes the root LinearLayout, and
 * paints its background. Unlike the chat adapters, both width and height can be overridden, but
 * only as a pair.
 */
package com.obdatia.mmlink.adapter.foods;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.FoodsItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 图片文字显示
 */

public class FoodMode2Adapter extends BaseRecyclerAdapter<FoodsItemVo> {

    public FoodMode2Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<FoodsItemVo>(), new Class[]{FoodsModel2Holder.class}, R.layout.item_foods_model2);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder baseHolder, FoodsItemVo data, int position) {
        if (baseHolder instanceof FoodsModel2Holder) {
            FoodsModel2Holder holder = (FoodsModel2Holder) baseHolder;

            AdapterUtils.buildImageView(activity, data.cover, holder.ri_cover);
            AdapterUtils.buildTextView(data.title, holder.tv_title);

            // Both sizes must be positive; e.g. 300 by 0 keeps the layout's own size, and -1 or -2
            // are never applied here.
            if (data.item_width > 0 && data.item_height > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.ll_item.getLayoutParams();
                layoutParams.width = data.item_width;
                layoutParams.height = data.item_height;
                holder.ll_item.setLayoutParams(layoutParams);
            }
            // The background is applied on every bind, even when no size is set; a null or
            // unparseable item_bg throws.
            holder.ll_item.setBackgroundColor(Color.parseColor(data.item_bg));
        }
    }

    public static class FoodsModel2Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RoundedImageView ri_cover;
        LinearLayout ll_item;

        public FoodsModel2Holder(View itemView) {
            super(itemView);
        }
    }
}
