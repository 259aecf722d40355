/*
 * Converts dp values to whole pixels.
 */
package com.obdatia.mmlink.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds: 3 dp at density 1.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
