/*
 * Connects TopicCommentActivity's view fields and its send handler to the views under a root view.
 * The constructor looks up each id, checks its type and assigns it to the activity, and it fails
 * at once if a view is missing. unbind later sets those fields back to null and removes the click
 * listener, and it may run only once.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.ObservableScrollView;

public class TopicCommentActivity_ViewBinding implements Unbinder {
  private TopicCommentActivity target;

  private View tvSend;

  @UiThread
  public TopicCommentActivity_ViewBinding(TopicCommentActivity target) {
    // With no root given, the activity window's decor view is used, so every id is looked up in
    // the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCommentActivity_ViewBinding(final TopicCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.ll_pic_container = Utils.findRequiredViewAsType(source, R.id.ll_pic_container, "field 'll_pic_container'", LinearLayout.class);
    target.ll_comment_container1 = Utils.findRequiredViewAsType(source, R.id.ll_comment_container1, "field 'll_comment_container1'", LinearLayout.class);
    target.iv_topic_cover = Utils.findRequiredViewAsType(source, R.id.iv_topic_cover, "field 'iv_topic_cover'", ImageView.class);
    target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ObservableScrollView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    target.ib_support = Utils.findRequiredViewAsType(source, R.id.ib_support, "field 'ib_support'", TextView.class);
    // view_line is bound as a plain View, so no type check is needed.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    target.animation = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animation'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_total_reply = Utils.findRequiredViewAsType(source, R.id.tv_total_reply, "field 'tv_total_reply'", TextView.class);
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The send view is kept in tvSend so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendComment'");
    tvSend = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so sendComment is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pic_container = null;
    target.ll_comment_container1 = null;
    target.iv_topic_cover = null;
    target.fl_detail = null;
    target.scroll_view = null;
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_time = null;
    target.et_comment_content = null;
    target.ib_support = null;
    target.line = null;
    target.animation = null;
    target.tv_comment_num = null;
    target.tv_comment = null;
    target.tv_total_reply = null;
    target.iv_author = null;
    target.tv_tips = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view.
    tvSend.setOnClickListener(null);
    tvSend = null;
  }
}
