package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A round image (an oval RoundedImageView) with an optional border; layouts may give the
 * riv_border_width and riv_border_color attributes.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    /**
     * The width in pixels (RoundedImageView's int form would read it as a dimension resource).
     */
    @Override
    public void setBorderWidth(int width) {
        setBorderWidth((float) width);
    }
}
