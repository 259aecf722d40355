package com.pritaren.commonjar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritaren.commonjar.activity.BaseActivity;

import java.util.List;

/**
 * A ListView adapter over a list: each row is inflated from layoutId, its holder (an instance of
 * holderClass) gets its view fields by name from idClass (R.id), and doExtra fills the row with
 * holder set to the row's holder.
 */
public abstract class ListViewCommonAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected BaseActivity activity;
    protected Object holder;
    private final int layoutId;
    private final Class<?> holderClass;
    private final Class<?> idClass;

    public ListViewCommonAdapter(List<T> data, BaseActivity activity, int layoutId, Class<?> holderClass, Class<?> idClass) {
        this.data = data;
        this.activity = activity;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.idClass = idClass;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            try {
                holder = holderClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            HolderBinder.bind(holder, convertView, idClass);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        doExtra(convertView, getItem(position), position);
        return convertView;
    }

    /**
     * Fills the row of item at position; holder is that row's holder.
     */
    public abstract void doExtra(View convertView, T item, int position);
}
