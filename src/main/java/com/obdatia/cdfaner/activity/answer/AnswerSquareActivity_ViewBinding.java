/*
 * Connects AnswerSquareActivity to its layout: the constructor finds the ask_fab view under the
 * given root, stores it in the activity's field and routes its clicks to ask, and unbind undoes
 * both.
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

public class AnswerSquareActivity_ViewBinding implements Unbinder {
  private AnswerSquareActivity target;

  private View askView;

  @UiThread
  public AnswerSquareActivity_ViewBinding(AnswerSquareActivity target) {
    // The window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSquareActivity_ViewBinding(final AnswerSquareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ask_fab, "field 'ask_fab' and method 'ask'");
    target.ask_fab = Utils.castView(view, R.id.ask_fab, "field 'ask_fab'", FloatingActionButton.class);
    askView = view;
    // The debouncing listener drops rapid repeat clicks.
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
    AnswerSquareActivity target = this.target;
    // A second unbind call fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask_fab = null;

    askView.setOnClickListener(null);
    askView = null;
  }
}
