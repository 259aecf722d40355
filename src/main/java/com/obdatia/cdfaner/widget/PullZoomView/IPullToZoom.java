/*
 * Contract for a pull-to-zoom widget: callers read its enabled, hide-header and parallax flags,
 * get its header, zoom and root views, and pass in styled attributes.
 */
package com.obdatia.cdfaner.widget.PullZoomView;

import android.content.res.TypedArray;
import android.view.View;

/**
 * FileName: IPullToZoom
 */
public interface IPullToZoom<T extends View> {

	boolean isPullToZoomEnabled();

	boolean isHideHeader();

	boolean isParallax();

	View getHeaderView();

	View getZoomView();

	/**
	 * 获得正在拉伸中
	 * @return
	 */
	boolean isZooming();

	T getPullRootView();

	/**
	 * 用以修改属性
	 * @param a
     */
	void handleStyledAttributes(TypedArray a);

}
