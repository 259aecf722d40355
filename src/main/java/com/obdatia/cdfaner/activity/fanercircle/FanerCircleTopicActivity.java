/*
 * Shows a paged list of circle posts for one hashtag topic: FanerCircleTopicPresenter loads pages
 * and calls back into this activity, which hands results to the list helpers of SimpleListActivity
 * and the FanerCircleTopicListAdapter. init normalizes the topic title into #topic# form and sets
 * up an add button that opens WriteCommentActivity. The activity is registered on EventBus from
 * init until onDestroy. While registered, it updates the last opened post from detail-page events,
 * or reloads when a list-refresh message arrives. A page first opened while logged out reloads
 * once on the first resume after login.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.adapter.FanerCircleTopicListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleTopicPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCicleTopicActivityView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleTopicVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FanerCircleTopicActivity extends SimpleListActivity implements IFanerCicleTopicActivityView {

    TitleBar titleBar;
    FanerCircleTopicVo vo;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    String topic_title;
    /**
     * This is set when the page opens while logged out. onResume clears it and reloads once login
     * is detected.
     */
    public boolean first_not_login;
    SpUtil sp;
    /**
     * This holds the post most recently opened from the list. EventRefresh events change this
     * object and then redraw the adapter.
     */
    public FanerCircleListVo itemRefresh;

    @Override
    protected void init() {
        // Registration must come before any event is posted, and it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        sp = new SpUtil(activity, "cdfaner_sp");
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        topic_title = (String) getVo("0");
        topic_title = getRealTopicTitle(topic_title);
        DataMonitorUtils.putEvent(activity, "view_detail_userpoint");
        titleBar = new TitleBar(activity).back();
        // The add button starts invisible. It becomes visible once a page with items arrives, and
        // is hidden with GONE when the result is empty.
        titleBar.getIv_right().setVisibility(View.INVISIBLE);
        titleBar.getIv_right().setImageResource(R.drawable.icon_add_gray);
        titleBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataMonitorUtils.putEvent(activity, "publish_foodcircle");
                // The current topic title is saved under a shared-preferences key before the
                // writer screen opens.
                sp.setValue("cdfaner_faner_topic_title",topic_title);
                activity.skip(WriteCommentActivity.class, "", "", "food_picture_list");
            }
        });
    }

    /**
     * The title is returned unchanged if it contains anywhere a # pair with at least one non-#
     * character between them; otherwise it is wrapped. For example, "food" becomes "#food#", while
     * "#food#" and "eat #food# now" stay as they are. "##" does not match, so it becomes "####".
     */
    private String getRealTopicTitle(String ts) {
        String regExp = "#[^#]+#";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(ts);
        boolean result = m.find();
        if (!result) {
            ts = "#" + ts + "#";
        }
        return ts;
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with an empty list and receives the normalized topic title.
        adapter = new FanerCircleTopicListAdapter(this, new ArrayList(), topic_title);
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new FanerCircleTopicPresenter(activity);
        presenter.attachView(this);
        // The loading dialog is shown before the first request, which always asks for page 1.
        showDialog();
        ((FanerCircleTopicPresenter) presenter).loadData(1, topic_title);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((FanerCircleTopicPresenter) presenter).loadData(1, topic_title);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((FanerCircleTopicPresenter) presenter).loadData(++currentPage, topic_title);
    }

    @Override
    public void onClickItem(int position, Object data) {
        // The clicked post is remembered so that later detail-page events can update it here.
        itemRefresh = (FanerCircleListVo) data;
        SimpleRouterUtils.openUrl(activity, ((FanerCircleListVo) data).getLink());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String msg) {
        toast(msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // An empty result shows the placeholder and removes the add button.
        ll_no_content.setVisibility(View.VISIBLE);
        titleBar.getIv_right().setVisibility(View.GONE);
    }

    @Override
    public void onLoadData(Object data) {
        vo = (FanerCircleTopicVo) data;
        showDataList();
    }

    private void showDataList() {
        // A missing or empty list changes nothing. Only a non-empty list hides the placeholder,
        // shows the add button and refreshes the rows.
        if (!Utils.isEmpty(vo.getList())) {
            ll_no_content.setVisibility(View.GONE);
            titleBar.getIv_right().setVisibility(View.VISIBLE);
            doRefresh(currentPage, vo.getList());
        }
    }

    @Override
    public void loadMoreData(int currentPage, List dataList) {
        doLoadMore(currentPage, dataList);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    public void showTitleBar(String s) {
        titleBar.setTitle(s);
    }

    @Override
    public void loadLikeAction(int position, FanerCircleListVo item) {
        // The data index is shifted past a header, then made relative to the first visible row to
        // find the attached child. For example, item 5 with a header becomes 6, and with row 4
        // first visible this gives child 2. A row scrolled off screen yields a negative offset or
        // a null child, so it is skipped.
        position += adapter.getHeaderView() == null ? 0 : 1;
        int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position - firstItemPosition >= 0) {
            View view = recyclerView.getChildAt(position - firstItemPosition);
            if (view != null && recyclerView.getChildViewHolder(view) != null) {
                FanerCircleTopicListAdapter.ViewHolder1 holder = (FanerCircleTopicListAdapter.ViewHolder1) recyclerView.getChildViewHolder(view);
                holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
                holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
                // A like count above 999 is displayed as "999+".
                holder.tv_like_num.setText(item.getLike_num()>999?"999+":""+item.getLike_num());
            }
        }
        // The like event is logged whether or not a row was redrawn.
        DataMonitorUtils.putEvent(activity, "zan_foodcircle");
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果是未登录之前进入的该页面，登录后刷新一次
        if (first_not_login) {
            // The flag is cleared before the reload, so later resumes do not reload again.
            if (SimpleUtils.isLogin(activity)) {
                first_not_login = false;
                onRefreshHandle();
            }
        }
    }

    public void onEventMainThread(FanerCircleDetailActivity.EventRefresh eventRefresh) {
        // Type 2 is a follow change, matched by user id. Other types are matched by post id: 0
        // copies the comment count, 1 copies the like count and like state, and any other type
        // changes nothing but still redraws.
        if (itemRefresh != null && eventRefresh.likeChangeType == 2 && eventRefresh.uid.equals(itemRefresh.getUid())) {
            itemRefresh.setIs_followed(eventRefresh.is_followed);
            adapter.notifyDataSetChanged();
        } else if (itemRefresh != null && itemRefresh.getId() == eventRefresh.id) {
            switch (eventRefresh.likeChangeType) {
                case 0:
                    itemRefresh.setComment_num(eventRefresh.comment_num);
                    break;
                case 1:
                    itemRefresh.setLike_num(eventRefresh.like_num);
                    itemRefresh.setIs_like(eventRefresh.is_like);
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends the EventBus registration made in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fanercircle_topic;
    }

    public void onEventMainThread(EventVo eventVo) {
        // Only this exact message triggers a reload. Calling equals on the literal makes a null
        // message simply not match.
        if ("FanerCircleListRefresh".equals(eventVo.getMessage())) {
            onRefreshHandle();
        }
    }
}
