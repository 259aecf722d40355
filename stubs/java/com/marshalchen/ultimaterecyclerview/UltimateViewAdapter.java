// Stand-in for UltimateRecyclerView's adapter base: item rows from the subclass, plus an optional
// header row first and the load-more row last while UltimateRecyclerView has load-more on.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter<VH extends UltimateRecyclerviewViewHolder> extends RecyclerView.Adapter<VH> {
    static final int TYPE_ITEM = 0;
    static final int TYPE_HEADER = 1;
    static final int TYPE_LOAD_MORE = 2;

    private View customHeaderView;
    private View customLoadMoreView;
    private boolean loadMoreEnabled;

    /** The number of item rows (header and load-more rows not counted). */
    public abstract int getAdapterItemCount();

    /** A new item row. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** null: no header row. */
    public void setCustomHeaderView(View view) {
        customHeaderView = view;
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
        notifyDataSetChanged();
    }

    void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    private boolean hasLoadMoreRow() {
        return loadMoreEnabled && customLoadMoreView != null;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (hasLoadMoreRow() && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(detach(customHeaderView));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return getViewHolder(detach(customLoadMoreView));
        }
        return onCreateViewHolder(parent);
    }

    /** The holder of the header and load-more rows: a plain UltimateRecyclerviewViewHolder. */
    @SuppressWarnings("unchecked")
    protected VH getViewHolder(View view) {
        return (VH) new UltimateRecyclerviewViewHolder(view);
    }

    /** A header or load-more view is one view: it leaves the row that held it before. */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
