/*
 * Static helpers that copy display settings from ImageVo and TextVo objects onto RoundedImageView
 * and TextView widgets, called by the list adapters once per widget during binding. buildImageView
 * shapes and sizes the image, then starts a Glide load. buildTextView applies text, color, size,
 * background, dimensions and line limit. Neither keeps state, so the order of calls between them
 * does not matter.
 */
package com.obdatia.mmlink.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdatia.mmlink.vo.ImageVo;
import com.obdatia.mmlink.vo.TextVo;
import com.makeramen.roundedimageview.RoundedImageView;

public class AdapterUtils {

    /**
     * @param imgVo 显示参数
     * @param rv    RoundedImageView
     */
    public static void buildImageView(Context activity, ImageVo imgVo, RoundedImageView rv) {
        // A circle uses setOval and ignores the four corner radii; the ring border is added only
        // for circles.
        if (imgVo.is_circle()) {
            if (imgVo.isHas_ring()) {
                // parseColor throws IllegalArgumentException for a string it cannot recognize,
                // such as a misspelled color name.
                rv.setBorderColor(Color.parseColor(imgVo.getRing_bg()));
                rv.setBorderWidth(4.0F);
            }
            rv.setScaleType(ImageView.ScaleType.FIT_XY);
            rv.setOval(true);
        } else {
            rv.setCornerRadius(imgVo.getTop_left(), imgVo.getTop_right(), imgVo.getBottom_left(), imgVo.getBottom_right());
        }
        //设置图片显示宽高
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        // Values go straight into the layout params, so -1 and -2 act as MATCH_PARENT and
        // WRAP_CONTENT; other numbers are pixels.
        layoutParams.width = imgVo.getImg_width();
        layoutParams.height = imgVo.getImg_height();
        // Setting the params back makes the view lay out again; the Glide load below is bound to
        // the application context, not the activity's lifecycle.
        rv.setLayoutParams(layoutParams);
        //加载图片
        Glide.with(activity.getApplicationContext())
                .load(imgVo.getImg_url())
                .into(rv);
    }

    /**
     * 文字显示描述解析
     */
    public static void buildTextView(TextVo textVo, TextView textView) {
        // The title is parsed as HTML, so tags such as <b> render as styling; in this method an
        // empty or zero field leaves the widget's current value untouched.
        if (!TextUtils.isEmpty(textVo.title)) {
            textView.setText(Html.fromHtml(textVo.title));
        }
        if (!TextUtils.isEmpty(textVo.color)) {
            textView.setTextColor(Color.parseColor(textVo.color));
        }
        if (textVo.size != 0) {
            // Size is in scaled pixels, e.g. 14 means 14sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textVo.size);
        }
        if (!TextUtils.isEmpty(textVo.text_bg)) {
            textView.setBackgroundColor(Color.parseColor(textVo.text_bg));
        }

        // Width and height have no zero check, unlike the other fields, so 0 collapses the view.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = textVo.text_width;
        layoutParams.height = textVo.text_height;
        textView.setLayoutParams(layoutParams);

        if (textVo.max_line != 0) {
            textView.setMaxLines(textVo.max_line);
        }

    }

}
