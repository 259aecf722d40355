package com.obdatia.cdfaner.utils;

import com.google.gson.Gson;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.network.SingleRequestQueue;
import com.pritaren.commonjar.utils.Utils;

import org.json.JSONObject;

import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * Request plumbing for screens: the Retrofit subscriber with the default reply handling, and
 * the Volley POST of the older screens.
 */
public class SimpleHttpUtils {

    /**
     * resultError returns true when it has handled the error itself; false leaves it to the
     * default (login window when the server asks for a login, else the server message).
     */
    public interface ISimpleResultCallback<T> {
        void resultSuccess(ResultVo<T> vo, T data);

        boolean resultError(ResultVo<T> vo);
    }

    /** getRespVo gets a successful reply; handleErroe any other (after its message is shown). */
    public interface PostRespCallback {
        void getRespVo(JSONObject obj, RespVo vo);

        void handleErroe(JSONObject obj);
    }

    /**
     * Hands a ResultVo reply to the callback; the activity's loading dialog is closed when the
     * request ends, whatever its outcome.
     */
    public static <T> Subscriber retrofitLoadSubscriber(final BaseActivity activity, final ISimpleResultCallback<T> callback) {
        return new Subscriber<ResultVo<T>>() {
            @Override
            public void onCompleted() {
                activity.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                activity.dismissDialog();
                if (e instanceof UnknownHostException) {
                    activity.toast(activity.getTextRes(R.string.error_check_network));
                } else {
                    activity.toast(activity.getTextRes(R.string.error_request_failed_null));
                    if (e != null && !Utils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(ResultVo<T> vo) {
                if (vo.isSucceed()) {
                    callback.resultSuccess(vo, vo.getData());
                } else if (!callback.resultError(vo)) {
                    if (vo.isLogin()) {
                        PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                    } else if (!Utils.isEmpty(vo.getMessage())) {
                        activity.toast(vo.getMessage());
                    }
                }
            }
        };
    }

    /**
     * POSTs params to url through the app's Volley queue and closes the activity's loading
     * dialog when the reply (or the failure) comes.
     */
    public static void getPostRequest(final BaseActivity activity, PostParams params, String url, final PostRespCallback callback) {
        PostRequest request = new PostRequest(activity, params, url, new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                activity.dismissDialog();
                RespVo vo = new Gson().fromJson(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    callback.getRespVo(obj, vo);
                } else {
                    if (!Utils.isEmpty(vo.getMessage())) {
                        activity.toast(vo.getMessage());
                    }
                    callback.handleErroe(obj);
                }
            }

            @Override
            public void doFailed() {
                activity.dismissDialog();
                super.doFailed();
                callback.handleErroe(null);
            }
        });
        SingleRequestQueue.getRequestQueue(activity).add(request);
    }
}
