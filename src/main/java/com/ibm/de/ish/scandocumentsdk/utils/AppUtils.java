/*
 * Screen helpers for the scan SDK, reached through one lazily created instance: reading the
 * display density, blocking captures of a window, and tinting an image view.
 */
package com.ibm.de.ish.scandocumentsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;

/**
 * Screen helpers of the scan SDK's activities and views.
 */
public class AppUtils {

    private static AppUtils instance;

    /**
     * Synchronized so two threads calling this first at the same time cannot create two instances;
     * later calls return the same object.
     */
    public synchronized static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public float getDisplayDensity(Context cxt) {
        return cxt.getResources().getDisplayMetrics().density;
    }

    /**
     * Blocks screenshots and screen recording unless the SDK parameters allow them.
     */
    public void disableSreenShotsIfNotAllowed(Activity act) {
        if (!ScanDocumentSDKConfig.isAllowScreenshots()) {
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void changeCustomImageColor(ImageView imageVw, int color) {
        if (imageVw != null) {
            // SRC_ATOP paints the colour only over the image's non-transparent pixels, so the icon
            // keeps its shape.
            imageVw.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
