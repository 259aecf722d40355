/*
 * Shows a local photo, turned upright if its file records a rotation and sized to fit the screen.
 * On confirm, it posts the photo on the EventBus for the screen that opened it. Extra "0" is the
 * file path and extra "1" selects the event. The displayed bitmap is kept in the image view's tag
 * so that sure() can read it back, compressing it first for the comment screen.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.settings.SettingsActivity;
import com.obdatia.cdfaner.utils.CropFileUtils;
import com.obdatia.cdfaner.widget.CustomNetworkImageView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ShowPhotoActivity extends BaseActivity {

    @ViewInject(R.id.iv_photo)
    private CustomNetworkImageView iv_photo;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_show_photo;
    }

    @Override
    public void doBusiness() {
        String path = (String) getVo("0");
        int degree = CropFileUtils.readPictureDegree(path);//获取图片旋转角度
        Bitmap map = CropFileUtils.getBitmap(activity, path, 1024);
        // Both branches clamp the width to the screen width, switching to CENTER_CROP when
        // clamped, and clamp the height to the screen height. For example, a 1080x1920 screen and
        // a 1200x900 bitmap give 1080x900 layout params with CENTER_CROP.
        int maxHeight =  AppUtils.getHeight(activity);
        if (degree != 0){
            Bitmap newbitmap = CropFileUtils.rotaingImageView(degree,map);//旋转图片
            iv_photo.setLocalImageBitmap(newbitmap);
            // The tag holds the displayed, rotated bitmap, which sure() reads back as the image to
            // post.
            iv_photo.setTag(newbitmap);
            int height = newbitmap.getHeight();
            int width = newbitmap.getWidth();
            if (AppUtils.getWidth(activity)< width) {
                width = AppUtils.getWidth(activity);
                iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else
                iv_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (height > maxHeight)
                height = maxHeight;
            iv_photo.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        } else {
            int height = map.getHeight();
            int width = map.getWidth();
            if (AppUtils.getWidth(activity)< width) {
                width = AppUtils.getWidth(activity);
                iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            iv_photo.setLocalImageBitmap(map);
            iv_photo.setTag(map);
            if (height > maxHeight)
                height = maxHeight;
            iv_photo.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        }
    }

    @OnClick(R.id.tv_sure)
    void sure(View v){
        // Disabled at once so that repeated taps cannot post the event twice before finish takes
        // effect.
        v.setClickable(false);
        int from = (Integer) getVo("1");
        // 0 notifies registration, 1 settings and 2 comments. Only the comment path is compressed.
        if (from == 0){
            Bitmap tag = (Bitmap) iv_photo.getTag();
            Register2Activity.RegisterUoloadEvent event = new Register2Activity.RegisterUoloadEvent();
            event.setBitmap(tag);
            EventBus.getDefault().post(event);
        } else if (from == 1){
            Bitmap bit = (Bitmap) iv_photo.getTag();
            SettingsActivity.startUoloadEvent event = new SettingsActivity.startUoloadEvent();
            event.setBitmap(bit);
            EventBus.getDefault().post(event);
        } else if (from == 2){
            Bitmap bit = (Bitmap) iv_photo.getTag();
            WriteCommentActivity.CommentUoloadEvent event = new WriteCommentActivity.CommentUoloadEvent();
            event.setBitmap(compressImage(bit));
            EventBus.getDefault().post(event);
        }
        // A value other than 0, 1 or 2 posts nothing, but the screen still closes.
        finish();
    }


    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 per pass while the data, measured by
     * integer division, exceeds 500 KB (at least 501 × 1024 bytes), then decodes the result back.
     * For example, 800 KB at 100, 520 KB at 90 and 430 KB at 80 stops at quality 80. The limit
     * applies to the encoded bytes, not to the memory of the returned bitmap.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // lower the JPEG quality until the data is at most 500 KB
        int options = 100;
        while ( baos.toByteArray().length / 1024>500) {
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少压缩率
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @OnClick(R.id.iv_back)
    void back(View v){
        ShowPhotoActivity.this.finish();
    }
}
