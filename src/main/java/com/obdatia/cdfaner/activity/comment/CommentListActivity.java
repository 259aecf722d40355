/*
 * Shows the paged comment list for an article, author or store, and opens the writing screen.
 * Launch value "1" picks the kind and "0" is the id; "2" is an optional message_id and "3" a star
 * value. loadComments(true) fetches page 1 and replaces the list, while the adapter's load-more
 * callback calls loadComments(false) to append page pageNum. Both share pageNum and the adapter's
 * loading and can-load-more flags. The activity registers with EventBus in doBusiness and
 * unregisters in onDestroy, reloading page 1 when CommentActivity reports a posted reply.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.CommentAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.ItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CommentListActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;

    private CommentAdapter adapter;
    /**
     * Next page for load-more. It is set to 2 after a successful non-empty refresh and incremented
     * by each successful non-empty append.
     */
    private int pageNum = 1; // 当前加载页

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity).setTitle("所有评论").back();
        titleBar.getTv_right().setText("写评论");
        titleBar.getTv_right().setTextColor(getColorRes(R.color.colorf0));
        titleBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to the login screen instead. WriteCommentActivity gets
                // the id, a star value and the kind. For author it passes launch value "3" (or ""
                // when absent); store always passes the literal "store_star"; any other kind
                // passes the star value with an empty kind.
                if (SimpleUtils.isLogin(activity)) {
                    String star = "";
                    if (getVo("3") != null) {
                        star = (String)getVo("3");
                    }
                    if("author".equals(getVo("1"))){
                        skip(WriteCommentActivity.class, (String) getVo("0"), star, "author");
                    }else if("store".equals(getVo("1"))){
                        skip(WriteCommentActivity.class, (String) getVo("0"), "store_star", "store");
                    }else{
                        skip(WriteCommentActivity.class, (String) getVo("0"), star, "");
                    }
                } else {
                    SimpleUtils.showLoginAct(activity);
                }
            }
        });
        DataMonitorUtils.putEvent(activity, "cdfaner_comment_number");
        EventBus.getDefault().register(this);
        // 0: article, 1: author, 2: store
        int type = 0;
        if("author".equals(getVo("1"))){
            type = 1;
        }else if("store".equals(getVo("1"))){
            type = 2;
        }
        adapter = new CommentAdapter(activity, new ArrayList<>(), (String)getVo("0"), type);
        // The spinner's end position is 50 dp converted to pixels, e.g. 150 px on a 3.0-density
        // screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecoration(1, 1));

        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // A refresh always asks for page 1; pageNum changes only when the refresh succeeds.
                loadComments(true);
            }
        });
        showDialog();
        loadComments(true);
    }

    /**
     * pullRefresh true requests page 1 and replaces the list on success; false requests page
     * pageNum and appends to it.
     */
    private void loadComments(boolean pullRefresh) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        if("author".equals(getVo("1"))){
            params.put("author_id", (String) getVo("0"));
        }else if("store".equals(getVo("1"))){
            params.put("store_id", (String) getVo("0"));
        }else{
            params.put("article_id", (String) getVo("0"));
        }
        // message_id is sent only when launch value "2" is non-empty.
        if (!Utils.isEmpty((String) getVo("2"))) {
            params.put("message_id", (String) getVo("2"));
        }
        params.put("page", "" + (pullRefresh ? 1 : pageNum));
        // Marks the adapter busy; every callback path calls loadFinish to clear it.
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper().getCommentList(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<Comment>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<Comment>> vo, List<Comment> data) {
                        // Trace: a refresh returning 10 comments clears the list, sets pageNum to
                        // 2 and allows load-more. The next load-more asks for page 2; if it
                        // returns 4 comments, they are appended, pageNum becomes 3 and load-more
                        // turns off, because fewer than 10 marks the last page.
                        if (!Utils.isEmpty(data)) {
                            if (pullRefresh) {
                                pageNum = 2;
                                adapter.removeAll();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                pageNum++;
                            }
                            adapter.loadFinish();
                            adapter.addItems(data);
                            if (data.size() < 10) {
                                adapter.setCanLoadMore(false);
                            } else {
                                adapter.setCanLoadMore(true);
                            }
                        } else {
                            // An empty page stops the spinner and turns off load-more, but leaves
                            // the list and pageNum as they are, on a refresh as well.
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.loadFinish();
                            adapter.setCanLoadMore(false);
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<List<Comment>> vo) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Load-more stays enabled after an error and pageNum is unchanged, so the
                        // next scroll to the end asks for the same page again.
                        adapter.setCanLoadMore(true);
                        adapter.loadFinish();
                        return false;
                    }
                }));
    }

    /**
     * EventBus calls this on the main thread because of its method name. Only refresh events named
     * ACTION_LIST_SUCCESS trigger a reload; other EventVo messages are ignored.
     */
    public void onEventMainThread(EventVo eventVo) {
        if (eventVo.isRefresh()) {
            if (eventVo.getMessage().equals(CommentActivity.ACTION_LIST_SUCCESS)) {
                loadComments(true);
            }
        }
    }

    /**
     * Holds only the most recent request; an earlier one still in flight is no longer referenced
     * once this is replaced.
     */
    Subscription mSubscription;

    @Override
    protected void onDestroy() {
        // Unregistering first stops reply events from reloading into a destroyed list; the pending
        // request is cancelled as well.
        EventBus.getDefault().unregister(this);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
