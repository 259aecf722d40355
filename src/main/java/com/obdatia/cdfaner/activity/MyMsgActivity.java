/*
 * Shows the signed-in user's messages in a list with pull-to-refresh and load-more. doBusiness
 * sets up the list, divider, footer and listeners, then loads page 1. loadData posts one request
 * per page; on success it replaces the rows (page 1) or appends them (later pages), and keeps
 * load-more on only while full pages of 10 come back. A reply asking for login sets
 * closedForLogin, opens the login screen and finishes. That flag then stops onDestroy from opening
 * MainActivity, and onDestroy also stops the request queue.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.MsgAdapter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MsgVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMsgActivity extends BaseActivity {
    @ViewInject(R.id.ultimate_view)
    private UltimateRecyclerView ultimate_view;
    /**
     * Starts with an empty list in doBusiness; each successful reply fills it through removeAll
     * and addItems.
     */
    private MsgAdapter adapter;
    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;
    /**
     * Last page that loaded successfully; it changes only inside a success reply, so a failed
     * load-more asks for the same next page again.
     */
    private int currentPage = 1;
    /**
     * Created on first use in loadData, shared by every later page request, and stopped in
     * onDestroy.
     */
    private RequestQueue mQueue;
    /** Set when a reply asked for login and this screen closed for the login screen. */
    private boolean closedForLogin;

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("我的消息").back();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ultimate_view.setLayoutManager(mLayoutManager);

        adapter = new MsgAdapter(activity, new ArrayList<>());
        ultimate_view.setAdapter(adapter);

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(
                getActivity()).colorResId(R.color.theme_background_color).sizeResId(
                R.dimen.theme_margin).build();
        ultimate_view.addItemDecoration(itemDecoration);

        // Load-more footer, stretched to the full screen width so it spans the row rather than
        // wrapping its content.
        View bottom = activity.makeView(R.layout.item_bottom_load_more);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);
        adapter.setCustomLoadMoreView(bottom);
        ultimate_view.enableDefaultSwipeRefresh(true);
        ultimate_view.setOnLoadMoreListener(new UltimateRecyclerView
                .OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Asks for the page after the last one that succeeded, e.g. currentPage 2 requests
                // page 3.
                loadData(currentPage + 1);
            }
        });
        ultimate_view.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1, whose reply clears the old rows before adding
                // new ones.
                loadData(1);
            }
        });
        showDialog();
        loadData(1);
    }

    public void loadData(final int page) {
        // The queue is built once and kept, so refresh and load-more calls share it.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        String uid = new SpUtil(activity, "cdfaner_sp").getStringValue("cdfaner_uid");
        String url = "https://app-api.example/index.php?s=/api/Message/myMessage&page=" + page;
        // The uid goes into the query only when one is stored; otherwise the request is sent
        // without it.
        if (!Utils.isEmpty(uid)) {
            url += "&uid=" + uid;
        }
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, new PostParams()), url, new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                // The refresh spinner stops on every reply, whether or not it succeeded.
                ultimate_view.setRefreshing(false);
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    List<MsgVo> data = vo.getListData(obj, MsgVo.class);
                    // Page 1 replaces the whole list; an empty first page hides the list and shows
                    // the no-content view instead.
                    if (page == 1) {
                        adapter.removeAll();
                        if (Utils.isEmpty(data)) {
                            ll_no_content.setVisibility(View.VISIBLE);
                            ultimate_view.setVisibility(View.GONE);
                        } else {
                            ll_no_content.setVisibility(View.GONE);
                            ultimate_view.setVisibility(View.VISIBLE);
                        }
                    }
                    // Recorded only after success, so the next load-more continues from this page.
                    currentPage = page;
                    adapter.addItems(data);
                    // Fewer than 10 rows marks the last page: 7 rows turns load-more off, while
                    // exactly 10 keeps it on for one more request.
                    if (data.size() < 10) {
                        ultimate_view.disableLoadmore();
                    } else {
                        ultimate_view.enableLoadmore();
                    }
                } else if (vo.isLogin()) {
                    closedForLogin = true;
                    SimpleUtils.showLoginAct(activity);
                    finish();
                }
            }
        });
        mQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        // Leaving this screen opens MainActivity, but not when it closed for the login screen or is
        // only being recreated.
        if (isFinishing() && !closedForLogin) {
            skip(MainActivity.class);
        }
        // Stopping the queue keeps replies still waiting in it from reaching views of a finished
        // screen.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_msg;
    }
}
