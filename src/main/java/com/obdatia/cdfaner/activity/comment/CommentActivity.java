/*
 * Lets the user post a reply to a comment thread on an article, author or store, then tells other
 * screens about it. doBusiness reads the target id, parent comment id, recipient uid and recipient
 * name from the launch values. It also fills the input hint and raises the keyboard after a short
 * delay. sendComment posts the text and, on success, posts refresh events over EventBus before
 * finishing; CommentListActivity reloads its list on one of these. The send button stays disabled
 * while a request is in flight, and onDestroy cancels the latest request held in mSubscription.
 */
package com.obdatia.cdfaner.activity.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Event names carried by EventVo; CommentListActivity reloads its first page when it receives
     * ACTION_LIST_SUCCESS.
     */
    public static final String ACTION_SUCCESS = "cdfaner_comment_success";
    public static final String ACTION_LIST_SUCCESS = "cdfaner_comment_list_success";

    /**
     * Id of the thing being commented on; sendComment sends it as author_id, store_id or
     * article_id depending on launch value "4".
     */
    private String articleId;
    /**
     * fid and to_uid are passed to the server unchanged with every reply.
     */
    private String fid;

    private String to_uid;
    private String userName;

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    public void doBusiness() {
        DataMonitorUtils.putEvent(activity, "cdfaner_post_comment_number");
        // Launch values are read by position: "0" target id, "1" fid, "2" to_uid, "3" the name
        // shown in the hint. A missing name appears as "null" in the hint because of string
        // concatenation.
        articleId = (String) getVo("0");
        fid = (String) getVo("1");
        to_uid = (String) getVo("2");
        userName = (String) getVo("3");
        et_comment_content.setHint("回复 " + userName + ":");

        // Taps that reach the root layout, rather than a child view that consumes them, close the
        // screen.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Open the keyboard shortly after the activity shows
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED keeps the keyboard open until it is closed explicitly;
                        // onDestroy calls hideKeyboard3 before the window goes away.
                        imm.showSoftInput(et_comment_content, InputMethodManager.SHOW_FORCED);
                    }
                });
        DataMonitorUtils.putEvent(activity, "replay_comment");
    }

    @OnClick(R.id.tv_send)
    void sendComment() {
        // Blank text only shows a prompt toast and sends nothing; Utils.isEmpty decides what
        // counts as blank.
        if (Utils.isEmpty(et_comment_content.getText().toString())) {
            toast("请填写回复信息");
        } else {
            // Stays disabled until either callback re-enables it, so a second tap cannot post the
            // same reply twice while the request is pending.
            tv_send.setClickable(false);
            RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
            params.put("content", et_comment_content.getText().toString());
            String from = "";
            // Launch value "4" selects the target kind; when it is absent, from stays "" and the
            // id goes out as article_id. For example, from = "store" sends store_id=articleId.
            if(getVo("4") != null) {
                from = (String) getVo("4");
            }
            if("author".equals(from)){
                params.put("author_id", articleId);
            }else if("store".equals(from)){
                params.put("store_id", articleId);
            }else{
                params.put("article_id", articleId);
            }
            params.put("fid", fid);
            params.put("to_uid", to_uid);
            DataMonitorUtils.putEvent(activity, "public_comment", null, et_comment_content.getText().toString());
            // Kept so onDestroy can cancel it; only the latest send is held.
            mSubscription = ApiWrapper.getApiWrapper().sendComment(activity, params)
                    .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                        @Override
                        public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                            tv_send.setClickable(true);
                            // Both EventVo posts carry refresh = true. The two RefreshEvent posts
                            // go out whatever the target kind was.
                            EventBus.getDefault().post(new EventVo(true, ACTION_SUCCESS, 0));
                            EventBus.getDefault().post(new EventVo(true, ACTION_LIST_SUCCESS, 0));

                            EventBus.getDefault().post(new AuthorInfoActivity.RefreshEvent());
                            EventBus.getDefault().post(new StoreDetailActivity.RefreshEvent());

                            // At most one message is shown: the data's modal_message if present,
                            // otherwise the envelope message, otherwise nothing.
                            if (data != null && !Utils.isEmpty(data.getModal_message())) {
                                SimpleUtils.showFantuanToast(activity, data.getModal_message());
                            } else if (!Utils.isEmpty(vo.getMessage())) {
                                activity.toast(vo.getMessage(), R.drawable.icon_toast_smile);
                            }
                            // The screen closes only on success; on error it stays open with the
                            // typed text so the user can send again.
                            finish();
                        }

                        @Override
                        public boolean resultError(ResultVo<SimpleDataVo> vo) {
                            // Only re-enables the button; the returned false is handed back to
                            // retrofitLoadSubscriber.
                            tv_send.setClickable(true);
                            return false;
                        }
                    }));
        }
    }

    private void showFantuanWindow(SimpleDataVo data) {
        // The keyboard is hidden before the popup shows. The popup button opens PointShopActivity
        // with "1" and dismisses; any dismissal finishes this activity.
        SimpleUtils.hideKeyboard3(activity);
        PopupWindowsManager.ShowFantuanCostPopupWindow fantuanWindow = PopupWindowsManager.getFantuanCostWindow(activity, R.drawable.icon_fantuan_tips_comment, data.getModal_message(), "前往查看", new PopupWindowsManager.OnWindowClickListener() {
            @Override
            public void onWindowClickListener(PopupWindowsManager.ShowFantuanCostPopupWindow window) {
                activity.skip(PointShopActivity.class, "1");
                window.dismiss();
            }
        });
        fantuanWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });

        fantuanWindow.showPopupWindow();
    }

    Subscription mSubscription;

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy while the window is still attached. The
        // pending send is then cancelled so a late response does not run finish() or touch the
        // views.
        SimpleUtils.hideKeyboard3(activity);
        super.onDestroy();

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment;
    }
}
