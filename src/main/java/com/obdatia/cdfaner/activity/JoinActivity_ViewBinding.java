/*
 * Binds JoinActivity's sign-up form views and sends taps on iv_up, iv_down and btn_submit to up,
 * down and submit. All lookups happen in the two-argument constructor against one root view.
 * unbind nulls all 24 fields, detaches the three listeners and throws if called a second time.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  /**
   * The three clickable views, kept only so unbind can clear their listeners.
   */
  private View upView;
  private View downView;
  private View submitView;

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException that names the field.
    // Every view listed here must therefore stay in the layout with the type given.
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    // iv_up and iv_down are both fields and click targets. Each is found once, cast for the field
    // and reused for its listener.
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'up'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    upView = view;
    // The debouncing listener filters rapid repeated taps on the arrows before they reach up or
    // down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'down'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down();
      }
    });
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    target.rlRed = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
    // cb_red must be a ToggleButton, or a subclass of it, in the layout, or the cast fails at bind
    // time.
    target.cbRed = Utils.findRequiredViewAsType(source, R.id.cb_red, "field 'cbRed'", ToggleButton.class);
    target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tvTotalTitle'", TextView.class);
    // rl_bottom is cast to LinearLayout, so despite the field's prefix the layout must give it
    // that type.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    // btn_submit is both the field and the submit target; one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Field names are used exactly as they stand in JoinActivity. Renaming a field there needs the
    // same change here.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing fields, so a later call fails the check
    // above.
    this.target = null;

    // Nulling the fields lets the form's views be released. Code reading them after unbind sees
    // null.
    target.tvActTitle = null;
    target.rlInfo = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvCountHint = null;
    target.rlHint = null;
    target.ivUp = null;
    target.ivDown = null;
    target.rlNum = null;
    target.rlRed = null;
    target.cbRed = null;
    target.tvRedTitle = null;
    target.rlTotal = null;
    target.tvTotal = null;
    target.tvTotalTitle = null;
    target.rlBottom = null;
    target.btnSubmit = null;
    target.rlName = null;
    target.etName = null;
    target.tv_tips = null;
    target.et_desc = null;
    target.rlContainer = null;

    // Listener removal uses the saved view references, so it still works after the fields above
    // have been nulled.
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
