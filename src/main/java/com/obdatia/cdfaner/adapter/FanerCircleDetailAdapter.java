/*
 * Shows the replies under a circle post, with an avatar, name, time and HTML body. bindData sends
 * each ViewHolder1 to showViewHolder1, which also makes the avatar open a profile. The profile
 * screen it opens depends on whether the replier is an editor.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class FanerCircleDetailAdapter extends SimpleRecyclerAdapter<Comment.Reply> {
    public FanerCircleDetailAdapter(BaseActivity activity, List<Comment.Reply> data) {
        // A single holder class and layout are passed in, so every row is a reply.
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_fanercircle_detail_reply});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Comment.Reply item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);

        }
    }

    private void showViewHolder1(ViewHolder1 holder, final Comment.Reply item, int position) {
        // Editors, meaning editor == 1, get an 8-wide yellow avatar border and a visible editor
        // badge. Everyone else gets a white border of width 0 and no badge.
        holder.ci_avatar.setBorderColor(Color.parseColor(item.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
        holder.ci_avatar.setBorderWidth(item.getEditor() == 1 ? 8 : 0);
        SimpleUtils.glideLoadViewDp(item.getAvatar(), holder.ci_avatar, 48, 48);

        holder.tv_name.setText(item.getUsername());
        holder.iv_editer_flag.setVisibility(item.getEditor() == 1 ? View.VISIBLE : View.GONE);

        // An empty body is shown as an empty string; otherwise the HTML is parsed into styled
        // text.
        holder.tv_content.setText(Utils.isEmpty(item.getHtml()) ? "" : Html.fromHtml(item.getHtml()));
        holder.tv_time.setText(item.getInput_time());

        holder.ci_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editor avatars open the author profile and other avatars open the user list
                // screen, each with the uid passed as text.
                if (item.getEditor() == 1) {
                    activity.skip(AuthorInfoActivity.class, item.getUid() + "");
                } else {
                    activity.skip(FanerCircleUserListActivity.class, item.getUid() + "");
                }
            }
        });

    }


    @Override
    public int getListItemViewType(int position) {

        // All rows share view type 0.
        return 0;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public CircleImageView ci_avatar;
        public ImageView iv_editer_flag;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_content;
        public LinearLayout ll_item;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

}
