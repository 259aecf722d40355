/*
 * Lists the user's messages page by page from the server. doBusiness sets up the list with a
 * full-width custom load-more footer and maps pull-to-refresh to page 1 and load-more to
 * currentPage + 1. It then shows a dialog and loads page 1. loadData posts through a lazily
 * created Volley queue. Its callback either replaces the list (page 1, toggling the no-content
 * view) or appends, records the page, and turns load-more on or off by the page's size. onDestroy
 * stops the queue.
 */
package com.obdatia.cdfaner.activity.settings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.obdatia.cdfaner.adapter.MsgIndexAdapter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgIndexActivity extends BaseActivity {
    @ViewInject(R.id.ultimate_view)
    private UltimateRecyclerView ultimate_view;
    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;
    private MsgIndexAdapter adapter;
    /**
     * Last page that loaded; it changes only on a successful response, so a failed load-more asks
     * for the same next page again.
     */
    private int currentPage = 1;
    /**
     * Created on the first loadData call and reused for all later requests; stopped in onDestroy.
     */
    private RequestQueue mQueue;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle(getTextRes(R.string.my_msg)).back();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ultimate_view.setLayoutManager(mLayoutManager);
        adapter = new MsgIndexAdapter(activity, new ArrayList<MsgIndexVo>());
        ultimate_view.setAdapter(adapter);
        View bottom = activity.makeView(R.layout.item_bottom_load_more);
        // The footer spans the full screen width reported by AppUtils.getWidth, with wrapped
        // height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity), RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);

        adapter.setCustomLoadMoreView(bottom);
        ultimate_view.enableDefaultSwipeRefresh(true);
        ultimate_view.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                loadData(currentPage + 1);
            }
        });
        ultimate_view.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        showDialog();
        loadData(1);
    }

    public void loadData(final int page) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        // When no uid is stored, the uid parameter is left off and only the page number is sent.
        String uid = sp.getStringValue("cdfaner_uid");
        String url = "https://www.foodapp.example/index.php?s=/api2/message/index&page=" + page;
        if (!Utils.isEmpty(uid)) {
            url += "&uid=" + uid;
        }
        // bindSidToken fills the otherwise empty PostParams before the request is built.
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, new PostParams()), url, new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj
                        .toString(), RespVo.class);
                // On a failed response the list is left untouched; only the refresh indicator is
                // stopped below.
                if (vo.isSucceed()) {
                    List<MsgIndexVo> data = vo.getListData(obj, MsgIndexVo.class);
                    // Page 1, from the first load or a pull, clears old items and shows either the
                    // list or the no-content view; later pages only append.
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

                    currentPage = page;
                    adapter.addItems(data);
                    // A page with fewer than 10 items is treated as the last. For example, 10
                    // items keeps load-more on so page 2 can be requested, while 7 items turns it
                    // off.
                    if (data.size() < 10) {
                        ultimate_view.disableLoadmore();
                    } else {
                        ultimate_view.enableLoadmore();
                    }
                }
                // Runs for success and failure alike, so the pull indicator stops once any
                // response is handled.
                ultimate_view.setRefreshing(false);
            }
        });
        mQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            // Stopping the queue on destroy halts its dispatchers, so no callback reaches this
            // screen after it is gone.
            mQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_msg;
    }
}
