/*
 * Wires SearchActivity to its layout: the pager and radio group go to fields, and the back image
 * is both stored and set to call clickFinish() on click. All of this happens in the constructor,
 * which must run on the UI thread once the layout exists. unbind() clears the fields and the click
 * listener and throws if the binding was already cleared.
 */
package com.obdatia.cdfaner.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CustomViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
    // The field is named rbGroup while the id is rb_group; the binding links them by name, so
    // renaming either one means updating this line as well.
    target.rbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rbGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickFinish'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.rbGroup = null;
    target.iv_back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
