/*
 * RecyclerView adapter for a second chat card layout, mmlink_item_chat2. Each bind fills three
 * cover texts and three images, including a background image, from a ChatItemVo through
 * AdapterUtils. It then sets the root LinearLayout's color and height. It follows the same
 * construction and binding flow as ChatModel1Adapter but uses a different holder and different
 * fields of the same data class.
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

public class ChatModel2Adapter extends BaseRecyclerAdapter<ChatItemVo> {

    public ChatModel2Adapter(BaseActivity activity) {
        // Registers ChatModel2Holder as the only holder type for this layout.
        super(activity, R.id.class, new ArrayList<ChatItemVo>(), new Class[]{ChatModel2Holder.class}, R.layout.mmlink_item_chat2);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder baseHolder, ChatItemVo data, int position) {
        // Other holder types fall through without binding.
        if (baseHolder instanceof ChatModel2Holder) {
            ChatModel2Holder holder = (ChatModel2Holder) baseHolder;

            AdapterUtils.buildTextView(data.tv_cover_bottom1, holder.mmlink_tv_cover_bottom1);
            AdapterUtils.buildTextView(data.tv_cover_bottom2, holder.mmlink_tv_cover_bottom2);
            AdapterUtils.buildTextView(data.tv_cover_center, holder.mmlink_tv_cover_center);

            // The background is an image view bound like any other image, separate from the solid
            // item_bg color set below.
            AdapterUtils.buildImageView(activity, data.iv_item_bg, holder.mmlink_riv_bg);
            AdapterUtils.buildImageView(activity, data.iv_cover_bottom1, holder.mmlink_riv_cover_bottom1);
            AdapterUtils.buildImageView(activity, data.iv_cover_bottom2, holder.mmlink_riv_cover_bottom2);

            // A null or unparseable item_bg throws here; the width is left to the layout and only
            // the height is replaced.
            holder.mmlink_ll_item.setBackgroundColor(Color.parseColor(data.item_bg));
            holder.mmlink_ll_item.getLayoutParams().height = data.item_height;
            holder.mmlink_ll_item.setLayoutParams(holder.mmlink_ll_item.getLayoutParams());
        }
    }

    /**
     * The constructor leaves these fields unset; bindData reads all seven.
     */
    public static class ChatModel2Holder extends RecyclerView.ViewHolder {
        TextView mmlink_tv_cover_bottom1;
        TextView mmlink_tv_cover_bottom2;
        TextView mmlink_tv_cover_center;
        RoundedImageView mmlink_riv_bg;
        RoundedImageView mmlink_riv_cover_bottom1;
        RoundedImageView mmlink_riv_cover_bottom2;
        LinearLayout mmlink_ll_item;

        public ChatModel2Holder(View itemView) {
            super(itemView);
        }
    }
}
