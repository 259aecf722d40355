/*
 * Shows the user's wallet balance, taken from one signed POST request made when the screen opens.
 * A successful reply is parsed into ShareCodeVo, and its red-money value is shown with a currency
 * suffix. Two buttons open the invite-record and share screens. The Volley queue is created on
 * first use and stopped in onDestroy.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    @ViewInject(R.id.tv_money)
    TextView tv_money;

    /**
     * Created on the first loadData call, then reused; onDestroy stops it and sets it to null.
     */
    private RequestQueue mQueue;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的钱包").back();
        showDialog();
        loadData();
    }

    @OnClick({ R.id.btn_record })
    void record(View view) {
        skip(InviteRecordActivity.class);
    }

    @OnClick({ R.id.btn_invite })
    void invite(View view) {
        skip(ShareActivity.class);
    }

    /**
     * The request has no fields besides what bindSidToken adds. A failed reply leaves tv_money
     * unchanged.
     */
    public void loadData() {
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity,new PostParams()),
                "https://www.app.example/api/redmoney/myRedmoney.html",
                new RespListener(activity) {
                    @Override
                    public void getResp(JSONObject obj) {
                        RespVo<ShareCodeVo> resp = GsonTools.getVo(obj.toString(), RespVo.class);
                        if (resp.isSucceed()) {
                            ShareCodeVo shareInfo = resp.getData(obj, ShareCodeVo.class);
                            // The balance is shown as the value followed by " 元", for example
                            // "12.5 元".
                            tv_money.setText(shareInfo.getRedmoney()+" 元");
                        }
                    }
                });
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        mQueue.add(req);// 发送请求
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        // The null check allows for a destroy that happens before any load created the queue.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_wallet;
    }

}
