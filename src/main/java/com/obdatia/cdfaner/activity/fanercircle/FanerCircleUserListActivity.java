/*
 * Shows one user's circle page: a header with avatar, counts and a follow button, above a paged
 * list of that user's posts. init reads the user id, the presenter loads pages, and onLoadData
 * applies each response to the title, the blurred avatar background, the header and the list, all
 * reading the shared vo field. The type field, copied from vo's is_mine flag, decides whether the
 * follow and report controls show. EventBus events keep the opened post and the list in step with
 * changes made elsewhere. A scroll listener fades a cover over the top area and toggles a
 * back-to-top button.
 */
package com.obdatia.cdfaner.activity.fanercircle;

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
import com.obdatia.cdfaner.adapter.FanerCircleUserListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleUserPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleUserView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DecorationVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人中心界面
 */
public class FanerCircleUserListActivity extends SimpleListActivity implements IFanerCircleUserView {

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content_title_top)
    TextView tv_content_title_top;
    @BindView(R.id.tv_content_title_bottom)
    TextView tv_content_title_bottom;

    @BindView(R.id.ll_content_title)
    LinearLayout ll_content_title;

    @BindView(R.id.fl_top)
    FrameLayout fl_top;

    @BindView(R.id.v_top_bg_cover)
    View v_top_bg_cover;

    /**
     * Set in getLayoutManager; the scroll listener and toTop use it to read and move the list
     * position.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Latest page data from the presenter, filled by onLoadData; the title, header, follow and
     * report code all read it.
     */
    FanerCircleVo vo;

    /**
     * Copied from vo.getIs_mine() in onLoadData and pushed to the adapter; 1 hides the follow
     * button in showFollowView, and 0 enables the report menu in right().
     */
    int type = 0;        //0为他人 1为自己
    /**
     * User id passed to this screen under key "0"; it is sent with every page request and logged
     * with the page view.
     */
    String uid;
    /**
     * Holds the blurred avatar so that loadAvatarBitmap fetches it only until one load succeeds,
     * not on every page or refresh.
     */
    Bitmap avatarBitmap;

    @BindView(R.id.ll_content)
    RelativeLayout ll_content;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * True when the screen opened without a login. onResume then reloads once a login has
     * happened, and showHeaderView redraws the follow button one time and clears the flag.
     */
    boolean first_not_login;
    /**
     * Post last opened from the list; onEventMainThread updates it in place when its detail screen
     * reports changes.
     */
    FanerCircleListVo itemRefresh;

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fanercircle_userlist;
    }

    @Override
    protected void init() {
        // Registers first so refresh and detail events that arrive later reach this screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        uid = (String) getVo("0");
        addScrollListener();
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }
        DataMonitorUtils.putEvent(activity, "view_page_foodcircle_author", uid);
    }

    @Override
    protected void initAdapter() {
        adapter = new FanerCircleUserListAdapter(this, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Attaches this view so presenter callbacks reach it, then shows the loading dialog before
        // requesting the current page.
        presenter = new FanerCircleUserPresenter(this);
        presenter.attachView(this);
        showDialog();
        ((FanerCircleUserPresenter) presenter).loadData(currentPage, uid);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // Resets to page 1 before reloading the same user's data.
        currentPage = 1;
        ((FanerCircleUserPresenter) presenter).loadData(currentPage, uid);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((FanerCircleUserPresenter) presenter).loadData(++currentPage, uid);
    }


    @Override
    public void onClickItem(int position, Object data) {
        // Remembers the tapped post so that changes its detail screen reports through EventBus can
        // be applied to it.
        itemRefresh = (FanerCircleListVo) data;
        SimpleRouterUtils.openUrl(activity, ((FanerCircleListVo) data).getLink());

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
        // Shows the empty view and clears the list; the 50 ms timer asks for a new layout on the
        // main thread after the visibility change.
        ll_no_content.setVisibility(View.VISIBLE);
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
        // vo must be set before every helper below, and type before the adapter and showFollowView
        // read it.
        vo = (FanerCircleVo) data;
        type = vo.getIs_mine();
        if (adapter != null) {
            ((FanerCircleUserListAdapter) adapter).type = type;
        }
        showTitle();
        loadAvatarBitmap();
        showHeaderView();
        showDataList();
    }

    private void showTitle() {
        tv_title.setVisibility(View.VISIBLE);
        ll_content_title.setVisibility(View.GONE);
        tv_title.setText("");
        // The right-hand menu button shows only on another user's page (is_mine 0).
        iv_right.setVisibility(vo.getIs_mine() == 0 ? View.VISIBLE : View.GONE);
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
        // Shifts the adapter position by one when a header exists, then subtracts the first
        // visible row to index recyclerView's children; rows above the screen are skipped. For
        // example, post 5 with a header is row 6, and with row 4 first visible it is child 2.
        int LikeStartPostion = (position + (adapter.getHeaderView() != null ? 1 : 0));
        int firstPostion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (LikeStartPostion - firstPostion >= 0) {
            View child = recyclerView.getChildAt(LikeStartPostion - firstPostion);
            if (child != null && recyclerView.getChildViewHolder(child) != null) {
                FanerCircleUserListAdapter.ViewHolder1 holder = (FanerCircleUserListAdapter.ViewHolder1) recyclerView.getChildViewHolder(child);
                holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
                holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
                // Counts above 999 show as "999+".
                holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : "" + item.getLike_num());
            }
        }

    }

    @Override
    public void loadLikeUserAction(int is_like) {
    }

    @Override
    public void loadDeleteAction(int position, FanerCircleListVo item, List data) {
        // Once no items remain, the empty view is shown.
        adapter.remove(position);
        if (adapter.data.size() == 0) {
            ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFollowAction(int is_followed, String msg) {
        // All updates target the header, so nothing changes when there is no header.
        if (adapter.getHeaderView() != null) {
            toast(msg, R.drawable.icon_toast_info);
            vo.setIs_followed(is_followed);
            showFollowView(adapter.getHeaderView(), is_followed);
            // An unfollow (0) subtracts one fan and a follow adds one. The result is clamped at 0,
            // so a count of 0 plus an unfollow stays 0.
            int followNum = (is_followed == 0 ? (vo.getFans_num() - 1) : (vo.getFans_num() + 1));
            followNum = followNum < 0 ? 0 : followNum;
            vo.setFans_num(followNum);
            ((TextView) adapter.getHeaderView().findViewById(R.id.tv_num_fans)).setText("" + vo.getFans_num());
            // Other screens receive the new follow state together with this user's uid.
            FanerCircleDetailActivity.EventRefresh event = new FanerCircleDetailActivity.EventRefresh();
            event.setFollowed(is_followed);
            event.uid = vo.getUid();
            EventBus.getDefault().post(event);
        }
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_right)
    void right() {
        // The popup opens only for another user's page that has a report link.
        if (type == 0 && !Utils.isEmpty(vo.getReport_link())) {
            new PopupWindowsManager.ShowFanerCircleUserMoreWindow(activity, vo.getReport_link()).showPopupWindow();
        }
    }

    private void showDataList() {
        // An empty or null list changes nothing here, so the current rows and the empty view stay
        // as they are.
        if (!Utils.isEmpty(vo.getList())) {
            ll_no_content.setVisibility(View.GONE);
            doRefresh(currentPage, vo.getList());
        }
    }

    private void loadAvatarBitmap() {
        if (avatarBitmap == null) {
            // Fetches a 64×64 avatar through Glide with the application context, blurs it with
            // ImageCompressUtils.blur(…, 2) and sets it as the top area's background.
            SimpleTarget target = new SimpleTarget<Bitmap>(64, 64) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    avatarBitmap = bitmap;
                    avatarBitmap = ImageCompressUtils.blur(avatarBitmap, 2);
                    fl_top.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
                }
            };
            Glide.with(activity.getApplicationContext())
                    .load(SimpleUtils.getUrl(vo.getAvatar()))
                    .asBitmap()
                    .into(target);
        }
    }

    private void showHeaderView() {
        // A user who logged in after opening the screen gets the follow button redrawn once, for
        // the new follow state.
        if (adapter.getHeaderView() != null && first_not_login && SimpleUtils.isLogin(activity)) {
            first_not_login = false;
            showFollowView(adapter.getHeaderView(), vo.getIs_followed());
        }
        // The header is built once and added to the adapter; later loads only refresh its three
        // counts.
        if (adapter.getHeaderView() != null) {
            showHeaderNumView(adapter.getHeaderView());
        } else {
            View headerview = SimpleUtils.makeViewByInflater(R.layout.item_fanercircle_user_header, recyclerView);
            headerview.findViewById(R.id.ll_fanercircle_user).setVisibility(View.VISIBLE);
            ((CircleImageView) headerview.findViewById(R.id.ci_user_avatar)).setBorderColor(Color.parseColor(vo.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
            SimpleUtils.glideLoadViewDp(vo.getAvatar(), (ImageView) headerview.findViewById(R.id.ci_user_avatar), 64, 64);
            headerview.findViewById(R.id.ci_user_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Comment.Picture> pics = new ArrayList<>();
                    Comment.Picture pic = new Comment.Picture();
                    // Swaps "thumbnail" for "bmiddle" in the avatar URL and opens
                    // PicScannerActivity with that single picture.
                    String url = SimpleUtils.getUrl(vo.getAvatar()).replace("thumbnail", "bmiddle");
                    pic.setPath(url);
                    pics.add(pic);
                    activity.skip(PicScannerActivity.class, pics, "0");
                }
            });
            showDecorationViews((LinearLayout) headerview.findViewById(R.id.ll_decoration), vo.getAvatar_widget());

            headerview.findViewById(R.id.iv_user_avator_cover).setVisibility(View.GONE);
            ((TextView) headerview.findViewById(R.id.tv_header_user_name)).setText(vo.getUsername());
            showHeaderNumView(headerview);
            showFollowView(headerview, vo.getIs_followed());
            headerview.findViewById(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ll_follow opens FanerCircleFollowZanActivity with "1", and ll_fans opens it
                    // with "0", both for this user's uid.
                    activity.skip(FanerCircleFollowZanActivity.class, "1", vo.getUid());
                }
            });
            headerview.findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.skip(FanerCircleFollowZanActivity.class, "0", vo.getUid());
                }
            });
            adapter.addHeader(headerview);
        }
    }

    private void showDecorationViews(LinearLayout ll_decoration, final DecorationVo item) {
        // A null item hides the row. Otherwise the row gets one 14 dp square icon per entry with a
        // 20 px right margin, and a tap anywhere on it opens the jump link.
        if (item == null) {
            ll_decoration.setVisibility(View.GONE);
        } else {
            ll_decoration.setVisibility(View.VISIBLE);
            // Clearing the row first keeps repeated loads from stacking icons.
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

    private void showHeaderNumView(View headerview) {
        ((TextView) headerview.findViewById(R.id.tv_num_follow)).setText("" + vo.getFollow_num());
        ((TextView) headerview.findViewById(R.id.tv_num_fans)).setText("" + vo.getFans_num());
        ((TextView) headerview.findViewById(R.id.tv_num_zans)).setText("" + vo.getLike_num());
    }

    private void showFollowView(View headerview, int is_followed) {
        View ll_user_header_follow = headerview.findViewById(R.id.ll_user_header_follow);
        // The button is hidden on one's own page. Otherwise it shows the flag with white "关注" when
        // the user is not followed, and grey "已关注" when followed.
        if (type == 1) {
            ll_user_header_follow.setVisibility(View.GONE);
        } else {
            ll_user_header_follow.setVisibility(View.VISIBLE);
            TextView tv_user_header_follow_flag = (TextView) headerview.findViewById(R.id.tv_user_header_follow_flag);
            TextView tv_user_header_follow_content = (TextView) headerview.findViewById(R.id.tv_user_header_follow_content);
            if (is_followed == 0) {
                tv_user_header_follow_flag.setVisibility(View.VISIBLE);
                tv_user_header_follow_content.setText("关注");
                tv_user_header_follow_content.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_user_header_follow_flag.setVisibility(View.GONE);
                tv_user_header_follow_content.setText("已关注");
                tv_user_header_follow_content.setTextColor(Color.parseColor("#cccccc"));
            }
            ll_user_header_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads vo.getIs_followed() at tap time rather than the argument,
                    // and sends a logged-out user to login instead.
                    if (!SimpleUtils.isLogin(activity)) {
                        SimpleUtils.showLoginAct(activity);
                    } else {
                        ((FanerCircleUserPresenter) presenter).loadFollowAction(vo.getUid(), vo.getIs_followed());
                    }
                }
            });
        }
    }

    private void postLikeAction(int islike) {
        if (type == 0) {
            ((FanerCircleUserPresenter) presenter).loadLikeUserAction(vo.getUid(), islike);
        }
    }

    /**
     * On each scroll, shows the back-to-top button once the first visible row is past index 3. It
     * also sets the cover alpha to the estimated scroll distance over 250 dp, clamped to 0..1; if
     * 250 dp is 750 px, then 375 px scrolled gives 0.5.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembered from the last time the header was on screen, so the distance keeps
            // counting it after it scrolls away.
            int headerHeight;
            int maxY = AppUtils.dip2px(activity, 250);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager.findFirstVisibleItemPosition() > 3) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
                int scrolly = getScollYDistance((LinearLayoutManager) recyclerView.getLayoutManager());
                float scale = (float) (scrolly * 1.0 / maxY);
                scale = scale >= 1.0f ? 1.0f : scale;
                scale = scale < 0 ? 0 : scale;
                v_top_bg_cover.setAlpha(scale);
            }


            // Treats every row as having the first visible row's height: position × height − its
            // top, plus the header height once the header is off screen. For example, row 2,
            // height 300, top −100 and header 600 give 600 + 100 + 600 = 1300.
            private int getScollYDistance(LinearLayoutManager layoutManager) {
                int position = layoutManager.findFirstVisibleItemPosition();
                int firstVisiableChildView = 0;
                int itemHeight = 0;
                if (position == 0) {
                    View headerView = layoutManager.findViewByPosition(0);
                    headerHeight = headerView.getHeight();
                }
                firstVisiableChildView = layoutManager.findViewByPosition(position).getTop();
                itemHeight = layoutManager.findViewByPosition(position).getHeight();
                int distance;
                if (position == 0) {
                    distance = position * itemHeight - firstVisiableChildView;
                } else {
                    distance = position * itemHeight - firstVisiableChildView + headerHeight;
                }
                return distance;
            }
        });
    }

    @OnClick(R.id.iv_back_to_top)
    void toTop() {
        // Jumps to row 4 first so the smooth scroll back to 0 passes only a few rows.
        linearLayoutManager.scrollToPositionWithOffset(4, 0);
        getRecyclerView().smoothScrollToPosition(0);
        iv_back_to_top.setVisibility(View.GONE);
    }


    public void onEventMainThread(FanerCircleDetailActivity.EventRefresh event) {
        if (itemRefresh != null) {
            // When the ids match, likeChangeType 0 copies the comment count, 1 copies the like
            // count and state, and 2 copies the follow state. Any matching event rebinds the whole
            // list.
            if (itemRefresh.getId() == event.id) {
                switch (event.likeChangeType) {
                    case 0:
                        itemRefresh.setComment_num(event.comment_num);
                        break;
                    case 1:
                        itemRefresh.setLike_num(event.like_num);
                        itemRefresh.setIs_like(event.is_like);
                        break;
                    case 2:
                        itemRefresh.setIs_followed(event.is_followed);
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(EventVo event) {
        // Reloads page 1 only for the message "FanerCircleListRefresh".
        if ("FanerCircleListRefresh".equals(event.getMessage())) {
            onRefreshHandle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when a login happened while the screen was away.
        if (first_not_login && SimpleUtils.isLogin(activity)) {
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the subscription made in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
