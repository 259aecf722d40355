/*
 * Maps adapter positions onto a data list that sits between an optional header at position 0 and
 * an optional footer in the last position, and creates holders by reflection from the per-type
 * class and layout arrays. Load-more is driven by four flags: canLoadMore and isLoading gate the
 * scroll trigger, noMoreData picks the footer's text, and showFooter decides whether the footer
 * row is counted. After each load the caller has to call loadFinish or setNoMoreData, because
 * isLoading stays true until then and blocks every later trigger. The list-changing methods use
 * notifyDataSetChanged, never per-item notifications.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * RecyclerView adapter with one optional header and a load-more footer. Each view type i uses
 * holderClasses[i] inflated from layouts[i]; every field of a holder is filled with the view whose
 * id (a field of idClass, R.id) has the same name. Subclasses bind rows in bindData, with the
 * position in the data list.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so they cannot collide with the view types subclasses return, which are indexes
     * from 0 up into holderClasses and layouts.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected BaseActivity activity;
    /**
     * Stored as passed in and changed in place, so the caller's list and the adapter share the
     * same contents.
     */
    public List<T> data;
    private Class<?> idClass;
    private Class<?>[] holderClasses;
    private int[] layouts;

    private View headerView;
    private View footerView;
    private IShowLoadMoreView showLoadMoreView;
    private boolean showFooter;
    private boolean canLoadMore = true;
    /**
     * Set when onLoadMore fires and through setIsLoading; while it is true, the scroll trigger
     * does nothing.
     */
    private boolean isLoading;
    /**
     * When true, the footer shows the no-more text instead of the loading text.
     */
    private boolean noMoreData;
    private OnItemClickListener<T> onItemClickListener;

    public SimpleRecyclerAdapter(BaseActivity activity, Class<?> idClass, List<T> data, Class<?>[] holderClasses, int[] layouts) {
        this.activity = activity;
        this.idClass = idClass;
        this.data = data;
        this.holderClasses = holderClasses;
        this.layouts = layouts;
    }

    /**
     * @return the index in holderClasses/layouts of the row at position
     */
    public abstract int getListItemViewType(int position);

    public abstract void bindData(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        // Example: a header, 10 items and a shown footer give 1 + 10 + 1 = 12 rows.
        return getHeaderCount() + data.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        // When shown, the footer takes the last position, after all data rows.
        if (showFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Subclasses see data-list positions: with a header present, adapter position 3 asks for
        // data index 2.
        return getListItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view backs every header holder, so it is first taken off any parent
            // it still has, since a view can have only one parent.
            return new FixedHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(detach(getFooterView()));
        }
        // viewType indexes both arrays, so a subclass type outside their range throws here.
        View itemView = LayoutInflater.from(activity).inflate(layouts[viewType], parent, false);
        return createHolder(holderClasses[viewType], itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // The footer holder has nothing to bind; only its text is refreshed from the current
            // flags.
            showFooterState();
            return;
        }
        final int index = position - getHeaderCount();
        final T item = data.get(index);
        // This is set before bindData, so a listener that a subclass sets on itemView in bindData
        // replaces it.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index and item are captured at bind time; a later list change rebinds the
                    // row through notifyDataSetChanged.
                    onItemClickListener.onItemClick(index, item);
                }
            });
        }
        bindData(holder, item, index);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Header and footer take a whole row of a grid.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The previous lookup is kept so data rows keep their spans; only header and footer
            // rows are widened to the full span count.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids need full span set on the layout params of each header or footer as it
        // attaches.
        if (holder instanceof FixedHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view with no layout params gets full width and wraps its content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private RecyclerView.ViewHolder createHolder(Class<?> holderClass, View itemView) {
        try {
            RecyclerView.ViewHolder holder;
            // A non-static inner class's constructor takes the enclosing instance first, so this
            // adapter is passed; newInstance fails unless the adapter is an instance of that
            // enclosing class.
            if (holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> c = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                c.setAccessible(true);
                holder = (RecyclerView.ViewHolder) c.newInstance(this, itemView);
            } else {
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                holder = (RecyclerView.ViewHolder) c.newInstance(itemView);
            }
            injectViews(holder, holderClass, itemView);
            return holder;
        } catch (Exception e) {
            // Any reflection failure, such as a missing (View) constructor, ends here with the
            // holder's class name in the message.
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    private void injectViews(Object holder, Class<?> cls, View itemView) throws IllegalAccessException {
        // Walks up from the holder class so that fields declared in holder superclasses are filled
        // too, stopping at ViewHolder.
        for (; cls != null && cls != RecyclerView.ViewHolder.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id;
                try {
                    // The static int field of idClass with the same name gives the id; for
                    // example, field tv_title reads R.id.tv_title. A field with no such id is left
                    // untouched.
                    id = idClass.getField(field.getName()).getInt(null);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                View view = itemView.findViewById(id);
                // A view that is missing, or whose type doesn't match the field, leaves the field
                // null instead of failing.
                if (view != null && field.getType().isInstance(view)) {
                    field.setAccessible(true);
                    field.set(holder, view);
                }
            }
        }
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public T getItem(int position) {
        // position is a data-list index, not an adapter position; an out-of-range index gives
        // null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addItems(List<T> items) {
        // A null list is ignored and nothing is notified.
        if (items != null) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item, int position) {
        // List.add throws for a position outside 0..size.
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list before appending, so afterwards it holds just the new items.
     */
    public void reload(List<T> items) {
        data.clear();
        addItems(items);
    }

    public void addHeader(View header) {
        // Adding a header shifts every data row down by one adapter position.
        headerView = header;
        notifyDataSetChanged();
    }

    public void removeHeader() {
        headerView = null;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean isHeaderView(int position) {
        return headerView != null && position == 0;
    }

    /**
     * The header moves at half the scroll speed while the list scrolls.
     */
    public void setParallaxHeader(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (headerView != null && headerView.getParent() == rv) {
                    // getTop goes negative as the header scrolls up: at a top of -100, the header
                    // is moved back down by 50, so it appears to travel half as far.
                    headerView.setTranslationY(-headerView.getTop() / 2f);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
        // Rebinding puts the listener on rows that were bound before it was set.
        notifyDataSetChanged();
    }

    /**
     * Calls listener.onLoadMore when the last row comes into view, more can be loaded and no load
     * is running; the adapter counts as loading until loadFinish.
     */
    public void setLoadMoreListener(RecyclerView recyclerView, final OnLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Downward scrolls only, and nothing happens with an empty list, while a load is
                // running, or once loading more is off.
                if (dy <= 0 || !canLoadMore || isLoading || data.isEmpty()) {
                    return;
                }
                // The last row is the footer when it is shown: with 20 items and a footer, the
                // count is 21, so the load starts once position 20 is visible.
                if (lastVisiblePosition(rv.getLayoutManager()) >= getItemCount() - 1) {
                    // Set before the callback so the scroll events that follow don't start the
                    // same load again.
                    isLoading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Each staggered span reports its own last visible position; the largest one counts.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        // Any other layout manager gives -1, which never reaches the last row, so no load is
        // started.
        return -1;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Re-enabling clears the no-more state, and the footer is shown exactly while loading more
        // is allowed.
        noMoreData = false;
        setFooterShown(canLoadMore);
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void loadFinish() {
        isLoading = false;
    }

    /**
     * No more pages: the footer says so.
     */
    public void setNoMoreData() {
        // canLoadMore stays false until setCanLoadMore(true), so scrolling starts no further
        // loads.
        canLoadMore = false;
        isLoading = false;
        noMoreData = true;
        setFooterShown(true);
    }

    /**
     * No more pages and no footer.
     */
    public void setNoMoreDataHideFooter() {
        canLoadMore = false;
        isLoading = false;
        noMoreData = true;
        setFooterShown(false);
    }

    /**
     * Uses view as the footer; showLoadMoreView is told which state it shows.
     */
    public void addFooter(View view, IShowLoadMoreView showLoadMoreView) {
        footerView = view;
        this.showLoadMoreView = showLoadMoreView;
        notifyDataSetChanged();
    }

    /**
     * Uses view as the footer, shown as UltimateRecyclerView's load-more row.
     */
    public void setCustomLoadMoreView(View view) {
        addFooter(view, null);
    }

    public void showFooter() {
        setFooterShown(true);
    }

    private void setFooterShown(boolean show) {
        // Showing or hiding the footer changes the row count, so the whole list is rebound; if it
        // is already shown, only its text is refreshed in place.
        if (showFooter != show) {
            showFooter = show;
            notifyDataSetChanged();
        } else if (show) {
            showFooterState();
        }
    }

    private View getFooterView() {
        // When no footer has been set, a centred grey TextView with 12 dp padding is made once and
        // then reused.
        if (footerView == null) {
            TextView tv = new TextView(activity);
            int pad = AppUtils.dip2px(activity, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff999999);
            footerView = tv;
        }
        return footerView;
    }

    private void showFooterState() {
        View footer = getFooterView();
        // A state callback, when present, decides how the footer looks; without one, a TextView
        // footer gets one of two fixed texts, and any other view is left as it is.
        if (showLoadMoreView != null) {
            if (noMoreData) {
                showLoadMoreView.showNotMoreData(footer);
            } else {
                showLoadMoreView.showLoadMoreData(footer);
            }
        } else if (footer instanceof TextView) {
            ((TextView) footer).setText(noMoreData ? "没有更多了" : "加载中...");
        }
    }

    /**
     * Marks header and footer holders so that onViewAttachedToWindow can give them full span.
     */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public interface IShowLoadMoreView {
        void showLoadMoreData(View view);

        void showNotMoreData(View view);
    }

    public static abstract class OnLoadMoreListener {
        protected SimpleRecyclerAdapter adapter;

        public OnLoadMoreListener(SimpleRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        public abstract void onLoadMore();
    }
}
