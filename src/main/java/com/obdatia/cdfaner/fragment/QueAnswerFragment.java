/*
 * Shows the question-and-answer tab: a swipe-refreshable, paged list of questions with a header
 * that holds a banner, a scrolling notice, nearby-user avatars and ask buttons. The presenter is
 * created and attached in initPresenterFirstLoad. It loads pages through loadData and calls back
 * into the view methods here (refreshData, loadMoreData, haveNextPage, onLoadEnd, getData and
 * others), which update the adapter, header and list footer. The QueAnswerVo stored by getData is
 * the shared state that the ask, tips and team-link click handlers read. EventBus registration in
 * init and unregistration in onDestroy let other screens trigger a reload from page 1.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AnswerDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleIndexListActivity;
import com.obdatia.cdfaner.adapter.LocalBannerHolderView;
import com.obdatia.cdfaner.adapter.QueAnswerAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.QueAnswerPresenter;
import com.obdatia.cdfaner.mvp.view.IQueAnswerView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.MarqueeView;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;
import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答
 */
public class QueAnswerFragment extends SimpleListFragment<QueAnswerVo.QuestionVo> implements IQueAnswerView<QueAnswerVo.QuestionVo> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.nearby_rl)
    RelativeLayout nearby_rl;
    @BindView(R.id.civ_1)
    CircleImageView civ_1;
    @BindView(R.id.civ_2)
    CircleImageView civ_2;
    @BindView(R.id.civ_3)
    CircleImageView civ_3;

    @BindView(R.id.ll_no_answers)
    LinearLayout ll_no_answers;
    @BindView(R.id.ask_num_tv)
    TextView ask_num_tv;
    @BindView(R.id.ask_tips_tv)
    TextView ask_tips_tv;
    @BindView(R.id.ask_btn)
    Button ask_btn;

    @BindView(R.id.autoRunBanner)
    ConvenientBanner autoRunBanner;
    @BindView(R.id.banner_pic_iv)
    ImageView banner_pic_iv;
    @BindView(R.id.qa_notify_mv)
    MarqueeView qa_notify_mv;
    @BindView(R.id.rl_notify)
    RelativeLayout rl_notify;

    /**
     * Stays -1 until haveNextPage reports a value. onLoadEnd asks the adapter to show the footer
     * only when this equals 1, so the initial -1 and any other value leave the footer alone.
     */
    private int hasNext = -1;

    /**
     * The same object as the inherited presenter field, kept with its concrete type so
     * presenter-specific methods can be called without casts. It is set in initPresenterFirstLoad,
     * and onRefreshHandle uses it, so no refresh may run before then.
     */
    private QueAnswerPresenter queAnswerPresenter;
    /**
     * Latest header data from getData, null until the first load delivers it. The click handlers
     * check it for null before reading it.
     */
    private QueAnswerVo queAnswerVo;

    /**
     * These belong to the list footer layout, not the fragment layout. They are looked up in
     * initAdapter and looked up again from the view the adapter passes to showNotMoreData.
     */
    private TextView answer_group_tips_tv;
    private TextView bottom_ask_tips_tv;

    /**
     * Used by the banner to build a LocalBannerHolderView for each page when showAnswerBanner
     * calls setPages.
     */
    CBViewHolderCreator viewHolderCreator = new CBViewHolderCreator<LocalBannerHolderView>() {
        @Override
        public LocalBannerHolderView createHolder() {
            return new LocalBannerHolderView();
        }
    };

    @Override
    protected void init() {
        // Temporary title until getData sets the one from the loaded data.
        tv_title.setText(activity.getTextRes(R.string.tab_qa));
        // Pairs with the unregister call in onDestroy. Without it, onEventMainThread never
        // receives the refresh events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initAdapter() {
        // The list starts empty and is filled through doRefresh and doLoadMore.
        this.adapter = new QueAnswerAdapter(activity, new ArrayList<QueAnswerVo.QuestionVo>());
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                QueAnswerVo.QuestionVo v = (QueAnswerVo.QuestionVo) obj;
                if (v != null) {
                    // An unread item ("0") is marked read ("1") locally, and the list is refreshed
                    // so it shows as read at once. The detail screen is then opened with the
                    // question id converted to a string.
                    if (TextUtils.equals("0", ((QueAnswerVo.QuestionVo) adapter.getItem(position)).getRead())) {
                        ((QueAnswerVo.QuestionVo) adapter.getItem(position)).setRead("1");
                        adapter.refresh();
                    }
                    activity.skip(AnswerDetailActivity.class, String.valueOf(v.getId()));
                }
            }
        });
        // The footer is inflated once here. Its two TextViews are cached so getData can fill in
        // the remaining-asks text and attach the team-link click.
        View view = activity.makeView(R.layout.layout_answer_times);
        answer_group_tips_tv = (TextView) view.findViewById(R.id.answer_group_tips_tv);
        bottom_ask_tips_tv = (TextView) view.findViewById(R.id.ask_tips_tv);

        // Only the no-more-data state does anything: it re-reads both views, so the cached fields
        // point at the view the adapter hands to that callback.
        adapter.addFooter(view, new SimpleRecyclerAdapter.IShowLoadMoreView() {
            @Override
            public void showLoadMoreData(View view) {

            }

            @Override
            public void showNotMoreData(View view) {
                answer_group_tips_tv = (TextView) view.findViewById(R.id.answer_group_tips_tv);
                bottom_ask_tips_tv = (TextView) view.findViewById(R.id.ask_tips_tv);
            }
        });
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Order matters. The presenter must be attached and cast into queAnswerPresenter before
        // onRefreshHandle, which calls loadData on it.
        this.presenter = new QueAnswerPresenter(activity);
        this.presenter.attachView(this);
        queAnswerPresenter = (QueAnswerPresenter) presenter;
        getSwipeRefreshLayout().setColorSchemeResources(R.color.detail_liked);
        onRefreshHandle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scrolling runs only while the banner is visible and the fragment is resumed. It
        // uses the same 4000 turning value as showAnswerBanner and is stopped again in onPause.
        if (autoRunBanner.getVisibility() == View.VISIBLE) {
            autoRunBanner.startTurning(4000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoRunBanner.getVisibility() == View.VISIBLE) {
            autoRunBanner.stopTurning();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onRefreshHandle() {
        // A refresh always restarts at page 1 and undoes onLoadNull: the list is shown again and
        // the empty-state panel is hidden.
        getSwipeRefreshLayout().setVisibility(View.VISIBLE);
        getSwipeRefreshLayout().setRefreshing(true);
        ll_no_answers.setVisibility(View.GONE);
        queAnswerPresenter.loadData(1);
    }

    @Override
    protected void onLoadMoreHandle() {
        getSwipeRefreshLayout().setRefreshing(true);
        // currentPage is pre-incremented, so with currentPage at 1 the request is for page 2.
        queAnswerPresenter.loadData(++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_que_answer;
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
        // The footer appears only if haveNextPage reported 1 before this call.
        if (hasNext == 1) {
            adapter.showFooter();
        }
    }

    @Override
    public void onLoadError(String msg) {
        activity.toast(msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // Empty result: the adapter is cleared, the list is hidden and the empty panel with
        // ask_btn is shown instead.
        adapter.removeAll();
        getSwipeRefreshLayout().setVisibility(View.GONE);
        ll_no_answers.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int page, List<QueAnswerVo.QuestionVo> data) {
        doRefresh(page, data);
        // The analytics event is recorded on each first-page refresh, not on load-more.
        DataMonitorUtils.putEvent(activity, "view_Qalist");
    }

    @Override
    public void loadMoreData(int page, List<QueAnswerVo.QuestionVo> data) {
        doLoadMore(page, data);
    }

    @Override
    public void getNoMoreData() {
        adapter.setNoMoreData();
    }

    @Override
    public void showAnswerBanner(final List<Article.Tab> list) {
        // Three cases: a null or empty list hides both banner views, one item uses the static
        // image, and two or more use the looping banner.
        if (!Utils.isEmpty(list)) {
            final int screenWidth = AppUtils.getWidth(activity);
            // The height is a third of the screen width. For example, a 1080 px wide screen gives
            // a 360 px tall banner.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);
            if (list.size() > 1) {
                autoRunBanner.setVisibility(View.VISIBLE);
                banner_pic_iv.setVisibility(View.GONE);
                autoRunBanner.setLayoutParams(llp);
                autoRunBanner.setPages(viewHolderCreator, list);
                autoRunBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the given list directly. Null tabs are ignored.
                        Article.Tab tab = list.get(position);
                        if (tab != null) {
                            SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle());
                        }
                    }
                });
                autoRunBanner.setCanLoop(true);
                autoRunBanner.startTurning(4000);
            } else {
                banner_pic_iv.setVisibility(View.VISIBLE);
                autoRunBanner.setVisibility(View.GONE);
                banner_pic_iv.setLayoutParams(llp);
                // The first item's thumb is loaded at the screen width by width/3 in pixels,
                // matching the layout params set just above.
                SimpleUtils.glideLoadViewPx(list.get(0).getThumb(), banner_pic_iv, screenWidth, screenWidth / 3);
                banner_pic_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimpleRouterUtils.openUrl(activity, list.get(0).getLink(), list.get(0).getTitle());
                    }
                });
            }
        } else {
            autoRunBanner.setVisibility(View.GONE);
            banner_pic_iv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showAskNumber(String number) {
        ask_num_tv.setText(number);
        // The label and the number are joined with two \b characters. getData uses the same format
        // for the footer.
        ask_tips_tv.setText("剩余提问次数\b\b" + number);
    }

    @Override
    public void showAnswerBannerTips(List<String> tipsList) {
        // An empty or null list leaves rl_notify at whatever visibility it already had.
        if (!Utils.isEmpty(tipsList)) {
            rl_notify.setVisibility(View.VISIBLE);
            qa_notify_mv.startWithList(tipsList);
        }
    }

    @Override
    public void getData(QueAnswerVo vo) {
        this.queAnswerVo = vo;
        tv_title.setText(vo.getTitle());
        if (queAnswerVo != null) {
            // Fills the footer's copy of the remaining-asks text from the same data.
            bottom_ask_tips_tv.setText("剩余提问次数\b\b" + queAnswerVo.getTimes());
            // The listener reads the field when clicked, so a later getData changes the link it
            // opens.
            answer_group_tips_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleRouterUtils.openUrl(activity, queAnswerVo.getGroup_link(), "范儿姐团队");
                }
            });
        }
    }

    @Override
    public void haveNextPage(int hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public void showNearbyArtist(List<String> users) {
        // Avatars are shown only when exactly three URLs arrive, each loaded at 20 by 20 dp. Any
        // other count leaves nearby_rl unchanged.
        if (!users.isEmpty() && users.size() == 3) {
            nearby_rl.setVisibility(View.VISIBLE);
            SimpleUtils.glideLoadViewDp(users.get(0), civ_1, 20, 20);
            SimpleUtils.glideLoadViewDp(users.get(1), civ_2, 20, 20);
            SimpleUtils.glideLoadViewDp(users.get(2), civ_3, 20, 20);
        }
    }

    @OnClick(R.id.iv_right)
    void onClickAskQuestion() {
        // Both ask entry points share toAskQuestion. The tapped view is passed on to the
        // presenter's window call.
        toAskQuestion(iv_right);
    }

    @OnClick(R.id.ask_btn)
    void onClickNullAskQuestion() {
        toAskQuestion(ask_btn);
    }

    // 回答专家
    @OnClick(R.id.answer_group_tips_tv)
    void onClickAnswerExperts() {
        if (queAnswerVo != null) {
            SimpleRouterUtils.openUrl(activity, queAnswerVo.getGroup_link(), "范儿姐团队");
        }
    }

    // 提问次数提示
    @OnClick(R.id.tv_left)
    void onClickAskTimes() {
        if (queAnswerVo != null) {
            queAnswerPresenter.showAskTimesTipsWindow(queAnswerVo.getTips(), queAnswerVo.getLink());
        }
    }

    // 判断是否在可提问时间内，再判断是否登录
    private void toAskQuestion(View v) {
        // An is_online value of 1 skips the time check. Otherwise the presenter checks online_time
        // and, if that fails, shows time_tips instead of going on. The click event is logged
        // whenever header data exists, whichever branch runs.
        if (queAnswerVo != null) {
            if (1 == queAnswerVo.getIs_online()) {
                askIsLogin(v);
            } else {
                if (queAnswerPresenter.checkAskTime(queAnswerVo.getOnline_time())) {
                    askIsLogin(v);
                } else {
                    queAnswerPresenter.showAskTimeWindow(queAnswerVo.getTime_tips());
                }
            }
            DataMonitorUtils.putEvent(activity, "click_question");
        }
    }

    //判断是否登录
    private void askIsLogin(View v) {
        // Logged-in users get the presenter's window with the current data and view. Everyone else
        // is sent to login. A refresh event from LoginActivity then reloads the list through
        // onEventMainThread.
        if (SimpleUtils.isLogin(activity)) {
            queAnswerPresenter.showWendaLastTimesWindow(queAnswerVo, v);
        } else {
            SimpleUtils.showLoginAct(activity);
        }
    }

    /**
     * 附近用户
     */
    @OnClick(R.id.nearby_rl)
    void onClickNearbyArtist() {
        activity.skip(FanerCircleIndexListActivity.class);
        DataMonitorUtils.putEvent(activity, "foodcircleuser_list_QA");
    }

    public void onEventMainThread(EventVo eventVo) {
        // A refresh flag from any of the five listed screens reloads from page 1. Other messages,
        // or events with isRefresh false, are ignored.
        if (eventVo.isRefresh() && eventVo.getMessage().equals("AskQuestionActivity")) {
            onRefreshHandle();
        } else if (eventVo.isRefresh() && eventVo.getMessage().equals("LoginActivity")) {
            onRefreshHandle();
        } else if (eventVo.isRefresh() && eventVo.getMessage().equals("ExchangeResultActivity")) {
            onRefreshHandle();
        } else if (eventVo.isRefresh() && eventVo.getMessage().equals("AnswerDetailActivity")) {
            onRefreshHandle();
        } else if (eventVo.isRefresh() && eventVo.getMessage().equals("SettingsActivity")) {
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
