/*
 * Lists articles for one tag or album through TagSubjectPresenter, with paging and pull-to-refresh
 * handled by SimpleListActivity. init builds the request URL from getVo("1") and sets the title
 * from getVo("0"). The presenter reports back through the ITagSubjectView methods, which forward
 * to the doRefresh, doLoadMore and related helpers. addHeaderView puts a row of album cards above
 * the list; tapping a different card changes url and the title, then reloads page 1. A back-to-top
 * button appears once the list has been scrolled past its first items.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.SearchCommonAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.TagSubjectPresenter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.mvp.view.ITagSubjectView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.TagSubjectVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TagSubjectActivity extends SimpleListActivity<Article> implements ITagSubjectView<Article> {

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;           //回到顶部的按钮

    private TagSubjectPresenter tagSubjectPresenter;

    private TitleBar titleBar;

    /**
     * Endpoint used by every refresh and load-more; a tap on a different album card replaces it.
     */
    private String url;

    /**
     * Created in getLayoutManager and read by the scroll listener and backToTop, so
     * getLayoutManager must have run before the list scrolls.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    protected void init() {
        url = (String) getVo("1");
        // A numeric value such as "42" is appended as the id to the albumsList endpoint; any other
        // value is used as the full URL unchanged.
        if (SimpleUtils.isNumeric(url)) url = "https://www.backend.example/index.php?s=/api/app/albumsList/id/" + url;
        titleBar = new TitleBar(activity).setTitle((String) getVo("0")).back();
        //页面滚动监听
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows from the point where position 9 or later is the first visible
                // item.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 8) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else iv_back_to_top.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAdapter() {
        adapter = new SearchCommonAdapter(activity, new ArrayList<Article>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The presenter is stored in the base-class field and also kept as a typed reference for
        // loadData. onRefreshHandle then requests page 1 while the dialog is shown.
        presenter = new TagSubjectPresenter(activity);
        presenter.attachView(this);
        tagSubjectPresenter = (TagSubjectPresenter) presenter;
        onRefreshHandle();
        activity.showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        tagSubjectPresenter.loadData(url, 1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increments, so with currentPage at 1 this requests page 2 and currentPage is already
        // 2 when the request goes out.
        tagSubjectPresenter.loadData(url, ++currentPage);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        Article article = (Article) data;
        if (article != null) {
            // Opens the article link with its title and the ad info that MainPresenter.getAdInfo
            // builds from the article.
            SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), MainPresenter.getAdInfo(article));
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop() {
        // Jumping to position 10 first means the smooth scroll covers at most about ten items, not
        // the whole list. The button is then hidden 200 ms later.
        linearLayoutManager.scrollToPositionWithOffset(10, 0);
        getRecyclerView().smoothScrollToPosition(0);
        iv_back_to_top.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }, 200);
    }

    @Override
    public void addHeaderView(List<TagSubjectVo.Album> albumList) {
        // Each card image is screenWidth / 3 by screenWidth × 2 / 9, a 3:2 shape: 1080 px gives
        // 360 × 240.
        final int screenWidth = AppUtils.getWidth(activity);//获取屏幕宽度
        View rootView = activity.makeView(R.layout.item_main_type_four);//获取大布局
        final LinearLayout containerLay = (LinearLayout) rootView.findViewById(R.id.containerLay);//专辑卡片循环添加的容器
        for (int i = 0; i < albumList.size(); i++) {
            final TagSubjectVo.Album album = albumList.get(i);
            View view = activity.makeView(R.layout.item_card_type_one);
            final RelativeLayout bgRl = (RelativeLayout) view.findViewById(R.id.item_card_rl);//卡片的背景
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 2 / 9);
            RoundedImageView pic = (RoundedImageView) view.findViewById(R.id.item_card_pic_riv);//卡片的配图
            pic.setLayoutParams(params);
            TextView titleTv = (TextView) view.findViewById(R.id.item_card_title_tv);
            //加载配图和文字
            if (!Utils.isEmpty(album.getTitle())) {
                titleTv.setText(album.getTitle());
                //跟当前点击的进行对比，选中状态下应该显示特殊的背景色
                if (titleBar.getTv_title().getText().toString().equals(album.getTitle()))
                    bgRl.setBackgroundResource(R.drawable.bg_card_selected);
            } else {
                titleTv.setBackgroundResource(0);//没有标题时去掉文字背景
            }
            // Asks for the thumbnail at the same pixel size as the image view.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(album.getThumb(), screenWidth / 3, screenWidth * 2 / 9), pic);
            //添加点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件要只对不同专辑进行处理，点击相同专辑属于无意义的操作
                    if (!titleBar.getTv_title().getText().toString().equals(album.getTitle())) {
                        //显示选择的背景色，其他背景隐藏，并且要改变标题为选择的专辑
                        hideCardItemBg(containerLay);
                        // Highlights the tapped card after hideCardItemBg has cleared all the
                        // others.
                        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.item_card_rl);
                        relativeLayout.setBackgroundResource(R.drawable.bg_card_selected);
                        titleBar.setTitle(album.getTitle());
                        //切换专辑，及时更换后面的请求数据的地址
                        url = album.getUrl();
                        //切换专辑列表，先显示弹窗效果
                        activity.showDialog();
                        //切换专辑相当于首次加载，及时更新下面的数据
                        onRefreshHandle();
                    }
                }
            });
            //加入总的容器
            containerLay.addView(view);
        }
        // The whole card strip is added to the adapter as a header view.
        adapter.addHeader(rootView);
    }


    /**
     * Clears the background of every card in the strip, so that only the card highlighted next
     * keeps the selected look.
     */
    private void hideCardItemBg(LinearLayout containerLay) {
        for (int i = 0; i < containerLay.getChildCount(); i++) {
            View itemChild = containerLay.getChildAt(i);
            RelativeLayout bgRl = (RelativeLayout) itemChild.findViewById(R.id.item_card_rl);//卡片的背景
            bgRl.setBackgroundResource(0);
        }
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
    public void onLoadError(String message) {
        // Shows the presenter's message as a toast before the shared error handling.
        activity.toast(message);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // An empty result clears all items from the adapter.
        adapter.removeAll();
    }

    @Override
    public void refreshData(int page, List<Article> dataList) {
        // The page handling here and in the following callbacks is left to SimpleListActivity's
        // helpers.
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<Article> dataList) {
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }
}
