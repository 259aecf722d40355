/*
 * Connects MyCollectionActivity to its layout: the constructor looks up five required views and
 * stores them in the activity's fields, then finds the back image, stores it and routes its clicks
 * to back(), and unbind() undoes all of it. Create it on the UI thread after the content view is
 * set, because every lookup starts from the window's decor view or from the given root. Call
 * unbind() only once, since a second call throws IllegalStateException.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CustomViewPager;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View backView;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the whole window as the search root, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.left_rb = Utils.findRequiredViewAsType(source, R.id.left_rb, "field 'left_rb'", RadioButton.class);
    target.rb_fanercircle = Utils.findRequiredViewAsType(source, R.id.rb_fanercircle, "field 'rb_fanercircle'", RadioButton.class);
    target.right_rb = Utils.findRequiredViewAsType(source, R.id.right_rb, "field 'right_rb'", RadioButton.class);
    target.rb_group = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rb_group'", RadioGroup.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_rb = null;
    target.rb_fanercircle = null;
    target.right_rb = null;
    target.rb_group = null;
    target.vp_content = null;
    target.iv_back = null;
    target.tv_right = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
