/*
 * Converts between dp and physical pixels using the Context's screen density, with 160 dpi as the
 * baseline where one dp is one pixel.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ConvertPixels {
    public static int convertDpToPixel(int dp, Context activity) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates toward zero: at 240 dpi, 3 dp is 4.5 and becomes 4 px.
        int pixels = (int) (dp * (metrics.densityDpi / 160f));
        return pixels;
    }

    public static int convertPixelsToDp(int pixel, Context activity){
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (pixel / (metrics.densityDpi / 160f));
        return dp;
    }
}
