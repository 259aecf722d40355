// Stand-in for UltimateRecyclerView: a FrameLayout holding a SwipeRefreshLayout around a RecyclerView, with
// pull-to-refresh and load-more (loadMore is called once the last row shows, again after the data changes).
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingMore = false;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            loadingMore = false;
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to the FrameLayout: this stub reads none of UltimateRecyclerView's
     * own XML attributes, which the library applies to its list and refresh view.
     */
    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(dataObserver);
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).setLoadMoreEnabled(loadMoreEnabled);
        }
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void enableLoadmore() {
        setLoadMore(true);
    }

    public void disableLoadmore() {
        setLoadMore(false);
    }

    private void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        loadingMore = false;
        if (adapter instanceof UltimateViewAdapter) {
            ((UltimateViewAdapter) adapter).setLoadMoreEnabled(enabled);
        }
    }

    public void enableDefaultSwipeRefresh(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    /** Also turns pull-to-refresh on. */
    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setEnabled(true);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void scrollVerticallyToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!loadMoreEnabled || loadingMore || onLoadMoreListener == null || adapter == null || lm == null) {
            return;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        if (last >= 0 && last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            final int items = adapter instanceof UltimateViewAdapter ? ((UltimateViewAdapter) adapter).getAdapterItemCount() : adapter.getItemCount();
            final int lastVisible = last;
            // after the layout pass that found the last row, so the listener may change the data
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreEnabled && onLoadMoreListener != null) {
                        onLoadMoreListener.loadMore(items, lastVisible);
                    }
                }
            });
        }
    }
}
