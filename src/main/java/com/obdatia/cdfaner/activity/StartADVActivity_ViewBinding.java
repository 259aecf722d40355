/*
 * Binds the web view, main layout and progress bar of StartADVActivity to its fields by resource
 * id, and releases them on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument form searches the given root.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class StartADVActivity_ViewBinding implements Unbinder {
  private StartADVActivity target;

  @UiThread
  public StartADVActivity_ViewBinding(StartADVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartADVActivity_ViewBinding(StartADVActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartADVActivity target = this.target;
    // target is cleared before the fields are nulled, so any later unbind throws instead of
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.ll_main = null;
    target.myProgressBar = null;
  }
}
