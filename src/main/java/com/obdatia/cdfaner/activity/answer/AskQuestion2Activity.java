/*
 * Collects a written question and a location, then submits them through AskQuestionPresenter,
 * which reports progress and results back through the ISimpleLoadView callbacks. The location
 * first comes from a single Baidu position fix started in doBusiness. It can be replaced by a
 * LocationVo that arrives on EventBus after the user picks a place in LocationListActivity; both
 * paths write lat, lon and the location text. Submission starts from the title bar's right button,
 * and leaving through the title bar's back icon or the back key goes through isClose. EventBus
 * registration in doBusiness is paired with unregistration in onDestroy.
 */
package com.obdatia.cdfaner.activity.answer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AskQuestion2Activity extends BaseActivity implements ISimpleLoadView<ResultVo> {

    /**
     * Tag carried by the EventVo posted after a successful submit; its value is the simple class
     * name, "AskQuestion2Activity".
     */
    public static final String EVENT_FLAG = AskQuestion2Activity.class.getSimpleName();
    @BindView(R.id.ask_current_loc_tv)
    TextView ask_current_loc_tv;
    @BindView(R.id.ask_question_et)
    EditText ask_question_et;

    BaiduLocUtils locUtils;
    private TitleBar titleBar;
    private AskQuestionPresenter askQuestionPresenter;
    /**
     * Last place picked on the list screen; null until the first LocationVo event, and handed back
     * to LocationListActivity so it can show the current choice.
     */
    private CurrentLocVo.LocationVo locationVo = null;
    /**
     * Coordinates are kept as strings and stay empty until a position fix or a picked place fills
     * them, so a submit before either sends empty strings.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Extra read under key "0"; only the value "0" makes a successful submit show the notification
     * window instead of closing.
     */
    private String isFirst = "";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_ask_question2;
    }

    @OnClick(R.id.ask_current_loc_ll)
    void onClickLocation() {
        // The picked place comes back as an EventBus LocationVo handled in onEventMainThread, not
        // as an activity result.
        skip(LocationListActivity.class, "0", locationVo);
        SimpleUtils.hideKeyboard(activity);
    }

    /**
     * Checks run in order: an empty question shows a toast, empty location text opens the
     * district-null window, and a question under 10 characters shows a toast; only a 10+ character
     * question with a location reaches the presenter. For example, a 9-character question with a
     * location set sends nothing.
     */
    private void submitQuestion() {
        if (!Utils.isEmpty(ask_question_et.getText().toString())) {
            SimpleUtils.hideKeyboard(activity);
            if (!Utils.isEmpty(ask_current_loc_tv.getText().toString())) {
                if (ask_question_et.getText().toString().length() < 10) {
                    toast("给范儿姐说详细点哦", R.drawable.icon_toast_smile);
                } else {
                    askQuestionPresenter.submitQuestion(ask_question_et.getText().toString(), ask_current_loc_tv.getText().toString(), String.valueOf(lat), String.valueOf(lon));
                    // The analytics event is recorded as soon as the request is issued, before any
                    // result arrives, so it is logged whether or not the submit later succeeds.
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("lat", lat);
                    eventMap.put("lon", lon);
                    eventMap.put("content", ask_question_et.getText().toString());
                    DataMonitorUtils.putEvent(activity, "submit_question", null, ask_current_loc_tv.getText().toString(), eventMap);
                }
            } else {
                askQuestionPresenter.showDistrictNullWindow();
            }
        } else {
            toast("您还没有填写问题哦", R.drawable.icon_toast_smile);
        }
    }

    @Override
    public void doBusiness() {
        // The right button only triggers submitQuestion; the back icon finishes only when isClose
        // returns true, because when it returns false the dialog finishes the screen itself.
        titleBar = new TitleBar(activity).showRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClose()) {
                    SimpleUtils.hideKeyboard(activity);
                    finish();
                }
            }
        });
        isFirst = (String) getVo("0");
        askQuestionPresenter = new AskQuestionPresenter(activity);
        askQuestionPresenter.attachView(this);
        // Registered before the user can open the picker, so the LocationVo it posts is received;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        locUtils = new BaiduLocUtils(activity);
        locUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation location, LocationClient mLocationClient) {
                // Stopping the client on the first callback makes this a one-shot fix; a later
                // move does not update the text.
                mLocationClient.stop();
                // On a network or criteria error only the tips window is shown, and lat, lon and
                // the location text keep their previous values.
                if (location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeCriteriaException) {
                    askQuestionPresenter.locationNullTipsWindow();
                } else {
                    lat = String.valueOf(location.getLatitude());
                    lon = String.valueOf(location.getLongitude());
                    // String concatenation turns a null part into the text "null", which replace
                    // then removes; e.g. district "A", street null, number "5" gives "Anull5",
                    // then "A5".
                    String text = (location.getAddress().district + location.getAddress().street + location.getAddress().streetNumber).replace("null", "");
                    ask_current_loc_tv.setText(text);
                }
            }
        });
        locUtils.startBaiduPosition();
        // The keyboard request is posted through the EditText with a 500 ms delay rather than run
        // at once inside doBusiness.
        ask_question_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleUtils.showKeyboard(ask_question_et);
            }
        }, 500);
    }

    /**
     * Called by EventBus on the main thread for each posted LocationVo; a non-null event
     * overwrites both the displayed text and the coordinates from the Baidu fix, and a null one is
     * ignored.
     */
    public void onEventMainThread(CurrentLocVo.LocationVo vo) {
        if (vo != null) {
            locationVo = vo;
            ask_current_loc_tv.setText(vo.getTitle());
            lat = vo.getLat();
            lon = vo.getLng();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching stop later events and presenter callbacks from reaching a
        // destroyed activity.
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
        // Clearing the text first means a later back press finds an empty editor and closes
        // without the confirmation dialog.
        if (result.isSucceed()) {
            ask_question_et.setText("");
            // Posted on every success before the branch, so listeners hear of the new question
            // whichever path follows.
            EventBus.getDefault().post(new EventVo(true, EVENT_FLAG, 0));
            // With isFirst "0" the notification window is shown and the screen stays open;
            // otherwise a toast shows and the screen finishes 1500 ms later.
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
            // When the failed result is login-related, the login popup is shown and the failure
            // toast still follows.
            if (result.isLogin()) {
                PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
            }
            toast(result.getMessage(), R.drawable.icon_toast_cry);
        }
    }

    /**
     * Returns true only when the editor is empty, letting the caller finish; with text it shows a
     * confirmation dialog and returns false, and the dialog's confirm button finishes the screen
     * itself.
     */
    private boolean isClose() {
        boolean state = true;
        if (!TextUtils.isEmpty(ask_question_et.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("你有内容正在编辑，是否关闭该页面？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SimpleUtils.hideKeyboard(activity);
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            state = false;
        }
        return state;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, whether or not the screen closes;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClose()) {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
