/*
 * Presenter contract for the second camera fragment: it starts preparation of the image, finishes
 * with the drawing manager, cancels either step, enables or disables buttons and decides on the
 * help panel.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;

public interface ICameraFragment2Presenter {
    void prepareCameraFragment2(Context context, ImageView imageView, Bitmap bitmap);

    void cancelPreparingTask();

    void cancelEndingTask();

    /**
     * Takes the stored preference flag and whether a panel is already open, so the implementation
     * can decide whether to show help.
     */
    void checkHelpDialogPreference(boolean show, boolean helpDialogShown, Activity activity);

    void finishCameraFragment2(DrawingManager drawingManager, int touch, Activity activity);

    /**
     * The same three buttons are passed to both enable and disable, so they can be toggled
     * together.
     */
    void enableButtons(ImageButton retakeText, ImageButton nextButton, ImageButton helpBtn);

    void disableButtons(ImageButton retakeText, ImageButton nextButton, ImageButton helpBtn);
}
