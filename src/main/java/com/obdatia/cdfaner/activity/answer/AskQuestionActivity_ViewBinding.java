/*
 * Attaches five AskQuestionActivity fields to views under a root view and wires four click
 * handlers: editor to onClickEditQuestion, complete button to onClickComplete, close icon to
 * onClickClose, location row to onClickLocation. Each clicked view is also kept in its own field
 * here so unbind can remove its listener after the target's fields are cleared. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  private AskQuestionActivity target;

  private View view2131689698;

  private View view2131689699;

  private View view2131689693;

  private View view2131689695;

  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.ask_current_loc_tv = Utils.findRequiredViewAsType(source, R.id.ask_current_loc_tv, "field 'ask_current_loc_tv'", TextView.class);
    // The editor is both a field and a click source, so it is found once, cast to EditText for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ask_question_et, "field 'ask_question_et' and method 'onClickEditQuestion'");
    target.ask_question_et = Utils.castView(view, R.id.ask_question_et, "field 'ask_question_et'", EditText.class);
    view2131689698 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_complete_btn, "field 'ask_complete_btn' and method 'onClickComplete'");
    target.ask_complete_btn = Utils.castView(view, R.id.ask_complete_btn, "field 'ask_complete_btn'", Button.class);
    view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
    // v_top is stored as a plain View with no cast and no click handler.
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClickClose'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The location row has a handler but no field in the activity; this binding's field is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.ask_current_loc_ll, "method 'onClickLocation'");
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask_current_loc_tv = null;
    target.ask_question_et = null;
    target.ask_complete_btn = null;
    target.v_top = null;
    target.iv_right = null;

    // All four listeners are removed so the views stop calling into the unbound activity.
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
  }
}
