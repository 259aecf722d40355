/*
 * Lists comment records in one of two modes, chosen by isReply: comments the user received, or
 * comments the user sent. bindData fills each row with avatar, name, time, content and a prefix
 * line that setUserText picks from the comment's numeric type. Tapping the avatar or the name
 * opens a profile screen, tapping the row opens the linked circle, topic, store, author or
 * article, and a long press opens a delete popup. The popup is shared by all rows and created
 * once; its click calls deleteMsg, which removes the matching row when the server confirms the
 * delete. The user's own uid and avatar come from the SpUtil store named "cdfaner_sp".
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.comment.TopicCommentActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ReplyComment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

/**
 * isReply is fixed at construction, so one adapter never mixes received and sent comments.
 */
public class ReplyCommentAdapter extends SimpleRecyclerAdapter<ReplyComment> {
    private boolean isReply;//是谁得回复：true：我收到得评论//false:我发送得评论
    /**
     * Opened once in the constructor; bindData reads the stored avatar from it for rows the user
     * sent.
     */
    SpUtil sp;
    /**
     * Read once at construction, so later changes to the stored uid are not seen by this adapter.
     */
    private String uid;
    /**
     * 删除评论得菜单
     */
    private PopupWindow popupWindowDelete;
    /**
     * The popup view and the window are built on the first long press and reused after that, so
     * only one delete popup exists per adapter.
     */
    private View deletePopup;

    /**
     * Each row uses the item_my_comment layout with the single ViewHolder class.
     */
    public ReplyCommentAdapter(BaseActivity activity, List<ReplyComment> list, boolean isReply) {
        super(activity, R.id.class, list, new Class[]{ViewHolder.class}, new int[]{R.layout.item_my_comment});
        this.isReply = isReply;
        sp = new SpUtil(activity, "cdfaner_sp");
        uid = sp.getStringValue("cdfaner_uid");
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, ReplyComment item, final int position) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            // The row's comment is read again with getItem(position), and the click listeners
            // below capture that object.
            final ReplyComment comment = getItem(position);
            //头像名称
            if (comment.getUser() != null) {
                // For sent comments the avatar is the stored one and the name is a fixed label.
                // For received comments both come from the comment's user, with the avatar URL
                // requested at 128 by 128.
                if (!isReply) {
                    SimpleUtils.glideLoadView(SimpleUtils.getUrl(sp.getStringValue("cdfaner_avatar")), holder.civ_comm_avatar);
                    holder.tv_comm_nick.setText("我");
                } else {
                    SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(comment.getUser().getAvatar128(),128,128), holder.civ_comm_avatar);
                    holder.tv_comm_nick.setText(comment.getUser().getNickname());
                }

                if (!isReply) {
                    //我发送得评论不显示作者标识
                    holder.iv_comm_user_flag.setVisibility(View.GONE);
                } else {
                    // The author flag is shown only when the user's is_author is exactly "1"; any
                    // other value hides it.
                    if ("1".equals(comment.getUser().getIs_author())) {
                        holder.iv_comm_user_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_comm_user_flag.setVisibility(View.GONE);
                    }
                }

            }
            holder.iv_comm_content.setText(comment.getContent());

            //回复时间
            if (!Utils.isEmpty(comment.getCreate_time())) {
                // The time is made visible again here because the else branch hides it on rows
                // that are later recycled.
                holder.iv_comm_reply_time.setVisibility(View.VISIBLE);
                // Appending "000" multiplies the numeric string by 1000 before formatting, so
                // "1500000000" is passed as "1500000000000".
                holder.iv_comm_reply_time.setText(Utils.formatTime(comment.getCreate_time() + "000"));
            } else {
                // INVISIBLE keeps the time's space in the layout, so the row height does not
                // change when the time is missing.
                holder.iv_comm_reply_time.setVisibility(View.INVISIBLE);
            }

            //点击头像打开用户新名片
            holder.civ_comm_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id;
                    boolean isAuthor;
                    // A sent comment uses the stored uid and the comment's own is_author field. A
                    // received comment uses the user's uid and is_author, or "0" when there is no
                    // user.
                    if (!isReply) {
                        //我发送得评论
                        id = uid;
                        isAuthor = ("0".equals(comment.is_author));
                    } else {
                        id = comment.getUser() != null ? comment.getUser().getUid() : "0";
                        isAuthor = (comment.getUser() != null && "0".equals(comment.getUser().getIs_author()));
                    }
                    // An id of "0" shows a toast and opens nothing. Otherwise an is_author of "0"
                    // opens FanerCircleUserListActivity and any other value opens
                    // AuthorInfoActivity; for example, a received comment from uid "25" with
                    // is_author "1" opens AuthorInfoActivity with "25".
                    if ("0".equals(id)) {
                        activity.toast("此用户不存在", R.drawable.icon_toast_info);
                    } else {
                        if (isAuthor) {
                            //普通用户
                            activity.skip(FanerCircleUserListActivity.class, id);
                        } else {
                            //作者
                            activity.skip(AuthorInfoActivity.class, id);
                        }
                    }
                }
            });

            //昵称
            holder.tv_comm_nick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id;
                    boolean isAuthor;
                    // Uses the same id and flag rules as the avatar listener above, so a change to
                    // one should be made in both.
                    if (!isReply) {
                        //我发送得评论
                        id = uid;
                        isAuthor = ("0".equals(comment.is_author));
                    } else {
                        id = comment.getUser() != null ? comment.getUser().getUid() : "0";
                        isAuthor = (comment.getUser() != null && "0".equals(comment.getUser().getIs_author()));
                    }
                    if ("0".equals(id)) {
                        activity.toast("此用户不存在", R.drawable.icon_toast_info);
                    } else {
                        if (isAuthor) {
                            //普通用户
                            activity.skip(FanerCircleUserListActivity.class, id);
                        } else {
                            //作者
                            activity.skip(AuthorInfoActivity.class, id);
                        }
                    }
                }
            });

            // The content is made visible before setUserText because type 11 on received comments
            // hides it; without this reset, a recycled row would stay hidden.
            holder.iv_comm_content.setVisibility(View.VISIBLE);
            /**
             * 文字提示信息
             */
            setUserText(comment.getType(), holder, comment);

            // Returning true consumes the long press, so the row's click listener does not fire as
            // well.
            holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // v_flag anchors the popup, and the numeric id is passed as a string so
                    // deleteMsg can compare it with each item's id turned into a string.
                    showGuysWindow(holder.v_flag, position, comment.getId() + "");
                    return true;
                }
            });

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first target that is present wins, in this order: circle, topic, store,
                    // author, article. Circle, topic, store and author are skipped when empty or
                    // "0"; the article is skipped only when empty. For example, circle_id "0" with
                    // topic_id "12" opens TopicCommentActivity with the comment's own id and
                    // "commentList".
                    if (!Utils.isEmpty(comment.circle_id) && !"0".equals(comment.circle_id)) {
                        //打开圈子
                        activity.skip(FanerCircleDetailActivity.class, comment.circle_id);
                    } else
                    if (!Utils.isEmpty(comment.getTopic_id()) && !"0".equals(comment.getTopic_id())) {
                        //打开评论
                        activity.skip(TopicCommentActivity.class, comment.getId(), "commentList");
                    } else if (!Utils.isEmpty(comment.getStore_id()) && !"0".equals(comment.getStore_id())) {
                        //店铺详情
                        activity.skip(StoreDetailActivity.class, comment.getStore_id());
                    } else if (!Utils.isEmpty(comment.getAuthor_id()) && !"0".equals(comment.getAuthor_id())) {
                        //作者详情
                        activity.skip(AuthorInfoActivity.class, comment.getAuthor_id());
                    } else if (!Utils.isEmpty(comment.getArticle_id())) {
                        //文章详情
                        activity.skip(DetailActivity.class, comment.getArticle_id());
                    }
                }
            });

        }
    }

    /**
     * 删除评论
     */
    private void deleteMsg(final int position, final String msg_id) {
        // Sends the id with type "comments". On success the row holding msg_id is removed from the
        // list; on error nothing changes.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", msg_id);
        params.put("type", "comments");

        ApiWrapper.getApiWrapper().getDeleteMsg(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        // Returning false on error leaves the list as it is.
                        return false;
                    }

                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        // Finds the row by its id instead of by the captured position, so the
                        // right row is removed even if the list changed while the request was
                        // running. Only the first row with that id is removed.
                        for (int i = 0; i < ReplyCommentAdapter.this.data.size(); i++) {
                            if (msg_id.equals(getItem(i).getId() + "")) {
                                remove(i);
                                break;
                            }
                        }
                    }
                }));
    }


    /**
     * 评论正文前的提示
     *
     * @param type
     * @param holder
     * @param comment
     */
    private void setUserText(String type, ViewHolder holder, ReplyComment comment) {
        // An empty type leaves both prefix views as the recycled holder last set them. A non-empty
        // type must be numeric, because Integer.parseInt throws on anything else.
        if (!Utils.isEmpty(type)) {
            if (!isReply) {
                // For sent comments the prefix names what was done. Types 3, 4, 5, 7 and 9 name
                // the replied-to user, and the second line shows an article subject, the quoted
                // message or a topic depending on the type. Types 1, 6 and 8 are new comments on
                // an article, a topic or a store. Type 2 hides the second line.
                switch (Integer.parseInt(type)) {
                    case 1:
                        holder.iv_comm_user_text.setText(" 发表评论：");
                        holder.iv_comm_reply_content.setText("主题：" + comment.getArticle_title());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.iv_comm_user_text.setText(" 给 " + comment.getUser().getNickname() + " 留言：");
                        holder.iv_comm_reply_content.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.iv_comm_user_text.setText(" 回复 " + comment.getUser().getNickname() + "：");
                        holder.iv_comm_reply_content.setText("主题：" + comment.getArticle_title());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.iv_comm_user_text.setText(" 回复 " + comment.getUser().getNickname() + "：");
                        holder.iv_comm_reply_content.setText(comment.getUser().getNickname() + ":" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.iv_comm_user_text.setText(" 回复 " + comment.getUser().getNickname() + "：");
                        holder.iv_comm_reply_content.setText("话题：" + comment.getTopic_title());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        holder.iv_comm_user_text.setText(" 发表评论：");
                        holder.iv_comm_reply_content.setText("话题：" + comment.getTopic_title());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        holder.iv_comm_user_text.setText(" 回复 " + comment.getUser().getNickname() + "：");
                        holder.iv_comm_reply_content.setText(comment.getUser().getNickname() + ":" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        holder.iv_comm_user_text.setText(" 发表评论：");
                        holder.iv_comm_reply_content.setText("店铺：" + comment.getStore_title());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        holder.iv_comm_user_text.setText(" 回复 " + comment.getUser().getNickname() + "：");
                        holder.iv_comm_reply_content.setText(comment.getUser().getNickname() + ":" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } else {
                // For received comments, types 1, 2, 4 and 5 show a reply prefix with the user's
                // own message quoted under a label. Type 6 shows that message with no label, and
                // type 3 hides the second line.
                switch (Integer.parseInt(type)) {
                    case 1:
                        holder.iv_comm_user_text.setText("回复你：");
                        holder.iv_comm_reply_content.setText("我的评论：" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.iv_comm_user_text.setText("回复你：");
                        holder.iv_comm_reply_content.setText("我的留言：" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.iv_comm_user_text.setText("给你留言：");
                        holder.iv_comm_reply_content.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.iv_comm_user_text.setText("回复你：");
                        holder.iv_comm_reply_content.setText("我的评论：" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.iv_comm_user_text.setText("回复你：");
                        holder.iv_comm_reply_content.setText("我的评论：" + comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        holder.iv_comm_user_text.setText("回复你：");
                        holder.iv_comm_reply_content.setText(comment.getMy_message());
                        holder.iv_comm_reply_content.setVisibility(View.VISIBLE);
                        break;
                    // Type 11 hides both the second line and the main content. bindData makes the
                    // content visible again before this runs on the next bind.
                    case 11:
                        holder.iv_comm_user_text.setText("赞了你");
                        holder.iv_comm_reply_content.setVisibility(View.GONE);
                        holder.iv_comm_content.setVisibility(View.GONE);
                        break;
                    // Unlisted types, including 7 to 10 and anything above 11 for received
                    // comments, change neither prefix view.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The constructor only calls super, and nothing in this class assigns these fields, yet
     * bindData reads each of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civ_comm_avatar;//用户头像
        private TextView tv_comm_nick;//用户昵称
        private ImageView iv_comm_user_flag;//用户标识
        private TextView iv_comm_reply_time;//回复时间
        private TextView iv_comm_user_text;//用户标识前的提示文字
        private TextView iv_comm_content;//回复内容
        private TextView iv_comm_reply_content;//回复主题
        /**
         * v_flag serves only as the anchor view for the delete popup.
         */
        View v_flag;
        RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 删除弹窗
     */
    private void showGuysWindow(View tv_time, final int position, final String msgId) {
        // The window wraps its content and is focusable, touchable outside and given a background
        // drawable, so a tap outside closes it.
        if (deletePopup == null) {
            deletePopup = activity.makeView(R.layout.view_delete_msg);
            popupWindowDelete = new PopupWindow(deletePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDelete.setFocusable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setOutsideTouchable(true);
            popupWindowDelete.setBackgroundDrawable(new BitmapDrawable());
        }

        // A long press while the popup is open closes it. Otherwise the popup opens below the
        // anchor, shifted 260 pixels left and 30 pixels up.
        if (popupWindowDelete.isShowing()) {
            popupWindowDelete.dismiss();
        } else {
            //在V得左边显示
            popupWindowDelete.showAsDropDown(tv_time, -260, -30);
        }

        // The listener is replaced on every call, so a tap deletes the comment from the latest
        // long press rather than the first one.
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the delete request is sent.
                popupWindowDelete.dismiss();
                deleteMsg(position, msgId);
            }
        });
    }
}
