/*
 * Connects the frame screen's view to the interactor. View requests go to the background tasks,
 * and the tasks' callbacks for progress, corners and navigation go back to the view. The presenter
 * passes itself as both the prepare and the finish callback, so results always return to the view
 * it was built with.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;

import java.util.ArrayList;

public class CameraFragment2PresenterImpl implements ICameraFragment2Presenter, ICallBackPrepareFragment2, ICallBackFinishFragment2 {
    ICameraFragment2View iCameraFragment2View;
    ICameraFragment2Interactor iCameraFragment2Interactor;

    public CameraFragment2PresenterImpl(ICameraFragment2View iCameraFragment2View) {
        this.iCameraFragment2View = iCameraFragment2View;
        // Each presenter owns its own interactor, so each fragment instance keeps its own task
        // references.
        this.iCameraFragment2Interactor = new CameraFragment2InteractorImpl();

    }

    @Override
    public void checkHelpDialogPreference(boolean show_dialog, boolean calledByUSer, Activity activity) {
        // The dialog is skipped only when the stored flag is true and the call is automatic. For
        // example, (true, false) shows nothing, while (true, true) and (false, false) both show
        // it.
        if (!show_dialog || calledByUSer) {
            this.iCameraFragment2View.showHelpDialog(activity);
        }
    }

    @Override
    public void prepareCameraFragment2(Context context, ImageView view, Bitmap bitmap) {
        this.iCameraFragment2Interactor.loadValuesForStartingTask(CameraFragment2PresenterImpl.this, context, view, bitmap);

    }

    @Override
    public void finishCameraFragment2(DrawingManager drawingManager, int mRotation, Activity activity) {
        this.iCameraFragment2Interactor.loadValuesForEndingTask(CameraFragment2PresenterImpl.this, drawingManager, mRotation, activity);
    }

    @Override
    public void cancelPreparingTask() {
        iCameraFragment2Interactor.cancelPreparingTask();
    }

    @Override
    public void enableButtons(ImageButton helpBtn, ImageButton recaptureBtn, ImageButton nextBtn) {
        iCameraFragment2View.enableButtons(helpBtn, recaptureBtn, nextBtn);
    }

    @Override
    public void disableButtons(ImageButton helpBtn, ImageButton recaptureBtn, ImageButton nextBtn) {
        iCameraFragment2View.disableButtons(helpBtn, recaptureBtn, nextBtn);
    }

    @Override
    public void prepareDrawingManager(ArrayList<Point> corners, int sampleSize) {
        // Corners may be null when detection failed; they are forwarded unchanged.
        iCameraFragment2View.createAndDisplayDrawingManager(corners, sampleSize);
    }

    @Override
    public void cancelEndingTask() {
    }

    @Override
    public void showProgressDialog(String msg) {
        iCameraFragment2View.showProgressDialog(msg);
    }

    @Override
    public void hideProgressDialog() {
        iCameraFragment2View.hideProgressDialog();
    }

    @Override
    public void prepareToSwitchFragment(Activity activity) {
        // The activity argument is not used; navigation always goes through the view.
        iCameraFragment2View.navigateToFragment3();
    }
}
