/*
 * Banner page holder: createView builds a page view, and updateUI fills it with one item's data.
 */
package com.obdatia.cdfaner.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, final int position, T data);
}
