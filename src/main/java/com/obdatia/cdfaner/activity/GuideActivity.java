/*
 * Shows five full-screen guide images in a pager and leaves for the main tab screen when the last
 * image is touched. initViews builds one ImageView per drawable, decodes each image with
 * readBitMap and hands the views to a SimplePageAdapter. The touch handler on the fifth image
 * records the installed version code and a guide flag in the "cdfaner_sp" preferences before it
 * starts the main screen and finishes.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.SimplePageAdapter;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.vp_pager)
    private ViewPager vp_pager;

    @Override
    public void doBusiness() {
        initViews();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_guid;
    }

    private void initViews() {
        List<View> views = new ArrayList<View>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView image1 = new ImageView(activity);
        // FIT_XY stretches each image to fill the whole page and ignores its aspect ratio.
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setLayoutParams(lp);
        image1.setImageBitmap(readBitMap(R.drawable.p0));
        views.add(image1);
        ImageView image2 = new ImageView(activity);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        image2.setLayoutParams(lp);
        image2.setImageBitmap(readBitMap(R.drawable.p1));
        views.add(image2);
        ImageView image3 = new ImageView(activity);
        image3.setScaleType(ImageView.ScaleType.FIT_XY);
        image3.setLayoutParams(lp);
        image3.setImageBitmap(readBitMap(R.drawable.p2));
        views.add(image3);
        ImageView image4 = new ImageView(activity);
        image4.setScaleType(ImageView.ScaleType.FIT_XY);
        image4.setLayoutParams(lp);
        image4.setImageBitmap(readBitMap(R.drawable.p3));
        views.add(image4);
        ImageView image5 = new ImageView(activity);
        image5.setScaleType(ImageView.ScaleType.FIT_XY);
        image5.setLayoutParams(lp);
        image5.setImageBitmap(readBitMap(R.drawable.p4));
        views.add(image5);

        // Any touch on the last page ends the guide, including the first touch of a swipe.
        image5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The rest of the gesture comes after the guide has left; it opens nothing more.
                if (isFinishing()) {
                    return true;
                }
                SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                // Records the installed versionCode under "apk_version" before leaving. The guide
                // flag is written only after the main screen has been started.
                sp.setValue("apk_version", AppUtils.getPackageInfo(activity).versionCode);

                skip(MainTabActivity.class);
                sp.setValue("cdfaner_show_guide", -1);
                finish();
                // Returning true consumes the event, so the image's own touch handling does not
                // run.
                return true;
            }
        });

        SimplePageAdapter viewPagerAdapter = new SimplePageAdapter(views);
        vp_pager.setAdapter(viewPagerAdapter);
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and has no alpha
        // channel. A 1080x1920 image therefore takes about 4 MB instead of 8 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = activity.getResources().openRawResource(resId);
        // decodeStream returns null if the resource cannot be decoded, and that page would then
        // show no image.
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
