/*
 * Shows the signed-in user's record feed as a paged list under a profile header, built on the
 * shared list screen base class. The presenter loads a page and answers through the IMyRecordView
 * callbacks. A full page fills the title bar, the blurred avatar background, the header and the
 * rows, while later pages, empty results, errors and like or delete results each have their own
 * callback. A scroll listener fades in a top cover and the title as the list moves, and shows a
 * back-to-top button. The tapped item is remembered so that an EventBus event from the detail
 * screen can update its likes, and a login made after opening triggers a reload on resume.
 */
package com.obdatia.cdfaner.activity.me;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PicScannerActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleFollowZanActivity;
import com.obdatia.cdfaner.adapter.MyRecordAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MyRecordPresenter;
import com.obdatia.cdfaner.mvp.view.IMyRecordView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DecorationVo;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.MyRecordVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyRecordActivity extends SimpleListActivity implements IMyRecordView {
    @BindView(R.id.iv_back_to_top) ImageView iv_back_to_top;
    @BindView(R.id.iv_right) ImageView iv_right;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_content_title_top) TextView tv_content_title_top;
    @BindView(R.id.tv_content_title_bottom) TextView tv_content_title_bottom;
    @BindView(R.id.ll_content_title) LinearLayout ll_content_title;

    @BindView(R.id.fl_top) FrameLayout fl_top;
    @BindView(R.id.v_top_bg_cover) View v_top_bg_cover;

    @BindView(R.id.ll_content) RelativeLayout ll_content;
    @BindView(R.id.ll_no_content) LinearLayout ll_no_content;

    /**
     * Blurred avatar shown behind the header; once it is set, loadAvatarBitmap skips any further
     * download, so later refreshes keep the first background.
     */
    Bitmap avatarBitmap;
    /**
     * Latest page response, read by the header, the scroll listener and the click handlers; it
     * stays null until the first onLoadData, which is why the scroll listener checks it.
     */
    MyRecordVo vo;
    /**
     * Last tapped row, kept so that onEventMainThread can write like changes coming back from the
     * detail screen into the same object.
     */
    MyRecordVo.MyRecordItemVo itemRefresh;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Set when the screen opens without a login; onResume uses it to reload once a login has
     * happened, and showHeaderView clears it.
     */
    boolean first_not_login;

    @Override protected int setLayoutResID() {
        return R.layout.activity_my_record;
    }

    @Override protected void init() {
        // When this returns true the rest of init is skipped, so neither the EventBus registration
        // nor the scroll listener is set up.
        if (SimpleUtils.showLoginActAndKill(activity)) {
            return;
        }
        // Registration lets onEventMainThread receive refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        addScrollListener();
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        DataMonitorUtils.putEvent(activity, "click_trail");
    }

    @Override protected void initAdapter() {
        // The adapter starts empty; rows arrive through doRefresh for a first page and doLoadMore
        // for later ones.
        adapter = new MyRecordAdapter(this, new ArrayList<MyRecordVo.MyRecordItemVo>());
    }

    @Override protected void initPresenterFirstLoad() {
        presenter = new MyRecordPresenter(this);
        presenter.attachView(this);
        // Shows the loading dialog, then asks the presenter for the page held in currentPage.
        showDialog();
        ((MyRecordPresenter) presenter).loadData(currentPage);
    }

    @Override protected RecyclerView.ItemDecoration getItemDecoration() {
        // No divider decoration is supplied for this list.
        return null;
    }

    @Override protected void onRefreshHandle() {
        // Resetting to 1 makes the presenter reload the first page, whose rows replace the old
        // ones through doRefresh in showDataList.
        currentPage = 1;
        ((MyRecordPresenter) presenter).loadData(currentPage);
    }

    @Override protected void onLoadMoreHandle() {
        ((MyRecordPresenter) presenter).loadData(++currentPage);
    }

    @Override public void onClickItem(int position, Object data) {
        // Stored before navigating so that a like change made on the opened screen can be applied
        // to this row by onEventMainThread.
        itemRefresh = (MyRecordVo.MyRecordItemVo) data;
        SimpleRouterUtils.openUrl(activity, itemRefresh.link);
    }

    @Override protected RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field so that the scroll listener and toTop can query and scroll it directly.
        linearLayoutManager = new SmoothLinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override public void onLoadStart() {

    }

    @Override public void onLoadEnd() {
        doLoadEnd();
    }

    @Override public void onLoadError(String message) {
        toast(message);
        doLoadError();
    }

    @Override public void onLoadNull() {
        ll_no_content.setVisibility(View.VISIBLE);
        // After the empty view becomes visible, a requestLayout is run on the main thread 50 ms
        // later to measure it again.
        Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override public void call(Long aLong) {
                ll_no_content.requestLayout();
            }
        });
        // Clears rows from earlier loads so they are not left behind the empty view.
        adapter.removeAll();
    }

    @Override public void onLoadData(Object data) {
        // Stores the response, then resets the title bar, starts the avatar download, builds or
        // updates the header and hands the rows to the list, in that order.
        vo = (MyRecordVo) data;
        showTitle();
        loadAvatarBitmap();

        showHeaderView();
        showDataList();
    }

    private void showTitle() {
        tv_title.setVisibility(View.VISIBLE);
        ll_content_title.setVisibility(View.GONE);
        // The title starts empty; the scroll listener fills in the username once the list is
        // scrolled far enough.
        tv_title.setText("");
        iv_right.setVisibility(View.GONE);
    }

    @Override public void loadMoreData(int page, List list) {
        doLoadMore(page, list);
    }

    @Override public void getNoMoreData() {
        doNoMoreData(false);
    }

    @Override public void loadLikeAction(int position, MyRecordVo.MyRecordItemVo item) {
        // Adapter positions exclude the header while RecyclerView positions include it, so 1 is
        // added when a header exists: item 2 becomes list position 3.
        int position_for_list = position + (adapter.getHeaderView() == null ? 0 : 1); //加header在里面的情况
        // getChildAt counts attached children from the first visible one, so the first visible
        // position is subtracted: list position 5 with first visible 3 is child 2. Rows above the
        // visible range give a negative offset and are skipped.
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if ((position_for_list) - index >= 0) {
            View view = recyclerView.getChildAt(position_for_list - index);
            if (view != null && recyclerView.getChildViewHolder(view) != null) {
                RecyclerView.ViewHolder viewholder = recyclerView.getChildViewHolder(view);
                // Only types 1 and 3 are redrawn here, and only when the holder has the matching
                // class; any other row keeps its old like display until it is bound again.
                if (item.type == 1) {
                    if (viewholder instanceof MyRecordAdapter.ViewHolder1) {
                        MyRecordAdapter.ViewHolder1 holder = (MyRecordAdapter.ViewHolder1) viewholder;
                        holder.iv_like.setImageResource(item.is_like == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
                        holder.tv_like_num.setTextColor(Color.parseColor(item.is_like == 1 ? "#f06c40" : "#cccccc"));
                        // Counts above 999 show as "999+": 1000 gives "999+", 999 gives "999".
                        holder.tv_like_num.setText(item.like_num > 999 ? "999+" : "" + item.like_num);
                    }
                } else if (item.type == 3) {
                    if (viewholder instanceof MyRecordAdapter.ViewHolder3) {
                        MyRecordAdapter.ViewHolder3 holder = (MyRecordAdapter.ViewHolder3) viewholder;
                        holder.iv_like.setImageResource(item.is_like == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
                        holder.tv_like_num.setTextColor(Color.parseColor(item.is_like == 1 ? "#f06c40" : "#cccccc"));
                        holder.tv_like_num.setText(item.like_num > 999 ? "999+" : "" + item.like_num);
                    }
                }
            }
        }
    }

    @Override public void loadDeleteAction(int position, FanerCircleListVo item, List data) {
        // The row is removed by adapter position; when no rows remain, the empty view is shown
        // again.
        adapter.remove(position);
        if (adapter.data.size() == 0) {
            ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_back) void back() {
        finish();
    }

    private void showDataList() {
        // A missing or empty list leaves the current rows and the empty view as they are; empty
        // responses arrive through onLoadNull instead.
        if (!Utils.isEmpty(vo.list)) { //数组不为空
            ll_no_content.setVisibility(View.GONE);
            doRefresh(currentPage, vo.list);
        }
    }

    private void loadAvatarBitmap() {
        if (avatarBitmap == null) {
            // Asks Glide for a 64x64 bitmap, blurs it with radius 2.0 and sets it as the
            // background of fl_top.
            SimpleTarget target = new SimpleTarget<Bitmap>(64, 64) {
                @Override public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    avatarBitmap = bitmap;
                    avatarBitmap = ImageCompressUtils.blur(avatarBitmap, 2.0f);
                    fl_top.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
                }
            };
            // The application context keeps the request from being tied to this activity.
            Glide.with(activity.getApplicationContext()).load(SimpleUtils.getUrl(vo.avatar)).asBitmap().into(target);
        }
    }

    private void showHeaderView() {
        // Once a header exists and the user is logged in, the flag is cleared, so onResume stops
        // reloading after the first logged-in load.
        if (adapter.getHeaderView() != null && first_not_login && SimpleUtils.isLogin(activity)) { //登录成功之后，重置标记
            first_not_login = false;
        }
        // The header is built only once; later loads just rewrite its three counters.
        if (adapter.getHeaderView() != null) {
            showHeaderNumView(adapter.getHeaderView());
        } else {
            View headerview = SimpleUtils.makeViewByInflater(R.layout.layout_my_record_header, recyclerView);
            headerview.findViewById(R.id.ll_fanercircle_user).setVisibility(View.VISIBLE);
            ((CircleImageView) headerview.findViewById(R.id.ci_user_avatar)).setBorderColor(Color.parseColor(vo.editor == 1 ? "#ffcc00" : "#ffffff"));
            SimpleUtils.glideLoadViewDp(vo.avatar, (ImageView) headerview.findViewById(R.id.ci_user_avatar), 64, 64);
            headerview.findViewById(R.id.ci_user_avatar).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ArrayList<Comment.Picture> pics = new ArrayList<>();
                    Comment.Picture pic = new Comment.Picture();
                    // Opens the avatar in the picture viewer, replacing "thumbnail" with "bmiddle"
                    // in the URL to request a larger image.
                    String url = SimpleUtils.getUrl(vo.avatar).replace("thumbnail", "bmiddle");
                    pic.setPath(url);
                    pics.add(pic);
                    activity.skip(PicScannerActivity.class, pics, "0");
                }
            });
            showDecorationViews((LinearLayout) headerview.findViewById(R.id.ll_decoration), vo.avatar_widget);
            headerview.findViewById(R.id.iv_user_avator_cover).setVisibility(View.GONE);
            ((TextView) headerview.findViewById(R.id.tv_header_user_name)).setText(vo.username);
            showHeaderNumView(headerview);
            headerview.findViewById(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The follow and fans rows open the same screen with the user id and differ
                    // only in the first argument: "1" for the follow row, "0" for the fans row.
                    activity.skip(FanerCircleFollowZanActivity.class, "1", vo.uid);
                }
            });
            headerview.findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    activity.skip(FanerCircleFollowZanActivity.class, "0", vo.uid);
                }
            });

            adapter.addHeader(headerview);
        }
    }

    /**
     * A null item hides the strip. Otherwise the strip is rebuilt with one 14 dp square image per
     * list entry, each with a 20 px right margin, and a tap anywhere on it opens the item's jump
     * link.
     */
    private void showDecorationViews(final LinearLayout ll_decoration, final DecorationVo item) {
        if (item == null) {
            ll_decoration.setVisibility(View.GONE);
        } else {
            ll_decoration.setVisibility(View.VISIBLE);
            // Clearing first keeps icons from being added twice when the same container is filled
            // again.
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
                @Override public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, item.getJump_link());
                }
            });
        }
    }

    /**
     * Writes the follow, fans and like counts into the header as plain text.
     */
    private void showHeaderNumView(View headerview) {
        ((TextView) headerview.findViewById(R.id.tv_num_follow)).setText("" + vo.follow_num);
        ((TextView) headerview.findViewById(R.id.tv_num_fans)).setText("" + vo.fans_num);
        ((TextView) headerview.findViewById(R.id.tv_num_zans)).setText("" + vo.like_num);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int headerHeight;
            // Scroll distance, 250 dp in pixels, at which the cover becomes fully opaque and the
            // title appears.
            int maxY = AppUtils.dip2px(activity, 250); //标题完全出现的滚动距离

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows from first visible position 4 onward, the same row
                // toTop jumps to before scrolling smoothly.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
                int scrolly = getScollYDistance((LinearLayoutManager) recyclerView.getLayoutManager());
                // Scroll progress as a fraction of maxY, clamped to 0..1. For example, 375 px
                // scrolled with maxY at 750 px gives 0.5, so the cover is half opaque and the
                // title stays empty until the fraction reaches 1.
                float scale = (float) (1.0 * scrolly / maxY);
                if (scale >= 1) {
                    scale = 1;
                }
                if (scale < 0) {
                    scale = 0;
                }
                if (vo != null) {
                    tv_title.setText(scale >= 1 ? vo.username : "");
                }
                v_top_bg_cover.setAlpha(scale);
            }

            // Estimates the vertical scroll offset. At position 0 it records the header's height
            // and the distance is minus the header's top. Further down it takes position times the
            // first visible row's height, subtracts that row's top and adds the stored header
            // height. With position 2, rows of 300 px, top -50 and header 600, that is 600 + 50 +
            // 600 = 1250. headerHeight is refreshed only while position 0 is visible.
            private int getScollYDistance(LinearLayoutManager layoutManager) {
                int position = layoutManager.findFirstVisibleItemPosition();
                int firstVisiableChildView = 0;
                if (position == 0) {
                    View headerView = layoutManager.findViewByPosition(0); //第一项可见时记录header的高度
                    headerHeight = headerView.getHeight();
                }
                firstVisiableChildView = layoutManager.findViewByPosition(position).getHeight();
                int distance = 0;
                if (position == 0) {
                    distance = position * firstVisiableChildView - layoutManager.findViewByPosition(position).getTop();
                } else {
                    distance = position * firstVisiableChildView - layoutManager.findViewByPosition(position).getTop() + headerHeight; //header的高度
                }
                return distance;
            }
        });
    }

    @OnClick(R.id.iv_back_to_top) void toTop() {
        // Jumping to position 4 first means the smooth scroll travels only four rows, however deep
        // the list was.
        linearLayoutManager.scrollToPositionWithOffset(4, 0); //先跳到第4项，再平滑滚动到顶部
        getRecyclerView().smoothScrollToPosition(0);
        iv_back_to_top.setVisibility(View.GONE);
    }

    @Override public void onResume() {
        super.onResume();
        // first_not_login is cleared only later, in showHeaderView, when the reloaded data
        // arrives.
        if (first_not_login && SimpleUtils.isLogin(activity)) { //登录成功，刷新数据
            onRefreshHandle();
        }
    }

    @Override public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread method name. Only
     * the remembered row is changed, and only when its id matches the event.
     */
    public void onEventMainThread(FanerCircleDetailActivity.EventRefresh event) {
        if (itemRefresh == null) {
            return;
        }
        if (itemRefresh.id == event.id) {
            // Only likeChangeType 1 copies the like count and state; for any other type the
            // adapter is still told to redraw every row.
            switch (event.likeChangeType) {
                case 1:
                    itemRefresh.like_num = event.like_num;
                    itemRefresh.is_like = event.is_like;
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
