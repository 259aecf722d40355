/*
 * Shows a paged list of comments for an article or, when extra "1" is "author", for an author,
 * with extra "0" as the id. Page 1 is loaded on start, on pull-to-refresh and whenever the
 * "cdfaner_coment_list_succed" broadcast arrives; load-more appends the page held in pageNum. A
 * page with fewer than ten items turns load-more off. Extra "2" optionally narrows the request
 * with message_id, and the comment button opens WriteCommentActivity for logged-in users.
 */
package com.obdatia.cdfaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.CommentAdapter;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.RespVo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentListActivity extends BaseActivity {
    @ViewInject(R.id.ultimate_recycler_view)
    private UltimateRecyclerView recyclerView;
    /**
     * Starts empty; loadComments() clears it only when a reload returns items and appends every
     * non-empty page.
     */
    private CommentAdapter adapter;
    /**
     * Registered in doBusiness() and unregistered in onDestroy() while that reference is set.
     */
    private CommentSucceedReceiver receiver;

    /**
     * This is the next page to request. A reload requests page 1 without changing it, it is set
     * to 2 after page 1 loads, and incremented after each load-more.
     */
    private int pageNum = 1;
    private RequestQueue mQueue;

    @Override
    public void doBusiness() {
        MobclickAgent.onEvent(activity, "cdfaner_comment_number");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets 1 for author lists and 0 otherwise, matching the request parameter
        // chosen in loadComments().
        int type = 0;
        if ("author".equals(getVo("1"))) {
            type = 1;
        }
        adapter = new CommentAdapter(activity, new ArrayList<Comment>(), (String) getVo("0"),type);
        recyclerView.setAdapter(adapter);
        recyclerView.enableDefaultSwipeRefresh(true);

        // This broadcast is sent after a successful post (for example by CommentActivity), so a
        // new comment triggers a reload of page 1 here.
        receiver = new CommentSucceedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cdfaner_coment_list_succed");
        activity.registerReceiver(receiver, filter);

        recyclerView.enableLoadmore();
        // The load-more footer is sized to the full screen width.
        View bottom = activity.makeView(R.layout.item_bottom_load_more);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                AppUtils.getWidth(activity), RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(lp);
        adapter.setCustomLoadMoreView(bottom);

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                loadComments(false);
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload requests page 1; the page number changes only once a page arrives.
                loadComments(true);
            }
        });

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.theme_background_color)
                .sizeResId(R.dimen.comment_list_divider)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        showDialog();
        loadComments(true);
    }

    /**
     * With needRemove true it requests page 1 and replaces the list; with false it requests
     * pageNum and appends.
     */
    private void loadComments(final boolean needRemove) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }

        PostParams params = new PostParams();
        if ("author".equals(getVo("1"))) {
            params.put("author_id", (String) getVo("0"));
        } else {
            params.put("article_id", (String) getVo("0"));
        }
        // message_id is sent only when extra "2" is non-empty.
        if(!Utils.isEmpty((String)getVo("2"))){
            params.put("message_id",(String) getVo("2"));
        }
        // Example: the first load succeeds and pageNum becomes 2, and a load-more then requests
        // page 2 and sets pageNum to 3.
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.site.example/index.php?s=/Api/Comment/commentList.html" + "&page=" + (needRemove ? 1 : pageNum), new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                // The refresh spinner stops on any response to a reload, including a failure code.
                if (needRemove) {
                    recyclerView.setRefreshing(false);
                }
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    List<Comment> data = vo.getListData(obj, Comment.class);
                    if (!Utils.isEmpty(data)) {
                        if (needRemove) {
                            pageNum = 2;
                            adapter.removeAll();
                            recyclerView.setRefreshing(false);
                        } else {
                            pageNum++;
                        }
                        adapter.addItems(data);
                        // A page shorter than ten items is taken as the last one, so further
                        // load-more is turned off.
                        if (data.size() < 10) {
                            recyclerView.disableLoadmore();
                        } else {
                            recyclerView.enableLoadmore();
                        }
                    } else {
                        // An empty page turns load-more off. On a reload the old items stay, since
                        // removeAll() runs only when items arrive.
                        recyclerView.disableLoadmore();
                    }
                }
            }
        });
        mQueue.add(req);

    }

    @OnClick(2131558592)
    void comment(View v) {
        if (SimpleUtils.isLogin(activity)) {
            String star = "";
            // A null extra "3" is sent as an empty string.
            if(getVo("3")!=null){
                star= (String)getVo("3");
            }
            // WriteCommentActivity gets the id, the star value, two empty strings and "author" or
            // "" in that order.
            if ("author".equals(getVo("1"))) {
                skip(WriteCommentActivity.class, (String) getVo("0"),star, "", "","author");
            } else {
                skip(WriteCommentActivity.class, (String) getVo("0"),star, "", "","");
            }
        } else {
            SimpleUtils.showLoginAct(activity);
        }

    }

    @OnClick(R.id.btn_back)
    void back(View view) {
        finish();
    }

    /**
     * It is an inner class so onReceive() can call loadComments() on this activity.
     */
    public class CommentSucceedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cdfaner_coment_list_succed".equals(intent.getAction())) {
                loadComments(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment_list;
    }
}
