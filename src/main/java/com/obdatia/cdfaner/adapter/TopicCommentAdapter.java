/*
 * Binds topic comments, each with the author's avatar and name, text, like count, reply count,
 * time and optional pictures, and handles liking a comment. A tap on the like label calls doLike,
 * which posts the comment id and, on success, updates the Comment object and the label in place
 * instead of refreshing the list. It also plays an applause animation on a separate label for one
 * second and shows a toast when the server returns a modal message. Because the Comment itself is
 * marked liked, a later rebind of the same row shows the liked state.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentAdapter extends SimpleRecyclerAdapter<Comment> {

    public TopicCommentAdapter(BaseActivity activity, List<Comment> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_topic_comment});
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, since the super call registers exactly one holder class and one layout.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final Comment item, final int position) {
        if (holder instanceof ViewHolder1) {
            final ViewHolder1 h = (ViewHolder1) holder;
            // The avatar is requested through a 128x128 image URL built from the user's avatar128
            // value.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(item.getUser().getAvatar128(), 128, 128), h.iv_avatar);
            h.tv_username.setText(item.getUser().getUsername());
            h.tv_comment.setText(item.getContent());
            // An empty like value shows as "0".
            h.ib_support.setText(Utils.isEmpty(item.getLike()) ? "0" : item.getLike());
            // Adding "" makes the count text, so setText never reads it as a resource id.
            h.tv_comment_num.setText(item.getReplies_count() + "");
            // The l suffix makes the product a long, so 1500000000 becomes 1500000000000 instead
            // of overflowing the int maximum of 2147483647.
            h.tv_time.setText(Utils.formatTime(item.getCreate_time() * 1000l, "MM-dd HH:mm"));
            // Both branches set the drawable, colour and clickability, so a recycled row never
            // keeps the other state.
            if (item.getIs_like() == 1) {
                h.ib_support.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawableRes(R.drawable.supported), null, null, null);
                h.ib_support.setTextColor(Color.parseColor("#ff6666"));
                h.ib_support.setClickable(false);
            } else {
                h.ib_support.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawableRes(R.drawable.unsupport), null, null, null);
                h.ib_support.setTextColor(Color.parseColor("#999999"));
                h.ib_support.setClickable(true);
            }

            h.ib_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check blocks a repeat request, because a successful like does not make
                    // the label unclickable again and a second tap would otherwise send another
                    // like.
                    if (item.getIs_like() != 1) {
                        doLike(item, position, h.animation, h.ib_support);
                    }
                }
            });
            // Pictures are added only when comment_data is non-empty; otherwise the container is
            // hidden.
            if (!Utils.isEmpty(item.getComment_data())) {
                CommentsWidget.addCommentPicture(activity, h.ll_pic_container, (ArrayList) item.getComment_data());
            } else {
                h.ll_pic_container.setVisibility(View.GONE);
            }
        }
    }

    private void doLike(final Comment comment, final int position, final TextView anim, final TextView ib_support) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("comment_id", comment.getId());
        ApiWrapper.getApiWrapper().doLike(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        // The count goes up by one from the stored string, with empty counted as
                        // 0, e.g. "12" becomes "13"; a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        comment.setLike((Integer.parseInt(Utils.isEmpty(comment.getLike()) ? "0" : comment.getLike()) + 1) + "");
                        ib_support.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawableRes(R.drawable.supported), null, null, null);
                        ib_support.setText(comment.getLike());
                        ib_support.setTextColor(Color.parseColor("#ff6666"));
                        comment.setIs_like(1);
                        // The animation label is shown and animated, and a Handler post hides it
                        // again after 1000 ms.
                        anim.setVisibility(View.VISIBLE);
                        anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                anim.setVisibility(View.GONE);
                            }
                        }, 1000);
                        // data may be null, and the toast shows only when a modal message is
                        // present.
                        if (data != null) {
                            if (!Utils.isEmpty(data.getModal_message())) {
                                SimpleUtils.showFantuanToast(activity, data.getModal_message());
                            }
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));
    }

    private void showFantuanWindow(SimpleDataVo data) {
        // Hides the keyboard, then shows a popup with the server's modal message, whose button
        // opens PointShopActivity with "1" and closes the popup.
        SimpleUtils.hideKeyboard3(activity);
        PopupWindowsManager.ShowFantuanCostPopupWindow fantuanWindow = PopupWindowsManager.getFantuanCostWindow(
                activity, R.drawable.icon_fantuan_tips_zan, data.getModal_message(), "前往查看", new PopupWindowsManager.OnWindowClickListener() {
                    @Override
                    public void onWindowClickListener(PopupWindowsManager.ShowFantuanCostPopupWindow window) {
                        activity.skip(PointShopActivity.class, "1");
                        window.dismiss();
                    }
                });
        fantuanWindow.showPopupWindow();
    }

    private static class ViewHolder1 extends RecyclerView.ViewHolder {

        /**
         * The label doLike shows and animates on success; it is separate from ib_support.
         */
        TextView animation;
        CircleImageView iv_avatar;
        TextView tv_username;
        TextView ib_support;
        TextView tv_comment;
        TextView tv_comment_num;
        LinearLayout ll_pic_container;
        TextView tv_time;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
