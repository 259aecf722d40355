/*
 * Shows a feed of posts in a RecyclerView under a header card with the signed-in user's avatar,
 * name and badge icons, or a placeholder when nobody is logged in. On start it renders any cached
 * feed JSON right away, then after a 50 ms timer asks the presenter for a page; results come back
 * through the IFanerCircleIndexView callbacks implemented here, which fill the header and list.
 * Paging state is the inherited currentPage, which refresh resets to 1 and load-more increments.
 * EventBus events, registered in init and unregistered in onDestroy, trigger reloads, area
 * filtering, and in-place count updates for the last opened post. A scroll listener fades a cover
 * over the top area and toggles a back-to-top button.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerCircleIndexListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleIndexPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleIndexView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.BusinessCircleVo;
import com.obdatia.cdfaner.vo.DecorationVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;
import com.obdatia.cdfaner.widget.statusbarutil.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Relies on members not declared here (adapter, presenter, recyclerView, currentPage, activity and
 * the doRefresh/doLoadMore/doLoadEnd helpers), so the SimpleListActivity base must set them up
 * before these hooks run.
 */
public class FanerCircleIndexListActivity extends SimpleListActivity implements IFanerCircleIndexView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    @BindView(R.id.fl_top)
    FrameLayout fl_top;
    @BindView(R.id.v_top_bg_cover)
    View v_top_bg_cover;
    @BindView(R.id.ll_content)
    RelativeLayout ll_content;
    @BindView(R.id.ll_content_title)
    LinearLayout ll_content_title;
    @BindView(R.id.tv_content_title_top)
    TextView tv_content_title_top;
    @BindView(R.id.tv_content_title_bottom)
    TextView tv_content_title_bottom;
    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    /**
     * Set only in onDestroy; nothing in this class reads it.
     */
    public boolean isOnDestroy = false;

    /**
     * Blurred avatar used as the top background. It is recycled and nulled on logout, and while it
     * is non-null loadAvatarBitmap skips fetching it again.
     */
    Bitmap avatarBitmap;
    FanerCircleVo vo;

    /**
     * True once the screen has been shown while logged out; onResume uses it to refresh once after
     * the user logs in.
     */
    public boolean first_not_login;
    /**
     * When true, onResume clears it and refreshes page 1; it is only read and reset in this class.
     */
    boolean flag_new_msg;
    /**
     * The post last opened in the detail screen; EventRefresh events with a matching id update its
     * counts in place.
     */
    FanerCircleListVo itemRefresh;

    /**
     * Assigned in getLayoutManager and used later by the scroll listener and toTop, so those need
     * getLayoutManager to have run first.
     */
    private LinearLayoutManager linearLayoutManager;

    Gson gson = new Gson();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fanercircle_userlist;
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; the onEventMainThread methods below receive posted
        // events on the main thread.
        EventBus.getDefault().register(this);
        // Attaches to recyclerView immediately, so the base class must have created the list
        // before init is called.
        addScrollListener();

        // Remembered so that onResume can reload the feed once a login has happened.
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        DataMonitorUtils.putEvent(activity,"view_foodcircle_list");
    }


    @Override
    protected void initAdapter() {
        // Starts empty; the header row is added later by showHeaderView on the first data load.
        adapter = new FanerCircleIndexListAdapter(this, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new FanerCircleIndexPresenter(this);
        ((FanerCircleIndexPresenter) presenter).attachView(this);
        // A non-empty cached JSON is parsed and shown at once with the refresh spinner; a parse
        // failure is silently ignored and the network load below still runs. With no cache, a
        // loading dialog is shown instead.
        String cache = SimpleCache.get(CdferApplication.getInstance()).getAsString("cdfaner_fanercircle_index_cache");
        if (!Utils.isEmpty(cache)) {
            getSwipeRefreshLayout().setRefreshing(true);
            try {
                FanerCircleVo cacheData = gson.fromJson(cache, FanerCircleVo.class);
                onLoadData(cacheData);
            } catch (Exception e) {
            }
        } else {
            showDialog();
        }

        // Defers the network load by 50 ms on the main thread, using whatever page number
        // currentPage holds at that moment.
        Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ((FanerCircleIndexPresenter) presenter).loadData(FanerCircleIndexListActivity.this.currentPage);
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // Pull-to-refresh always reloads from page 1.
        currentPage = 1;
        ((FanerCircleIndexPresenter) presenter).loadData(currentPage);
    }

    @Override
    protected void onLoadMoreHandle() {
        // The page number is advanced before the request is made.
        currentPage += 1;
        ((FanerCircleIndexPresenter) presenter).loadData(currentPage);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // Kept so an EventRefresh from the detail screen can update this same object.
        itemRefresh = (FanerCircleListVo) data;
        skip(FanerCircleDetailActivity.class, ((FanerCircleListVo) data).getId() + "");
    }

    /**
     * Same behaviour as onClickItem, but public so it can be called from outside the class.
     */
    public void onClickItemPub(int position, Object data) {
        itemRefresh = (FanerCircleListVo) data;
        skip(FanerCircleDetailActivity.class, ((FanerCircleListVo) data).getId() + "");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new SmoothLinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String message) {
        toast(message);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // Empty result: show the placeholder text, re-layout it 50 ms later on the main thread,
        // and clear all rows from the adapter.
        ll_no_content.setVisibility(View.VISIBLE);
        ((TextView) ll_no_content.findViewById(R.id.tv_no_content_title)).setText("附近暂无饭圈儿，快去发布抢沙发");

        Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ll_no_content.requestLayout();
            }
        });
        adapter.removeAll();
    }

    @Override
    public void onLoadData(Object data) {
        // Replaces the current feed object; the header, avatar and list all read from this field,
        // so it must be set before the three calls below.
        vo = (FanerCircleVo) data;

        loadAvatarBitmap();

        showHeaderView();
        showDataList();
    }

    @Override
    public void loadMoreData(int page, List list) {
        doLoadMore(page, list);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData(false);
    }

    @Override
    public void loadLikeAction(int position, FanerCircleListVo item) {
        // Converts a data index to a child view index. Example: item 5 with a header becomes
        // adapter position 6; with first visible position 4 the child index is 2. Rows above the
        // screen give a negative difference and are skipped, and getChildAt yields null for rows
        // below the screen. The tracking event is sent in either case.
        position = position + (adapter.getHeaderView() != null ? 1 : 0);
        int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position - firstItemPosition >= 0) {
            View view = recyclerView.getChildAt(position - firstItemPosition);
            if (view != null && recyclerView.getChildViewHolder(view) != null) {
                // Assumes the row at that index is bound as ViewHolder1.
                FanerCircleIndexListAdapter.ViewHolder1 holder = (FanerCircleIndexListAdapter.ViewHolder1) recyclerView.getChildViewHolder(view);
                holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
                holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
                // Counts above 999 are capped, so 1000 shows as "999+" and 999 shows as "999".
                holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : item.getLike_num() + "");
            }
        }
        DataMonitorUtils.putEvent(activity,"zan_foodcircle");
    }

    @Override
    public void showLocationNullTipsWindow() {
        // The loading dialog is closed first so the location tip popup is not covered by it.
        activity.dismissDialog();
        new PopupWindowsManager.ShowLocationNullTipsWindow(activity).showPopupWindow();
    }

    @Override
    public void loadFollowAction(int position, FanerCircleListVo item, String msg) {

    }

    //返回
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_business_circle)
    void businessCircle() {
        skip(ChooseBusinessDistrictActivity.class);
    }

    @OnClick(R.id.iv_right)
    void right(View v) {
        DataMonitorUtils.putEvent(activity,"publish_foodcircle");
        new PopupWindowsManager.ShowSharePicturePopupWindow(activity, 9).showPopupWindow();
    }

    private void showDataList() {
        // Only a non-empty list replaces the rows; an empty list leaves both the old rows and the
        // placeholder's visibility unchanged.
        if (!Utils.isEmpty(vo.getList())) {
            ll_no_content.setVisibility(View.GONE);
            doRefresh(currentPage, vo.getList());
        }
    }

    /*
     * 加载头像，添加到背景
     */
    private void loadAvatarBitmap() {
        // Logged out: release the bitmap so that the next logged-in load fetches the avatar again.
        if (!SimpleUtils.isLogin(activity)) {
            if (avatarBitmap != null) {
                avatarBitmap.recycle();
                avatarBitmap = null;
            }
        } else {
            if (avatarBitmap == null) {
                // Requests a 64x64 bitmap, blurs it with factor 2.0f and uses it as the top
                // background. If the translucent status bar is applied, the status bar height is
                // added to ll_content's current top margin so the content sits below the status
                // bar.
                SimpleTarget target = new SimpleTarget<Bitmap>(64, 64) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        avatarBitmap = bitmap;

                        avatarBitmap = ImageCompressUtils.blur(avatarBitmap, 2.0f);
                        fl_top.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));

                        if (StatusBarUtil.setTranslucentForToolbarDrawable(activity, 25, fl_top)) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
                            p.setMargins(p.leftMargin, p.topMargin + StatusBarUtil.getStatusBarHeight(activity.getApplicationContext()), p.rightMargin, p.bottomMargin);
                            ll_content.requestLayout();
                        }
                    }
                };
                // Using the application context means the request follows the app's lifecycle
                // rather than this activity's.
                Glide.with(activity.getApplicationContext()).load(SimpleUtils.getUrl(vo.getAvatar())).asBitmap().into(target);
            }
        }
    }

    private void showHeaderView() {
        // The header is created once and then only re-bound on later loads, so click listeners are
        // attached a single time.
        if (adapter.getHeaderView() != null) {
            if (!SimpleUtils.isLogin(activity)) {
                showHeaderViewNotLogin(adapter.getHeaderView());
            } else {
                showHeaderViewLogin(adapter.getHeaderView());
            }
            showNewMsgView(adapter.getHeaderView());
        } else {
            // First load: inflate the header. Its click handler checks login when tapped and reads
            // vo at that moment, so it always uses the latest data.
            View headerview = SimpleUtils.makeViewByInflater(R.layout.item_fanercircle_index_header, recyclerView);
            headerview.findViewById(R.id.ll_fanercircle_index).setVisibility(View.VISIBLE);
            headerview.findViewById(R.id.ll_fanercircle_index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SimpleUtils.isLogin(activity)) {
                        SimpleUtils.showLoginAct(activity);
                    } else {
                        activity.skip(FanerCircleUserListActivity.class, vo.getUid() + "");
                    }
                }
            });
            if (!SimpleUtils.isLogin(activity)) {
                showHeaderViewNotLogin(headerview);
            } else {
                showHeaderViewLogin(headerview);
            }
            showNewMsgView(headerview);
            adapter.addHeader(headerview);
        }
    }

    private void showNewMsgView(View headerview) {
    }

    private void showHeaderViewLogin(View headerview) {
        ((CircleImageView) headerview.findViewById(R.id.ci_avatar)).setBorderColor(Color.parseColor(vo.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
        SimpleUtils.glideLoadViewDp(vo.getAvatar(), (ImageView) headerview.findViewById(R.id.ci_avatar), 64, 64);
        ((TextView) headerview.findViewById(R.id.tv_header_name)).setText(vo.getUsername());
        headerview.findViewById(R.id.tv_header_desc).setVisibility(View.VISIBLE);
        headerview.findViewById(R.id.iv_avator_cover).setVisibility(vo.getEditor() == 1 ? View.VISIBLE : View.GONE);

        // A null decoration object hides the badge row.
        showDecorationViews((LinearLayout) headerview.findViewById(R.id.ll_decoration), vo.getAvatar_widget());
    }

    /**
     * Builds one 14dp square icon per badge entry with a 20px right margin, after removing icons
     * from any earlier call. Tapping the row opens the badge's jump link.
     */
    private void showDecorationViews(LinearLayout ll_decoration, final DecorationVo item) {
        if (item == null) {
            ll_decoration.setVisibility(View.GONE);
        } else {
            ll_decoration.setVisibility(View.VISIBLE);
            ll_decoration.removeAllViews();

            int w = AppUtils.dip2px(activity, 14);
            int h = AppUtils.dip2px(activity, 14);
            for (int i = 0; i < item.getList().size(); i++) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                lp.rightMargin = 20;
                iv.setLayoutParams(lp);
                ll_decoration.addView(iv);
                SimpleUtils.glideLoadViewPx(item.getList().get(i).getPicture(), iv, w, h);
            }

            ll_decoration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, item.getJump_link());
                }
            });
        }
    }

    private void showHeaderViewNotLogin(View headerview) {
        // Sets the flag so that a later login triggers a refresh in onResume.
        first_not_login = true;

        ((ImageView) headerview.findViewById(R.id.ci_avatar)).setImageResource(R.drawable.icon_avatar_logout);
        ((TextView) headerview.findViewById(R.id.tv_header_name)).setText("未登录");
        headerview.findViewById(R.id.tv_header_desc).setVisibility(View.GONE);
        headerview.findViewById(R.id.iv_avator_cover).setVisibility(vo.getEditor() == 1 ? View.VISIBLE : View.GONE);

        // Replaces any blurred avatar background with the default image, then makes the same
        // status bar margin adjustment as the avatar loader.
        fl_top.setBackgroundResource(R.drawable.bg_mine_header);
        if (StatusBarUtil.setTranslucentForToolbarDrawable(activity, 25, fl_top)) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin + StatusBarUtil.getStatusBarHeight(activity.getApplicationContext()), p.rightMargin, p.bottomMargin);
            ll_content.requestLayout();
        }
    }

    @Override
    public void showTitleBar(String title) {
        // Swaps the plain title for the two-line content title and shows the publish button.
        ll_content_title.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        tv_content_title_bottom.setText(title);
        iv_right.setVisibility(View.VISIBLE);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll distance in pixels at which the top cover becomes fully opaque.
            int maxY = (int) AppUtils.dip2px(activity, 250);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The back-to-top button appears once the first visible position is 4 or more.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }

                // fade in the top cover as the list scrolls, fully opaque at maxY
                int scrolly = getScollYDistance((LinearLayoutManager) recyclerView.getLayoutManager());
                // Alpha is the scroll distance divided by maxY, clamped to 0 to 1. Example: maxY
                // 750px and scrolly 375 give 0.5.
                float scale = (float) (scrolly * 1.0 / maxY);
                if (scale >= 1) {
                    scale = 1;
                }
                if (scale < 0) {
                    scale = 0;
                }
                v_top_bg_cover.setAlpha(scale);
            }

            // Estimates the scroll offset by assuming every row above has the height of the first
            // visible one: position 2, height 300 and top -100 give 2*300+100 = 700. The result is
            // 0 when that view is not laid out.
            private int getScollYDistance(LinearLayoutManager layoutManager) {
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView == null) {
                    return 0;
                }
                int itemHeight = firstVisiableChildView.getHeight();
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        });
    }

    @OnClick(R.id.iv_back_to_top)
    void toTop() {
        // Jumps to row 4 without animation, then smooth-scrolls to the top, so only a few rows are
        // animated however far down the list is.
        linearLayoutManager.scrollToPositionWithOffset(4, 0);
        getRecyclerView().smoothScrollToPosition(0);
        iv_back_to_top.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Login after opening takes priority. In that case flag_new_msg is left set and is handled
        // on a later resume.
        if (first_not_login && SimpleUtils.isLogin(activity)) {
            first_not_login = false;
            onRefreshHandle();
        } else if (flag_new_msg) {
            flag_new_msg = false;
            onRefreshHandle();
        }
    }

    /**
     * Choosing an area updates the subtitle and reloads page 1, passing the area id to the
     * presenter.
     */
    public void onEventMainThread(BusinessCircleVo event) {
        tv_content_title_bottom.setText(event.getTitle());
        currentPage = 1;
        ((FanerCircleIndexPresenter) presenter).loadData(currentPage, event.getBusiness_id() + "");
    }

    public void onEventMainThread(FanerCircleDetailActivity.EventRefresh event) {
        // Events for other posts are ignored. Type 0 updates the comment count, type 1 updates the
        // like count and state, and any other type changes nothing but still redraws the list.
        if (itemRefresh == null
                || itemRefresh.getId() != event.id) return;
        switch (event.likeChangeType) {
            case 0:
                itemRefresh.setComment_num(event.comment_num);
                break;
            case 1:
                itemRefresh.setLike_num(event.like_num);
                itemRefresh.setIs_like(event.is_like);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(EventVo event) {
        // Both messages lead to the same page 1 reload.
        if ("FanerCircleListRefresh".equals(event.getMessage())) {
            onRefreshHandle();
        } else if ("LoginActivity".equals(event.getMessage())) {
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set and the subscriber removed before the base teardown runs.
        isOnDestroy = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
