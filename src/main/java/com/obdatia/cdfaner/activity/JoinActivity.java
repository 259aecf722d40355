/*
 * Shows an order confirmation screen for signing up to an activity, then submits the sign-up.
 * doBusiness reads the activity ID and calls loadData. Its success callback stores actVo and calls
 * loadContent, which picks the free or paid layout and then runs selectNumLogic(0). Up and down
 * taps and changes to the red toggle all go through selectNumLogic, which keeps the count in range
 * and recomputes the total. In red-only paid mode it also calls showOnlyRed, which turns submit on
 * or off depending on the balance. submit posts the order, broadcasts a
 * DetailActivity.RefreshStatus event and finishes. mSubscription holds the latest request so that
 * onDestroy can cancel it.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import rx.Subscription;

/**
 * 活动报名
 */
public class JoinActivity extends BaseActivity {

    @BindView(R.id.tv_act_title)
    TextView tvActTitle;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;

    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_hint)
    TextView tvCountHint;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;

    @BindView(R.id.rl_red)
    RelativeLayout rlRed;
    @BindView(R.id.cb_red)
    ToggleButton cbRed;
    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;

    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_title)
    TextView tvTotalTitle;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.et_desc)
    EditText et_desc;

    /**
     * Created in doBusiness, before any response arrives; supplies the stored phone and user name
     * shown on screen and sent on submit.
     */
    private SpUtil sp;

    /**
     * Stays null until loadData succeeds; loadContent, selectNumLogic and submit read it without a
     * null check.
     */
    ArticleDetail.Content.Activity actVo;
    String activity_id;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * True when the response's redmoney_only field is anything other than "0".
     */
    private boolean only_red = false;
    private DecimalFormat fnum = new DecimalFormat("####0.00"); // 保留两位小数操作
    /**
     * Starts as ACT_MODE_FREE; loadContent switches it to ACT_MODE_PAY when the cost is above
     * zero.
     */
    private int actMode = 1000;
    private final int ACT_MODE_FREE = 1000;
    private final int ACT_MODE_PAY = 1001;
    Subscription mSubscription;

    @Override
    public void doBusiness() {
        sp = new SpUtil(activity, "cdfaner_sp");
        TitleBar titleBar = new TitleBar(activity);
        titleBar.back().setTitle("确认订单");
        activity_id = (String) getVo("0");
        loadData();
    }

    private void loadData() {
        // The container stays hidden until the detail arrives, so unfilled fields are never
        // visible.
        rlContainer.setVisibility(View.GONE);
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("activity_id", activity_id);
        // The "judge" flag is sent only when the extra stored under key "1" is present and its
        // text is non-empty.
        if (getVo("1") != null && !Utils.isEmpty(getVo("1").toString())) {
            params.put("judge", "1");
        }
        mSubscription = ApiWrapper.getApiWrapper().getActDetial(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ArticleDetail.Content.Activity>() {
                    @Override
                    public void resultSuccess(ResultVo<ArticleDetail.Content.Activity> vo, ArticleDetail.Content.Activity data) {
                        actVo = data;
                        if (actVo != null) {
                            // A remark value of "1" shows the description box and its tips; submit
                            // then refuses an empty description.
                            if ("1".equals(actVo.getRemark())) {
                                et_desc.setVisibility(View.VISIBLE);
                                tv_tips.setVisibility(View.VISIBLE);
                                et_desc.setHint(Utils.isEmpty(actVo.getHint()) ? "请根据文章内要求填写完整的报名资料哦~" : actVo.getHint());
                            }
                            loadContent();
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<ArticleDetail.Content.Activity> vo) {
                        // A login error shows the login popup and keeps the screen open; any other
                        // error closes it at the end of this branch.
                        if (vo.isLogin()) {
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                        } else {
                            // Code 3014 posts a RefreshStatus event with hasOrderWindow set to
                            // "true" and shows no toast; code 10 also shows no toast.
                            if (vo.getError_code() == 3014) {
                                DetailActivity.RefreshStatus orderEvent = new DetailActivity.RefreshStatus();
                                orderEvent.setHasOrderWindow("true");
                                EventBus.getDefault().post(orderEvent);
                            }
                            if (vo.getError_code() != 3014 && vo.getError_code() != 10) {
                                toast(vo.getMessage());
                            }
                            finish();
                        }
                        return true;
                    }
                }));

    }

    private void loadContent() {
        rlContainer.setVisibility(View.VISIBLE);
        only_red = !actVo.getRedmoney_only().equals("0");
        actMode = actVo.getCost() <= 0 ? ACT_MODE_FREE : ACT_MODE_PAY;
        // If the number field is not an integer, maxSelectNum keeps its current value, which is 1
        // on the first load, so only one place can be chosen.
        try {
            maxSelectNum = Integer.parseInt(actVo.getNumber());
        } catch (Exception e) {
        }
        switch (actMode) {
            case ACT_MODE_PAY:
                initActModePay();
                break;
            case ACT_MODE_FREE:
            default:
                initActModeFree();
        }
        // A delta of 0 applies the bounds, icons and total to the starting count without changing
        // it.
        selectNumLogic(0);
    }

    private void initActModePay() {
        rlHint.setVisibility(only_red ? View.VISIBLE : View.GONE);
        showRedView();
        tvActTitle.setText(actVo.getTitle());
        tvPrice.setText("¥ " + actVo.getCost());
        tvCountHint.setText("限" + actVo.getNumber() + "名额");
        tvPhone.setText(SimpleUtils.formatPhone(sp.getStringValue("cdfaner_phone")));
    }

    private void showRedView() {
        rlRed.setVisibility(View.VISIBLE);
        cbRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectNumLogic(0);
            }
        });
        // When the smaller of the most and own amounts is 0, the toggle is forced off and locked,
        // so no deduction can be applied.
        if (Math.min(actVo.getRedmoney_most(), actVo.getRedmoney_own()) == 0) {
            cbRed.setChecked(false);
            cbRed.setClickable(false);
        }
        if (!only_red) {
            tvTotal.setText("¥ " + actVo.getCost());
            // The deductible amount is min(most, own); for example, most 30 and own 20 shows 20.
            tvRedTitle.setText("可以使用红包抵扣" + Math.min(actVo.getRedmoney_most(), actVo.getRedmoney_own()) + "元");
        } else {
            showOnlyRed(actVo.getCost());
        }
    }

    private void initActModeFree() {
        rlHint.setVisibility(View.GONE);
        rlRed.setVisibility(View.GONE);
        tvTotal.setText("¥ 0.00");
        tvActTitle.setText(actVo.getTitle());
        tvPrice.setText("¥ " + actVo.getCost());
        tvCountHint.setText("限" + actVo.getNumber() + "名额");
        tvPhone.setText(SimpleUtils.formatPhone(sp.getStringValue("cdfaner_phone")));
    }

    /**
     * selectNumLogic keeps this between 1 and maxSelectNum whenever maxSelectNum is at least 1.
     */
    private int currentSelectNum = 1;
    private int maxSelectNum = 1;

    /**
     * Adds the delta, clamps the count, then sets each arrow grey at its limit and orange
     * otherwise; with maxSelectNum 1 both arrows end grey.
     */
    private void selectNumLogic(int num) {
        currentSelectNum += num;
        if (currentSelectNum <= 1) {
            currentSelectNum = 1;
            ivDown.setImageResource(R.drawable.icon_minus_grey);
        }
        if (currentSelectNum >= maxSelectNum) {
            currentSelectNum = maxSelectNum;
            ivUp.setImageResource(R.drawable.icon_plus_grey);
        }
        if (currentSelectNum > 1) {
            ivDown.setImageResource(R.drawable.icon_minus_orange);
        }
        if (currentSelectNum < maxSelectNum) {
            ivUp.setImageResource(R.drawable.icon_plus_orange);
        }
        // 设置活动数量
        tvCount.setText(currentSelectNum + "");
        // Example: cost 50, two places, toggle on, most 30 and own 20 gives 100 - 20 = 80, shown
        // as "¥ 80.00".
        float total = actVo.getCost() * currentSelectNum;
        if (actMode == ACT_MODE_PAY && cbRed.isChecked()) {
            total -= Math.min(actVo.getRedmoney_most(), actVo.getRedmoney_own());
        }
        tvTotal.setText("¥ " + fnum.format(total));
        // In red-only mode the balance is checked against the cost of all selected places; submit
        // is enabled and the total shows zero only when the balance covers it.
        if (only_red && actMode == ACT_MODE_PAY) {
            // Example: balance 120, cost 50; two places cost 100, which is covered, so submit is
            // enabled and the total shows 0.00; three places cost 150, so submit is disabled and
            // the total shows 150.00.
            showOnlyRed(actVo.getCost() * currentSelectNum);
        } else if (only_red && btnSubmit.isEnabled()) {
            tvTotal.setText("¥ 0.00");
        }
    }

    private void showOnlyRed(float total) {
        // The balance is compared with the given cost. If it falls short, submit is
        // disabled and the toggle is locked off.
        if (actVo.getRedmoney_own() < total) { // 不足以支付
            if (actVo.getRedmoney_own() == 0) {
                tvRedTitle.setText("红包余额0.00元,无法支付");
            } else {
                tvRedTitle.setText("红包余额" + actVo.getRedmoney_own() + "元,不足以支付");
            }
            // A change in checked state fires the listener from showRedView, which reruns
            // selectNumLogic(0); the nested call sets the same state, so it goes no further.
            cbRed.setChecked(false);
            cbRed.setClickable(false);
            btnSubmit.setBackgroundColor(Color.parseColor("#C0C0C0"));
            btnSubmit.setEnabled(false);
            tvTotal.setText("¥ " + fnum.format(total));
        } else {
            tvRedTitle.setText("红包余额" + actVo.getRedmoney_own() + "元,可支付活动" + total + "元");
            cbRed.setEnabled(true);
            cbRed.setChecked(true);
            // The toggle stays checked but cannot be tapped, so the balance payment cannot be
            // turned off while it covers the cost.
            cbRed.setClickable(false);
            btnSubmit.setBackgroundColor(Color.parseColor("#ff6600"));
            btnSubmit.setEnabled(true);
            tvTotal.setText("¥ 0.00");
        }
    }

    @OnClick(R.id.iv_up)
    void up() {
        selectNumLogic(1);
    }

    @OnClick(R.id.iv_down)
    void down() {
        selectNumLogic(-1);
    }

    /**
     * Builds and posts one RefreshStatus event; the order ID is set only when it is non-empty.
     */
    void refreshStatusByEventBus(int type, String enable, String btnText, String orderId) {
        DetailActivity.RefreshStatus event = new DetailActivity.RefreshStatus();
        event.setType(type);
        event.setEnable(enable);
        event.setBtnText(btnText);
        if (!Utils.isEmpty(orderId)) {// Order Id
            event.setOrderId(orderId);
        }
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Users who are not logged in are sent to login before any check or request.
        if (!SimpleUtils.isLogin(activity)) {
            SimpleUtils.showLoginAct(activity);
            return;
        }
        if ("1".equals(actVo.getRemark())) {
            if (Utils.isEmpty(et_desc.getText().toString().trim())) {
                toast("请填写备注信息");
                return;
            }
        }
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("activity_id", actVo.getId());
        // The count is read from the label, which selectNumLogic always sets to currentSelectNum.
        params.put("number", tvCount.getText().toString());
        params.put("true_name", sp.getStringValue("cdfaner_username"));
        params.put("userphone", sp.getStringValue("cdfaner_phone"));
        params.put("user_remark", et_desc.getText().toString());// 提交报名的备注信息
        // The red-money flag is sent only for paid activities with the toggle checked; in red-only
        // mode, showOnlyRed leaves it checked only when the balance covers the cost.
        if (actMode == ACT_MODE_PAY && cbRed.isChecked()) {
            params.put("redmoney", "1");
        }
        mSubscription = ApiWrapper.getApiWrapper().getJoinAct(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ActOrderVo>() {
                    @Override
                    public void resultSuccess(ResultVo<ActOrderVo> vo, ActOrderVo data) {
                        // Paid activities post event type 132 with the new order ID and open
                        // ActOrderActivity with the response; free ones post type 124 and show a
                        // toast. Both paths finish this screen.
                        if (actVo.getCost() > 0) { // 付费活动
                            refreshStatusByEventBus(132, "true", "立即报名", data.getOrder_id());
                            skip(ActOrderActivity.class, data, "FromJoinActivity");
                        } else { // 免费活动流程
                            refreshStatusByEventBus(124, "false", "已报名", "");
                            toast("报名成功", R.drawable.icon_toast_smile);
                        }
                        finish();
                    }

                    @Override
                    public boolean resultError(ResultVo<ActOrderVo> vo) {
                        // Returns true only for the login case, after showing the login popup.
                        if (vo.isLogin()) {
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }));
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_join_act;
    }

    @Override
    protected void onDestroy() {
        // Cancels the most recent request, from either loadData or submit, so its callbacks no
        // longer reach this activity's views after it is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
