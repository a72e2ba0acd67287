/*
 * Converts between dp and pixels by display density; the added 0.5 rounds positive results, so 3
 * dp at density 1.5 gives 5.
 */
package com.cyvilin.shoppingguide.util.common;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
