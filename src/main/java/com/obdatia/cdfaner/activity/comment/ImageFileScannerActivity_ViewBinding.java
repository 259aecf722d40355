/*
 * Binds the page counter text and ViewPager of the image file viewer onto ImageFileScannerActivity
 * and sends taps on the back text to its back method. The binding holds only the back view, since
 * that view is not an activity field but its listener must be removed in unbind.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class ImageFileScannerActivity_ViewBinding implements Unbinder {
  private ImageFileScannerActivity target;

  private View backView;

  @UiThread
  public ImageFileScannerActivity_ViewBinding(ImageFileScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFileScannerActivity_ViewBinding(final ImageFileScannerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The description names only the method, because tv_back has no matching field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFileScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.tv_current = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
