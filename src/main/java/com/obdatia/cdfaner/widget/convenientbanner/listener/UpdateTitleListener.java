/*
 * Callback that receives the banner position whose title should be shown.
 */
package com.obdatia.cdfaner.widget.convenientbanner.listener;

/**
 * update title
 */
public interface UpdateTitleListener {
    void updateTitle(int position);
}
