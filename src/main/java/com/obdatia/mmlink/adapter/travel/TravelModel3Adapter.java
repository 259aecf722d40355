/*
 * Binds a travel card with a cover image, an avatar image and a title, all through AdapterUtils.
 * It resizes the RelativeLayout card only when both item sizes are positive, and then colors its
 * background. Its steps match the first travel adapter, with an added avatar and a different
 * container type.
 */
package com.obdatia.mmlink.adapter.travel;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.TravelItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TravelModel3Adapter extends BaseRecyclerAdapter<TravelItemVo> {


    /**
     * bindData dereferences all four fields, so each must be set before binding.
     */
    public static class TravelModel3Holder extends RecyclerView.ViewHolder {
        RoundedImageView ri_cover, ri_avatar;
        TextView tv_title;
        RelativeLayout rl_item;

        public TravelModel3Holder(View itemView) {
            super(itemView);
        }
    }


    public TravelModel3Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<TravelItemVo>(),
                new Class[]{TravelModel3Holder.class},
                R.layout.item_travel_model3);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TravelItemVo vo, int position) {

        if(holder instanceof TravelModel3Holder){
            TravelModel3Holder holder1 = (TravelModel3Holder)holder;
            AdapterUtils.buildImageView(activity,vo.cover,holder1.ri_cover);
            AdapterUtils.buildImageView(activity,vo.avatar,holder1.ri_avatar);
            AdapterUtils.buildTextView(vo.title, holder1.tv_title);
            // Width 200 with height 150 resizes the card, but width 200 with height -2 leaves the
            // current params untouched.
            if(vo.item_width>0&&vo.item_height>0) {
                // The cast requires rl_item's params to be RecyclerView.LayoutParams, and throws
                // ClassCastException otherwise.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.rl_item.getLayoutParams();
                layoutParams.width = vo.item_width;
                layoutParams.height = vo.item_height;
                holder1.rl_item.setLayoutParams(layoutParams);
            }
            // The background is set even when the card was not resized. An invalid item_bg throws
            // here.
            holder1.rl_item.setBackgroundColor(Color.parseColor(vo.item_bg));
        }

    }

}
