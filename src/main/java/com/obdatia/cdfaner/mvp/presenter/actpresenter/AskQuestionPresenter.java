/*
 * Handles a question-asking screen: submitting the question and showing the popups around it.
 * submitQuestion posts the text and location fields and reports to an ISimpleLoadView. Loading
 * starts in the subscriber's onStart and ends in either onCompleted or onError. The other methods
 * each build a PopupWindowsManager window: an editor that copies its text back to the page's
 * EditText and recolours the submit button, a missing-location tip, a notification prompt that
 * closes the screen, and a missing-district tip.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;

public class AskQuestionPresenter extends CommonPresenter<ISimpleLoadView<ResultVo>> {

    public AskQuestionPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The district argument is sent under the key street and location under long; no argument is
     * checked here.
     */
    public void submitQuestion(String questContent, String district, String latitue, String location) {

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("content", questContent);
        params.put("street", district);
        params.put("lat", latitue);
        params.put("long", location);


        mSubscription = ApiWrapper.getApiWrapper().submitQuestion(activity, params).subscribe(new Subscriber<ResultVo>() {

            @Override
            public void onCompleted() {
                getView().onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // A missing host gives the network message and any other error a general
                // request-failed message; loading ends after the message either way.
                if (e instanceof UnknownHostException)
                    getView().onLoadError(activity.getTextRes(R.string.error_check_network));
                else
                    getView().onLoadError(activity.getTextRes(R.string.error_request_failed_null));
                getView().onLoadEnd();
            }

            @Override
            public void onNext(ResultVo ResultVo) {
                // The whole ResultVo goes to the view whether or not it succeeded, so the view
                // decides how to treat a failed reply.
                getView().onLoadData(ResultVo);
            }

            @Override
            public void onStart() {
                getView().onLoadStart();
            }
        });
    }

    public void showEditWindow(final EditText editText, final Button submitBtn, View v_top) {
        final PopupWindowsManager.ShowAskQuestionEditWindow editWindow = new PopupWindowsManager.ShowAskQuestionEditWindow(activity);
        // The window is positioned against v_top and then shown.
        editWindow.showPopupWindowCustomLocation(v_top);
        editWindow.showPopupWindow();
        editWindow.tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editWindow.dismiss();
            }
        });
        editWindow.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the popup text into the page field. Typed text tints the
                // submit button colorf0, while an empty field tints it color96. The popup field is
                // then cleared before dismissal.
                String editStr = editWindow.question_et.getText().toString();
                editText.setText(editStr);
                if (!Utils.isEmpty(editStr)) {
                    submitBtn.setBackgroundColor(activity.getColorRes(R.color.colorf0));
                } else {
                    submitBtn.setBackgroundColor(activity.getColorRes(R.color.color96));
                }
                editWindow.question_et.setText("");
                editWindow.dismiss();
            }
        });
        // Text already on the page is loaded into the popup so the user keeps editing it.
        if (!Utils.isEmpty(editText.getText().toString())) {
            editWindow.question_et.setText(editText.getText().toString());

        }
        SimpleUtils.showKeyboard(editWindow.question_et);

    }

    public void locationNullTipsWindow() {
        PopupWindowsManager.ShowLocationNullTipsWindow locationNullTipsWindow = new PopupWindowsManager.ShowLocationNullTipsWindow(activity);
        locationNullTipsWindow.showPopupWindow();
    }

    public void showOpenNotificationWindow() {
        final PopupWindowsManager.ShowCommonPopupWindow commonPopupWindow = new PopupWindowsManager.ShowCommonPopupWindow(activity);
        commonPopupWindow.tv_title.setText("打开消息推送，第一时间收到范儿姐的回复哦");
        commonPopupWindow.btn_cancel.setText("取消");
        commonPopupWindow.btn_confirm.setText("去设置");
        commonPopupWindow.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons finish the activity, so the screen closes whether or not the user
                // goes to settings.
                commonPopupWindow.dismiss();
                activity.finish();
            }
        });
        commonPopupWindow.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
                //用户点击去设置
                Uri packageURI = Uri.parse("package:com.obdatia.cdfaner");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        commonPopupWindow.showPopupWindow();
    }

    public void showDistrictNullWindow() {
        // The pay-timeout popup layout is reused as a one-button tip whose button only dismisses
        // it.
        final PopupWindowsManager.ShowPayTimeoutPopupWindow tipsPopupWindow = new PopupWindowsManager.ShowPayTimeoutPopupWindow(activity);
        tipsPopupWindow.tv_title.setText("还没填写希望的就餐区域哦");
        tipsPopupWindow.btn_pay_timeout_submit.setText("我知道了");
        tipsPopupWindow.btn_pay_timeout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsPopupWindow.dismiss();
            }
        });
        tipsPopupWindow.showPopupWindow();
    }
}
