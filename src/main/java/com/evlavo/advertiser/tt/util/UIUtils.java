/*
 * Reads the screen size in pixels from the context's display metrics, returning width at index 0
 * and height at index 1.
 */
package com.evlavo.advertiser.tt.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
