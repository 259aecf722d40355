/*
 * Binds a travel card that shows only a cover image. Unlike the other travel adapters, it always
 * copies item_width and item_height onto the card, and then applies the background color.
 */
package com.obdatia.mmlink.adapter.travel;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.TravelItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TravelModel2Adapter extends BaseRecyclerAdapter<TravelItemVo> {


    /**
     * The card is a FrameLayout whose params are cast to RecyclerView.LayoutParams in bindData.
     */
    public static class TravelModel2Holder extends RecyclerView.ViewHolder {
        RoundedImageView ri_cover;
        FrameLayout fl_item;

        public TravelModel2Holder(View itemView) {
            super(itemView);
        }
    }

    public TravelModel2Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<TravelItemVo>(),
                new Class[]{TravelModel2Holder.class},
                R.layout.item_travel_model2);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TravelItemVo vo, int position) {

        if(holder instanceof TravelModel2Holder){
            TravelModel2Holder holder1 = (TravelModel2Holder)holder;
            AdapterUtils.buildImageView(activity,vo.cover,holder1.ri_cover);
            // There is no size check here. An item width of 0 makes the card zero-wide, and -1 or
            // -2 are read as MATCH_PARENT or WRAP_CONTENT.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder1.fl_item.getLayoutParams();
            layoutParams.width  = vo.item_width;
            layoutParams.height = vo.item_height;
            // Setting the mutated params back requests a layout, so the new size is applied to the
            // recycled view.
            holder1.fl_item.setLayoutParams(layoutParams);
            // Color.parseColor throws on an unrecognized or null item_bg.
            holder1.fl_item.setBackgroundColor(Color.parseColor(vo.item_bg));
        }

    }

}
