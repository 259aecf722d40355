/*
 * Contract for code that adjusts a page view according to a float position.
 */
package com.obdatia.cdfaner.widget;

import android.view.View;

public interface PageTransformer {

    void transformPage(View page, float position);
}
