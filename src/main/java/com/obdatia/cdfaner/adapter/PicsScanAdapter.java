/*
 * Shows a list of comment pictures as swipeable full-screen pages. Each page inflates
 * item_pics_scanner. The page opened first can show a thumbnail bitmap handed over by
 * setInitThumbBitmap while Glide downloads the full picture. When that picture arrives, the
 * thumbnail is recycled and the loading overlay is hidden. Call setInitThumbBitmap before the
 * pager instantiates its pages, or the thumbnail never shows. Tapping a picture finishes the host
 * activity, and getPrimaryItem exposes the page the pager last made primary.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.TouchImageView;

import java.util.List;

public class PicsScanAdapter extends PagerAdapter {
	/**
	 * 当前查看的图片
	 */
	private View mCurrentView;
	/**
	 * Host activity, used to inflate pages and closed when a picture is tapped.
	 */
	private BaseActivity activity;
	private List<Comment.Picture> pictureList;
	/**
	 * Index of the page that may show tempBitmap as a placeholder; it stays 0 until
	 * setInitThumbBitmap is called.
	 */
	int initcurrent;

	/**
	 * Placeholder for page initcurrent; it is recycled and set to null once that page's full
	 * picture is loaded.
	 */
	Bitmap tempBitmap;

	public PicsScanAdapter(BaseActivity activity, List<Comment.Picture> pictureList) {
		this.activity = activity;
		this.pictureList = pictureList;
	}

	public void setInitThumbBitmap(Bitmap bitmap, int current) {
		this.initcurrent = current;
		tempBitmap = bitmap;
	}

	@Override
	public int getCount() {
		return pictureList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so equality identifies
		// the page.
		return view.equals(object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The key object is the page view, so this cast gives the view being shown.
		mCurrentView = (View) object;
	}

	/**
	 * 获取当前正在查看的图片
	 */
	public View getPrimaryItem() {
		return mCurrentView;
	}

	/**
	 * 
	 * @param container
	 *            ViewPager对象
	 * @param position
	 *            需要删除的条目，用<br/>
	 * 
	 *            container.removeView()来完成删除
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Inflates a page and starts its download, then adds it to the pager and returns the view as
	 * its key.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = activity.makeView(R.layout.item_pics_scanner);
		assert viewLayout != null;
		TouchImageView img = (TouchImageView) viewLayout.findViewById(R.id.iv_cover);
		RelativeLayout loading = (RelativeLayout) viewLayout.findViewById(R.id.loading_rl);

		setNetImage(position, img, loading);
		// 设置点击事件
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the picture closes the whole viewer.
				activity.finish();
			}
		});
		container.addView(viewLayout);
		return viewLayout;
	}

	/**
	 * Shows the loading overlay and the placeholder, then replaces them with the downloaded
	 * bitmap, or with default_loading if the result is null or setting it throws.
	 */
	private void setNetImage(final int position, final TouchImageView imageView, final RelativeLayout loadingLayout) {
		loadingLayout.setVisibility(View.VISIBLE);
		showExcessPic(imageView, position);
		// Using the application context ties the Glide request to the application lifecycle rather
		// than to the activity.
		Glide.with(CdferApplication.getInstance()).load(SimpleUtils.getUrl(pictureList.get(position).getPath()))
				.asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						// Needed because showExcessPic may have made the view INVISIBLE while it
						// waited.
						imageView.setVisibility(View.VISIBLE);
						try {
							if (resource != null) {
								imageView.setImageBitmap(resource);
							} else {
								imageView.setImageResource(R.drawable.default_loading);
							}

							loadingLayout.setVisibility(View.GONE);
							// The thumbnail is released only after the full picture replaced it.
							// For example, with initcurrent 2, if page 2 is destroyed and rebuilt
							// later it finds tempBitmap null and stays hidden until Glide delivers
							// again.
							if (position == initcurrent && tempBitmap != null) {
								tempBitmap.recycle();
								tempBitmap = null;
							}
						} catch (Exception ex) {
							imageView.setImageResource(R.drawable.default_loading);
						}
					}
				});
	}

	private void showExcessPic(TouchImageView imageView, int position) {
		try {
			// The isRecycled check keeps an already recycled bitmap from being drawn; any other
			// page is hidden until its download completes.
			if (position == initcurrent && tempBitmap != null && !tempBitmap.isRecycled()) {
				imageView.setImageBitmap(tempBitmap);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
		}
	}
}
