/*
 * Shows a paged list of questions: an AnswerSquarePresenter fetches pages and reports back through
 * the IRecyclerListView callbacks, and each callback hands its result to the list base class's
 * matching do-method. Tapping a question opens its link through the router, and the floating
 * button opens AskQuestion2Activity. Refresh events from the ask and answer screens reload page
 * one, but only while the activity is registered on EventBus, which is from init until onDestroy.
 */
package com.obdatia.cdfaner.activity.answer;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.AnswerSquareAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AnswerSquarePresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AnswerSquareActivity extends SimpleListActivity<QueAnswerVo.QuestionVo> implements IRecyclerListView<QueAnswerVo.QuestionVo> {
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_answer_square;
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String errorMsg) {
        // The error text is shown as a toast before the base class handles the error state.
        activity.toast(errorMsg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int currentPage, List<QueAnswerVo.QuestionVo> data) {
        doRefresh(currentPage, data);
    }

    @Override
    public void loadMoreData(int currentPage, List<QueAnswerVo.QuestionVo> data) {
        doLoadMore(currentPage, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected void init() {
        // Registration here is paired with the unregister in onDestroy, so onEventMainThread only
        // receives events while the screen exists.
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle(getTextRes(R.string.ask_question_square)).back();
        ask_fab.setRippleColor(getColorRes(R.color.highgreen));
        ask_fab.setBackgroundTintList(ColorStateList.valueOf(getColorRes(R.color.highgreen)));
        // The button's text label is drawn into a bitmap and used as the icon.
        ask_fab.setImageBitmap(ImageUtils.textAsBitmap("提问",40,-1));
        DataMonitorUtils.putEvent(activity, "view_QAlist");
        // Pull-to-refresh is turned off, so reloads come only from the first load and the refresh
        // events below.
        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    protected void initAdapter() {
        adapter = new AnswerSquareAdapter(activity, new ArrayList<QueAnswerVo.QuestionVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new AnswerSquarePresenter(activity);
        squarePresenter = (AnswerSquarePresenter) presenter;
        // The view is attached before the first loadData call so that the presenter's callbacks
        // can reach this activity.
        squarePresenter.attachView(this);
        onRefreshHandle();
        showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // A refresh always requests page 1.
        squarePresenter.loadData(1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment: with currentPage at 1, the request is for page 2, and currentPage already
        // holds 2 while the request runs.
        squarePresenter.loadData(++currentPage);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // Items are cast to QuestionVo, and a null item is ignored rather than opened.
        final QueAnswerVo.QuestionVo questionVo = (QueAnswerVo.QuestionVo) data;
        if (questionVo != null) {
            SimpleRouterUtils.openUrl(activity, questionVo.getLink());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * Typed reference to the same object as the base presenter field; it is set in
     * initPresenterFirstLoad.
     */
    AnswerSquarePresenter squarePresenter;
    @BindView(R.id.ask_fab)
    FloatingActionButton ask_fab;

    @OnClick(R.id.ask_fab)
    void ask(View view) {
        skip(AskQuestion2Activity.class);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. A refresh event whose message
     * matches either screen's flag reloads from page 1, and all other events are ignored.
     */
    public void onEventMainThread(EventVo event) {
        if (event.isRefresh() && TextUtils.equals(event.getMessage(), AskQuestion2Activity.EVENT_FLAG)) {
            onRefreshHandle();
        }
        if (event.isRefresh() && TextUtils.equals(event.getMessage(), AnswerQuestionActivity.EVENT_FLAG)) {
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
