/*
 * Binds AnswerQuestionActivity's views: the constructor looks up each required view in the source
 * view, stores it in the activity's package-private fields and wires the select-shop row to
 * onClickSelectShop. unbind nulls those fields and detaches the listener, and a second call
 * throws.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.FlowLayout;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
  private AnswerQuestionActivity target;

  /**
   * Kept so unbind can take the click listener off the select-shop row.
   */
  private View view2131689679;

  @UiThread
  public AnswerQuestionActivity_ViewBinding(AnswerQuestionActivity target) {
    // With only an activity given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field, if the id is absent or the view has another type.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.iv_word_num = Utils.findRequiredViewAsType(source, R.id.iv_word_num, "field 'iv_word_num'", TextView.class);
    target.fl_pic_container = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'fl_pic_container'", FlowLayout.class);
    target.qa_content_tv = Utils.findRequiredViewAsType(source, R.id.qa_content_tv, "field 'qa_content_tv'", TextView.class);
    target.qa_loc_tv = Utils.findRequiredViewAsType(source, R.id.qa_loc_tv, "field 'qa_loc_tv'", TextView.class);
    target.ll_shop_layout = Utils.findRequiredViewAsType(source, R.id.ll_shop_layout, "field 'll_shop_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_select_shop, "method 'onClickSelectShop'");
    view2131689679 = view;
    // The debouncing listener drops rapid repeat clicks before calling onClickSelectShop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.et_content = null;
    target.iv_word_num = null;
    target.fl_pic_container = null;
    target.qa_content_tv = null;
    target.qa_loc_tv = null;
    target.ll_shop_layout = null;

    view2131689679.setOnClickListener(null);
    view2131689679 = null;
  }
}
