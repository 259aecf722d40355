/*
 * Callback that receives the position of a clicked banner item.
 */
package com.obdatia.cdfaner.widget.convenientbanner.listener;

/**
 * item的点击事件监听接口
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
