/*
 * Draws feedback replies as chat bubbles. Developer replies sit on the left with dark text, and
 * all other replies sit on the right with white text. A reply's timestamp is shown only when the
 * next reply came more than 100000 ms (100 seconds) later, and the last item never shows one.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.obdatia.cdfaner.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FaqAdapter extends UltimatCommonAdapter<Reply, FaqAdapter.ViewHolder> {
    public FaqAdapter(BaseActivity activity, List<Reply> data) {
        super(activity, ViewHolder.class, R.id.class, data, R.layout.item_faq);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            // A new LayoutParams is made on every bind, so the gravity set below always replaces
            // that of a recycled view.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Reply reply = getItem(position);
            // Any type other than dev_reply, null included, takes the right-side user style.
            if ("dev_reply".equals(reply.type)) {
                holder.tv_left.setGravity(Gravity.CENTER);
                holder.tv_left.setTextColor(Color.parseColor("#333333"));
                holder.tv_left.setBackgroundResource(R.drawable.icon_faq_left);
                lp.gravity = Gravity.LEFT;
            } else {
                holder.tv_left.setGravity(Gravity.CENTER);
                holder.tv_left.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_left.setBackgroundResource(R.drawable.icon_faq_right);
                lp.gravity = Gravity.RIGHT;
            }
            holder.tv_left.setLayoutParams(lp);
            // Compares this reply with the next one. With created_at 1000000 and a next reply at
            // 1150000 the gap is 150000, above 100000, so the time shows; a gap of 60000 hides it.
            if(position + 1 < getAdapterItemCount()) {
                Reply nextReply = getItem(position + 1);
                if(nextReply.created_at - reply.created_at > 100000) {
                    Date replyTime = new Date(reply.created_at);
                    // Formats in the device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    holder.tv_time.setText(sdf.format(replyTime));
                    holder.tv_time.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_time.setVisibility(View.GONE);
                }
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
            holder.tv_left.setText(reply.content);
        }
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView tv_left;
        TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
