/*
 * Shows a paged feed under a header card with the user's avatar, name, badge icons, a pulsing
 * new-message icon and a hot/nearby tab bar. On start it draws any JSON cached by SimpleCache at
 * once, then asks FanerCirclePresenter for page one after a 50 ms timer. The presenter answers
 * through the view callbacks here, which rebuild the header and fill the list. titlebar_status is
 * shared by the header tabs and the floating title bar, and it goes with every load request.
 * EventBus events from other screens patch the last tapped item or reload the feed; registration
 * in init is paired with unregistering in onDestroy.
 */
package com.obdatia.cdfaner.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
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
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ShowGuideActivity;
import com.obdatia.cdfaner.activity.fanercircle.ChooseBusinessDistrictActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.activity.me.MsgIndexActivity;
import com.obdatia.cdfaner.adapter.FanerCircleIndexListAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.FanerCirclePresenter;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 说明: 饭圈   饭圈首页信息流  主页面
 */
public class FanerCircleFragment extends SimpleListFragment implements IFanerCircleIndexView {

	/**
	 * Set when init finds no login or when the header is drawn logged out; onResume then refreshes
	 * once the user has logged in.
	 */
	public boolean first_not_login;

	/**
	 * 0 selects the hot tab and 1 the nearby tab; it is passed to every loadData call and gates
	 * showFirstQaHintView.
	 */
	int titlebar_status;

	@BindView(R.id.ll_content)
	RelativeLayout ll_content;
	@BindView(R.id.ll_no_content)
	LinearLayout ll_no_content;
	@BindView(R.id.fl_top)
	FrameLayout fl_top;
	/**
	 * Blurred avatar kept after the first load so later responses reuse it; recycled and cleared
	 * whenever the header is shown logged out.
	 */
	Bitmap avatarBitmap;
	@BindView(R.id.iv_back_to_top)
	ImageView iv_back_to_top;
	@BindView(R.id.ll_content_title)
	LinearLayout ll_content_title;
	@BindView(R.id.tv_content_title_bottom)
	TextView tv_content_title_bottom;

	/**
	 * Set when the new-message icon is tapped, so onResume reloads the feed on return.
	 */
	boolean flag_new_msg;
	/**
	 * Created once for the first header's icon and reused, since the header view itself is
	 * inflated only once.
	 */
	ObjectAnimator animator_newmsg;
	/**
	 * Latest response, read by the header builders and by click listeners at click time.
	 */
	FanerCircleVo vo;
	private LinearLayoutManager linearLayoutManager;
	public boolean isOnDestroy = false;

	Gson gson = new Gson();

	@Override
	protected int setLayoutResID() {
		return R.layout.fragment_fanercircle;
	}

	@Override
	protected void init() {
		// Events reach the onEventMainThread methods only between this call and the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
		addScrollListener();
		if (!SimpleUtils.isLogin(activity)) {
			first_not_login = true;
		}
		DataMonitorUtils.putEvent(activity,"view_foodcircle_list");
		// Backs the one-time hint flag read in showFirstQaHintView.
		sp = new SpUtil(activity,"cdfaner_sp");
	}


	@Override
	protected void initAdapter() {
		// The adapter starts with an empty list; the header is added later, on the first
		// onLoadData.
		adapter = new FanerCircleIndexListAdapter(this,new ArrayList<FanerCircleListVo>());
		adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				onClickItem(position,data);
			}
		});
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void initPresenterFirstLoad() {

		presenter = new FanerCirclePresenter(this);
		presenter.attachView(this);

		// With no cache a blocking dialog shows; otherwise the cached feed is drawn at once with
		// the refresh spinner running until the network answer comes.
		String cache = SimpleCache.get(CdferApplication.getInstance()).getAsString(
				"cdfaner_fanercircle_index_cache");
		if (Utils.isEmpty(cache)) {
			activity.showDialog();
		} else {
			getSwipeRefreshLayout().setRefreshing(true);
			try {
				// A cache that fails to parse is ignored; the network load below still runs.
				FanerCircleVo cacheData = gson.fromJson(cache, FanerCircleVo.class);
				onLoadData(cacheData);
			} catch (Exception ignore) {
			}
		}

		// The load is deferred 50 ms and delivered on the main thread, so the dialog or cached
		// render comes first; currentPage and titlebar_status are read when the timer fires.
		Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				((FanerCirclePresenter) presenter).loadData(currentPage, titlebar_status);
			}
		});
	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		return null;
	}

	@Override
	public void onRefreshHandle() {
		// Page 1 makes the response go through doRefresh, replacing the list.
		currentPage = 1;
		((FanerCirclePresenter) presenter).loadData(currentPage, titlebar_status);
	}

	/**
	 * Pre-increment: after page 1 this requests page 2 and leaves currentPage at 2 for the next
	 * call.
	 */
	@Override
	protected void onLoadMoreHandle() {
		((FanerCirclePresenter) presenter).loadData(++currentPage, titlebar_status);
	}

	/**
	 * Last tapped item, kept so EventRefresh from the detail screen can update its counts in
	 * place.
	 */
	public FanerCircleListVo itemRefresh;

	public void onClickItem(int position,Object data) {
		itemRefresh = (FanerCircleListVo) data;
		// Navigation is driven by the item's link string through the router, not by an explicit
		// screen class.
		SimpleRouterUtils.openUrl(activity,((FanerCircleListVo) data).getLink());
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		// Kept in a field so the scroll listener and toTop can query positions.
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
		activity.toast(message);
		doLoadError();
	}

	@Override
	public void onLoadNull() {

		// An empty result shows the placeholder and clears the list instead of keeping stale rows.
		ll_no_content.setVisibility(View.VISIBLE);
		((TextView) ll_no_content.findViewById(R.id.tv_no_content_title)).setText("附近暂无饭圈儿，快去发布抢沙发");

		// The relayout of the placeholder is deferred 50 ms onto the main thread.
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
		// Both the cache path and the presenter hand in a FanerCircleVo.
		vo = ((FanerCircleVo) data);

		// Order matters: showHeaderView may log the user out when uid is "0", and the list is
		// filled after the header exists.
		loadAvatarBitmap();
		showHeaderView();
		showDataList();
	}


	@Override
	public void loadMoreData(int page, List data) {
		doLoadMore(page, data);
	}

	@Override
	public void getNoMoreData() {
		doNoMoreData(false);
	}

	@Override
	public void loadLikeAction(int position, FanerCircleListVo item) {
		// Data positions shift by one when a header is present; e.g. item 3 with a header is
		// adapter row 4, and with row 2 first visible it is child index 2.
		int i = position + (adapter.getHeaderView() != null ? 1 : 0);
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
		// Only rows on screen are repainted; getChildAt returns null for rows past the visible
		// ones, and those rows bind from the item when scrolled in.
		if (i - firstItemPosition >= 0) {
			View view = recyclerView.getChildAt(i - firstItemPosition);

			if (view != null && recyclerView.getChildViewHolder(view) != null) {
				FanerCircleIndexListAdapter.ViewHolder1 holder = (FanerCircleIndexListAdapter.ViewHolder1) recyclerView.getChildViewHolder(view);

				holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
				holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
				// Counts above 999 are capped, e.g. 1200 shows "999+".
				holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : "" + item.getLike_num());
			}
		}
		DataMonitorUtils.putEvent(activity,"zan_foodcircle");
	}

	@Override
	public void showLocationNullTipsWindow() {
		// Both the dialog and the pull spinner are stopped before the popup, since no data will
		// arrive for this load.
		activity.dismissDialog();
		swipeRefreshLayout.setRefreshing(false);
		new PopupWindowsManager.ShowLocationNullTipsWindow(activity).showPopupWindow();
	}

	@Override
	public void loadFollowAction(int position, FanerCircleListVo item, String msg) {
		activity.toast(msg, R.drawable.icon_toast_info);

		// Same header offset and visible-row lookup as loadLikeAction.
		int i = position + (adapter.getHeaderView() != null ? 1 : 0);
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
		if (i - firstItemPosition >= 0) {
			View view = recyclerView.getChildAt(i - firstItemPosition);

			if (view != null && recyclerView.getChildViewHolder(view) != null) {
				FanerCircleIndexListAdapter.ViewHolder1 holder = (FanerCircleIndexListAdapter.ViewHolder1) recyclerView.getChildViewHolder(view);
				holder.iv_avator_cover.setImageResource(item.getIs_followed() == 1 ? R.drawable.icon_follow0_yes : R.drawable.icon_follow0_no);
			}
		}
	}

	@OnClick(R.id.tv_title_fanercircle_business)
	void businessCircle() {
		activity.skip(ChooseBusinessDistrictActivity.class);
	}


	private void showDataList() {
		// The list is replaced only when data exists; an empty feed is handled by onLoadNull.
		if (!Utils.isEmpty(vo.getList())) {
			ll_no_content.setVisibility(View.GONE);
			doRefresh(currentPage, vo.getList());
		}
	}

	private void loadAvatarBitmap() {
		// Logged out: drop the cached blurred avatar and leave the background alone.
		if (!SimpleUtils.isLogin(activity)) {
			if (avatarBitmap != null) {
				avatarBitmap.recycle();
				avatarBitmap = null;
			}
			return;
		}
		if (avatarBitmap != null) {
			fl_top.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
		} else {
			// Requests a 64x64 bitmap, blurs it, and caches it in avatarBitmap for later
			// responses.
			SimpleTarget target = new SimpleTarget<Bitmap>(64, 64) {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
					avatarBitmap = bitmap;
					avatarBitmap = ImageCompressUtils.blur(avatarBitmap, 2.0f);
					fl_top.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
				}
			};
			// Loading with the application context ties the Glide request to the application
			// rather than to this screen.
			Glide.with(activity.getApplicationContext()).load(SimpleUtils.getUrl(vo.getAvatar()))
					.asBitmap().into(target);
		}
	}

	private void showHeaderView() {
		// A uid of "0" while logged in forces a logout first, so the header below is drawn in the
		// logged-out state.
		if ("0".equals(vo.getUid()) && SimpleUtils.isLogin(activity)) {
			SimpleUtils.logout(activity);
		}

		// An existing header is refreshed in place; otherwise it is inflated, wired and added to
		// the adapter once.
		if (adapter.getHeaderView() != null) {
			// A uid of "0" is also treated as logged out here.
			if (!SimpleUtils.isLogin(activity) || "0".equals(vo.getUid())) {
				showHeaderViewNotLogin(adapter.getHeaderView());
			} else {
				showHeaderViewLogin(adapter.getHeaderView());
			}
			showHeaderBarView(adapter.getHeaderView());
			showNewMsgView(adapter.getHeaderView());
		} else {
			View headerview = SimpleUtils.makeViewByInflater(
					R.layout.item_fanercircle_index_header, recyclerView);
			headerview.findViewById(R.id.ll_fanercircle_index).setVisibility(View.VISIBLE);
			// The target uid is read from vo at click time, so it follows the latest response;
			// logged-out users get the login screen instead.
			headerview.findViewById(R.id.ll_fanercircle_index).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SimpleUtils.isLogin(activity)) {
						SimpleUtils.showLoginAct(activity);
					} else {
						activity.skip(FanerCircleUserListActivity.class, "" + vo.getUid());
					}
				}
			});

			if (!SimpleUtils.isLogin(activity)) {
				showHeaderViewNotLogin(headerview);
			} else {
				showHeaderViewLogin(headerview);
			}
			showNewMsgView(headerview);


			// The flag makes onResume reload, which brings in the current new_message value for
			// the icon.
			headerview.findViewById(R.id.iv_new_msg).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.skip(MsgIndexActivity.class);
					flag_new_msg = true;
				}
			});

			showHeaderBarView(headerview);
			adapter.addHeader(headerview);
		}
	}

	/**
	 * Re-wires both tab listeners on every call, replacing the previous ones, and paints the
	 * selection from titlebar_status; a null header is skipped because the title bar can be tapped
	 * before the header exists.
	 */
	private void showHeaderBarView(View headerview) {
		if (headerview != null) {
			LinearLayout ll_header_fanercircle_hot = (LinearLayout) headerview.findViewById(R.id.ll_header_fanercircle_hot);
			final TextView tv_header_fanercircle_hot = (TextView) headerview.findViewById(R.id.tv_header_fanercircle_hot);
			final View v_header_fanercircle_hot = headerview.findViewById(R.id.v_header_fanercircle_hot);

			LinearLayout ll_header_fanercircle_nearby = (LinearLayout) headerview.findViewById(R.id.ll_header_fanercircle_nearby);
			final TextView tv_header_fanercircle_nearby = (TextView) headerview.findViewById(R.id.tv_header_fanercircle_nearby);
			final View v_header_fanercircle_nearby = headerview.findViewById(R.id.v_header_fanercircle_nearby);

			ll_header_fanercircle_hot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataMonitorUtils.putEvent(activity,"click_hot_foodcircle");
					// The header tab sets the status, repaints both tab bars, then reloads from
					// page 1 with the spinner shown.
					titlebar_status = 0;
					changeHeaderBarView(tv_header_fanercircle_hot, v_header_fanercircle_hot, tv_header_fanercircle_nearby, v_header_fanercircle_nearby);
					changeTitleBarHot();
					swipeRefreshLayout.setRefreshing(true);
					onRefreshHandle();
				}
			});

			ll_header_fanercircle_nearby.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataMonitorUtils.putEvent(activity,"click_nearby_foodcircle");
					titlebar_status = 1;
					changeHeaderBarView(tv_header_fanercircle_nearby, v_header_fanercircle_nearby, tv_header_fanercircle_hot, v_header_fanercircle_hot);
					changeTitleBarNearby();
					swipeRefreshLayout.setRefreshing(true);
					onRefreshHandle();
				}
			});

			// Syncs the header tabs with the current status, e.g. after the floating bar picked
			// nearby.
			if (titlebar_status == 0) {
				changeHeaderBarView(tv_header_fanercircle_hot, v_header_fanercircle_hot, tv_header_fanercircle_nearby, v_header_fanercircle_nearby);
			} else {
				changeHeaderBarView(tv_header_fanercircle_nearby, v_header_fanercircle_nearby, tv_header_fanercircle_hot, v_header_fanercircle_hot);
			}
		}
	}

	/**
	 * The first pair is drawn selected (white, underline shown), the second unselected (grey,
	 * underline hidden but still taking space).
	 */
	private void changeHeaderBarView(TextView click_tv, View click_v, TextView tv, View v) {
		// 点击的头
		click_tv.setTextColor(Color.parseColor("#ffffff"));
		click_v.setVisibility(View.VISIBLE);

		// 没有点击的头
		tv.setTextColor(Color.parseColor("#cccccc"));
		v.setVisibility(View.INVISIBLE);
	}

	private void showNewMsgView(View headerview) {
		ImageView iv_new_msg = (ImageView) headerview.findViewById(R.id.iv_new_msg);
		if (animator_newmsg == null) {
			animator_newmsg = ObjectAnimator.ofFloat(iv_new_msg, "alpha", 1, 0.3f, 1);
			animator_newmsg.setDuration(1600);
			animator_newmsg.setInterpolator(new LinearInterpolator());
			animator_newmsg.setRepeatCount(ObjectAnimator.INFINITE);
		}

		// A zero count stops the animator and hides the icon; any other value keeps an endless
		// alpha pulse 1→0.3→1 every 1600 ms running.
		if (vo.getNew_message() == 0) {
			if (animator_newmsg.isRunning()) {
				animator_newmsg.cancel();
			}
			headerview.findViewById(R.id.iv_new_msg).setVisibility(View.GONE);
		} else {
			if (!animator_newmsg.isRunning()) {
				animator_newmsg.start();
			}
			headerview.findViewById(R.id.iv_new_msg).setVisibility(View.VISIBLE);
		}
	}

	private void showHeaderViewLogin(View headerview) {
		((CircleImageView) headerview.findViewById(R.id.ci_avatar))
				.setBorderColor(Color.parseColor(vo.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
		SimpleUtils.glideLoadViewDp(vo.getAvatar(),
				(ImageView) headerview.findViewById(R.id.ci_avatar), 64, 64);
		((TextView) headerview.findViewById(R.id.tv_header_name)).setText(vo.getUsername());
		headerview.findViewById(R.id.tv_header_desc).setVisibility(View.VISIBLE);
		headerview.findViewById(R.id.iv_avator_cover)
				.setVisibility(vo.getEditor() == 1 ? View.VISIBLE : View.GONE);

		showDecorationViews((LinearLayout) headerview.findViewById(R.id.ll_decoration), vo.getAvatar_widget());
	}

	/**
	 * A null item hides the row; otherwise the icons are rebuilt from scratch, and removeAllViews
	 * keeps repeated loads from stacking duplicates.
	 */
	private void showDecorationViews(LinearLayout ll_decoration, final DecorationVo item) {
		if (item == null) {
			ll_decoration.setVisibility(View.GONE);
		} else {
			ll_decoration.setVisibility(View.VISIBLE);
			ll_decoration.removeAllViews();

			// Icons are 14 dp squares; the right margin of 20 is in raw pixels, not dp.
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

			// The whole badge row opens the item's jump link.
			ll_decoration.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleRouterUtils.openUrl(activity, item.getJump_link());
				}
			});
		}
	}

	private void showHeaderViewNotLogin(View headerview) {
		// Sets first_not_login so onResume refreshes once the user logs in.
		first_not_login = true;
		((CircleImageView) headerview.findViewById(R.id.ci_avatar))
				.setBorderColor(Color.parseColor("#ffffff"));
		((ImageView) headerview.findViewById(R.id.ci_avatar))
				.setImageResource(R.drawable.icon_avatar_logout);
		((TextView) headerview.findViewById(R.id.tv_header_name)).setText("未登录");
		headerview.findViewById(R.id.tv_header_desc).setVisibility(View.GONE);
		headerview.findViewById(R.id.iv_avator_cover)
				.setVisibility(vo.getEditor() == 1 ? View.VISIBLE : View.GONE);
		// Restores the default header background and frees the blurred avatar.
		fl_top.setBackgroundResource(R.drawable.bg_mine_header);
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		headerview.findViewById(R.id.ll_decoration).setVisibility(View.GONE);
	}


	@Override
	public void showTitleBar(String title) {
		ll_content_title.setVisibility(View.VISIBLE);
		tv_content_title_bottom.setText(title);
	}

	@BindView(R.id.v_top_bg_cover)
	View v_top_bg_cover;
	@BindView(R.id.rl_title_fanercircle)
	RelativeLayout rl_title_fanercircle;
	@BindView(R.id.tv_title_fanercircle_hot)
	TextView tv_title_fanercircle_hot;
	@BindView(R.id.v_title_fanercircle_hot)
	View v_title_fanercircle_hot;
	@BindView(R.id.tv_title_fanercircle_nearby)
	TextView tv_title_fanercircle_nearby;
	@BindView(R.id.v_title_fanercircle_nearby)
	View v_title_fanercircle_nearby;
	@BindView(R.id.ll_title_fanercircle_hot)
	LinearLayout ll_title_fanercircle_hot;
	@BindView(R.id.ll_title_fanercircle_nearby)
	LinearLayout ll_title_fanercircle_nearby;
	@BindView(R.id.ll_title_fanercircle)
	LinearLayout ll_title_fanercircle;
	@BindView(R.id.v_status_bar)
	View v_status_bar;

	/**
	 * On each scroll: the back-to-top button appears once the first visible row index exceeds 3,
	 * the floating title bar appears after 120 dp of scroll, the bottom title fades, and the
	 * one-time hint is checked.
	 */
	private void addScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Converted to pixels once, when the listener is created.
			int maxY = AppUtils.dip2px(activity, 120);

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
				if (scrolly >= maxY) {
					rl_title_fanercircle.setVisibility(View.VISIBLE);
					v_top_bg_cover.setVisibility(View.VISIBLE);
					v_status_bar.setVisibility(View.VISIBLE);
				} else {
					rl_title_fanercircle.setVisibility(View.INVISIBLE);
					v_top_bg_cover.setVisibility(View.INVISIBLE);
					v_status_bar.setVisibility(View.INVISIBLE);
				}

				// Clamped to 0..1; e.g. maxY 360 px (120 dp at 3x density) and scrolly 180 give
				// scale 0.5 and title alpha 0.5.
				float scale = (float) (scrolly * 1.0 / maxY);
				if (scale < 0) {
					scale = 0;
				}
				if (scale >= 1) {
					scale = 1;
				}
				tv_content_title_bottom.setAlpha(1 - scale);

				showFirstQaHintView(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
			}

			// Height remembered from the last time row 0 was visible, reused once the header has
			// scrolled off.
			private int headerHeight;

			// Estimates scroll offset assuming equal row heights: at row 0 it is minus the
			// header's top; otherwise position * row height - top + headerHeight, e.g. 2 * 300 +
			// 50 + 600 = 1250 for top -50.
			private int getScollYDistance(LinearLayoutManager layoutManager) {
				int position = layoutManager.findFirstVisibleItemPosition();
				if (position == 0) {
					View headerView = layoutManager.findViewByPosition(0);
					headerHeight = headerView.getHeight();
				}

				// 然后根据当前可见第一项的position获取该view
				View firstVisiableChildView = layoutManager.findViewByPosition(position);
				// No laid-out view at that position counts as no scroll.
				if (firstVisiableChildView == null) {
					return 0;
				}
				// 获取该view高度
				int itemHeight = firstVisiableChildView.getHeight();
				int distance;
				if (position == 0) {
					distance = (position) * itemHeight - firstVisiableChildView.getTop();
				} else {
					distance = (position) * itemHeight - firstVisiableChildView.getTop() + headerHeight;
				}

				return distance;
			}

		});
	}

	SpUtil sp;
	/**
	 * 标志位 用于控制是否第一次显示广场首页的回答问题提示
	 */
	int firstflag =0;
	/**
	 * Runs only on the hot tab, when the last fully visible row has view type 2; firstflag lets it
	 * pass just once per fragment instance.
	 */
	private void showFirstQaHintView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
		if (titlebar_status != 0) {
			return;
		}

		int position = layoutManager.findLastCompletelyVisibleItemPosition();
		View view = layoutManager.findViewByPosition(position);
		if (view == null) {
			return;
		}
		if (layoutManager.getItemViewType(view) != 2) {
			return;
		}

		if(firstflag==0){
			firstflag++;
		}else{
			return;
		}


		// The stored flag must be true; it is written false after the guide opens, so the guide is
		// shown once across launches.
		boolean showFirstIndexDiscoverHint = sp.getBoolValue( "cdfaner_first_index_discover_qa_hint");
		if (showFirstIndexDiscoverHint) {
			activity.skip(ShowGuideActivity.class, Integer.valueOf(R.drawable.bg_hint_index4));
			sp.setValue( "cdfaner_first_index_discover_qa_hint",false);
		}
	}

	@OnClick(R.id.iv_back_to_top)
	void toTop() {
		// Jumping to row 4 first keeps the smooth scroll short no matter how deep the list is.
		linearLayoutManager.scrollToPositionWithOffset(4, 0);
		getRecyclerView().smoothScrollToPosition(0);
		iv_back_to_top.setVisibility(View.GONE);
	}


	@Override
	public void onResume() {
		super.onResume();
		// At most one reload per resume: login after a logged-out start takes priority over the
		// new-message flag.
		if (first_not_login && SimpleUtils.isLogin(activity)) {
			first_not_login = false;
			onRefreshHandle();
		} else if (flag_new_msg) {
			flag_new_msg = false;
			onRefreshHandle();
		}
	}


	/**
	 * A chosen district retitles the bar and reloads page 1 filtered by its business id.
	 */
	public void onEventMainThread(BusinessCircleVo event) {
		tv_content_title_bottom.setText(event.getTitle());
		currentPage = 1;
		((FanerCirclePresenter) presenter).loadData(currentPage, event.getBusiness_id() + "", titlebar_status);
	}

	public void onEventMainThread(FanerCircleDetailActivity.EventRefresh event) {
		// A follow change (type 2) for the same author updates itemRefresh; otherwise an event
		// with the same item id updates comments (0), likes (1) or follow state (2).
		if (itemRefresh != null && event.likeChangeType == 2 && event.uid.equals(itemRefresh.getUid())) {
			itemRefresh.setIs_followed(event.is_followed);
			// The item's row position is not tracked, so the whole list is rebound.
			adapter.notifyDataSetChanged();
		} else {
			if (itemRefresh != null && itemRefresh.getId() == event.id) {
				switch (event.likeChangeType) {
					//刷新评论量
					case 0: {
						itemRefresh.setComment_num(event.comment_num);
						break;
					}
					//刷新赞
					case 1: {
						itemRefresh.setLike_num(event.like_num);
						itemRefresh.setIs_like(event.is_like);
						break;
					}
					//刷新关注
					case 2: {
						itemRefresh.setIs_followed(event.is_followed);
						break;
					}
					default:
						break;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onEventMainThread(EventVo event) {
		//刷新首页列表页
		if ("FanerCircleListRefresh".equals(event.getMessage())) {
			onRefreshHandle();
		} else if ("LoginActivity".equals(event.getMessage())) {
			onRefreshHandle();
		}
	}

	/**
	 * 事件不带图片、消息和昵称时刷新列表
	 * @param event
	 */
	public void onEventMainThread(MeFragment.FirstEvent event){
		if(event.getBitmap()==null&&Utils.isEmpty(event.getmMsg())&&Utils.isEmpty(event.getNickName())){
			onRefreshHandle();
		}
	}

	@OnClick(R.id.ll_title_fanercircle)
	void clickTitleBar() {

	}

	@OnClick(R.id.ll_title_fanercircle_hot)
	void clickTitleBarHot() {
		DataMonitorUtils.putEvent(activity,"click_hot_foodcircle");
		// The floating bar repaints and reloads through changeTitlebarStatus, then the header tabs
		// are synced to the new status.
		changeTitlebarStatus(0);
		showHeaderBarView(adapter.getHeaderView());
	}

	@OnClick(R.id.ll_title_fanercircle_nearby)
	void clickTitleBarNearby() {
		DataMonitorUtils.putEvent(activity,"click_nearby_foodcircle");
		changeTitlebarStatus(1);
		showHeaderBarView(adapter.getHeaderView());
	}

	private void changeTitlebarStatus(int type) {
		// Scrolls to the top first, for any type; values other than 0 and 1 change nothing else.
		toTop();

		switch (type) {
			case 0: {
				changeTitleBarHot();
				// The status is set before onRefreshHandle, which reads it for the request.
				titlebar_status = type;
				swipeRefreshLayout.setRefreshing(true);
				onRefreshHandle();
				break;
			}
			case 1: {
				changeTitleBarNearby();
				titlebar_status = type;
				swipeRefreshLayout.setRefreshing(true);
				onRefreshHandle();
				break;
			}
			default:
				break;
		}
	}

	private void changeTitleBarNearby() {
		tv_title_fanercircle_hot.setTextColor(Color.parseColor("#cccccc"));
		v_title_fanercircle_hot.setVisibility(View.INVISIBLE);
		tv_title_fanercircle_nearby.setTextColor(Color.parseColor("#4e4b4a"));
		v_title_fanercircle_nearby.setVisibility(View.VISIBLE);
	}

	private void changeTitleBarHot() {
		tv_title_fanercircle_hot.setTextColor(Color.parseColor("#4e4b4a"));
		v_title_fanercircle_hot.setVisibility(View.VISIBLE);
		tv_title_fanercircle_nearby.setTextColor(Color.parseColor("#cccccc"));
		v_title_fanercircle_nearby.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy() {
		isOnDestroy = true;
		// The animator repeats forever, so it is cancelled before the fragment goes.
		if (animator_newmsg != null) {
			animator_newmsg.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


}
