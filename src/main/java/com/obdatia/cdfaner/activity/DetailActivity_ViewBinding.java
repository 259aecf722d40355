/*
 * Connects a DetailActivity to its layout. The constructor looks up each required view by id,
 * casts it, and stores it in the activity. It also wires debounced clicks on ll_author, btn_buy,
 * btn_back and btn_share to showAuthorInfo, joinAct, back and share. The four clicked views are
 * saved privately so unbind can remove their listeners. unbind then nulls every field it set and
 * may run only once; a repeat call throws IllegalStateException.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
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
import com.obdatia.cdfaner.widget.ObservableScrollView;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * This and the next three views exist only for unbind. Each listener captures the activity, so
   * removing the listeners ends that reference from the view tree.
   */
  private View llAuthorView;

  private View btnBuyView;

  private View btnBackView;

  private View btnShareView;

  /**
   * Uses the window's decor view as the search root; the content view must already be set, or the
   * first required lookup throws.
   */
  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and throws IllegalStateException on a missing id or wrong class.
   * Several ids map to differently named fields, e.g. scroll_view to scrollView, iv_cover to
   * ivCover, web_view to webView and cover_item to coverItem. Renaming one means changing the id,
   * the field assignment and the quoted description together.
   */
  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_eat = Utils.findRequiredViewAsType(source, R.id.tv_eat, "field 'tv_eat'", TextView.class);
    target.tv_alarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tv_alarm'", TextView.class);
    // The class passed must match the layout's element. rl_alarm, rl_bottom_group and rl_bottom
    // are all read as LinearLayout here, so changing their type in the layout breaks these casts.
    target.rl_alarm = Utils.findRequiredViewAsType(source, R.id.rl_alarm, "field 'rl_alarm'", LinearLayout.class);
    // A single lookup serves both the field and the listener, so the ll_author field and its click
    // target are the same view.
    view = Utils.findRequiredView(source, R.id.ll_author, "field 'll_author' and method 'showAuthorInfo'");
    target.ll_author = Utils.castView(view, R.id.ll_author, "field 'll_author'", RelativeLayout.class);
    llAuthorView = view;
    // The debounced listener ignores further clicks until it is re-enabled on the main thread, so
    // a rapid double tap triggers showAuthorInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAuthorInfo();
      }
    });
    target.ci_header = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'ci_header'", CircleImageView.class);
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    target.iv_back_to_top = Utils.findRequiredViewAsType(source, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.tv_countdown_hour = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour, "field 'tv_countdown_hour'", TextView.class);
    target.tv_countdown_min = Utils.findRequiredViewAsType(source, R.id.tv_countdown_min, "field 'tv_countdown_min'", TextView.class);
    target.tv_countdown_second = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second, "field 'tv_countdown_second'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.ll_comment_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'll_comment_container'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.btn_show_comment = Utils.findRequiredViewAsType(source, R.id.btn_show_comment, "field 'btn_show_comment'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_group_comment = Utils.findRequiredViewAsType(source, R.id.tv_group_comment, "field 'tv_group_comment'", TextView.class);
    target.ll_comment_add = Utils.findRequiredViewAsType(source, R.id.ll_comment_add, "field 'll_comment_add'", LinearLayout.class);
    target.rl_has_go = Utils.findRequiredViewAsType(source, R.id.rl_has_go, "field 'rl_has_go'", RelativeLayout.class);
    target.tv_group_collect = Utils.findRequiredViewAsType(source, R.id.tv_group_collect, "field 'tv_group_collect'", TextView.class);
    target.tv_comment_add = Utils.findRequiredViewAsType(source, R.id.tv_comment_add, "field 'tv_comment_add'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.animation = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animation'", TextView.class);
    target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.tv_group_price = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tv_group_price'", TextView.class);
    target.tv_group_old_price = Utils.findRequiredViewAsType(source, R.id.tv_group_old_price, "field 'tv_group_old_price'", TextView.class);
    // btn_buy is cast to Button and wired to joinAct; debouncing keeps a quick double tap from
    // calling joinAct twice.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'joinAct'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinAct();
      }
    });
    target.rl_bottom_group = Utils.findRequiredViewAsType(source, R.id.rl_bottom_group, "field 'rl_bottom_group'", LinearLayout.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", LinearLayout.class);
    target.ll_shopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'll_shopping'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.coverItem = Utils.findRequiredViewAsType(source, R.id.cover_item, "field 'coverItem'", RelativeLayout.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // btn_back and btn_share are bound for clicks only, with no activity field. unbind has no
    // field to null for them, but still detaches their listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and then clears target first, so a second call sees null and throws rather than
    // touching the views again.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, in the same order; keep the two lists in
    // step when adding or removing a view.
    target.tv_author = null;
    target.tv_eat = null;
    target.tv_alarm = null;
    target.rl_alarm = null;
    target.ll_author = null;
    target.ci_header = null;
    target.v_cover = null;
    target.iv_back_to_top = null;
    target.ll_like = null;
    target.tv_countdown_hour = null;
    target.tv_countdown_min = null;
    target.tv_countdown_second = null;
    target.scrollView = null;
    target.ll_comment_container = null;
    target.ll_comment = null;
    target.btn_show_comment = null;
    target.tv_comment = null;
    target.tv_group_comment = null;
    target.ll_comment_add = null;
    target.rl_has_go = null;
    target.tv_group_collect = null;
    target.tv_comment_add = null;
    target.ivCover = null;
    target.webView = null;
    target.iv_like = null;
    target.animation = null;
    target.tv_group_num = null;
    target.tv_group_price = null;
    target.tv_group_old_price = null;
    target.btn_buy = null;
    target.rl_bottom_group = null;
    target.ll_group = null;
    target.ll_shopping = null;
    target.rl_bottom = null;
    target.coverItem = null;
    target.rl_title_bar = null;
    target.tv_bar_title = null;

    // Each listener is removed before its saved view is dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    llAuthorView.setOnClickListener(null);
    llAuthorView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
