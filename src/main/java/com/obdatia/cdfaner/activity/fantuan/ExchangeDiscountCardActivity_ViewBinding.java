/*
 * Connects the annotated fields and click methods of ExchangeDiscountCardActivity to views found
 * under a root view, and undoes this in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each required lookup fails if its view is missing or has the
 * wrong type, and the quoted text names the field or method involved. The four views that get
 * listeners are kept in fields so unbind can remove those listeners later. unbind then clears the
 * target reference and every bound field.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleImageView;

public class ExchangeDiscountCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as cleared.
   */
  private ExchangeDiscountCardActivity target;

  /**
   * Each of these four fields holds one view that has a click listener, so unbind can remove the
   * listener later.
   */
  private View view2131689773;

  private View view2131689777;

  private View view2131689779;

  private View view2131689772;

  @UiThread
  public ExchangeDiscountCardActivity_ViewBinding(ExchangeDiscountCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeDiscountCardActivity_ViewBinding(final ExchangeDiscountCardActivity target,
      View source) {
    this.target = target;

    // Reused for every view that needs a listener, whether or not it also fills a field.
    View view;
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
    // The address text is both a field and a click target, so it is found once as a plain View and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.card_detail_location_tv, "field 'card_detail_location_tv' and method 'onClickLocation'");
    target.card_detail_location_tv = Utils.castView(view, R.id.card_detail_location_tv, "field 'card_detail_location_tv'", TextView.class);
    view2131689777 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick, which
    // here calls onClickLocation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.tv_fantuan_num = Utils.findRequiredViewAsType(source, R.id.tv_fantuan_num, "field 'tv_fantuan_num'", TextView.class);
    target.tv_card_user = Utils.findRequiredViewAsType(source, R.id.tv_card_user, "field 'tv_card_user'", TextView.class);
    target.card_validity_rl = Utils.findRequiredViewAsType(source, R.id.card_validity_rl, "field 'card_validity_rl'", RelativeLayout.class);
    // The use button is bound the same way and forwards to onClickUseCard. Its clickable flag is
    // later switched by showData.
    view = Utils.findRequiredView(source, R.id.card_use_btn, "field 'card_use_btn' and method 'onClickUseCard'");
    target.card_use_btn = Utils.castView(view, R.id.card_use_btn, "field 'card_use_btn'", RelativeLayout.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUseCard();
      }
    });
    // The store row and the phone icon get a listener only, with no field.
    view = Utils.findRequiredView(source, R.id.card_detail_to_store_rl, "method 'onClickToStore'");
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_detail_phone_iv, "method 'onClickPhone'");
    view2131689779 = view;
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
    ExchangeDiscountCardActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views.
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
    target.tv_fantuan_num = null;
    target.tv_card_user = null;
    target.card_validity_rl = null;
    target.card_use_btn = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131689777.setOnClickListener(null);
    view2131689777 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
  }
}
