/*
 * Shows a list of users, one row kind, from UserFollowsZans items. bindData fills in the avatar,
 * name and like count and draws the follow button from is_followed. Its click sends a logged-out
 * user to login, and otherwise passes the item and its position to the presenter of
 * FanerCircleFollowZanActivity. Because of that cast, the adapter works only inside that activity;
 * any other host throws ClassCastException on the click.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleFollowZanActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleFollowZanPresenter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.UserFollowsZansListVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

/**
 * The users of a followers or following list: avatar, name, likes received and a follow button
 * that toggles following through the activity's presenter (login first).
 */
public class FanerCircleFollowZanAdapter extends SimpleRecyclerAdapter<UserFollowsZansListVo.UserFollowsZans> {

    public FanerCircleFollowZanAdapter(BaseActivity activity, List<UserFollowsZansListVo.UserFollowsZans> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_fanercircle_follow_zan});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final UserFollowsZansListVo.UserFollowsZans item, final int position) {
        if (!(holder instanceof ViewHolder1)) return;
        ViewHolder1 h = (ViewHolder1) holder;
        SimpleUtils.glideLoadViewDp(item.avatar, h.ci_avatar, 48, 48);
        h.tv_name.setText(item.nickname);
        // The count gets a label in front; for example, 12 likes shows 获赞 12.
        h.tv_like_num.setText("获赞 " + item.received_like);
        // Same look as the activity gives the row after a follow action.
        if (item.is_followed == 0) {
            h.tv_user_header_follow_flag.setVisibility(View.VISIBLE);
            h.tv_user_header_follow_content.setText("关注");
            h.tv_user_header_follow_content.setTextColor(Color.parseColor("#4e4b4a"));
        } else {
            h.tv_user_header_follow_flag.setVisibility(View.GONE);
            h.tv_user_header_follow_content.setText("已关注");
            h.tv_user_header_follow_content.setTextColor(Color.parseColor("#cccccc"));
        }
        // A new listener is set on each bind, so a reused row acts on its current item and
        // position.
        h.ll_user_header_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so a user who has logged in since the bind goes
                // straight to the follow action.
                if (!SimpleUtils.isLogin(activity)) {
                    // Nothing is sent in this case; the user has to tap again after logging in.
                    SimpleUtils.showLoginAct(activity);
                } else {
                    ((FanerCircleFollowZanPresenter) ((FanerCircleFollowZanActivity) activity).presenter).loadFollowAction(item, position);
                }
            }
        });
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public CircleImageView ci_avatar;
        public TextView tv_name;
        public TextView tv_like_num;
        public LinearLayout ll_user_header_follow;
        public TextView tv_user_header_follow_flag;
        public TextView tv_user_header_follow_content;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
