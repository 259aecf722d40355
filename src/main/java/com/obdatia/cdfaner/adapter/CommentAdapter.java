/*
 * Binds each Comment into an item_comment row: an optional star rating, like count and state,
 * author name, text, avatar, attached pictures and nested replies. The type field picks the extra
 * argument passed to CommentActivity when a comment or reply is tapped: "author" for 1, "store"
 * for 2, and none otherwise. Tapping the like area calls doLike when the user is logged in and
 * opens login otherwise. doLike posts the comment id and, on success, updates the Comment and the
 * row's views in place, then posts refresh events. Long reply lists start collapsed, and the
 * Comment's open flag remembers when they have been expanded.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.comment.CommentActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends SimpleRecyclerAdapter<Comment> {

  /**
   * Sent with every CommentActivity jump, so all rows of one adapter point at the same article.
   */
  private String article_id;
  /**
   * Selects the row variant: 2 shows the star rating and adds "store" to reply jumps, and 1 adds
   * "author".
   */
  private int type;

  public CommentAdapter(BaseActivity activity, List<Comment> comments, String article_id,int type) {
    super(activity, R.id.class, comments, new Class[]{ViewHolder.class}, new int[]{R.layout.item_comment});
    this.article_id=article_id;
    this.type=type;
  }

  @Override
  public void bindData(RecyclerView.ViewHolder holder1, final Comment item, final int position) {
    if (!(holder1 instanceof ViewHolder)) {
      return;
    }
    final ViewHolder holder = (ViewHolder)holder1;
    final Comment comment = getItem(position);
    // Both branches set visibility, because a recycled holder may still show the rating from
    // another type.
    if(type==2) {
      holder.rb_score.setVisibility(View.VISIBLE);
      holder.rb_score.setRating(comment.getStar());
    }else {
      holder.rb_score.setVisibility(View.GONE);
    }
    // The listener is set on each bind, so it captures this bind's comment, position and holder
    // views rather than those of a recycled row.
    holder.rl_click.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (SimpleUtils.isLogin(activity)) {
          doLike(comment, position, holder.animation, holder.tv_like_num, holder.ib_support);
        } else {
          SimpleUtils.showLoginAct(activity);
        }
      }
    });

    holder.tv_like_num.setText(Utils.isEmpty(comment.getLike()) ? "0" : comment.getLike());
    // Only is_like equal to 1 counts as liked (filled icon, red count); any other value gets the
    // grey unliked look.
    if (comment.getIs_like() == 1) {
      holder.ib_support.setImageResource(R.drawable.supported);
      holder.tv_like_num.setTextColor(Color.parseColor("#ff6666"));
    } else {
      holder.ib_support.setImageResource(R.drawable.unsupport);
      holder.tv_like_num.setTextColor(Color.parseColor("#999999"));
    }
    holder.tv_username.setText(comment.getUser().getUsername());
    holder.tv_comment.setText(comment.getContent());
    holder.tv_comment.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if(type==1){
          activity.skip(CommentActivity.class, article_id, comment.getId(), comment.getUid(), comment.getUser().getUsername(), "author");
        }else if(type==2){
          activity.skip(CommentActivity.class, article_id, comment.getId(), comment.getUid(), comment.getUser().getUsername(), "store");
        }else {
          activity.skip(CommentActivity.class, article_id, comment.getId(), comment.getUid(), comment.getUser().getUsername());
        }
      }
    });
    SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(comment.getUser().getAvatar128(), AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), holder.iv_avatar);
    // Pictures are added only for a non-empty comment_data list; otherwise the container is
    // hidden.
    if (!Utils.isEmpty(comment.getComment_data())) {
      CommentsWidget.addCommentPicture(activity, holder.ll_pic_container, (ArrayList) comment.getComment_data());
    } else {
      holder.ll_pic_container.setVisibility(View.GONE);
    }
    // The holder is recycled, so replies from an earlier bind must be cleared before new ones are
    // added.
    holder.ll_child_comment.removeAllViews();
    //判断是否有子评论
    if(Utils.isEmpty(comment.getReplies())){
      return;
    }else {
      // More than three replies on a comment not yet opened shows the first two plus a "more" row.
      // For example, 4 replies give 2 rows and "more", while exactly 3 replies go to the else
      // branch and show all 3.
      if(comment.getReplies().size()>3&&!comment.isOpen()){
        for (int i = 0; i < 2; i++) {
          TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
          first.setText(Html.fromHtml(comment.getReplies().get(i).getHtml()));
          // The loop index is copied into a final local so the click listener can read it, letting
          // each reply row open a reply to its own author.
          final int temp = i;
          first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (type == 1) {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername(),"author");
              } else if (type == 2) {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername(),"store");
              } else {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername());
              }
            }
          });
          holder.ll_child_comment.addView(first);
        }
        final TextView more_text = (TextView) activity.makeView(R.layout.item_comment_more);
        more_text.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Expanding drops the two preview rows and the "more" row, then rebuilds every reply
            // in order.
            holder.ll_child_comment.removeAllViews();
            for (int i = 0; i < comment.getReplies().size(); i++) {
              // Marks the item open so a later rebind takes the else branch and shows all replies
              // without the "more" row.
              getItem(position).setIsOpen(true);
              TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
              first.setText(Html.fromHtml(comment.getReplies().get(i).getHtml()));
              final int temp = i;
              first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (type == 1) {
                    activity.skip(CommentActivity.class, article_id, comment.getId(),
                      comment.getReplies().get(temp).getUid(),
                      comment.getReplies().get(temp).getUsername(),"author");
                  } else if (type == 2) {
                    activity.skip(CommentActivity.class, article_id, comment.getId(),
                      comment.getReplies().get(temp).getUid(),
                      comment.getReplies().get(temp).getUsername(),"store");
                  } else {
                    activity.skip(CommentActivity.class, article_id, comment.getId(),
                      comment.getReplies().get(temp).getUid(),
                      comment.getReplies().get(temp).getUsername());
                  }
                }
              });
              holder.ll_child_comment.addView(first);
            }
          }
        });
        holder.ll_child_comment.addView(more_text);
      }else {
        for (int i = 0; i < comment.getReplies().size(); i++) {
          TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
          first.setText(Html.fromHtml(comment.getReplies().get(i).getHtml()));
          final int temp = i;
          first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (type == 1) {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername(),"author");
              } else if (type == 2) {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername(),"store");
              } else {
                activity.skip(CommentActivity.class, article_id, comment.getId(),
                  comment.getReplies().get(temp).getUid(),
                  comment.getReplies().get(temp).getUsername());
              }
            }
          });
          holder.ll_child_comment.addView(first);
       }
      }

    }
  }

  /**
   * Every row uses view type 0, matching the single holder class and layout passed to the
   * constructor.
   */
  @Override public int getListItemViewType( int position) {
    return 0;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView tv_username;
    TextView tv_comment;
    LinearLayout ll_child_comment;//子评论
    LinearLayout ll_pic_container;//评论图片容器
    CircleImageView iv_avatar;
    RatingBar rb_score;
    ImageButton ib_support;
    TextView animation;
    TextView tv_like_num;
    RelativeLayout rl_click;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Sends a like request for the comment's id and updates the tapped row's count, icon and
   * animation view in place, without a rebind.
   */
  private void doLike(final Comment comment, final int position, final TextView anim, final TextView tv_like_num, final ImageButton ib_support){
    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
    params.put("comment_id", comment.getId());
    ApiWrapper.getApiWrapper().doLike(activity,params)
        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
          @Override public void resultSuccess(ResultVo<SimpleDataVo> result, SimpleDataVo data) {
            // Posted before the count changes, so subscribers learn about the success no matter
            // what the local update does.
            EventBus.getDefault().post(new EventVo(true, "cdfaner_comment_success", 0));
            // an empty like count is shown as "0"
            comment.setLike((Utils.isEmpty(comment.getLike()) ? 0 : Integer.parseInt(comment.getLike())) + 1 + "");
            ib_support.setImageResource(R.drawable.supported);
            tv_like_num.setText(comment.getLike());
            tv_like_num.setTextColor(Color.parseColor("#ff6666"));
            // Setting is_like on the model keeps the liked look when this row is bound again.
            comment.setIs_like(1);
            anim.setVisibility(View.VISIBLE);
            anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
            // The applause view is hidden 1000 ms after it starts, and the view stays shown until
            // then.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                anim.setVisibility(View.GONE);
              }
            }, 1000);
            // Both detail screens are told to refresh, since the like changes counts they may
            // display.
            EventBus.getDefault().post(new AuthorInfoActivity.RefreshEvent());
            EventBus.getDefault().post(new StoreDetailActivity.RefreshEvent());
            // The server's modal_message, when present and non-empty, is shown as a toast.
            if (data!=null&&!Utils.isEmpty(data.getModal_message())) {
              SimpleUtils.showFantuanToast(activity, data.getModal_message());
            }
          }

          @Override public boolean resultError(ResultVo<SimpleDataVo> result) {
            return false;
          }
        }));

  }
}
