/*
 * Callbacks the preparing step uses to pass detected area points and camera orientation, and to
 * show or hide a progress message.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.graphics.Point;

import java.util.ArrayList;

public interface ICallBackPrepareFragment2 {
    void prepareDrawingManager(ArrayList<Point> pointsFromArea, int cameraOrientation);

    void showProgressDialog(String message);

    void hideProgressDialog();
}
