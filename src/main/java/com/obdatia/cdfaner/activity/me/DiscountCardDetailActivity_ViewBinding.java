/*
 * Binds the views of a discount card detail screen to fields of the activity, wires four clickable
 * views to the activity's handler methods, and undoes all of it in unbind. The one-argument
 * constructor looks views up in the window's decor view and delegates to the two-argument
 * constructor. That constructor finds each id as a required view, casts it to the field's type and
 * stores it on the activity. For the four clickable views it also keeps its own reference, so that
 * unbind can remove their listeners after nulling the activity's fields. unbind works once: a
 * second call throws, because the target reference has already been cleared.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;

public class DiscountCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set in the constructor and set to null by unbind,
   * which uses that null as its "already unbound" marker.
   */
  private DiscountCardDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener. For the to-store and phone views these
   * references are the only handle, since the activity has no field for them.
   */
  private View locationView;

  private View useView;

  private View toStoreView;

  private View phoneView;

  @UiThread
  public DiscountCardDetailActivity_ViewBinding(DiscountCardDetailActivity target) {
    // Searching the decor view covers the whole window, so the activity must have set its content
    // view before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCardDetailActivity_ViewBinding(final DiscountCardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.card_detail_ll = Utils.findRequiredViewAsType(source, R.id.card_detail_ll, "field 'card_detail_ll'", LinearLayout.class);
    target.card_store_logo_civ = Utils.findRequiredViewAsType(source, R.id.card_store_logo_civ, "field 'card_store_logo_civ'", CircleImageView.class);
    target.card_store_tv = Utils.findRequiredViewAsType(source, R.id.card_store_tv, "field 'card_store_tv'", TextView.class);
    target.card_title_tv = Utils.findRequiredViewAsType(source, R.id.card_title_tv, "field 'card_title_tv'", TextView.class);
    target.card_validity_tv = Utils.findRequiredViewAsType(source, R.id.card_validity_tv, "field 'card_validity_tv'", TextView.class);
    target.card_status_tv = Utils.findRequiredViewAsType(source, R.id.card_status_tv, "field 'card_status_tv'", TextView.class);
    target.card_detail_intro_tv = Utils.findRequiredViewAsType(source, R.id.card_detail_intro_tv, "field 'card_detail_intro_tv'", TextView.class);
    target.card_detail_store_tv = Utils.findRequiredViewAsType(source, R.id.card_detail_store_tv, "field 'card_detail_store_tv'", TextView.class);
    target.card_detail_spending_tv = Utils.findRequiredViewAsType(source, R.id.card_detail_spending_tv, "field 'card_detail_spending_tv'", TextView.class);
    target.card_detail_star_tv = Utils.findRequiredViewAsType(source, R.id.card_detail_star_tv, "field 'card_detail_star_tv'", TextView.class);
    // Looked up as a plain View first and then cast, because the same view is needed both as a
    // typed field and as the target of a click listener.
    view = Utils.findRequiredView(source, R.id.card_detail_location_tv, "field 'card_detail_location_tv' and method 'onClickLocation'");
    target.card_detail_location_tv = Utils.castView(view, R.id.card_detail_location_tv, "field 'card_detail_location_tv'", TextView.class);
    locationView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on the next main-thread pass, so a quick double tap calls onClickLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.card_validity_rl = Utils.findRequiredViewAsType(source, R.id.card_validity_rl, "field 'card_validity_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.card_use_btn, "field 'card_use_btn' and method 'onClickUseCard'");
    target.card_use_btn = Utils.castView(view, R.id.card_use_btn, "field 'card_use_btn'", Button.class);
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUseCard();
      }
    });
    target.iv_hint_pintuan_icon = Utils.findRequiredViewAsType(source, R.id.iv_hint_pintuan_icon, "field 'iv_hint_pintuan_icon'", ImageView.class);
    // This view has no field on the activity, only a handler method, so it is never cast and the
    // error text mentions just the method.
    view = Utils.findRequiredView(source, R.id.card_detail_to_store_rl, "method 'onClickToStore'");
    toStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_detail_phone_iv, "method 'onClickPhone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCardDetailActivity target = this.target;
    // Reading the field and then clearing it makes a repeated unbind fail fast instead of nulling
    // fields on an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_detail_ll = null;
    target.card_store_logo_civ = null;
    target.card_store_tv = null;
    target.card_title_tv = null;
    target.card_validity_tv = null;
    target.card_status_tv = null;
    target.card_detail_intro_tv = null;
    target.card_detail_store_tv = null;
    target.card_detail_spending_tv = null;
    target.card_detail_star_tv = null;
    target.card_detail_location_tv = null;
    target.card_validity_rl = null;
    target.card_use_btn = null;
    target.iv_hint_pintuan_icon = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // back to it. The cached views are then cleared too.
    locationView.setOnClickListener(null);
    locationView = null;
    useView.setOnClickListener(null);
    useView = null;
    toStoreView.setOnClickListener(null);
    toStoreView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
