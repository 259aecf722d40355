/*
 * Binds the richest travel card: a cover, an avatar, three icons, a title and three counts, all
 * through AdapterUtils. It then applies a size only when both item dimensions are positive, and
 * sets the background color. Every image and text is passed to AdapterUtils without a null check
 * here, so how absent item parts are handled depends on AdapterUtils.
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

public class TravelModel4Adapter extends BaseRecyclerAdapter<TravelItemVo> {


    /**
     * Each icon is paired with one count: the view icon with tv_view_num, the comment icon with
     * tv_comment_num, and the prize icon with tv_prize_num. bindData wires each pair from matching
     * item fields.
     */
    public static class TravelModel4Holder extends RecyclerView.ViewHolder {
        RoundedImageView ri_cover, ri_avatar, ri_view, ri_comment, ri_prize;
        TextView tv_title, tv_view_num, tv_comment_num, tv_prize_num;
        RelativeLayout rl_item;

        public TravelModel4Holder(View itemView) {
            super(itemView);
        }
    }


    public TravelModel4Adapter(BaseActivity activity) {
        super(activity, R.id.class, new ArrayList<TravelItemVo>(),
                new Class[]{TravelModel4Holder.class},
                R.layout.item_travel_model4);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TravelItemVo vo, int position) {

        if(holder instanceof TravelModel4Holder){
            TravelModel4Holder holder1 = (TravelModel4Holder)holder;
            // The five image calls target five different views, so their order does not affect
            // what is shown.
            AdapterUtils.buildImageView(activity,vo.cover,holder1.ri_cover);
            AdapterUtils.buildImageView(activity,vo.avatar,holder1.ri_avatar);
            AdapterUtils.buildImageView(activity,vo.view_icon,holder1.ri_view);
            AdapterUtils.buildImageView(activity,vo.comment_icon,holder1.ri_comment);
            AdapterUtils.buildImageView(activity,vo.prize_icon,holder1.ri_prize);
            AdapterUtils.buildTextView(vo.title, holder1.tv_title);
            // The counts are set in the order comment, view, prize. Each call goes to its own
            // view, so the order in the layout is unaffected.
            AdapterUtils.buildTextView(vo.comment_num, holder1.tv_comment_num);
            AdapterUtils.buildTextView(vo.view_num, holder1.tv_view_num);
            AdapterUtils.buildTextView(vo.prize_num, holder1.tv_prize_num);
            // The size is applied only when both dimensions are positive. A zero or negative value
            // in either keeps the card's existing params.
            if(vo.item_width>0&&vo.item_height>0) {
                // This cast throws ClassCastException unless rl_item's params are
                // RecyclerView.LayoutParams.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.rl_item.getLayoutParams();
                layoutParams.width = vo.item_width;
                layoutParams.height = vo.item_height;
                // setLayoutParams is called so the changed width and height trigger a new layout
                // pass.
                holder1.rl_item.setLayoutParams(layoutParams);
            }
            // This runs last and always. An invalid or null item_bg makes parseColor throw after
            // all the other views are already filled.
            holder1.rl_item.setBackgroundColor(Color.parseColor(vo.item_bg));
        }

    }

}
