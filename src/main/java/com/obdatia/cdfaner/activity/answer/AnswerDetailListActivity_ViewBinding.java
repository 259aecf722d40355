/*
 * Connects the ask_fab view to the activity's field and sends its clicks to ask through a
 * debouncing listener. unbind clears the field and the listener again.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class AnswerDetailListActivity_ViewBinding implements Unbinder {
  private AnswerDetailListActivity target;

  private View askFabView;

  @UiThread
  public AnswerDetailListActivity_ViewBinding(AnswerDetailListActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailListActivity_ViewBinding(final AnswerDetailListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ask_fab, "field 'ask_fab' and method 'ask'");
    target.ask_fab = Utils.castView(view, R.id.ask_fab, "field 'ask_fab'", FloatingActionButton.class);
    // Kept so that unbind can remove the click listener.
    askFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ask(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailListActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask_fab = null;

    askFabView.setOnClickListener(null);
    askFabView = null;
  }
}
