/*
 * Lets the user write a question, attach a location and submit it through AskQuestionPresenter,
 * which reports back through the ISimpleLoadView callbacks. The location comes from a single Baidu
 * position fix started in doBusiness and can be replaced by a LocationVo posted on EventBus after
 * a pick in LocationListActivity. Submission runs from a complete button, and tapping the editor
 * opens the presenter's edit window. The close icon plays a short rotation before the screen
 * finishes. A successful submit posts an EventVo tagged "AskQuestionActivity" and either shows the
 * notification window or closes.
 */
package com.obdatia.cdfaner.activity.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LocationListActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AskQuestionPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AskQuestionActivity extends BaseActivity implements ISimpleLoadView<ResultVo> {

    @BindView(R.id.ask_current_loc_tv)
    TextView ask_current_loc_tv;
    @BindView(R.id.ask_complete_btn)
    Button ask_complete_btn;
    @BindView(R.id.ask_question_et)
    EditText ask_question_et;
    @BindView(R.id.v_top)
    View v_top;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    private CurrentLocVo.LocationVo locationVo = null;
    private AskQuestionPresenter askQuestionPresenter;
    private String lat = "";
    private String lon = "";
    /**
     * Extra read under key "0"; only the value "0" makes a successful submit show the notification
     * window instead of closing.
     */
    private String isFirst = "";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_ask_question;
    }

    /**
     * Rotates the icon from 0 to -45 degrees over 200 ms; when the animation ends, the rotation is
     * reset and the image swapped. The finish is posted separately at 320 ms, after the 200 ms
     * animation, and uses a fade transition.
     */
    @OnClick(R.id.iv_right)
    void onClickClose() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(iv_right, "rotation", 0F, -45F));
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(200).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iv_right.setRotation(0);
                iv_right.setImageResource(R.drawable.qa_add_answer_icon);
            }
        });
        iv_right.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 320);
    }

    @OnClick(R.id.ask_current_loc_ll)
    void onClickLocation() {
        skip(LocationListActivity.class, "0", locationVo);
        SimpleUtils.hideKeyboard(activity);
    }

    /**
     * Same checks as the title-bar flow: empty location text opens the district-null window, and
     * under 10 characters shows a toast. An empty question does nothing here, and the keyboard is
     * left as is.
     */
    @OnClick(R.id.ask_complete_btn)
    void onClickComplete() {
        if (!Utils.isEmpty(ask_question_et.getText().toString())) {
            if (!Utils.isEmpty(ask_current_loc_tv.getText().toString())) {
                if (ask_question_et.getText().toString().length() < 10) {
                    toast("给范儿姐说详细点哦", R.drawable.icon_toast_smile);
                } else {
                    askQuestionPresenter.submitQuestion(ask_question_et.getText().toString(), ask_current_loc_tv.getText().toString(), String.valueOf(lat), String.valueOf(lon));
                    // The analytics event is recorded as soon as the request is issued,
                    // independent of the result that arrives later.
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("lat", lat);
                    eventMap.put("lon", lon);
                    eventMap.put("content", ask_question_et.getText().toString());
                    DataMonitorUtils.putEvent(activity, "submit_question", null, ask_current_loc_tv.getText().toString(), eventMap);
                }
            } else {
                askQuestionPresenter.showDistrictNullWindow();
            }
        }
    }

    /**
     * The editor's click opens the presenter's edit window with the editor, the complete button
     * and the top view.
     */
    @OnClick(R.id.ask_question_et)
    void onClickEditQuestion() {
        askQuestionPresenter.showEditWindow(ask_question_et, ask_complete_btn, v_top);
    }

    @Override
    public void doBusiness() {
        isFirst = (String) getVo("0");
        askQuestionPresenter = new AskQuestionPresenter(activity);
        askQuestionPresenter.attachView(this);
        // Registered before the picker can be opened so its LocationVo reaches onEventMainThread;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        locUtils = new BaiduLocUtils(activity);
        locUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation location, LocationClient mLocationClient) {
                // Stopping on the first callback makes this a one-shot fix; on a network or
                // criteria error only the tips window appears and the old values stay.
                mLocationClient.stop();
                if (location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeCriteriaException) {
                    askQuestionPresenter.locationNullTipsWindow();
                } else {
                    lat = String.valueOf(location.getLatitude());
                    lon = String.valueOf(location.getLongitude());
                    // Concatenation turns a missing part into "null", which replace removes; e.g.
                    // district "A", street null, number "5" gives "A5".
                    String text = (location.getAddress().district + location.getAddress().street + location.getAddress().streetNumber).replace("null", "");
                    ask_current_loc_tv.setText(text);
                }
            }
        });
        locUtils.startBaiduPosition();
    }

    /**
     * Delivered on the main thread by EventBus; a non-null event overwrites the displayed text and
     * coordinates from any earlier fix, and a null one is ignored.
     */
    public void onEventMainThread(CurrentLocVo.LocationVo vo) {
        if (vo != null) {
            locationVo = vo;
            ask_current_loc_tv.setText(vo.getTitle());
            lat = vo.getLat();
            lon = vo.getLng();
        }
    }

    /**
     * Assigned in doBusiness and package-private.
     */
    BaiduLocUtils locUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (askQuestionPresenter != null) {
            askQuestionPresenter.detachView();
        }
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
    public void onLoadError(String tips) {
        toast(tips);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(ResultVo result) {
        if (result.isSucceed()) {
            ask_question_et.setText("");
            // Besides clearing the editor, the complete button's background is set to color96.
            ask_complete_btn.setBackgroundColor(getColorRes(R.color.color96));
            // Posted on every success before the branch, with the literal tag
            // "AskQuestionActivity" instead of a constant.
            EventBus.getDefault().post(new EventVo(true, "AskQuestionActivity", 0));
            // With isFirst "0" the screen stays open for the notification window; otherwise it
            // finishes 1500 ms after the toast.
            if (!Utils.isEmpty(isFirst) && TextUtils.equals("0", isFirst)) {
                askQuestionPresenter.showOpenNotificationWindow();
            } else {
                toast(result.getMessage(), R.drawable.icon_toast_smile);
                ask_question_et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        } else {
            // The login popup is added only for login-related failures; the failure toast shows in
            // every failure case.
            if (result.isLogin()) {
                PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
            }
            toast(result.getMessage(), R.drawable.icon_toast_cry);
        }
    }
}
