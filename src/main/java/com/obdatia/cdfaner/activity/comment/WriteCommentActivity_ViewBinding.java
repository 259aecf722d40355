/*
 * Looks up each view of the comment-writing screen by id under a root view, stores it in the
 * activity's fields, and routes clicks on three of them (location row, eating label, eating tips
 * frame) to the activity's handler methods. The one-argument constructor uses the window's decor
 * view as the root, so it must run after the activity's content view is set. unbind() reverses the
 * work: it nulls every field it filled and removes the three click listeners. It may be called
 * only once per binding.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.FlowLayout;
import com.obdatia.cdfaner.widget.MentionEditText;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); null marks a binding that has already been released.
   */
  private WriteCommentActivity target;

  /**
   * Clickable views are kept here so unbind() can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View currentLocationRlView;
  private View eatingTvView;
  private View eatingTipsFlView;

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    // The decor view holds the whole window, so each id below is searched across the activity's
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", MentionEditText.class);
    target.eat_rg = Utils.findRequiredViewAsType(source, R.id.eat_rg, "field 'eat_rg'", RadioGroup.class);
    target.want_eat_rb = Utils.findRequiredViewAsType(source, R.id.want_eat_rb, "field 'want_eat_rb'", RadioButton.class);
    target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
    target.has_eat_rb = Utils.findRequiredViewAsType(source, R.id.has_eat_rb, "field 'has_eat_rb'", RadioButton.class);
    target.rb_score_article = Utils.findRequiredViewAsType(source, R.id.rb_score_article, "field 'rb_score_article'", RatingBar.class);
    target.rb_score_store = Utils.findRequiredViewAsType(source, R.id.rb_score_store, "field 'rb_score_store'", RatingBar.class);
    target.iv_word_num = Utils.findRequiredViewAsType(source, R.id.iv_word_num, "field 'iv_word_num'", TextView.class);
    target.fl_pic_container = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'fl_pic_container'", FlowLayout.class);
    // Views with a click handler are fetched as a plain View first, so the same reference can be
    // cast into the field, remembered for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.current_location_rl, "field 'current_location_rl' and method 'onClickLocation'");
    target.current_location_rl = Utils.castView(view, R.id.current_location_rl, "field 'current_location_rl'", RelativeLayout.class);
    currentLocationRlView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run
    // onClickLocation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.current_location_tv = Utils.findRequiredViewAsType(source, R.id.current_location_tv, "field 'current_location_tv'", TextView.class);
    target.eating_cb = Utils.findRequiredViewAsType(source, R.id.eating_cb, "field 'eating_cb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.eating_tv, "field 'eating_tv' and method 'onClickEatingTips'");
    target.eating_tv = Utils.castView(view, R.id.eating_tv, "field 'eating_tv'", TextView.class);
    eatingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEatingTips();
      }
    });
    target.eating_tips_tv = Utils.findRequiredViewAsType(source, R.id.eating_tips_tv, "field 'eating_tips_tv'", TextView.class);
    target.eating_tips_bg_iv = Utils.findRequiredViewAsType(source, R.id.eating_tips_bg_iv, "field 'eating_tips_bg_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.eating_tips_fl, "field 'eating_tips_fl' and method 'onClickEatingLayout'");
    target.eating_tips_fl = Utils.castView(view, R.id.eating_tips_fl, "field 'eating_tips_fl'", FrameLayout.class);
    eatingTipsFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEatingLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentActivity target = this.target;
    // A second unbind() fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.eat_rg = null;
    target.want_eat_rb = null;
    target.rl_tab = null;
    target.has_eat_rb = null;
    target.rb_score_article = null;
    target.rb_score_store = null;
    target.iv_word_num = null;
    target.fl_pic_container = null;
    target.current_location_rl = null;
    target.current_location_tv = null;
    target.eating_cb = null;
    target.eating_tv = null;
    target.eating_tips_tv = null;
    target.eating_tips_bg_iv = null;
    target.eating_tips_fl = null;

    // Removing the listeners stops the views from holding the anonymous classes, which refer to
    // the activity.
    currentLocationRlView.setOnClickListener(null);
    currentLocationRlView = null;
    eatingTvView.setOnClickListener(null);
    eatingTvView = null;
    eatingTipsFlView.setOnClickListener(null);
    eatingTipsFlView = null;
  }
}
