/*
 * View contract for the second camera fragment, called back to toggle buttons, show progress,
 * build the drawing manager from detected area points, show help and move on to the third
 * fragment.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.graphics.Point;
import android.widget.ImageButton;

import java.util.ArrayList;

public interface ICameraFragment2View {
    void enableButtons(ImageButton retakeText, ImageButton nextButton, ImageButton helpBtn);

    void disableButtons(ImageButton retakeText, ImageButton nextButton, ImageButton helpButton);

    void showProgressDialog(String progress);

    void hideProgressDialog();

    /**
     * Receives the points and camera orientation that ICallBackPrepareFragment2 delivers.
     */
    void createAndDisplayDrawingManager(ArrayList<Point> pointsFromArea, int cameraOrientation);

    void showHelpDialog(Activity activity);

    void navigateToFragment3();
}
