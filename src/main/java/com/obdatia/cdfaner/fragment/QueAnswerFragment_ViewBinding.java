/*
 * Connects QueAnswerFragment's annotated fields and click methods to the views found under a root
 * view, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the fragment. For the five clickable ids it also installs a DebouncingOnClickListener that
 * calls the matching fragment method, and keeps that view in a field so unbind can remove its
 * listener. unbind clears the fragment's view fields and those listeners, and it may be called
 * only once.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.MarqueeView;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;

public class QueAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is how a second unbind is detected.
   */
  private QueAnswerFragment target;

  /**
   * Clickable views kept only so unbind can clear their listeners. answer_group_tips_tv and
   * tv_left have no fragment field, so these are the only references to them here.
   */
  private View view2131690324;

  private View view2131689693;

  private View view2131690058;

  private View view2131690298;

  private View view2131690053;

  @UiThread
  public QueAnswerFragment_ViewBinding(final QueAnswerFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable lookup.
    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type.
    // The quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ask_num_tv = Utils.findRequiredViewAsType(source, R.id.ask_num_tv, "field 'ask_num_tv'", TextView.class);
    target.banner_pic_iv = Utils.findRequiredViewAsType(source, R.id.banner_pic_iv, "field 'banner_pic_iv'", ImageView.class);
    target.rl_notify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'rl_notify'", RelativeLayout.class);
    target.qa_notify_mv = Utils.findRequiredViewAsType(source, R.id.qa_notify_mv, "field 'qa_notify_mv'", MarqueeView.class);
    target.autoRunBanner = Utils.findRequiredViewAsType(source, R.id.autoRunBanner, "field 'autoRunBanner'", ConvenientBanner.class);
    target.ll_no_answers = Utils.findRequiredViewAsType(source, R.id.ll_no_answers, "field 'll_no_answers'", LinearLayout.class);
    target.ask_tips_tv = Utils.findRequiredViewAsType(source, R.id.ask_tips_tv, "field 'ask_tips_tv'", TextView.class);
    // For ids bound to both a field and a method, the view is found once, cast into the field,
    // remembered for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.ask_btn, "field 'ask_btn' and method 'onClickNullAskQuestion'");
    target.ask_btn = Utils.castView(view, R.id.ask_btn, "field 'ask_btn'", Button.class);
    view2131690324 = view;
    // The debouncing listener filters out taps that arrive in quick succession before forwarding
    // to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNullAskQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClickAskQuestion'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAskQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_rl, "field 'nearby_rl' and method 'onClickNearbyArtist'");
    target.nearby_rl = Utils.castView(view, R.id.nearby_rl, "field 'nearby_rl'", RelativeLayout.class);
    view2131690058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNearbyArtist();
      }
    });
    target.civ_1 = Utils.findRequiredViewAsType(source, R.id.civ_1, "field 'civ_1'", CircleImageView.class);
    target.civ_2 = Utils.findRequiredViewAsType(source, R.id.civ_2, "field 'civ_2'", CircleImageView.class);
    target.civ_3 = Utils.findRequiredViewAsType(source, R.id.civ_3, "field 'civ_3'", CircleImageView.class);
    // Bound only to a method, so the view is not cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.answer_group_tips_tv, "method 'onClickAnswerExperts'");
    view2131690298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswerExperts();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClickAskTimes'");
    view2131690053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAskTimes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueAnswerFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state is already marked unbound while the fields below are reset.
    this.target = null;

    target.tv_title = null;
    target.ask_num_tv = null;
    target.banner_pic_iv = null;
    target.rl_notify = null;
    target.qa_notify_mv = null;
    target.autoRunBanner = null;
    target.ll_no_answers = null;
    target.ask_tips_tv = null;
    target.ask_btn = null;
    target.iv_right = null;
    target.nearby_rl = null;
    target.civ_1 = null;
    target.civ_2 = null;
    target.civ_3 = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it alive.
    view2131690324.setOnClickListener(null);
    view2131690324 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131690058.setOnClickListener(null);
    view2131690058 = null;
    view2131690298.setOnClickListener(null);
    view2131690298 = null;
    view2131690053.setOnClickListener(null);
    view2131690053 = null;
  }
}
