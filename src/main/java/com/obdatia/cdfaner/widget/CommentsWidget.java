/*
 * Renders a list of comments into a given container, one inflated row per comment, with the
 * author, avatar, time, reply count, like count and any attached pictures. A row's like button
 * sends a like request only when the comment is not yet liked and the user is logged in. On
 * success the Comment object and the row's views are both updated, so a later tap sees is_like ==
 * 1 and returns early. Tapping a row opens the comment thread only when a topic id was given at
 * construction. The static picture helper fills a fixed child layout with thumbnails that open a
 * picture viewer at the tapped index.
 */
package com.obdatia.cdfaner.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PicScannerActivity;
import com.obdatia.cdfaner.activity.comment.TopicCommentActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题评论，文章评论
 */
public class CommentsWidget {
    /**
     * Target layout whose children are fully replaced on each addComment call.
     */
    private LinearLayout commentsContainer;
    private BaseActivity activity;
    /**
     * May be empty; when it is, tapping a row does nothing.
     */
    private String topicId;

    public CommentsWidget(BaseActivity activity, LinearLayout commentsContainer,
                          String topicId) {
        this.activity = activity;
        this.commentsContainer = commentsContainer;
        this.topicId = topicId;
    }

    /**
     * <p>
     * 直接显示整个回复列表
     */
    public void addComment(List<Comment> commentList) {
        // Clearing first makes each call a full replacement, so binding the same list twice does
        // not duplicate rows.
        commentsContainer.removeAllViews();
        for (int i = 0; i < commentList.size(); i++) {
            final Comment comment = commentList.get(i);

            View childView = activity.makeView(R.layout.item_topic_comment);

            CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
            final TextView tv_username = (TextView) childView.findViewById(R.id.tv_username);
            TextView tv_comment_num = (TextView) childView.findViewById(R.id.tv_comment_num);
            final TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
            final TextView animation = (TextView) childView.findViewById(R.id.animation);
            TextView tv_time = (TextView) childView.findViewById(R.id.tv_time);
            final TextView ib_support = (TextView) childView.findViewById(R.id.ib_support);

            tv_comment_num.setText(comment.getReplies_count() + "");
            // create_time is in seconds and is multiplied by the long 1000L, so the product is
            // computed in long arithmetic; for example 1700000000 seconds becomes 1700000000000 ms
            // without int overflow.
            tv_time.setText(Utils.formatTime(comment.getCreate_time() * 1000L,
                    "MM-dd HH:mm"));
            // Only the value 1 counts as liked; any other value gets the unliked icon and grey
            // text.
            if (comment.getIs_like() == 1) {
                ib_support.setCompoundDrawablesWithIntrinsicBounds(
                        activity.getDrawableRes(R.drawable.supported), null, null,
                        null);
                ib_support.setTextColor(Color.parseColor("#ff6666"));
                ib_support.setClickable(false);
            } else {
                ib_support.setCompoundDrawablesWithIntrinsicBounds(
                        activity.getDrawableRes(R.drawable.unsupport), null, null, null);
                ib_support.setTextColor(Color.parseColor("#999999"));
                ib_support.setClickable(true);
            }

            ib_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check reads the model rather than the view, because doLike sets is_like
                    // to 1 after success and this guard then stops a second like request.
                    if (comment.getIs_like() == 1) {
                        return;
                    }
                    // When the user is not logged in, the login screen is shown and no request is
                    // sent.
                    if (SimpleUtils.isLogin(activity)) {
                        doLike(comment, animation, ib_support);
                    } else {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            });
            // The like count is held as a string; an empty value is displayed as "0".
            ib_support.setText(Utils.isEmpty(comment.getLike()) ? "0" : comment
                    .getLike());
            tv_username.setText(comment.getUser().getUsername());
            tv_comment.setText(comment.getContent());

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the comment id and the "topicDetail" tag to the thread screen.
                    if (!Utils.isEmpty(topicId)) {
                        activity.skip(TopicCommentActivity.class, comment.getId(),
                                "topicDetail");
                    }
                }
            });

            // The avatar is requested at 128 by 128.
            SimpleUtils.glideLoadView(
                    SimpleUtils.getImageUrl(comment.getUser().getAvatar128(), 128, 128), iv_avator);
            // 添加图片
            if (!Utils.isEmpty(comment.getComment_data())) {
                // The cast requires comment_data to actually be an ArrayList; any other List type
                // throws ClassCastException here.
                LinearLayout ll_pic_container_p = (LinearLayout) childView.findViewById(R.id.ll_pic_container);
                addCommentPicture(activity, ll_pic_container_p, (ArrayList<Comment.Picture>) comment.getComment_data());
            }
            commentsContainer.addView(childView);
        }
    }

    /**
     * 点赞
     */
    private void doLike(final Comment comment, final TextView anim, final
    TextView ib_support) {
        // Only comment_id is posted; the row is changed only in resultSuccess, so a failed request
        // leaves both the model and the view untouched.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();

        params.put("comment_id", comment.getId());

        ApiWrapper.getApiWrapper().doLike(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        // The string count is parsed and incremented, for example "7" becomes "8"
                        // and an empty value becomes "1"; non-numeric text would throw
                        // NumberFormatException.
                        int likeCount = Utils.isEmpty(comment.getLike()) ? 0 : Integer.parseInt(comment.getLike());
                        comment.setLike((likeCount + 1) + "");
                        // 换图片
                        ib_support.setCompoundDrawablesWithIntrinsicBounds(
                                activity.getDrawableRes(R.drawable.supported), null, null,
                                null);
                        ib_support.setText(comment.getLike());
                        ib_support.setTextColor(Color.parseColor("#ff6666"));
                        // Marking the model as liked is what makes the click guard skip any
                        // further taps on this row.
                        comment.setIs_like(1);

                        // The overlay view is shown, plays the applaud animation, and is hidden
                        // again 1000 ms later.
                        anim.setVisibility(View.VISIBLE);
                        anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
                        anim.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                anim.setVisibility(View.GONE);
                            }
                        }, 1000);
                        // A toast is shown only when the server returned a non-empty modal
                        // message.
                        if (data != null && !Utils.isEmpty(data.getModal_message())) {
                            SimpleUtils.showFantuanToast(activity, data.getModal_message());
                        }

                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));
    }

    // 添加图片
    public static void addCommentPicture(final BaseActivity activity, LinearLayout ll_comment_container, final ArrayList<Comment.Picture> piclist) {
        // Picture i goes into the i-th child of the inflated item_comment_child layout, so the
        // list must not be longer than that layout's child count; getChildAt returns null past the
        // end, and showPicture would then throw NullPointerException.
        int picSize = piclist.size();

        ll_comment_container.setVisibility(View.VISIBLE);
        // Cleared so that binding the same row again does not stack a second picture strip.
        ll_comment_container.removeAllViews();

        LinearLayout childView = (LinearLayout) activity.makeView(R.layout.item_comment_child);
        for (int i = 0; i < picSize; i++) {
            // The index is copied into a final local so the click listener captures this picture's
            // position.
            final int picPos = i;
            ImageView iv_pic = (ImageView) childView.getChildAt(i);
            showPicture(activity, iv_pic, piclist, picPos);
        }
        ll_comment_container.addView(childView);
    }

    /**
     * Makes the slot visible and loads a square thumbnail of 55dp converted to pixels; a tap opens
     * the viewer with the whole list and the tapped index as a string.
     */
    private static void showPicture(final BaseActivity activity, ImageView iv, final ArrayList<Comment.Picture> piclist, final int picPos) {
        iv.setVisibility(View.VISIBLE);

        int tempW = AppUtils.dip2px(activity, 55);
        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(piclist.get(picPos).getPath(), tempW, tempW), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.skip(PicScannerActivity.class, piclist, String.valueOf(picPos));
            }
        });
    }

}
