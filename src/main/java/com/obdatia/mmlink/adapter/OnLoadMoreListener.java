package com.obdatia.mmlink.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore with the next page number when the list's last row comes into view and the
 * adapter can show its loading footer (not already loading, more data left).
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private BaseRecyclerAdapter adapter;
    private int currentPage = 0;

    public OnLoadMoreListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.getItemCount() == 0 || lastVisiblePosition(recyclerView.getLayoutManager()) < adapter.getItemCount() - 1) {
            return;
        }
        // The footer row is added outside the scroll or layout pass that reported the end.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.showFooter()) {
                    currentPage++;
                    onLoadMore(currentPage);
                }
            }
        });
    }

    private int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        int last = -1;
        if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last;
    }
}
