/*
 * Maps each list position to the header, a data item or the loading footer, and builds item
 * holders by reflection. When a header is set, data positions shift by one. The footer row exists
 * only between showFooter and hideFooter, which OnLoadMoreListener and the page's loading code
 * drive as pages arrive. For data rows, bindData and the click listener receive the data index,
 * not the adapter position.
 */
package com.obdatia.mmlink.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatia.mmlink.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * List adapter over BaseItem data. An item's viewType picks the holder class and layout at the same
 * index; each View field of a holder is filled with the view whose id (in idClass, e.g. R.id) has the
 * field's name. An optional header comes first; the footer is the row shown while more data loads.
 * Positions given to bindData and to the click listener are indexes into the data.
 */
public abstract class BaseRecyclerAdapter<T extends BaseItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types are reserved, so an item's own getViewType must be 0 or more, because it
     * indexes holderClasses and layoutIds.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected BaseActivity activity;
    private Class<?> idClass;
    private List<T> items;
    private Class[] holderClasses;
    private int[] layoutIds;

    private View header;
    private View footer;
    /**
     * footerShown decides whether the footer row is counted; noMoreData blocks showFooter until
     * removeAll clears it.
     */
    private boolean footerShown;
    private boolean noMoreData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public BaseRecyclerAdapter(BaseActivity activity, Class<?> idClass, List<T> items, Class[] holderClasses, int... layoutIds) {
        this.activity = activity;
        this.idClass = idClass;
        this.items = items;
        this.holderClasses = holderClasses;
        this.layoutIds = layoutIds;
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addItems(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        items.clear();
        // A refresh empties the list, so loading more may start again.
        noMoreData = false;
        notifyDataSetChanged();
    }

    public void addHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * There is no notify here, because the footer only becomes a row once showFooter sets
     * footerShown.
     */
    public void addFooter(View footer) {
        this.footer = footer;
    }

    /**
     * Shows the footer row while more data loads; false when there is no footer, it already shows,
     * or setNoMoreData was called since the last refresh.
     */
    public boolean showFooter() {
        if (footer == null || footerShown || noMoreData) {
            return false;
        }
        footerShown = true;
        notifyDataSetChanged();
        return true;
    }

    public void hideFooter() {
        footerShown = false;
        notifyDataSetChanged();
    }

    /**
     * No more loading until the list is emptied again (a refresh starts with removeAll).
     */
    public void setNoMoreData() {
        noMoreData = true;
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, three items and a showing footer give 5 rows. Position 0 is the
        // header, 1 to 3 are items 0 to 2, and 4 is the footer.
        return headerCount() + items.size() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // The offset equals items.size() only for the row after the last item, which getItemCount
        // counts only while the footer shows.
        if (position - headerCount() == items.size()) {
            return TYPE_FOOTER;
        }
        return items.get(position - headerCount()).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? header : footer) {
            };
        }
        // viewType picks the layout and the holder class at the same index.
        View itemView = LayoutInflater.from(activity).inflate(layoutIds[viewType], parent, false);
        try {
            // The holder class needs a public constructor taking a View, since getConstructor
            // finds only public ones.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holderClasses[viewType].getConstructor(View.class).newInstance(itemView);
            // getDeclaredFields covers only fields declared in the holder class itself, not
            // inherited ones. Each View-typed field needs a public static int field of the same
            // name in idClass.
            for (Field field : holderClasses[viewType].getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(holder, itemView.findViewById(idClass.getField(field.getName()).getInt(null)));
                }
            }
            return holder;
        } catch (Exception e) {
            // Any reflection failure, such as a missing constructor or no id field of that name,
            // becomes this unchecked exception naming the holder class.
            throw new IllegalStateException("holder " + holderClasses[viewType].getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        bindData(holder, items.get(position - headerCount()), position - headerCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row moved by remove or addItems reports
                // its current data index. NO_POSITION (-1) or the header gives a negative index,
                // and the click is dropped.
                int index = holder.getAdapterPosition() - headerCount();
                if (onItemClickListener != null && index >= 0 && index < items.size()) {
                    onItemClickListener.onItemClick(index, items.get(index));
                }
            }
        });
    }

    /**
     * Header and footer take a whole row in grids.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager is read once, here, so it must be set on the RecyclerView before this
        // adapter is.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Example: with 3 spans, the header and the footer take 3 spans each and every
                    // data item takes 1.
                    return viewType == TYPE_HEADER || viewType == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Staggered grids have no span lookup, so header and footer views are marked full span as
        // they attach.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int viewType = holder.getItemViewType();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (viewType == TYPE_HEADER || viewType == TYPE_FOOTER)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
