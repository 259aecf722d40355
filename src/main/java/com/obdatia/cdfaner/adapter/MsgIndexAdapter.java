/*
 * Shows a set of message categories as rows, each with an icon and an unread dot chosen from its
 * id and its is_new flag. Tapping a row opens the screen for that id, clears that row's unread
 * flag and dot in place, then rescans the whole list. Once no row is unread, the stored message
 * count under cdfaner_sp is reset to 0. Item ids drive both the icon choice in getIconResId and
 * the navigation in skip, so the two switches must agree when a category is added.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ExpertUpdateActivity;
import com.obdatia.cdfaner.activity.GoodStoresRecommendActivity;
import com.obdatia.cdfaner.activity.ReplyActivity;
import com.obdatia.cdfaner.activity.SystemMsgActivity;
import com.obdatia.cdfaner.activity.comment.LikedActivity;
import com.obdatia.cdfaner.activity.comment.MyCommentActivity;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class MsgIndexAdapter extends SimpleRecyclerAdapter<MsgIndexVo> {
    public MsgIndexAdapter(BaseActivity activity, List<MsgIndexVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_msg});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, MsgIndexVo item, int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            final MsgIndexVo vo = getItem(position);

            holder.iv_avatar.setImageResource(getIconResId(vo.getId()));
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_name.setText(vo.getTitle());

            // Only the exact string "1" marks a row unread. Null or any other value hides the dot,
            // which also clears a dot left over from a recycled row.
            if ("1".equals(vo.getIs_new())) {
                holder.iv_has_msg.setVisibility(View.VISIBLE);
            } else {
                holder.iv_has_msg.setVisibility(View.GONE);
            }

            vo.setDesc("");
            //木有消息
            if (Utils.isEmpty(vo.getDesc())) {
                // Rebuilds the title's layout params so it sits vertically centred to the right of
                // the avatar with a 15 dp left margin, then blanks the message and time text.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.RIGHT_OF, holder.iv_avatar.getId());
                lp.leftMargin = AppUtils.dip2px(activity,15);
                holder.tv_name.setLayoutParams(lp);

                holder.tv_msg.setText("");
                holder.tv_time.setText("");
            } else {
                holder.tv_time.setText(Utils.formatTime(vo.getCreate_time() + "000", "MM-dd"));
                holder.tv_msg.setText(vo.getDesc());
            }

            holder.iv_type.setVisibility(View.GONE);

            // A new listener is set on each bind, so the captured vo and holder always match the
            // row now shown.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skip(vo.getId());

                    // The flag must be cleared before showMsgHintImg runs, or the scan would still
                    // find this row unread and leave the stored count untouched.
                    vo.setIs_new("0");
                    holder.iv_has_msg.setVisibility(View.GONE);
                    showMsgHintImg();
                }
            });
        }
    }

    /**
     * Stops at the first row whose is_new is "1". Only when none is found does it write 0 to
     * cdfaner_msg_count. It never raises the count, and with an empty list it resets it.
     */
    private void showMsgHintImg() {
        boolean flag = false;
        for (MsgIndexVo vo : data) {
            if ("1".equals(vo.getIs_new())) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            sp.setValue("cdfaner_msg_count", 0);
        }
    }

    /**
     * Ids 2 and 3 also record a click event after opening their screen. Any id outside 1 to 6
     * opens nothing.
     */
    private void skip(int id) {
        switch (id) {
            case 1:
                activity.skip(SystemMsgActivity.class);
                break;

            case 2://推荐达人消息
                activity.skip(GoodStoresRecommendActivity.class);
                DataMonitorUtils.putEvent(activity, "click_recommend_msg");
                break;
            case 3://评论回复消息

                activity.skip(ReplyActivity.class);
                DataMonitorUtils.putEvent(activity, "click_replay_msg");
                break;
            case 4://达人动态消息
                activity.skip(ExpertUpdateActivity.class);
                break;
            case 5:
                activity.skip(MyCommentActivity.class);
                break;

            case 6:
                activity.skip(LikedActivity.class);
                break;
        }
    }

    /**
     * Id 4 has no case of its own, so it shares the default icon with any unknown id.
     */
    private int getIconResId(int id) {
        int res;
        switch (id) {
            case 1:
                res = R.drawable.icon_msg_system;
                break;
            case 2:
                res = R.drawable.icon_msg_good;
                break;
            case 3:
                res = R.drawable.icon_msg_comment;
                break;
            case 5:
                res = R.drawable.my_comment;
                break;
            case 6:
                res = R.drawable.icon_like_list;
                break;
            default:
                res = R.drawable.icon_msg_tatsujin;
                break;
        }
        return res;
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        ImageView iv_type;
        CircleImageView iv_avatar;
        ImageView iv_has_msg;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
