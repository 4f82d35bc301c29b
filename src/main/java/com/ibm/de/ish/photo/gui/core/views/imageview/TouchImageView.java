package com.ibm.de.ish.photo.gui.core.views.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view of the scan SDK, under the name the photo app's layouts use.
 */
public class TouchImageView extends com.ibm.de.ish.scandocumentsdk.views.imageview.TouchImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
