/*
 * Binds eighteen views of a layout to the matching fields of a PinGroupActivity, and later
 * releases them. The constructor looks up each id under a root view and stores the result on the
 * activity. unbind clears those fields and the stored target, and it may run only once per
 * binding. No click handlers are wired here, so binding is only field assignment.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class PinGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PinGroupActivity target;

  @UiThread
  public PinGroupActivity_ViewBinding(PinGroupActivity target) {
    // With no explicit root, views are searched under the activity window's decor view. This form
    // is therefore only usable after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This constructor accepts any root view, for layouts that are not the window's own content.
   */
  @UiThread
  public PinGroupActivity_ViewBinding(PinGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted string names the field in that error message.
    target.pin_scrollview = Utils.findRequiredViewAsType(source, R.id.pin_scrollview, "field 'pin_scrollview'", ScrollView.class);
    target.pin_goods_picture_iv = Utils.findRequiredViewAsType(source, R.id.pin_goods_picture_iv, "field 'pin_goods_picture_iv'", ImageView.class);
    target.pin_title_tv = Utils.findRequiredViewAsType(source, R.id.pin_title_tv, "field 'pin_title_tv'", TextView.class);
    target.pin_member_num_tv = Utils.findRequiredViewAsType(source, R.id.pin_member_num_tv, "field 'pin_member_num_tv'", TextView.class);
    target.pin_new_price_tv = Utils.findRequiredViewAsType(source, R.id.pin_new_price_tv, "field 'pin_new_price_tv'", TextView.class);
    target.pin_old_price_tv = Utils.findRequiredViewAsType(source, R.id.pin_old_price_tv, "field 'pin_old_price_tv'", TextView.class);
    target.pin_join_btn = Utils.findRequiredViewAsType(source, R.id.pin_join_btn, "field 'pin_join_btn'", Button.class);
    target.pin_ing_flag_rl = Utils.findRequiredViewAsType(source, R.id.pin_ing_flag_rl, "field 'pin_ing_flag_rl'", RelativeLayout.class);
    target.pin_ing_flag_iv = Utils.findRequiredViewAsType(source, R.id.pin_ing_flag_iv, "field 'pin_ing_flag_iv'", ImageView.class);
    target.pin_desc1_tv = Utils.findRequiredViewAsType(source, R.id.pin_desc1_tv, "field 'pin_desc1_tv'", TextView.class);
    target.pin_desc2_tv = Utils.findRequiredViewAsType(source, R.id.pin_desc2_tv, "field 'pin_desc2_tv'", TextView.class);
    target.pin_end_time_ll = Utils.findRequiredViewAsType(source, R.id.pin_end_time_ll, "field 'pin_end_time_ll'", LinearLayout.class);
    target.pin_end_time_tv = Utils.findRequiredViewAsType(source, R.id.pin_end_time_tv, "field 'pin_end_time_tv'", TextView.class);
    target.pin_member_list_ll = Utils.findRequiredViewAsType(source, R.id.pin_member_list_ll, "field 'pin_member_list_ll'", LinearLayout.class);
    target.pin_group_flag_iv = Utils.findRequiredViewAsType(source, R.id.pin_group_flag_iv, "field 'pin_group_flag_iv'", ImageView.class);
    target.pin_check_more_btn = Utils.findRequiredViewAsType(source, R.id.pin_check_more_btn, "field 'pin_check_more_btn'", Button.class);
    target.pin_members_1_ll = Utils.findRequiredViewAsType(source, R.id.pin_members_1_ll, "field 'pin_members_1_ll'", LinearLayout.class);
    target.pin_members_2_ll = Utils.findRequiredViewAsType(source, R.id.pin_members_2_ll, "field 'pin_members_2_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinGroupActivity target = this.target;
    // The target is read into a local and the field is reset before any view field is touched. A
    // repeated call throws here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its view hierarchy through these
    // references. The activity must not use these fields after unbind.
    target.pin_scrollview = null;
    target.pin_goods_picture_iv = null;
    target.pin_title_tv = null;
    target.pin_member_num_tv = null;
    target.pin_new_price_tv = null;
    target.pin_old_price_tv = null;
    target.pin_join_btn = null;
    target.pin_ing_flag_rl = null;
    target.pin_ing_flag_iv = null;
    target.pin_desc1_tv = null;
    target.pin_desc2_tv = null;
    target.pin_end_time_ll = null;
    target.pin_end_time_tv = null;
    target.pin_member_list_ll = null;
    target.pin_group_flag_iv = null;
    target.pin_check_more_btn = null;
    target.pin_members_1_ll = null;
    target.pin_members_2_ll = null;
  }
}
