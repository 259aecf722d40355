/*
 * Shows one topic's detail screen: a header with the topic text, a cover image or video, like and
 * dislike buttons and hot comments, above a paged list of the newest comments. doBusiness builds
 * the list and header, wires the listeners, gives this activity to TopicPresenter through
 * attachView and requests page 1. loadTopicData, doZan, doCai and the onLoad callbacks are this
 * class's ITopicView methods and update the header and list. Later pages come from loadComments
 * through ApiWrapper, sharing currentPage with refreshData, which resets it. Pull-to-refresh and a
 * posted refreshEvent both reload from page 1.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.comment.TopicCommentActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.adapter.TopicCommentAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.TopicPresenter;
import com.obdatia.cdfaner.mvp.view.ITopicView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.TopicVo;
import com.obdatia.cdfaner.widget.CommentsWidget;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Topic 详情页
 */
public class TopicActivity extends BaseActivity implements ITopicView<TopicVo>{

    @BindView(R.id.ll_detail)
    LinearLayout ll_detail;
    @BindView(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_list)
    RecyclerView recyclerView;

    /**
     * Holds the newest comments below the header view, and its loading flags gate paging.
     */
    TopicCommentAdapter adapter;
    TopicPresenter presenter;
    SpUtil sp;

    /**
     * Read through getVo("0") in doBusiness and used in every request and every screen opened from
     * here.
     */
    String topicId;
    @Override
    public void doBusiness() {
        // Paired with the unregister in onDestroy, so that onEventMainThread receives refreshEvent
        // posts while this screen exists.
        EventBus.getDefault().register(this);
        sp = new SpUtil(activity, "cdfaner_sp");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rl_list);
        adapter = new TopicCommentAdapter(this, new ArrayList<Comment>());

        // The header is inflated once and its child views are cached in fields, because every
        // loadTopicData call updates them in place.
        header = makeView(R.layout.view_topic_header);
        tv_hot_comment = (TextView) header.findViewById(R.id.tv_hot_comment);
        tv_tips = (TextView) header.findViewById(R.id.tv_tips);
        rl_video_container = (FrameLayout) header.findViewById(R.id.rl_video_container);
        ll_comment_container1 = (LinearLayout) header.findViewById(R.id.ll_comment_container1);
        iv_topic_cover = (ImageView) header.findViewById(R.id.iv_topic_cover);
        iv_topic_video = (JCVideoPlayerStandard) header.findViewById(R.id.iv_topic_video);
        tv_topic = (TextView) header.findViewById(R.id.tv_topic);
        btn_support = (Button) header.findViewById(R.id.btn_support);
        btn_un_support = (Button) header.findViewById(R.id.btn_un_support);

        adapter.addHeader(header);

        // Sets the spinner's resting offset to 50dp, converted to pixels for the screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The isCanLoadMore check stops further requests once a short page has marked the end of
        // the list.
        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    loadComments();
                }
            }
        });
        // Taps on comments are ignored until the first load has stored topicVo.
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<Comment>() {
            @Override
            public void onItemClick(int position, Comment data) {
                if (null != topicVo) {
                    skip(TopicCommentActivity.class, data.getId(), "topicDetail");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A playing video is stopped by clicking its start button in code before the
                // reload.
                if (iv_topic_video!=null){
                    if (iv_topic_video.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        iv_topic_video.startButton.performClick();
                    }
                }
                refreshData();
            }
        });

        topicId = (String)getVo("0");
        presenter = new TopicPresenter(this);
        presenter.attachView(this);
        showDialog();
        // This is the first request, with currentPage still at 1 and the uid read from the
        // cdfaner_sp preferences. For example, id 42 gives .../id/42/page/1/uid/<uid>.
        presenter.queryTopic("https://www.app-host.example/index.php?s=/api2/topic/detail/id/" + topicId + "/page/" + currentPage + "/uid/" + sp.getStringValue("cdfaner_uid"));
    }
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_topic;
    }

    /**
     * This is the last comment page requested. loadComments advances it before each request and
     * steps it back on failure, and refreshData resets it to 1.
     */
    int currentPage = 1;
    /**
     * Reloads the whole topic from page 1. loadTopicData then replaces the comment list instead of
     * appending to it.
     */
    public void refreshData() {
        currentPage=1;
        presenter.queryTopic("https://www.app-host.example/index.php?s=/api2/topic/detail/id/" + topicId + "/page/" + currentPage + "/uid/" + sp.getStringValue("cdfaner_uid"));
    }

    /**
     * EventBus delivers each posted refreshEvent here on the main thread while the activity is
     * registered.
     */
    public void onEventMainThread(TopicActivity.refreshEvent event) {
        refreshData();
    }
    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_share)
    void share() {
        // share_info comes from the loaded topic, so sharing does nothing before the first
        // successful load.
        if (null != topicVo) {
            UmengUtils.showShareWindowLink(this, topicVo.share_info.getTitle(), topicVo.share_info.getDesc(),
                    topicVo.share_info.getLink(), topicVo.share_info.getThumb());
        }
    }

    @Override
    public void onLoadStart() {
        showDialog();
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
        // Stops the pull-to-refresh spinner on a normal finish, and onLoadError does the same on
        // failure.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        activity.toast(message);
        dismissDialog();
    }

    private TextView tv_hot_comment;
    private TextView tv_tips;
    View header;
    FrameLayout rl_video_container;
    LinearLayout ll_comment_container1;
    ImageView iv_topic_cover;
    JCVideoPlayerStandard iv_topic_video;
    TextView tv_topic;
    Button btn_support, btn_un_support;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    TopicVo topicVo;

    @Override
    public void loadTopicData(TopicVo data) {
        swipeRefreshLayout.setRefreshing(false);
        // The header is updated only when topic_info is present, while the comment sections below
        // are handled either way.
        if (data.topic_info != null) {
            topicVo = data;
            tv_topic.setText(data.topic_info.content);
            initBtn(data.topic_info);

            ll_title_bar.setVisibility(View.VISIBLE);
            rl_title_bar.setBackgroundColor(Color.argb(255, 0, 0, 0));
            tv_bar_title.setText(data.topic_info.title);

            // Computes a height for the full screen width at the cover's aspect ratio, multiplying
            // before the integer division. A 1080px screen with an 800x600 cover gives
            // 1080*600/800 = 810.
            int h = AppUtils.getWidth(activity) * data.topic_info.cover.height / data.topic_info.cover.width;
            if (!Utils.isEmpty(data.topic_info.video)) {
                iv_topic_cover.setVisibility(View.GONE);
                // The tag marks the player as already set up, so later refreshes leave it and its
                // playback alone.
                if (iv_topic_video.getTag() == null) {
                    rl_video_container.setVisibility(View.VISIBLE);
                    SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.topic_info.cover.thumb, AppUtils.getWidth(activity), h), iv_topic_video.thumbImageView);
                    iv_topic_video.setUp(SimpleUtils.getUrl(data.topic_info.video), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) iv_topic_video.getLayoutParams();
                    lp2.width = AppUtils.getWidth(activity);
                    lp2.height = h;
                    iv_topic_video.setLayoutParams(lp2);
                    iv_topic_video.setTag("play");
                }
            } else {
                // With no video, the plain cover is sized to the same full-width height and loaded
                // at that size.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_topic_cover.getLayoutParams();
                lp.width = AppUtils.getWidth(activity);
                lp.height = h;
                iv_topic_cover.setLayoutParams(lp);
                SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.topic_info.cover.thumb, lp.width, h), iv_topic_cover);
            }
        }
        if (!Utils.isEmpty(data.comments_hot)) {
            // The hot comments are handed to CommentsWidget, which fills ll_comment_container1.
            // With none, the hot-comment label is hidden.
            new CommentsWidget(this, ll_comment_container1, topicId).addComment(data.comments_hot);
        } else {
            tv_hot_comment.setVisibility(View.GONE);
        }

        // A non-empty first page replaces the list. Fewer than 10 items marks it as the last page:
        // 7 comments hide the footer, while 10 allow loading page 2.
        if (!Utils.isEmpty(data.comments_new.list)) {
            adapter.removeAll();
            adapter.addItems(data.comments_new.list);
            if (data.comments_new.list.size() < 10) {
                adapter.setNoMoreDataHideFooter();
            } else {
                adapter.setCanLoadMore(true);
                adapter.setIsLoading(false);
            }
        } else {
            // The tips text is shown only when there are no new comments. The existing list items
            // are left as they are.
            tv_tips.setVisibility(View.VISIBLE);
        }

        ll_detail.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the like and dislike buttons from the zaned and caied flags ("0" or "1") and the
     * counts. The getTag checks skip a button that doZan or doCai has already tagged, so a refresh
     * cannot undo a vote made on this screen.
     */
    void initBtn(TopicVo.TopicInfo topic_info) {
        if ("0".equals(topic_info.zaned) && btn_support.getTag() == null) {
            btn_support.setText("赞(" + topic_info.zan + ")");
            btn_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the topic id to the presenter's like request.
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("id", topicId);
                    presenter.doZan(params);
                }
            });

        }

        if ("0".equals(topic_info.caied) && btn_un_support.getTag() == null) {
            btn_un_support.setText("踩(" + topic_info.cai + ")");
            btn_un_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("id",topicId);
                    presenter.doCai(params);
                }
            });

        }

        // When the topic is already liked, the like button drops its left alignment (rule value
        // 0), moves to the center and becomes unclickable, and the dislike button is hidden.
        // Because of the else, only the like state is applied when both flags are "1".
        if ("1".equals(topic_info.zaned) && btn_support.getTag() == null) {
            btn_support.setText("已赞(" + topic_info.zan + ")");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_support.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_support.setLayoutParams(lp);
            btn_un_support.setVisibility(View.INVISIBLE);
            btn_support.setBackgroundResource(R.drawable.bg_topic_zan);
            btn_support.setClickable(false);
        } else if ("1".equals(topic_info.caied) && btn_un_support.getTag() == null) {
            btn_un_support.setText("已踩(" + topic_info.cai + ")");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_un_support.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_un_support.setLayoutParams(lp);
            btn_support.setVisibility(View.GONE);
            btn_un_support.setClickable(false);
            btn_un_support.setBackgroundResource(R.drawable.bg_topic_cai);
        }
    }

    /**
     * Shows a like on the screen without reloading: the count is shown plus one, so zan 12 becomes
     * 已赞(13). The tag then keeps initBtn from overwriting the button on refresh.
     */
    @Override
    public void doZan() {
        if (null != btn_support && topicVo != null) {
            DataMonitorUtils.putEvent(activity,"like_topic");
            btn_support.setText("已赞(" + (topicVo.topic_info.zan + 1) + ")");
            btn_support.setTag("已赞");
            // Both buttons are made unclickable so the topic cannot also be disliked.
            btn_un_support.setClickable(false);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_support.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_support.setLayoutParams(lp);
            btn_support.setClickable(false);
            btn_un_support.setVisibility(View.GONE);
            btn_support.setBackgroundResource(R.drawable.bg_topic_zan);
        }
    }

    @Override
    public void doCai() {
        if (btn_un_support != null && topicVo != null) {
            DataMonitorUtils.putEvent(activity,"dislike_topic");
            btn_un_support.setText("已踩(" + (topicVo.topic_info.cai + 1) + ")");
            btn_un_support.setTag("已踩");
            btn_support.setClickable(false);
            btn_un_support.setClickable(false);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_un_support.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_un_support.setLayoutParams(lp);

            btn_support.setVisibility(View.GONE);
            btn_un_support.setBackgroundResource(R.drawable.bg_topic_cai);
        }
    }

    /**
     * Holds the latest comment-page request, and only this one is unsubscribed in onDestroy.
     */
    Subscription mSubscription;
    /**
     * Appends the next page of comments. It runs only from the load-more listener after
     * isCanLoadMore has passed.
     */
    private void loadComments() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("topic_id", topicId);
        // The page number is advanced before the request, and both failure paths below step it
        // back so the next scroll retries the same page.
        currentPage++;
        params.put("page", "" + currentPage);
        mSubscription = ApiWrapper.getApiWrapper().getCommentList(activity, params)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Resets the loading flag as well, otherwise the list would stay in its
                        // loading state.
                        currentPage--;
                        adapter.setIsLoading(false);
                    }
                })
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<Comment>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<Comment>> vo, List<Comment> data) {
                        // A full page of 10 keeps paging open. A shorter or empty page hides the
                        // footer and ends loading more.
                        if (!Utils.isEmpty(data)) {
                            adapter.addItems(data);
                            if (data.size() < 10) {
                                adapter.setNoMoreDataHideFooter();
                            } else {
                                adapter.setCanLoadMore(true);
                                adapter.setIsLoading(false);
                            }
                        } else {
                            adapter.setNoMoreDataHideFooter();
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<List<Comment>> vo) {
                        currentPage--;
                        adapter.setIsLoading(false);
                        return false;
                    }
                }));
    }


    @OnClick(R.id.rl_comment2)
    void comment(View view) {
        DataMonitorUtils.putEvent(activity,"publish_topic_comment");
        // Opens the comment editor with the topic id, an empty second value and the "topic"
        // marker.
        skip(WriteCommentActivity.class, topicId, "", "topic");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a playing video when the screen is paused, using the same start-button click as
        // pull-to-refresh.
        if (iv_topic_video != null) {
            if (iv_topic_video.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        iv_topic_video.startButton.performClick();
                    }
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels the pending comment-page request and detaches the presenter before
        // super.onDestroy. It then releases all JCVideoPlayer players and stops EventBus delivery.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UmengUtils, which handles share flows started from
        // share().
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    /**
     * An empty marker event that carries no data. Posting it makes a registered TopicActivity
     * reload from page 1.
     */
    public static class refreshEvent {

    }
}
