/*
 * RecyclerView adapter for one chat card layout, mmlink_item_chat1. On each bind it pushes a
 * ChatItemVo's three subtitle texts, three bottom texts and four images into the matching holder
 * widgets through AdapterUtils. It then applies the item's background color and height to the root
 * LinearLayout. Each bind rewrites the widgets in place, and no state is kept between positions.
 */
package com.obdatia.mmlink.adapter.chat;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.AdapterUtils;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.ChatItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ChatModel1Adapter extends BaseRecyclerAdapter<ChatItemVo> {

    public ChatModel1Adapter(BaseActivity activity) {
        // The base class receives the generated id class, the single holder class and the layout
        // resource; the list starts empty.
        super(activity, R.id.class, new ArrayList<ChatItemVo>(), new Class[]{ChatModel1Holder.class}, R.layout.mmlink_item_chat1);
    }

    @Override
    public void bindData(final RecyclerView.ViewHolder baseHolder, ChatItemVo data, int position) {
        // Holders of any other class are skipped, leaving the row unbound.
        if (baseHolder instanceof ChatModel1Holder) {
            ChatModel1Holder holder = (ChatModel1Holder) baseHolder;

            AdapterUtils.buildTextView(data.tv_subtitle1, holder.mmlink_tv_subtitle1);
            AdapterUtils.buildTextView(data.tv_subtitle2, holder.mmlink_tv_subtitle2);
            AdapterUtils.buildTextView(data.tv_subtitle3, holder.mmlink_tv_subtitle3);

            AdapterUtils.buildTextView(data.tv_bottom1, holder.mmlink_tv_bottom1);
            AdapterUtils.buildTextView(data.tv_bottom2, holder.mmlink_tv_bottom2);
            AdapterUtils.buildTextView(data.tv_bottom3, holder.mmlink_tv_bottom3);

            // activity comes from the base adapter; buildImageView uses only its application
            // context for Glide.
            AdapterUtils.buildImageView(activity, data.iv_left, holder.mmlink_riv_left);
            AdapterUtils.buildImageView(activity, data.iv_right, holder.mmlink_riv_right);
            AdapterUtils.buildImageView(activity, data.iv_bottom1, holder.mmlink_riv_bottom1);
            AdapterUtils.buildImageView(activity, data.iv_bottom2, holder.mmlink_riv_bottom2);

            // item_bg is parsed with no empty check, so a null or unrecognized color throws; only
            // the height is overridden, and the width stays as the layout defines it.
            holder.mmlink_ll_item.setBackgroundColor(Color.parseColor(data.item_bg));
            holder.mmlink_ll_item.getLayoutParams().height = data.item_height;
            // Setting the params back is what triggers a relayout for the new height.
            holder.mmlink_ll_item.setLayoutParams(holder.mmlink_ll_item.getLayoutParams());
        }
    }

    /**
     * Holds the eleven widgets bindData writes to; the constructor itself leaves these fields
     * unassigned.
     */
    public static class ChatModel1Holder extends RecyclerView.ViewHolder {
        TextView mmlink_tv_subtitle1;
        TextView mmlink_tv_subtitle2;
        TextView mmlink_tv_subtitle3;
        TextView mmlink_tv_bottom1;
        TextView mmlink_tv_bottom2;
        TextView mmlink_tv_bottom3;
        RoundedImageView mmlink_riv_left;
        RoundedImageView mmlink_riv_right;
        RoundedImageView mmlink_riv_bottom1;
        RoundedImageView mmlink_riv_bottom2;
        LinearLayout mmlink_ll_item;

        public ChatModel1Holder(View itemView) {
            super(itemView);
        }
    }
}
