/*
 * Base adapter for an UltimateRecyclerView over a list shared with the caller: onCreateViewHolder
 * inflates layoutId without attaching it, builds holderClass through its View constructor and lets
 * HolderBinder fill the holder's view fields by name from idClass, while subclasses bind data in
 * onBindViewHolder. addItems, remove and removeAll change the list in place and then refresh the
 * whole list. The constructor also takes the app-wide Volley queue and builds an image loader on
 * it with a small in-memory cache.
 */
package com.pritaren.commonjar.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.SingleRequestQueue;

import java.util.List;

/**
 * An UltimateRecyclerView adapter over a list: each row is inflated from layoutId into a new
 * holderClass(View), whose view fields get their views by name from idClass (R.id).
 * Subclasses fill rows in onBindViewHolder; mQueue and imageLoader serve their requests.
 */
public abstract class UltimatCommonAdapter<T, VH extends UltimateRecyclerviewViewHolder>
        extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    protected BaseActivity activity;
    protected List<T> data;
    protected RequestQueue mQueue;
    protected ImageLoader imageLoader;
    private final Class<VH> holderClass;
    private final Class<?> idClass;
    private final int layoutId;

    public UltimatCommonAdapter(BaseActivity activity, Class<VH> holderClass, Class<?> idClass, List<T> data, int layoutId) {
        this.activity = activity;
        this.holderClass = holderClass;
        this.idClass = idClass;
        this.data = data;
        this.layoutId = layoutId;
        // The queue from SingleRequestQueue, shared with every other request in the app.
        mQueue = SingleRequestQueue.getRequestQueue(activity);
        imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
            // The default LruCache size counts entries, so this holds up to 20 bitmaps keyed by
            // URL whatever their byte size; each adapter has its own cache.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        VH holder;
        try {
            // holderClass needs a public constructor taking a View; any reflective failure is
            // rethrown unchecked.
            holder = holderClass.getConstructor(View.class).newInstance(itemView);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        HolderBinder.bind(holder, itemView, idClass);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addItems(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must lie in 0..size-1, or List.remove throws.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }
}
