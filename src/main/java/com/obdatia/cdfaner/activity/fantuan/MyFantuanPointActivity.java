/*
 * Shows the signed-in user's point records as a paged list on top of SimpleListActivity.
 * MyfantuanPointPresenter fetches pages and calls back into this view, and each callback is
 * forwarded to the base class's refresh, load-more, no-more and error handlers. A header holding
 * the current count is added to the adapter the first time showMyFantuanNum runs and is reused
 * after that. The title bar's right-hand action opens the rules page, using the link from the most
 * recently received MyFantuanVo.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.MyfantuanPointAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MyfantuanPointPresenter;
import com.obdatia.cdfaner.mvp.view.IMyfantuanPointActivityView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MyFantuanVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyFantuanPointActivity extends SimpleListActivity implements IMyfantuanPointActivityView {
    /**
     * Empty-state panel: onLoadNull shows it, and refreshData hides it again once a page arrives.
     */
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    /**
     * Not bound from the layout; it is looked up once inside the header view and then cached.
     */
    TextView tv_myfantuan_num;

    TitleBar titleBar;
    /**
     * Stays null until the first showMyFantuanNum call, so the rules action does nothing before
     * data has loaded.
     */
    MyFantuanVo myFantuanVo;

    @Override
    protected void init() {
        DataMonitorUtils.putEvent(activity, "view_detail_userpoint");
        titleBar = new TitleBar(activity).setTitle("我的饭团").back();
        titleBar.getTv_right().setTextColor(Color.parseColor("#7b7979"));
        titleBar.getTv_right().setVisibility(View.VISIBLE);
        titleBar.getTv_right().setText("查看规则");
        titleBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myFantuanVo != null)
                    activity.skip(ADVActivity.class, myFantuanVo.getLink(), "饭团规则");
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_myfantuan_point;
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with an empty raw list, and the base class fills it through doRefresh
        // and doLoadMore.
        adapter = new MyfantuanPointAdapter(activity, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The view is attached before the first loadData so that the presenter's callbacks have
        // somewhere to go.
        presenter = new MyfantuanPointPresenter(activity);
        presenter.attachView(this);
        showDialog();
        ((MyfantuanPointPresenter) presenter).loadData(1);
    }

    /**
     * A pull-to-refresh always asks for page 1 again.
     */
    @Override
    protected void onRefreshHandle() {
        ((MyfantuanPointPresenter) presenter).loadData(1);
    }

    /**
     * The pre-increment advances currentPage before the request, so when currentPage is 1 this
     * asks for page 2.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((MyfantuanPointPresenter) presenter).loadData(++currentPage);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onClickItem(int position, Object data) {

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
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int index, List data) {
        ll_no_content.setVisibility(View.GONE);
        doRefresh(index, data);
    }

    @Override
    public void loadMoreData(int index, List data) {
        doLoadMore(index, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    public void showMyFantuanNum(MyFantuanVo data) {
        myFantuanVo = data;
        // The header is inflated and added only while the adapter has none, so repeated data
        // updates reuse the same header.
        if (adapter.getHeaderView() == null) {
            View v = SimpleUtils.makeViewByInflater(R.layout.view_myfantuan_header, recyclerView);
            adapter.addHeader(v);
        }
        // The count view is looked up in the header only once and then kept in the field.
        if (tv_myfantuan_num == null) {
            tv_myfantuan_num = (TextView) adapter.getHeaderView().findViewById(R.id.tv_myfantuan_num);
        }
        // Concatenating with an empty string turns the count into text before it is set.
        if (tv_myfantuan_num != null)
            tv_myfantuan_num.setText("" + data.getUser_rice());
    }
}
