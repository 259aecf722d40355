/*
 * Shows the dishes of one recommended menu in a single list without paging, and opens a tapped
 * dish's picture in the picture viewer. init reads the menu id from launch value "0" and logs a
 * view event. initPresenterFirstLoad attaches a MenuDetailPresenter, requests the menu and shows
 * the dialog. onLoadData replaces the whole list, and an error dismisses the dialog, stops the
 * spinner and shows the message.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PicScannerActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.MenuDetailAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MenuDetailPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.MenuVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * Description : 推荐菜单页详情
 */

public class MenuDetailActivity extends SimpleListActivity<MenuVo> implements ISimpleLoadView<ResultVo<MenuVo>> {

    private String menuId;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_menu_detail;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        // Dismisses the dialog shown in initPresenterFirstLoad; no onLoadEnd follows an error, so
        // onLoadError dismisses it too.
        dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
        dismissDialog();
        getSwipeRefreshLayout().setRefreshing(false);
        toast(msg);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(ResultVo<MenuVo> data) {
        // reload replaces the items instead of appending to them, so a pull-to-refresh does not
        // duplicate dishes.
        adapter.reload(data.getData().list);
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    protected void init() {
        menuId = (String) getVo("0");
        new TitleBar(activity).setTitle("菜品详情").back();
        DataMonitorUtils.putEvent(activity, "dish_list_view");
    }

    @Override
    protected void initAdapter() {
        adapter = new MenuDetailAdapter(activity, new ArrayList<MenuVo.DishDetail>());
        // The whole menu arrives in one response, so paging is off.
        adapter.setCanLoadMore(false);
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new MenuDetailPresenter(activity);
        presenter.attachView(this);
        onRefreshHandle();
        activity.showDialog();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .colorResId(R.color.colorce)
                .sizeResId(R.dimen.comment_list_divider)
                .build();
        return horizontalDividerItemDecoration;
    }

    @Override
    protected void onRefreshHandle() {
        // The list is made visible before each request.
        getSwipeRefreshLayout().setVisibility(View.VISIBLE);
        ((MenuDetailPresenter) presenter).getMenuDetail(menuId);
    }

    @Override
    protected void onLoadMoreHandle() {
        // There is nothing more to load, so this only stops the spinner.
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        MenuVo.DishDetail bean = (MenuVo.DishDetail) data;
        // The viewer is sent a one-element picture list built from the dish. The thumbnail is used
        // for both path and origin_src, so the viewer shows that image.
        ArrayList<Comment.Picture> urls = new ArrayList<>();
        Comment.Picture picture = new Comment.Picture();
        picture.setId(bean.id);
        picture.setPath(bean.thumb);
        picture.setOrigin_src(bean.thumb);
        urls.add(picture);
        skip(PicScannerActivity.class, urls);
        DataMonitorUtils.putEvent(activity, "dish_pic_view");
    }
}
