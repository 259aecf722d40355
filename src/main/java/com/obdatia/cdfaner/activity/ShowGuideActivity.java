/*
 * Shows one or two full-screen guide images passed in as resource ids, and closes with a fade once
 * the user taps through them. doBusiness decodes the first id into vi_view. When a second id is
 * present, the first tap swaps in vi_view2 and the second tap closes the screen; otherwise the
 * first tap closes it.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;

import java.io.InputStream;

public class ShowGuideActivity extends BaseActivity {
    @BindView(R.id.vi_view)
    ImageView vi_view;
    @BindView(R.id.vi_view2)
    ImageView vi_view2;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_show_guide;
    }

    /**
     * resId2 stays 0 when no value is passed under key "1", and that 0 is what selects the
     * one-image path.
     */
    int resId, resId2;

    @Override
    public void doBusiness() {
        // The value under key "0" is cast and unboxed to int, so it must be present and must be an
        // Integer.
        resId = (int) getVo("0");

        if (getVo("1") != null)
            resId2 = (int) getVo("1");
        vi_view.setImageBitmap(readBitMap(resId));
        if (resId2 != 0) {
            vi_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    vi_view2.setImageBitmap(readBitMap(resId2));
                    vi_view2.setVisibility(View.VISIBLE);
                    vi_view.setVisibility(View.GONE);
                    vi_view2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                }
            });
        } else {
            vi_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory used by images
        // without transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = activity.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
