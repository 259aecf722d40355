/*
 * Shows one discount card, loaded by the id that the card list passes in, and lets the user redeem
 * it by typing a four-box code into a popup. doBusiness starts the load, and onLoadData stores the
 * card in discountCardVo, which the click handlers and the redeem flow read later. Opening the
 * popup builds et_codes and cardWindow. A shared text watcher sends the code once all four boxes
 * are filled, and codeResult then shows success, failure or a login prompt on that same popup.
 * Delayed work goes through mHandler, whose pending callbacks onDestroy removes.
 */
package com.obdatia.cdfaner.activity.me;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.DiscountCardDetailPresenter;
import com.obdatia.cdfaner.mvp.view.IDiscountCardDetailView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

public class DiscountCardDetailActivity extends BaseActivity implements IDiscountCardDetailView<DiscountCardVo, ResultVo> {

    @BindView(R.id.iv_hint_pintuan_icon)
    ImageView iv_hint_pintuan_icon;
    @BindView(R.id.card_store_tv)
    TextView card_store_tv;
    @BindView(R.id.card_store_logo_civ)
    CircleImageView card_store_logo_civ;
    @BindView(R.id.card_title_tv)
    TextView card_title_tv;
    @BindView(R.id.card_status_tv)
    TextView card_status_tv;
    @BindView(R.id.card_validity_tv)
    TextView card_validity_tv;
    @BindView(R.id.card_validity_rl)
    RelativeLayout card_validity_rl;
    @BindView(R.id.card_use_btn)
    Button card_use_btn;
    @BindView(R.id.card_detail_intro_tv)
    TextView card_detail_intro_tv;
    @BindView(R.id.card_detail_store_tv)
    TextView card_detail_store_tv;
    @BindView(R.id.card_detail_star_tv)
    TextView card_detail_star_tv;
    @BindView(R.id.card_detail_spending_tv)
    TextView card_detail_spending_tv;
    @BindView(R.id.card_detail_location_tv)
    TextView card_detail_location_tv;
    @BindView(R.id.card_detail_ll)
    LinearLayout card_detail_ll;

    private DiscountCardDetailPresenter cardDetailPresenter;
    private String id;
    /**
     * Stays null until onLoadData gets a non-null card. The store click, the comment popup and the
     * code sending check for null.
     */
    private DiscountCardVo discountCardVo;
    PopupWindowsManager.ShowCardCodePopupWindow cardWindow;
    /**
     * Replaced each time the popup opens. Array order decides the focus order and the order in
     * which the characters are joined into the code.
     */
    EditText[] et_codes;
    private Handler mHandler = new Handler();
    /**
     * True when the card's pin_group is "1", which also decides whether the hint icon is shown.
     */
    boolean is_pintuan;
    PopupWindowsManager.ShowPintuanCommentPopupWindow commentWindow;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_discount_card_detail;
    }

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle(getTextRes(R.string.card_detail_string)).back();
        // Argument "0" holds the card id as a String, which DiscountCardActivity puts there when
        // an item is clicked.
        id = (String) getVo("0");
        cardDetailPresenter = new DiscountCardDetailPresenter(activity);
        cardDetailPresenter.attachView(this);
        cardDetailPresenter.loadDataDetail(id);

    }

    @OnClick(R.id.card_use_btn)
    void onClickUseCard() {
        showCardCodeWindow();
    }

    @OnClick(R.id.card_store_tv)
    void onClickToStore() {
        if (discountCardVo != null) {
            skip(StoreDetailActivity.class, String.valueOf(discountCardVo.getStore_id()));
        }
    }

    @OnClick(R.id.card_detail_location_tv)
    void onClickLocation() {
        BaiduLocUtils baiduLocUtils = new BaiduLocUtils(activity);
        // Latitude and longitude arrive as strings and are parsed into doubles here before the map
        // is opened.
        baiduLocUtils.skip2WebViewMap(Double.parseDouble(discountCardVo.getLat()), Double.parseDouble(discountCardVo.getLon()), discountCardVo.getStore_name());
    }

    @OnClick(R.id.card_detail_phone_tv)
    void onClickPhone() {
        if (Utils.isEmpty(discountCardVo.getTel())) {
            toast(getTextRes(R.string.store_null_phone));
        } else {
            SimpleUtils.callPhone(activity, discountCardVo.getTel());
        }
    }

    private void showCardCodeWindow() {
        cardWindow = new PopupWindowsManager.ShowCardCodePopupWindow(activity);
        et_codes = new EditText[]{cardWindow.et_code1, cardWindow.et_code2, cardWindow.et_code3, cardWindow.et_code4};
        initEditText(et_codes);
        cardWindow.showPopupWindow();
        // The keyboard for the first box is requested 200 ms after showPopupWindow, not in the
        // same call. mHandler carries it, so onDestroy can cancel it.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                SimpleUtils.showKeyboard(et_codes[0]);
            }
        }, 200);
    }

    /**
     * Called only after a successful redemption when the card has non-empty tips. Submit opens the
     * card's article link and then closes this popup.
     */
    private void showCommentWindow() {
        if (discountCardVo != null) {
            commentWindow = new PopupWindowsManager.ShowPintuanCommentPopupWindow(activity);
            commentWindow.tv_tips.setText(discountCardVo.getTips());
            commentWindow.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, discountCardVo.getArticle_link());
                    commentWindow.dismiss();
                }
            });
            commentWindow.showPopupWindow();
        }
    }

    /**
     * One watcher instance is shared by all four boxes, so its callbacks always look at the whole
     * array, not at the box that changed.
     */
    private void initEditText(final EditText[] et_codes) {
        TextWatcher codeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start 0 and count 1 means one character was put at the start of a box. Focus
                // then moves to the first empty box from the left, so with boxes 1 and 2 filled,
                // box 3 gets focus. If every box is full, focus stays where it is.
                if ((start == 0) && (count == 1)) {
                    int len = et_codes.length;
                    for (int i = 0; i < len; i++) {
                        if (et_codes[i].length() == 0) {
                            et_codes[i].requestFocus();
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change recolours all the boxes. The code is sent only when none is empty,
                // for example "1","2","3","4" joined into "1234" with the card id. Clearing the
                // boxes after a failure also passes through here, but sends nothing.
                boolean is_done = changeEtCodeStatus();

                if (is_done) {
                    String code = "";
                    int len = et_codes.length;
                    for (int i = 0; i < len; i++) {
                        code += et_codes[i].getText().toString();
                    }
                    if (discountCardVo != null) {
                        cardDetailPresenter.sendDiscountCardCode(discountCardVo.getId(), code);
                    }
                }
            }
        };
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            et_codes[i].addTextChangedListener(codeTextWatcher);
            final int finalI = i;
            et_codes[i].setOnKeyListener(new View.OnKeyListener() {


                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 判断只有删除键按下时才执行
                    if (keyCode == KeyEvent.KEYCODE_DEL && et_codes[finalI].length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (finalI != 0) {
                            et_codes[finalI - 1].requestFocus();
                        }
                    }
                    return false;

                }
            });
        }

        // The screen width minus 150 dp is split into four square boxes, with integer division.
        // For example, if 150 dp is 450 px on a 1080 px screen, w is 630 and each box is 157 px.
        // Every box except the last gets a 10 dp right margin.
        int w = AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 150);
        int item_w = w / 4;
        len = et_codes.length;
        for (int i = 0; i < len; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item_w, item_w);
            if (i != len - 1) {
                lp.rightMargin = AppUtils.dip2px(activity, 10);
            }
            et_codes[i].setLayoutParams(lp);
        }
    }

    /**
     * Resets the text colour and sets each background. An empty focused box gets the orange one,
     * an empty unfocused box the light one, and a filled box the dark one. Returns true only if no
     * box is empty.
     */
    private boolean changeEtCodeStatus() {
        boolean is_done = true;
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            et_codes[i].setTextColor(Color.parseColor("#232323"));
            if (et_codes[i].length() == 0) {
                is_done = false;
                if (et_codes[i].isFocused()) {
                    et_codes[i].setBackgroundResource(R.drawable.bg_orange_f0_corners5);
                } else {
                    et_codes[i].setBackgroundResource(R.drawable.bg_black_e6_corners5);
                }
            } else {
                et_codes[i].setBackgroundResource(R.drawable.bg_black_23_corners5);
            }
        }
        return is_done;
    }

    @Override
    public void onLoadStart() {
        showDialog();
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String message) {
        toast(message);
    }

    /**
     * Does nothing, so card_detail_ll is made visible only by onLoadData with a non-null card.
     */
    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(DiscountCardVo data) {
        if (data != null) {
            discountCardVo = data;
            card_detail_ll.setVisibility(View.VISIBLE);
            is_pintuan = "1".equals(discountCardVo.getPin_group());
            iv_hint_pintuan_icon.setVisibility(is_pintuan ? View.VISIBLE : View.GONE);
            SimpleUtils.glideLoadViewDp(data.getLogo(), card_store_logo_civ, 44, 44);
            card_store_tv.setText(data.getStore_name());
            card_title_tv.setText(data.getCard_title());
            card_validity_tv.setText("有效期：" + data.getExpiration_date());
            card_detail_intro_tv.setText(Html.fromHtml(data.getCard_intro()));
            card_detail_store_tv.setText(data.getStore_name());
            // Spending and rating are set only when present; otherwise those views keep whatever
            // text they already had.
            if (!Utils.isEmpty(data.getSpending())) {
                card_detail_spending_tv.setText("人均：¥" + data.getSpending() + "/人");
            }
            if (!Utils.isEmpty(data.getStar())) {
                card_detail_star_tv.setText("评分：" + data.getStar());
            }
            card_detail_location_tv.setText(data.getAddress());

            // "0" is usable, "1" used and "2" overdue; any other value leaves the status text and
            // the button unchanged. Making the button not clickable stops it from opening the code
            // popup.
            switch (data.getCard_status()) {
                case "0":
                    card_status_tv.setText(getTextRes(R.string.card_can_use));

                    card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorf0));
                    card_use_btn.setBackgroundResource(R.drawable.btn_use_discount_card);
                    card_use_btn.setClickable(true);
                    break;
                case "1":
                    card_status_tv.setText("");
                    card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorccc));
                    card_use_btn.setBackgroundResource(R.drawable.btn_useless_discount_card);
                    card_use_btn.setText(getTextRes(R.string.card_has_used));
                    card_use_btn.setClickable(false);
                    break;
                case "2":
                    card_status_tv.setText("");
                    card_validity_rl.setBackgroundColor(activity.getColorRes(R.color.colorccc));
                    card_use_btn.setBackgroundResource(R.drawable.btn_useless_discount_card);
                    card_use_btn.setText(getTextRes(R.string.card_overdue));
                    card_use_btn.setClickable(false);
                    break;
            }
        }
    }

    @Override
    public void sendCodeStart() {
        showDialog();
    }

    @Override
    public void sendCodeEnd() {
        dismissDialog();
    }

    @Override
    public void sendCodeError(String message) {
        toast(message);
    }

    @Override
    public void codeResult(ResultVo resultVo) {
        // Reports on the popup from the latest showCardCodeWindow call, and on the et_codes boxes
        // it created.
        showCodeStatus(cardWindow, resultVo.getError_code(), resultVo.getMessage());
    }

    private void showCodeStatus(final PopupWindowsManager.ShowCardCodePopupWindow cardWindow, int code, String message) {
        cardWindow.ll_code_status.setVisibility(View.VISIBLE);
        // 0 means the card was redeemed, 10 sends the user to log in and closes the popup, and any
        // other code is shown as a failure with the server's message.
        switch (code) {
            case 0:
                for (int i = 0, len = et_codes.length; i < len; i++) {
                    et_codes[i].setTextColor(Color.parseColor("#232323"));
                    et_codes[i].setBackgroundResource(R.drawable.bg_black_23_corners5);
                }
                cardWindow.iv_code_status.setImageResource(R.drawable.icon_login_success);
                cardWindow.tv_code_status.setTextColor(Color.parseColor("#2dcaab"));
                cardWindow.tv_code_status.setText(message);
                // Marks the card as used locally and renders it again through onLoadData, so the
                // button shows the used state without a reload. The event posted next makes
                // DiscountCardActivity refresh its list.
                discountCardVo.setCard_status("1");
                onLoadData(discountCardVo);
                SimpleUtils.hideKeyboard(cardWindow.getPopupView());
                EventBus.getDefault().post(new EventVo(true, "DiscountCardDetailActivity", 0));
                // After 2 s the popup closes and the comment popup opens if there are tips. This
                // runs through mHandler, so onDestroy drops it if the screen closes first.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        cardWindow.dismiss();
                        if (!Utils.isEmpty(discountCardVo.getTips())) {
                            showCommentWindow();
                        }
                    }
                }, 2000);
                break;
            case 10:
                SimpleUtils.showLoginAct(activity);
                cardWindow.dismiss();
                break;
            default:
                for (int i = 0, len = et_codes.length; i < len; i++) {
                    et_codes[i].setTextColor(Color.parseColor("#f06c40"));
                    et_codes[i].setBackgroundResource(R.drawable.bg_orange_f0_corners5);
                }
                cardWindow.iv_code_status.setImageResource(R.drawable.icon_login_fail);
                cardWindow.tv_code_status.setTextColor(Color.parseColor("#f06c40"));
                cardWindow.tv_code_status.setText(message);

                // After 2 s every box is cleared, its text colour reset and the status row hidden,
                // and focus returns to the first box. Clearing also sets off the watcher, which
                // redraws the backgrounds without sending anything.
                cardWindow.ll_code_status.postDelayed(new Runnable() {
                    public void run() {
                        for (int i = 0, len = et_codes.length; i < len; i++) {
                            et_codes[0].requestFocus();
                            et_codes[i].setTextColor(Color.parseColor("#232323"));
                            et_codes[i].setText("");
                            cardWindow.ll_code_status.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and pending mHandler callbacks are removed before the base
        // class tears down, so late results and delayed popups don't touch this screen.
        cardDetailPresenter.detachView();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
