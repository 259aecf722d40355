/*
 * Supplies the pages of a ViewPager from a list of pictures. Each page is a new TouchImageView
 * that Glide fills from the picture's path or, when the path is empty, from its original source,
 * after SimpleUtils.getUrl(). Pages are not recycled: instantiateItem returns the view itself as
 * the page key, isViewFromObject compares against it, and destroyItem removes it.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.TouchImageView;

import java.util.List;

/**
 * The pages of the big-picture viewer: one zoomable picture per page, loaded from its path (the
 * original when there is no path).
 */
public class AlbumPagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private List<Comment.Picture> pictures;

    public AlbumPagerAdapter(BaseActivity activity, List<Comment.Picture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(activity);
        Comment.Picture pic = pictures.get(position);
        // A null entry still gets an empty page, so the page count always equals the list size.
        if (pic != null) {
            String path = Utils.isEmpty(pic.getPath()) ? pic.getOrigin_src() : pic.getPath();
            Glide.with(activity).load(SimpleUtils.getUrl(path)).into(imageView);
        }
        // The view is added at full size so the zoomable picture fills the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
