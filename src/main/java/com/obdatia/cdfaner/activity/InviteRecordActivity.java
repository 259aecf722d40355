/*
 * Shows a paged list of records fetched by POST, with pull-to-refresh and load-more on an
 * UltimateRecyclerView. loadData(page) sends the page number as "p". Its response handler replaces
 * the list on page 1 or appends to it on later pages, updates currentPage, and turns load-more on
 * or off from the size of the page. Refresh always requests page 1 and load-more requests
 * currentPage+1, so currentPage is the state that ties the two together.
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
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.InviteRecordsAdapter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.InviteRecordVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteRecordActivity extends BaseActivity {

    @ViewInject(R.id.ultimate_recycler_view)
    private UltimateRecyclerView recyclerView;

    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;

    private InviteRecordsAdapter adapter;

    /**
     * Holds the last page that loaded successfully. It only moves inside the response handler, so
     * after a failed request the next load-more asks for the same page again.
     */
    private int currentPage=1;

    private RequestQueue mQueue;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("零钱明细").back();

        adapter = new InviteRecordsAdapter(activity, new ArrayList<InviteRecordVo>());
        recyclerView.setAdapter(adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.enableDefaultSwipeRefresh(true);

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadData(currentPage+1);
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        adapter.setCustomHeaderView(null);

        showDialog();
        loadData(1);

    }

    public void loadData(final int page){
        // The request queue is created on first use and reused for every later page; onDestroy
        // stops it.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getActivity());
        }
        PostParams params = new PostParams();
        params.put("p",page+"");

        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity,params), "https://www.appserver.example/api/redmoney/myRedmoneyLog.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject jsonObject) {
                RespVo vo = GsonTools.getVo(jsonObject.toString(), RespVo.class);
                if(vo.isSucceed()){
                    List<InviteRecordVo> data = vo.getListData(jsonObject,InviteRecordVo.class);
                    // Page 1 clears the old items and chooses between the empty placeholder and
                    // the list. Later pages only append.
                    if(page==1){
                        adapter.removeAll();
                        if(Utils.isEmpty(data)){
                            ll_no_content.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            ll_no_content.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Updated only on success. For example, after page 3 loads, the next scroll to
                    // the end asks for page 4.
                    currentPage = page;
                    adapter.addItems(data);

                    // A page with fewer than 10 items is taken as the last one. If page 2 returns
                    // 7 items, load-more is turned off; if it returns 10 items, load-more stays on
                    // and the footer is installed.
                    if(Utils.isEmpty(data) || data.size()<10){
                        recyclerView.disableLoadmore();
                    }else{
                        enableLoadMore();
                    }
                }else{
                    // On failure the login screen opens only when vo.isLogin() is true. Any other
                    // failure just stops the spinner below.
                    if (vo.isLogin())
                        SimpleUtils.showLoginAct(activity);
                }
                // The refresh spinner is cleared on every response handled here, whether it
                // succeeded or not.
                recyclerView.setRefreshing(false);
            }
        });
        mQueue.add(req);
    }

    @Override
    public void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void enableLoadMore(){
        recyclerView.enableLoadmore();
        // Each call inflates a new footer, sizes it to the width from AppUtils.getWidth and hands
        // it to the adapter.
        View bottom = activity.makeView(R.layout.item_bottom_load_more);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity),ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);
        adapter.setCustomLoadMoreView(bottom);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_invite_record;
    }
}
