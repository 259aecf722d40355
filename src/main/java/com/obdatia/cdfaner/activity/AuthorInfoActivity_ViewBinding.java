/*
 * Connects an AuthorInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it, and stores it in the activity's fields. It also attaches debounced click listeners
 * that forward to the activity's back, share, doFollow and showCircle methods. The four clicked
 * views are kept in private fields so that unbind can detach their listeners later. unbind is a
 * one-shot teardown: it nulls every field the constructor filled and removes the listeners, and a
 * second call throws IllegalStateException.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;

/**
 * Holds the activity only between construction and unbind; a null value marks the binding as
 * already cleared.
 */
public class AuthorInfoActivity_ViewBinding implements Unbinder {
  private AuthorInfoActivity target;

  /**
   * This and the three views below are kept only so unbind can remove their click listeners, each
   * of which captures the target activity.
   */
  private View btnBackView;

  private View btnShareView;

  private View tvAddWatchView;

  private View tvCircleView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id, or a view of the wrong class, throws
   * IllegalStateException with the quoted field or method description in its message. A layout
   * change that drops or retypes one of these ids therefore fails at bind time rather than later.
   */
  @UiThread
  public AuthorInfoActivity_ViewBinding(final AuthorInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener, so the same View object is
    // cast into the field and saved for unbind.
    View view;
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // The debounced listener ignores further clicks until it is re-enabled on the main thread, so
    // a rapid double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'share'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.v_division = Utils.findRequiredView(source, R.id.v_division, "field 'v_division'");
    view = Utils.findRequiredView(source, R.id.tv_add_watch, "field 'tv_add_watch' and method 'doFollow'");
    target.tv_add_watch = Utils.castView(view, R.id.tv_add_watch, "field 'tv_add_watch'", TextView.class);
    tvAddWatchView = view;
    // Unlike back and share, doFollow and showCircle are handed the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFollow(p0);
      }
    });
    target.tv_add_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tv_add_comment'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.ci_header = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'ci_header'", CircleImageView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_author_flag = Utils.findRequiredViewAsType(source, R.id.tv_author_flag, "field 'tv_author_flag'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_food_trip = Utils.findRequiredViewAsType(source, R.id.tv_food_trip, "field 'tv_food_trip'", TextView.class);
    target.tv_expert_index = Utils.findRequiredViewAsType(source, R.id.tv_expert_index, "field 'tv_expert_index'", TextView.class);
    target.tv_watch_num = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tv_watch_num'", TextView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.rv_recommend_list = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rv_recommend_list'", RecyclerView.class);
    target.ll_comment_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'll_comment_container'", LinearLayout.class);
    target.btn_show_comment = Utils.findRequiredViewAsType(source, R.id.btn_show_comment, "field 'btn_show_comment'", TextView.class);
    target.ll_more_author = Utils.findRequiredViewAsType(source, R.id.ll_more_author, "field 'll_more_author'", LinearLayout.class);
    target.ll_more_author1 = Utils.findRequiredViewAsType(source, R.id.ll_more_author1, "field 'll_more_author1'", LinearLayout.class);
    target.ci_more_author1 = Utils.findRequiredViewAsType(source, R.id.ci_more_author1, "field 'ci_more_author1'", CircleImageView.class);
    target.tv_more_author_name1 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_name1, "field 'tv_more_author_name1'", TextView.class);
    target.tv_more_author_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_desc1, "field 'tv_more_author_desc1'", TextView.class);
    target.ll_more_author2 = Utils.findRequiredViewAsType(source, R.id.ll_more_author2, "field 'll_more_author2'", LinearLayout.class);
    target.ci_more_author2 = Utils.findRequiredViewAsType(source, R.id.ci_more_author2, "field 'ci_more_author2'", CircleImageView.class);
    target.tv_more_author_name2 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_name2, "field 'tv_more_author_name2'", TextView.class);
    target.tv_more_author_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_desc2, "field 'tv_more_author_desc2'", TextView.class);
    target.ll_more_author3 = Utils.findRequiredViewAsType(source, R.id.ll_more_author3, "field 'll_more_author3'", LinearLayout.class);
    target.ci_more_author3 = Utils.findRequiredViewAsType(source, R.id.ci_more_author3, "field 'ci_more_author3'", CircleImageView.class);
    target.tv_more_author_name3 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_name3, "field 'tv_more_author_name3'", TextView.class);
    target.tv_more_author_desc3 = Utils.findRequiredViewAsType(source, R.id.tv_more_author_desc3, "field 'tv_more_author_desc3'", TextView.class);
    target.v_flag_comment = Utils.findRequiredView(source, R.id.v_flag_comment, "field 'v_flag_comment'");
    // tv_circle gets no activity field; only its listener is wired. unbind therefore has nothing
    // on the activity to null for it, but must still detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_circle, "method 'showCircle'");
    tvCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCircle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and then clears target before anything else, so a repeated call sees null and throws
    // instead of running the teardown twice.
    AuthorInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned. A field added to the constructor must
    // also be added here, or the activity keeps holding that view after unbind.
    target.rl_title_bar = null;
    target.btn_back = null;
    target.btn_share = null;
    target.tv_bar_title = null;
    target.v_division = null;
    target.tv_add_watch = null;
    target.tv_add_comment = null;
    target.sv_content = null;
    target.ci_header = null;
    target.tv_author_name = null;
    target.tv_author_flag = null;
    target.tv_desc = null;
    target.tv_food_trip = null;
    target.tv_expert_index = null;
    target.tv_watch_num = null;
    target.ll_recommend = null;
    target.rv_recommend_list = null;
    target.ll_comment_container = null;
    target.btn_show_comment = null;
    target.ll_more_author = null;
    target.ll_more_author1 = null;
    target.ci_more_author1 = null;
    target.tv_more_author_name1 = null;
    target.tv_more_author_desc1 = null;
    target.ll_more_author2 = null;
    target.ci_more_author2 = null;
    target.tv_more_author_name2 = null;
    target.tv_more_author_desc2 = null;
    target.ll_more_author3 = null;
    target.ci_more_author3 = null;
    target.tv_more_author_name3 = null;
    target.tv_more_author_desc3 = null;
    target.v_flag_comment = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener; the saved view reference is then dropped as well.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    tvAddWatchView.setOnClickListener(null);
    tvAddWatchView = null;
    tvCircleView.setOnClickListener(null);
    tvCircleView = null;
  }
}
