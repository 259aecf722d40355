/*
 * Shows one question with its answers as a paged list, with a floating button to answer it and a
 * share action in the title bar. init reads the question id, registers with EventBus and sets up
 * the title bar, the button and the list. initPresenterFirstLoad then creates the presenter and
 * requests page 1 for that id. The presenter's list callbacks are passed on to the base list
 * helpers, while callBack stores the question and fills the list header. A matching refresh event
 * from AnswerQuestionActivity requests page 1 again.
 */
package com.obdatia.cdfaner.activity.answer;

import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.AnswerDetailListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AnswerDetailListPresenter;
import com.obdatia.cdfaner.mvp.view.IAnswerDetailListView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.vo.AnswerListVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 子回答列表
 */
public class AnswerDetailListActivity extends SimpleListActivity<AnswerDetailVo> implements IAnswerDetailListView<AnswerDetailVo> {

    /**
     * Same object as the inherited presenter, kept under its own type so loadData can be called
     * with the question id and a page.
     */
    AnswerDetailListPresenter adListPresenter;
    /**
     * Both stay null until callBack gets a non-null question. Until then, share and ask do
     * nothing.
     */
    private AnswerDetailVo.ShareVo shareVo = null;
    private AnswerListVo answerListVo = null;
    /**
     * Read once in init and passed to every loadData call, so init must run before the first
     * refresh.
     */
    private String id;
    private TitleBar titleBar;
    @BindView(R.id.ask_fab)
    FloatingActionButton ask_fab;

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
        activity.toast(errorMsg);
        doLoadError();
    }

    /**
     * Empty results cause no toast and no state change here.
     */
    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int currentPage, List<AnswerDetailVo> data) {
        doRefresh(currentPage, data);
    }

    @Override
    public void loadMoreData(int currentPage, List<AnswerDetailVo> data) {
        doLoadMore(currentPage, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }


    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar = new TitleBar(activity).back();
        ask_fab.setRippleColor(getColorRes(R.color.colorf0));
        ask_fab.setBackgroundTintList(ColorStateList.valueOf(getColorRes(R.color.colorf0)));
        ask_fab.setImageBitmap(ImageUtils.textAsBitmap("回答", 40, 0xffffffff));
        // The question id comes from the extra stored under key "0". The cast throws
        // ClassCastException if anything other than a String is stored there.
        id = (String) getVo("0");
        titleBar.showShare(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(shareVo);
            }
        });
        // Pull-to-refresh is turned off. Page 1 is reloaded through onRefreshHandle, which is
        // called from initPresenterFirstLoad and onEventMainThread.
        getSwipeRefreshLayout().setEnabled(false);
        DataMonitorUtils.putEvent(activity, "click_answer_detail");
    }

    @Override
    protected void initAdapter() {
        adapter = new AnswerDetailListAdapter(activity, new ArrayList<AnswerDetailVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new AnswerDetailListPresenter(activity);
        adListPresenter = (AnswerDetailListPresenter) presenter;
        adListPresenter.attachView(this);
        onRefreshHandle();
        showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        adListPresenter.loadData(id, 1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment: with currentPage at 1 this requests page 2. The counter stays advanced
        // even if that request fails.
        adListPresenter.loadData(id, ++currentPage);
    }


    @Override
    protected void onClickItem(int pos, Object v) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @OnClick(R.id.ask_fab)
    void ask(View v) {
        // Answering is only possible after callBack has supplied the question.
        if (answerListVo != null)
            skip(AnswerQuestionActivity.class, answerListVo);
    }


    @Override
    public void callBack(AnswerListVo vo) {
        if (vo != null) {
            answerListVo = vo;
            shareVo = vo.getShare();
            // An empty or null title falls back to the fixed text "吃啥".
            titleBar.setTitle(TextUtils.isEmpty(vo.getTitle()) ? "吃啥" : vo.getTitle());

            // An existing header is reused and refilled, so a later callBack, for example after a
            // refresh event, does not inflate a second layout. addHeader is still called each
            // time.
            View header = adapter.getHeaderView() == null ? makeView(R.layout.header_ask_question) : adapter.getHeaderView();
            CircleImageView qa_user_civ = (CircleImageView) header.findViewById(R.id.qa_user_civ);
            TextView qa_name_tv = (TextView) header.findViewById(R.id.qa_name_tv);
            TextView qa_content_tv = (TextView) header.findViewById(R.id.qa_content_tv);
            TextView qa_loc_tv = (TextView) header.findViewById(R.id.qa_loc_tv);
            // The avatar is loaded at 55 by 55 dp.
            SimpleUtils.glideLoadViewDp(vo.getAvatar(), qa_user_civ, 55, 55);
            qa_name_tv.setText(vo.getUsername());
            qa_content_tv.setText(vo.getContent());
            qa_loc_tv.setText(vo.getStreet());
            adapter.addHeader(header);
            adapter.setParallaxHeader(recyclerView);
        }
    }

    private void share(AnswerDetailVo.ShareVo shareVo) {
        if (shareVo != null) {
            // A non-empty share image selects the image share window. Otherwise the plain link
            // window is used. The share event is logged in both cases.
            if (!Utils.isEmpty(shareVo.getShare_image())) {
                UmengUtils.showAnswerShareWindow(activity, shareVo.getShare_title(), shareVo.getShare_desc(), shareVo.getShare_url(), shareVo.getShare_icon(), shareVo.getShare_image());
            } else {
                UmengUtils.showShareWindowLink(activity, shareVo.getShare_title(), shareVo.getShare_desc(), shareVo.getShare_url(), shareVo.getShare_icon());
            }
            DataMonitorUtils.putEvent(activity, "share_detail_QA");
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventVo eventVo) {
        // Only refresh events whose message equals AnswerQuestionActivity.EVENT_FLAG reload page
        // 1. Every other event is ignored. The onEventMainThread name makes EventBus deliver it on
        // the main thread.
        if (eventVo.isRefresh()) {
            if (TextUtils.equals(eventVo.getMessage(), AnswerQuestionActivity.EVENT_FLAG)) {
                onRefreshHandle();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init, so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
