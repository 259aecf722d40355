/*
 * Shows one discount card that can be exchanged for fantuan, and lets the user start that
 * exchange. doBusiness reads the card id stored under key "0", attaches an
 * ExchangeDiscountCardPresenter with this activity as its view, and asks it to load. The presenter
 * answers through the IExchangeDiscountCardView callbacks, and onLoadData keeps the result in vo
 * and fills the layout. The click handlers for the use button, store row, address and phone icon
 * all read vo, so they need a load to have finished first. Pressing use opens a popup that
 * compares the user's fantuan balance with the card's cost, then sends the user either to
 * ExchangeResultActivity or to PointShopActivity.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.ExchangeDiscountCardPresenter;
import com.obdatia.cdfaner.mvp.view.IExchangeDiscountCardView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.vo.ExchangeDiscountCardVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

public class ExchangeDiscountCardActivity extends BaseActivity implements IExchangeDiscountCardView {
    @BindView(R.id.card_detail_ll)
    LinearLayout card_detail_ll;
    @BindView(R.id.card_store_logo_civ)
    CircleImageView card_store_logo_civ;
    @BindView(R.id.card_store_tv)
    TextView card_store_tv;
    @BindView(R.id.card_title_tv)
    TextView card_title_tv;
    @BindView(R.id.card_validity_tv)
    TextView card_validity_tv;
    @BindView(R.id.card_status_tv)
    TextView card_status_tv;
    @BindView(R.id.card_detail_intro_tv)
    TextView card_detail_intro_tv;
    @BindView(R.id.card_detail_store_tv)
    TextView card_detail_store_tv;
    @BindView(R.id.card_detail_spending_tv)
    TextView card_detail_spending_tv;
    @BindView(R.id.card_detail_star_tv)
    TextView card_detail_star_tv;
    @BindView(R.id.card_detail_location_tv)
    TextView card_detail_location_tv;
    @BindView(R.id.tv_fantuan_num)
    TextView tv_fantuan_num;
    @BindView(R.id.tv_card_user)
    TextView tv_card_user;
    @BindView(R.id.card_validity_rl)
    RelativeLayout card_validity_rl;
    @BindView(R.id.card_use_btn)
    RelativeLayout card_use_btn;

    /**
     * Created in doBusiness and detached in onDestroy.
     */
    ExchangeDiscountCardPresenter presenter;
    /**
     * Built on first use and reused after that, so each tap replaces its tip text and submit
     * listener.
     */
    PopupWindowsManager.ShowFantuanCostPopupWindow window;
    /**
     * Last response from the presenter; it is null until onLoadData runs.
     */
    ExchangeDiscountCardVo vo;
    /**
     * Card id read with getVo under key "0". It is passed unchanged to ExchangeResultActivity,
     * which sends it as the exchange request id.
     */
    String rice_id;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_exchange_discount_card;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("卡券详情").back();
        rice_id = (String) getVo("0");
        presenter = new ExchangeDiscountCardPresenter(activity);
        presenter.attachView(this);
        // The loading dialog opened here is closed only by onLoadEnd.
        showDialog();
        presenter.loadData(rice_id);

        DataMonitorUtils.putEvent(activity, "view_detail_exchangepoint");
    }


    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(Object object) {
        // The presenter must pass an ExchangeDiscountCardVo; any other type fails this cast.
        vo = (ExchangeDiscountCardVo) object;
        showData(vo.getCard_detail());
        // The cost is shown with a leading minus, so a rice value of "100" reads "-100".
        tv_fantuan_num.setText("-" + vo.getRice().getRice());
        tv_card_user.setText(vo.getRice().getButton_title());
    }

    /**
     * Fills the card panel from the card detail and sets the state of the use button. The intro,
     * spending and star views are written only when their values are non-empty; otherwise they
     * keep the text they already had.
     */
    private void showData(DiscountCardVo vo) {
        card_detail_ll.setVisibility(View.VISIBLE);
        SimpleUtils.glideLoadViewDp(vo.getLogo(), card_store_logo_civ, 44, 44);
        card_store_tv.setText(vo.getStore_name());
        card_title_tv.setText(vo.getCard_title());
        card_validity_tv.setText("有效期：" + vo.getExpiration_date());
        if (!Utils.isEmpty(vo.getCard_intro())) {
            // The intro is parsed as HTML, so its tags are rendered rather than shown as text.
            card_detail_intro_tv.setText(Html.fromHtml(vo.getCard_intro()));
        }
        card_detail_store_tv.setText(vo.getStore_name());
        if (!Utils.isEmpty(vo.getSpending())) {
            // For example, a spending value of "50" becomes "人均：¥50/人".
            card_detail_spending_tv.setText("人均：¥" + vo.getSpending() + "/人");
        }
        if (!Utils.isEmpty(vo.getStar())) {
            card_detail_star_tv.setText("评分：" + vo.getStar());
        }
        card_detail_location_tv.setText(vo.getAddress());
        // Only status "1" shows the active background and makes the button clickable. "2", "3",
        // "4" and every other value fall to the default branch, which clears the status text and
        // disables the button.
        switch (vo.getCard_status()) {
            case "1":

                card_status_tv.setText("可使用");
                card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorf0));
                card_use_btn.setBackgroundResource(R.drawable.btn_use_discount_card);
                card_use_btn.setClickable(true);
                break;
            case "2":
            case "3":
            case "4":
            default:
                card_status_tv.setText("");
                card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorccc));
                card_use_btn.setBackgroundResource(R.drawable.btn_useless_discount_card);
                card_use_btn.setClickable(false);
                break;
        }
    }


    @OnClick(R.id.card_use_btn)
    void onClickUseCard() {
        DataMonitorUtils.putEvent(activity, "click_btn_exchangepoint");
        showFantuanCostWindow();
    }

    @OnClick(R.id.card_detail_to_store_rl)
    void onClickToStore() {
        // The numeric store id is turned into a string before it is passed to StoreDetailActivity.
        skip(StoreDetailActivity.class, String.valueOf(vo.getCard_detail().getStore_id()));
    }

    @OnClick(R.id.card_detail_location_tv)
    void onClickLocation() {
        BaiduLocUtils utils = new BaiduLocUtils(activity);
        // Latitude and longitude arrive as strings, and Double.parseDouble throws here if either
        // one is missing or not numeric.
        utils.skip2WebViewMap(Double.parseDouble(vo.getCard_detail().getLat()), Double.parseDouble(vo.getCard_detail().getLon()),
                vo.getCard_detail().getAddress());
    }


    @OnClick(R.id.card_detail_phone_iv)
    void onClickPhone() {
        // An empty phone number shows a toast instead of starting a call.
        if (Utils.isEmpty(vo.getCard_detail().getTel())) {
            toast(getTextRes(R.string.store_null_phone), R.drawable.icon_toast_smile);
        } else {
            SimpleUtils.callPhone(activity, vo.getCard_detail().getTel());
        }
    }



    /**
     * Picks the exchange path or the earn path from the balance left after paying the card's cost.
     */
    private void showFantuanCostWindow() {
        if (window == null) {
            window = new PopupWindowsManager.ShowFantuanCostPopupWindow(this);
        }
        // A value that fails to parse stays 0.
        int totalFantuan = 0, costFantuan = 0;
        try {
            totalFantuan = Integer.parseInt(vo.getUser_rice());
            costFantuan = Integer.parseInt(vo.getRice().getRice());
        } catch (Exception e) {
        }
        // For example, a balance of 120 and a cost of 100 leave 20, so the confirm path is shown;
        // a balance of 80 leaves -20, so the earn path is shown.
        if (totalFantuan - costFantuan >= 0) {

            window.tv_tips.setText("使用" + costFantuan + "个饭团兑换\n" + vo.getCard_detail().getCard_title());
            window.tv_submit.setText("确定兑换");
            window.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    // The exchange itself is requested by ExchangeResultActivity using rice_id,
                    // and this screen closes.
                    skip(ExchangeResultActivity.class, rice_id);
                    finish();
                }
            });

        } else {
            window.tv_tips.setText("嗨呀！饭团不够用了");
            window.tv_submit.setText("去赚饭团");
            window.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    // Opens PointShopActivity with the argument "1" and closes this screen.
                    skip(PointShopActivity.class, "1");
                    finish();
                }
            });
        }
        window.showPopupWindow();
    }


    @Override
    protected void onDestroy() {
        // Dismisses any open popup and detaches the presenter from this view.
        super.onDestroy();
        if (window != null) {
            window.dismiss();
            window = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
