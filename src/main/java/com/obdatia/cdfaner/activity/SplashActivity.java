/*
 * Shows a pager of guide images and moves on to the main tab screen when the user taps an image or
 * the skip button. Both paths go through skip2main, which writes the current app version code and
 * a guide flag to the cdfaner_sp preferences, opens MainTabVPActivity and finishes this screen.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleIndicator;

/**
 * 引导界面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Each id becomes one pager page, so with this single entry the pager has exactly one page.
     */
    private int[] images = {R.drawable.splash_1};
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    private SplashPagerAdapter pagerAdapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public void doBusiness() {
        initGuideGallery();
    }

    @BindView(R.id.btn_skip)
    Button btnHome;

    @OnClick(R.id.btn_skip)
    void onClick2Main() {
        skip2main();
    }

    // 引导界面中图片的初始化
    private void initGuideGallery() {
        pagerAdapter = new SplashPagerAdapter(images);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 跳转到主页面
     */
    private void skip2main() {
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        // Stores the installed version code under apk_version and -1 under cdfaner_show_guide. The
        // screen is finished after the skip so going back does not return to it.
        sp.setValue("apk_version", AppUtils.getPackageInfo(activity).versionCode);

        sp.setValue("cdfaner_show_guide", -1);
        skip(MainTabVPActivity.class);
        finish();
    }

    private class SplashPagerAdapter extends PagerAdapter {

        private int[] images;

        /**
         * Creates an adapter showing one full-screen image per page.
         *
         * @param images the drawable resource ids
         */
        public SplashPagerAdapter(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView item = new ImageView(SplashActivity.this);
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            item.setImageResource(images[position]);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip2main();
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view added in instantiateItem, so pages that leave the pager do not pile
            // up in the container.
            collection.removeView((View) view);
        }

    }
}
