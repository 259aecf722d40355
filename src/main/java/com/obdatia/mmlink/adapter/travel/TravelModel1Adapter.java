/*
 * Binds a travel card with a cover image and a title through AdapterUtils. It resizes the card
 * only when the item gives a positive width and height, and then sets the card's background color.
 * The adapter starts empty and has the single layout item_travel_model1.
 */
package com.obdatia.mmlink.adapter.travel;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.TravelItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TravelModel1Adapter extends BaseRecyclerAdapter<TravelItemVo> {


    /**
     * The FrameLayout is the view that gets resized and colored, so its layout params must be the
     * RecyclerView kind expected below.
     */
    public static class TravelModel1Holder extends RecyclerView.ViewHolder {
        RoundedImageView ri_cover;
        TextView tv_title;
        FrameLayout fl_item;

        public TravelModel1Holder(View itemView) {
            super(itemView);
        }
    }


    public TravelModel1Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<TravelItemVo>(),
                new Class[]{TravelModel1Holder.class},
                R.layout.item_travel_model1);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TravelItemVo vo, int position) {

        if(holder instanceof TravelModel1Holder){
            TravelModel1Holder holder1 = (TravelModel1Holder)holder;
            AdapterUtils.buildImageView(activity,vo.cover,holder1.ri_cover);
            AdapterUtils.buildTextView(vo.title, holder1.tv_title);
            // Both sizes must be above zero. With width 300 and height 0, the card keeps its
            // current size. This also filters out the negative MATCH_PARENT and WRAP_CONTENT
            // values.
            if(vo.item_width > 0&&vo.item_height>0) {
                // The cast succeeds only when fl_item's params are RecyclerView.LayoutParams, and
                // throws ClassCastException otherwise.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.fl_item.getLayoutParams();
                layoutParams.width = vo.item_width;
                layoutParams.height = vo.item_height;
                holder1.fl_item.setLayoutParams(layoutParams);
            }
            // The color is applied whether or not the card was resized. A bad item_bg string makes
            // parseColor throw.
            holder1.fl_item.setBackgroundColor(Color.parseColor(vo.item_bg));
        }

    }

}
