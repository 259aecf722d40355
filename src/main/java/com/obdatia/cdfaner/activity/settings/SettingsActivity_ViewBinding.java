/*
 * Connects the SettingsActivity layout to the activity's fields and click handlers. The
 * constructor looks up each view by id under the source view and stores four of them in target
 * fields. It attaches debounced click listeners to six views, each forwarding to one method on the
 * target, and keeps those six views in its own fields. unbind() uses those fields to detach the
 * listeners and then clears everything, so it can only succeed once per binding.
 */
package com.obdatia.cdfaner.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View avatorView;
  private View updatePassView;
  private View uploadAvatarView;
  private View updateNickNameView;
  private View faqView;
  private View exitView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The window's decor view is used as the search root, so the whole window is searched, which
    // requires the activity's layout to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'iv_avator' and method 'selectPhoto'");
    // castView checks the found view against CircleImageView and fails with the field name if the
    // layout holds another type.
    target.iv_avator = Utils.castView(view, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
    // The view is kept so unbind can remove its listener later, since iv_avator itself is nulled
    // on the target.
    avatorView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap calls selectPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_update_pass, "field 'tv_update_pass' and method 'updatePass'");
    target.tv_update_pass = Utils.castView(view, R.id.tv_update_pass, "field 'tv_update_pass'", TextView.class);
    updatePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePass();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // This view is only wired for clicks, with no target field, so only the local field keeps a
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_upload_avator, "method 'uploadAvatar'");
    uploadAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'faq'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_nickname, "method 'updateNickName'");
    updateNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'submit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind finds target null and throws rather than touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes this binding unusable even if a later step below fails.
    this.target = null;

    target.iv_avator = null;
    target.ll_main = null;
    target.tv_update_pass = null;
    target.tv_version = null;

    // Each listener holds the target, so removing it stops the views from keeping the activity
    // reachable.
    avatorView.setOnClickListener(null);
    avatorView = null;
    updatePassView.setOnClickListener(null);
    updatePassView = null;
    uploadAvatarView.setOnClickListener(null);
    uploadAvatarView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    updateNickNameView.setOnClickListener(null);
    updateNickNameView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
