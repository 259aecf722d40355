/*
 * Shows a paged list of sale items whose first rows, type and request url arrive in the fragment
 * arguments. setListener reads those arguments, builds the adapter, and wires pull-to-refresh and
 * load-more, both of which go through loadData. loadData posts type and page to url. A page-1
 * result replaces the list and switches between the list and an empty-tips view, and any page
 * shorter than 10 rows turns load-more off. currentPage changes only on success, and mSubscription
 * holds the latest request so onDestroy can cancel it.
 */
package com.obdatia.cdfaner.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.OnSaleAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SaleVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OnSaleFragment extends BaseFragment {
    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    private OnSaleAdapter adapter;
    @BindView(R.id.rl_tips)
    LinearLayout rl_tips;

    Subscription mSubscription;

    private int currentPage = 1;
    private String type;
    private String url;

    /**
     * type must be a decimal integer string, because setListener passes it through
     * Integer.parseInt and a NumberFormatException would follow otherwise.
     */
    public static OnSaleFragment instance(ArrayList<SaleVo> data, String type, String url) {
        OnSaleFragment frg = new OnSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putSerializable("type", type);
        bundle.putSerializable("url", url);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void setListener() {
        // Expects arguments set by instance(); the passed rows fill the adapter at first, then
        // loadData(1) below replaces them.
        Bundle bundle = getArguments();
        ArrayList<SaleVo> data = (ArrayList<SaleVo>) bundle.getSerializable("data");
        type = (String) bundle.getSerializable("type");
        url = (String) bundle.getSerializable("url");
        adapter = new OnSaleAdapter(activity, data,Integer.parseInt(type));
        recyclerView.setAdapter(adapter);


        // The spinner's end offset is 50dp converted to pixels for the current display density.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                        getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last successful one, so a failed load-more retries
                // the same page next time.
                loadData(currentPage+1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadData(1);
            }
        });

        loadData(1);
        // The dialog is shown only when type is "1".
        if ("1".equals(type))
            activity.showDialog();
    }

    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("type", type);
        params.put("page", "" + page);
        // The loading flag is set before the request; loadFinish is called in both the success and
        // error callbacks.
        adapter.setIsLoading(true);
        // Each call overwrites mSubscription, so only the most recent request is cancelled in
        // onDestroy.
        mSubscription = ApiWrapper.getApiWrapper().getOnSale(activity, url, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<SaleVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<SaleVo>> vo, List<SaleVo> data) {
                        // Only a first-page result stops the spinner and clears old rows. An empty
                        // result shows the tips view and hides the list; otherwise the reverse.
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.removeAll();
                            if (Utils.isEmpty(data)) {
                                rl_tips.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                rl_tips.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // currentPage advances only after a successful response, which keeps
                        // load-more requests in sequence.
                        currentPage = page;


                        adapter.addItems(data);
                        adapter.loadFinish();

                        // 10 is the full-page size: a 10-row page keeps load-more on, while a
                        // 7-row page turns it off.
                        if (data.size() < 10) {
                            adapter.setCanLoadMore(false);
                        } else {
                            adapter.setCanLoadMore(true);
                        }

                    }

                    @Override
                    public boolean resultError(ResultVo<List<SaleVo>> vo) {
                        // On failure the spinner stops and the loading state is released, so
                        // refresh and load-more can fire again.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadFinish();
                        return false;
                    }

                }));
    }

    @OnClick(R.id.btn_search)
    void search() {
        activity.skip(SearchActivity.class);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_on_sale;
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled before the base teardown, so its callback cannot touch
        // views afterwards.
        if (null != mSubscription
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
