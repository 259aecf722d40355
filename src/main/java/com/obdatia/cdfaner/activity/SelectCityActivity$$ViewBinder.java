/*
 * Binds SelectCityActivity's list and refresh_layout fields to their views by id, with the finder
 * reporting a missing required view, and sets both fields back to null on unbind.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdatia.cdfaner.R;

public class SelectCityActivity$$ViewBinder<T extends com.obdatia.cdfaner.activity.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mmlink_rl_list, "field 'list'");
    target.list = finder.castView(view, R.id.mmlink_rl_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.mmlink_srl_refresh, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.mmlink_srl_refresh, "field 'refresh_layout'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh_layout = null;
  }
}
