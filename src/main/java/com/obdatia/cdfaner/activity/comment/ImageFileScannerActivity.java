/*
 * Full-screen pager over a list of image files, opened at a given position with an "n/total"
 * counter. doBusiness reads the File list (launch value "0") and the start index string ("1"),
 * then sets the counter and the current page. The counter is updated on each page selection. The
 * inner adapter builds one zoomable TouchImageView per page, decodes each file scaled down to
 * about screen size, and removes the view when the pager drops the page.
 */
package com.obdatia.cdfaner.activity.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFileScannerActivity extends BaseActivity {

    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private String SPLIT_LINE = "/";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_image_scanner;
    }

    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }
    @Override
    public void doBusiness() {
        // The index is a decimal string, and empty means the first image. For example, index "2"
        // with 5 files shows "3/5" and opens the third page. A non-numeric value makes parseInt
        // throw.
        final List<File> fileList = (ArrayList<File>)getVo("0");
        String index = (String)getVo("1");
        if(Utils.isEmpty(index)) {
            index = "0";
            tv_current.setText(1+SPLIT_LINE+fileList.size());
        }else if(index.equals("0")){
            tv_current.setText(1+SPLIT_LINE+fileList.size());
        }else{
            tv_current.setText((Integer.parseInt(index) + 1) + SPLIT_LINE + fileList.size());
        }

        ImageFilePagerAdapter filePagerAdapter = new ImageFilePagerAdapter(fileList);
        viewPager.setAdapter(filePagerAdapter);
        viewPager.setCurrentItem(Integer.parseInt(index));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_current.setText((position + 1) + SPLIT_LINE + fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private class ImageFilePagerAdapter extends PagerAdapter{

        private List<File> fileList;

        public ImageFilePagerAdapter(List<File> fileList){
            this.fileList = fileList;
        }
        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page object, so the two can be
            // compared directly.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page's bitmap is decoded again each time the pager re-creates that page.
            TouchImageView imageView = new TouchImageView(activity);
            imageView.setImageBitmap(decodeSampled(fileList.get(position).getAbsolutePath()));
            container.addView(imageView);
            return imageView;
        }

        private Bitmap decodeSampled(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; the second decodes with the chosen
            // power-of-two inSampleSize.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int reqWidth = getResources().getDisplayMetrics().widthPixels;
            int reqHeight = getResources().getDisplayMetrics().heightPixels;
            int sample = 1;
            // Doubles the sample while halving again still covers the screen in both directions,
            // so the result is never smaller than the screen unless the file already is. Example:
            // a 4320x7680 file on a 1080x1920 screen gives 2160x3840 at 2 and 1080x1920 at 4; 8
            // would give 540 wide, so sample stays 4.
            while (options.outWidth / (sample * 2) >= reqWidth
                    && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
    }

}
