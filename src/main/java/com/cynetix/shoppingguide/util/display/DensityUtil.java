/*
 * Converts dp and pixels by the display density, rounding to the nearest whole number, and reads
 * the screen width in pixels.
 */
package com.cynetix.shoppingguide.util.display;

import android.content.Context;

/**
 * Converts between dp and px, and gives the screen width.
 */
public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the int cast rounds instead of truncating: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
