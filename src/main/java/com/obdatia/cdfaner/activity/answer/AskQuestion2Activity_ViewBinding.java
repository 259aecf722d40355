/*
 * Attaches the question and location views found under a root view to AskQuestion2Activity's
 * fields and routes clicks on the location row to onClickLocation; unbind reverses both steps. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class AskQuestion2Activity_ViewBinding implements Unbinder {
  private AskQuestion2Activity target;

  private View view2131689695;

  @UiThread
  public AskQuestion2Activity_ViewBinding(AskQuestion2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestion2Activity_ViewBinding(final AskQuestion2Activity target, View source) {
    this.target = target;

    View view;
    target.ask_current_loc_tv = Utils.findRequiredViewAsType(source, R.id.ask_current_loc_tv, "field 'ask_current_loc_tv'", TextView.class);
    target.ask_question_et = Utils.findRequiredViewAsType(source, R.id.ask_question_et, "field 'ask_question_et'", EditText.class);
    // The location row has a click handler but no field, so its view is kept here only so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.ask_current_loc_ll, "method 'onClickLocation'");
    view2131689695 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the location
    // picker once.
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
    AskQuestion2Activity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask_current_loc_tv = null;
    target.ask_question_et = null;

    view2131689695.setOnClickListener(null);
    view2131689695 = null;
  }
}
