/*
 * Shows the signed-in user's own comments as a paged list with pull-to-refresh and
 * scroll-to-load-more. doBusiness wires the list, the footer view and both listeners, then asks
 * for page 1. Every load goes through loadData, which posts the page number on one lazily created
 * Volley queue. On a successful reply the adapter and the empty view are updated. currentPage
 * moves only when a reply succeeds, and onDestroy stops the queue.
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
import com.obdatia.cdfaner.adapter.ReplyCommentAdapter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ReplyComment;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity {
    /**
     * Starts empty; loadData clears it on page 1 and appends on every successful page.
     */
    private ReplyCommentAdapter replyCommentAdapter;
    @ViewInject(R.id.ultimate_recycler_view)
    private UltimateRecyclerView ultimate_view;
    /**
     * Shown in place of the list when page 1 comes back with no items.
     */
    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;
    /**
     * Last page that loaded successfully. Listeners read it to pick the next page, and only
     * loadData writes it.
     */
    private int currentPage = 1;
    /**
     * Created on the first loadData call and reused after that; onDestroy stops it and sets it to
     * null.
     */
    private RequestQueue mQueue;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的评论").back();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ultimate_view.setLayoutManager(mLayoutManager);
        replyCommentAdapter =new ReplyCommentAdapter(activity, new ArrayList<ReplyComment>(),false);
        ultimate_view.setAdapter(replyCommentAdapter);
        // The footer is sized to the full screen width so it spans the list.
        View bottom = activity.makeView(R.layout.item_bottom_load_more);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                AppUtils.getWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);
        replyCommentAdapter.setCustomLoadMoreView(bottom);
        ultimate_view.enableDefaultSwipeRefresh(true);
        ultimate_view.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // currentPage is not advanced here. If this request fails, the next scroll asks
                // for the same page again.
                loadData(currentPage + 1);
            }
        });
        ultimate_view.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and that response replaces the whole
                // list.
                loadData(1);
            }
        });
        // The dialog is shown only for the first load; later refreshes use the swipe spinner.
        showDialog();
        loadData(1);
    }

    private void loadData(final int page){
        String url = "https://www.app.example/api2/message/commentsMine";
        PostParams params = new PostParams();
        // The page number is sent as a string form field, for example "3".
        params.put("page", page + "");
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity,params),url,
                new RespListener(activity){
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    List<ReplyComment> dataList = vo.getListData(obj, ReplyComment.class);
                    // Only page 1 clears old items and decides between the list and the empty
                    // view. Later pages just append.
                    if(page == 1){
                        replyCommentAdapter.removeAll();
                        if(Utils.isEmpty(dataList)){
                            ll_no_content.setVisibility(View.VISIBLE);
                            ultimate_view.setVisibility(View.GONE);
                        }else{
                            ll_no_content.setVisibility(View.GONE);
                            ultimate_view.setVisibility(View.VISIBLE);
                        }
                    }
                    // Set only after success. If page 3 returns 7 items, currentPage becomes 3,
                    // the 7 items are appended and load-more is turned off.
                    currentPage = page;
                    replyCommentAdapter.addItems(dataList);
                    // a short page means there is nothing more to load
                    if(dataList.size() < 10){
                        ultimate_view.disableLoadmore();
                    }else {
                        ultimate_view.enableLoadmore();
                    }
                }
                // Runs whether or not the reply succeeded, so the refresh spinner never stays on
                // after a reply.
                ultimate_view.setRefreshing(false);
            }
        });
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        mQueue.add(req);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no load ever started a queue.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }
}
