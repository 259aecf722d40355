/*
 * Callback for a tapped image in a nine-grid view, passing the image view, its index and the whole
 * data list.
 */
package com.obdatia.cdfaner.widget.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index,
                          List<T> list);
}
