/*
 * Binds views from the given root into GroupBuyActivity's fields by ID, and routes taps on the
 * back button to clickFinish. The constructor fills every field and keeps the back button's view.
 * unbind later sets those fields to null and removes the click listener. Calls must go in that
 * order, and unbind works once only. Any ID that is not found under the root makes the lookup
 * throw an exception naming the field, so a layout missing one of these views fails when the
 * constructor runs.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.ObservableScrollView;

public class GroupBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private GroupBuyActivity target;

  /**
   * Kept only so that unbind can detach the listener it sets.
   */
  private View backImbView;

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyActivity_ViewBinding(final GroupBuyActivity target, View source) {
    this.target = target;

    View view;
    target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'observableScrollView'", ObservableScrollView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.meituanNumTv = Utils.findRequiredViewAsType(source, R.id.meituan_num_tv, "field 'meituanNumTv'", TextView.class);
    target.dianpinNumTv = Utils.findRequiredViewAsType(source, R.id.dianpin_num_tv, "field 'dianpinNumTv'", TextView.class);
    target.meituanListLl = Utils.findRequiredViewAsType(source, R.id.meituan_list_ll, "field 'meituanListLl'", LinearLayout.class);
    target.dianpinListLl = Utils.findRequiredViewAsType(source, R.id.dianpin_list_ll, "field 'dianpinListLl'", LinearLayout.class);
    target.topBarRl = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarRl'", RelativeLayout.class);
    // Found as a plain View first because the same view serves as the field and the click target;
    // the message names both for the error text.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backImb' and method 'clickFinish'");
    target.backImb = Utils.castView(view, R.id.btn_back, "field 'backImb'", ImageButton.class);
    backImbView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // quick double tap calls clickFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.meituanLayout = Utils.findRequiredViewAsType(source, R.id.meituan_title_layout, "field 'meituanLayout'", RelativeLayout.class);
    target.dianpinLayout = Utils.findRequiredViewAsType(source, R.id.dianpin_title_layout, "field 'dianpinLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.observableScrollView = null;
    target.ivCover = null;
    target.groupNameTv = null;
    target.meituanNumTv = null;
    target.dianpinNumTv = null;
    target.meituanListLl = null;
    target.dianpinListLl = null;
    target.topBarRl = null;
    target.backImb = null;
    target.tvTitle = null;
    target.meituanLayout = null;
    target.dianpinLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backImbView.setOnClickListener(null);
    backImbView = null;
  }
}
