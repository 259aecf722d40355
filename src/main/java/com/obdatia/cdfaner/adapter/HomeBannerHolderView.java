/*
 * Supplies one page of a banner carousel that shows an article tab's thumbnail at full width and
 * 7/12 of the screen width high. createView must run before updateUI, since it sets the screen
 * width, the layout params and the single view that updateUI later fills.
 */
package com.obdatia.cdfaner.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.widget.convenientbanner.holder.Holder;

public class HomeBannerHolderView implements Holder<Article.Tab> {

    private RelativeLayout.LayoutParams params;
    private int screenWidth;
    private View view;

    @Override
    public View createView(Context context) {
        screenWidth = AppUtils.getWidth((Activity) context);
        // Example: a 1080-pixel width gives a height of 1080 * 7 / 12 = 630, and updateUI requests
        // the thumbnail at 1080 by 630.
        params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 7 / 12);
        view = LayoutInflater.from(context).inflate(R.layout.item_banner_view, null);
        return view;
    }

    @Override
    public void updateUI(Context context, int i, Article.Tab data) {
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_pic_iv);
        imageView.setLayoutParams(params);
        SimpleUtils.glideLoadViewDp(data.getThumb(), imageView, screenWidth, screenWidth * 7 / 12);
    }
}
