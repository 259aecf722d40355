/*
 * Shows a paged list of topics for the user to choose from. CreateTopicPresenter loads the pages
 * and reports back through the IRecyclerListView callbacks, which forward to the
 * SimpleListActivity helpers. Tapping a topic posts its TopicInfo on the default EventBus and
 * closes the screen.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerTopicListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.CreateTopicPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.TopicVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建话题
 */
public
class CreateTopicActivity extends SimpleListActivity<TopicVo.TopicInfo>
        implements IRecyclerListView<TopicVo.TopicInfo> {
    @Override
    protected
    int setLayoutResID() {
        return R.layout.activity_create_topic;
    }

    @Override
    protected
    void init() {
        new TitleBar( activity).setTitle("选择话题").back();
    }

    @Override
    protected
    void initAdapter() {
        // Starts with an empty list; rows arrive through refreshData and loadMoreData.
        adapter = new FanerTopicListAdapter(activity, new ArrayList<TopicVo.TopicInfo>());
    }

    @Override
    protected
    void initPresenterFirstLoad() {
        // The presenter must be created and attached before onRefreshHandle, which casts it and
        // sends the results to this view.
        presenter = new CreateTopicPresenter(activity);
        presenter.attachView(this);
        onRefreshHandle();
        showDialog();
    }

    @Override
    protected
    RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * A refresh always requests page 1.
     */
    @Override
    protected
    void onRefreshHandle() {
        ((CreateTopicPresenter) presenter).loadData(1);
    }

    /**
     * The prefix increment advances currentPage before the request, so after page 1 the next call
     * asks for page 2. The counter moves even if that load later fails.
     */
    @Override
    protected
    void onLoadMoreHandle() {
        ((CreateTopicPresenter) presenter).loadData(++currentPage);
    }

    @Override
    protected
    void onClickItem(int position, Object data) {
        // Null data is ignored and the screen stays open.
        TopicVo.TopicInfo topicInfo = (TopicVo.TopicInfo) data;
        if (topicInfo != null) {
            EventBus.getDefault().post(topicInfo);
            finish();
        }
    }

    @Override
    protected
    RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public
    void onLoadStart() {
        doLoadStart();
    }

    @Override
    public
    void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public
    void onLoadError(String msg) {
        // The message is shown as a toast before the base class handles the error state.
        activity.toast(msg);
        doLoadError();
    }

    /**
     * Takes no action when the result is empty.
     */
    @Override
    public
    void onLoadNull() {

    }

    @Override
    public
    void refreshData(int page, List<TopicVo.TopicInfo> data) {
        doRefresh(page, data);
    }

    @Override
    public
    void loadMoreData(int page, List<TopicVo.TopicInfo> data) {
        doLoadMore(page, data);
    }

    @Override
    public
    void getNoMoreData() {
        doNoMoreData();
    }
}
