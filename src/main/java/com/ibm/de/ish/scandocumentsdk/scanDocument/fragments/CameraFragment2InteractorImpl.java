/*
 * Runs the two background steps of the frame screen as AsyncTasks. One finds the document frame in
 * the bitmap, and the other crops the image along the frame the user set. Both report through
 * callback interfaces: the progress dialog is shown in onPreExecute and hidden when the work ends.
 * The frame task then hands its corners back on the UI thread. The most recent task of each kind
 * is kept in a field so the cancel methods can reach it.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ibm.de.ish.imageprocessingsdk.ImageProcessing;
import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.PictureHelper;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.ResolutionCalculation;
import com.ibm.de.ish.scandocumentsdk.scanDocument.imageProcessing.ImageEdit;
import com.ibm.de.ish.scandocumentsdk.scanDocument.points.PointsMapping;

import java.util.ArrayList;

public class CameraFragment2InteractorImpl implements ICameraFragment2Interactor {

    /**
     * Each load call replaces these references without cancelling a task that is still running.
     */
    PrepareCameraFragment2 preparingTask;
    FinishCameraFragment2 endingTask;

    /**
     * Detects the document frame in the photo and hands the ordered corners to the callback.
     */
    class PrepareCameraFragment2 extends AsyncTask<Void, Void, Void> {

        private int photoViewHeight;
        private int photoViewWidth;
        ICallBackPrepareFragment2 iCallBackPrepareFragment2;
        boolean mCancelFlag = false;
        /**
         * Set once four corners were found; when it is already true, doInBackground only hides the
         * dialog.
         */
        boolean mNotFinished = false;
        int mSampleSize;
        ArrayList<Point> detectedCorners;
        Context mContext;
        ImageView photoView;
        Bitmap bitmap;

        public PrepareCameraFragment2(ICallBackPrepareFragment2 iCallBackPrepareFragment2, Context context, ImageView view, Bitmap bitmap) {
            this.iCallBackPrepareFragment2 = iCallBackPrepareFragment2;
            this.mContext = context;
            this.photoView = view;
            // The view size is read here at construction rather than when the task runs, and a
            // view not yet laid out reports 0.
            if (view != null) {
                this.photoViewHeight = photoView.getHeight();
                photoViewWidth = photoView.getWidth();
            }
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            iCallBackPrepareFragment2.showProgressDialog(mContext.getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean missingValue;
            if (!mNotFinished) {

                mSampleSize = PictureHelper.getInstance().getSampleSize();
                // The result is either null or an array whose first four entries must all be
                // present for the frame to count as found.
                com.ibm.ppsdk.core.Point[] tempPoints = ImageProcessing.recognizeFrame(bitmap);

                ResolutionCalculation.getInstance().init(photoViewWidth, photoViewHeight, bitmap.getWidth(), bitmap.getHeight());
                ResolutionCalculation.getInstance().destroy();

                detectedCorners = new ArrayList<>();

                // For example, entries [p, p, null, p] set missingValue, so detectedCorners
                // becomes null and the overlay gets no detected frame.
                if (tempPoints != null) {
                    missingValue = false;
                    for (int i = 0; i < 4; i++) {
                        if (tempPoints[i] == null)
                            missingValue = true;
                    }
                } else {
                    missingValue = true;
                }

                if (!missingValue) {
                    // Points from the image library are converted to android.graphics.Point and
                    // then put in order before they are handed on.
                    detectedCorners = PointsMapping.getInstance().convertOCVPointsToPoints(tempPoints);
                    detectedCorners = PointsMapping.getInstance().OrderPoints(detectedCorners);
                    mNotFinished = true;
                } else {
                    detectedCorners = null;
                }

                // Cancellation is checked only after detection has finished. cancel(true) makes
                // AsyncTask call onCancelled instead of onPostExecute, and mCancelFlag then makes
                // it relaunch MainActivityPhoto.
                if (isCancelled()) {
                    iCallBackPrepareFragment2.hideProgressDialog();
                    mCancelFlag = true;
                    cancel(true);
                }
            } else {
                iCallBackPrepareFragment2.hideProgressDialog();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mCancelFlag) {
                Intent i = new Intent(mContext, MainActivityPhoto.class);
                mContext.startActivity(i);
            }
            if (!mCancelFlag) {
                iCallBackPrepareFragment2.hideProgressDialog();
            }
            // Corners, or null when detection failed, and the sample size go to the callback,
            // which builds the frame overlay.
            iCallBackPrepareFragment2.prepareDrawingManager(detectedCorners, mSampleSize);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            iCallBackPrepareFragment2.hideProgressDialog();
            if (mCancelFlag) {
                Intent i = new Intent(mContext, MainActivityPhoto.class);
                mContext.startActivity(i);
            }
        }
    }

    /**
     * Crops the image along the DrawingManager frame, then asks the callback to move on to the
     * next step.
     */
    class FinishCameraFragment2 extends AsyncTask<Void, Void, Void> {

        DrawingManager drawingManager;
        ICallBackFinishFragment2 iCallBackFinishFragment2;
        int mRotation;
        Activity activity;
        boolean result = false;

        public FinishCameraFragment2(ICallBackFinishFragment2 iCallBackFinishFragment2, DrawingManager drawingManager, int mRotation, Activity activity) {
            this.iCallBackFinishFragment2 = iCallBackFinishFragment2;
            this.drawingManager = drawingManager;
            this.mRotation = mRotation;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            if (!result && !activity.isFinishing())
                iCallBackFinishFragment2.showProgressDialog(activity.getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ImageEdit edit;
            try {
                // Navigation is requested only after cropImage returns; any exception is printed
                // and swallowed. onPostExecute still hides the dialog, and no navigation happens.
                edit = new ImageEdit(drawingManager);
                edit.cropImage(mRotation);

                iCallBackFinishFragment2.prepareToSwitchFragment(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            iCallBackFinishFragment2.hideProgressDialog();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            iCallBackFinishFragment2.hideProgressDialog();
        }
    }

    @Override
    public void loadValuesForStartingTask(ICallBackPrepareFragment2 iCallBackPrepareFragment2, Context context, ImageView view, Bitmap bitmap) {
        preparingTask = new PrepareCameraFragment2(iCallBackPrepareFragment2, context, view, bitmap);
        preparingTask.execute();
    }

    @Override
    public void loadValuesForEndingTask(ICallBackFinishFragment2 iCallBackFinishFragment2, DrawingManager drawingManager, int rotation, Activity activity) {
        endingTask = new FinishCameraFragment2(iCallBackFinishFragment2, drawingManager, rotation, activity);
        endingTask.execute();
    }

    @Override
    public void cancelPreparingTask() {
        // The field is null until the first load. A task that is already cancelled is not
        // cancelled again.
        if (preparingTask != null) {
            if (!preparingTask.isCancelled()) {
                preparingTask.cancel(true);
            }
        }
    }


    @Override
    public void cancelEndingTask() {
        if (endingTask != null) {
            if (!endingTask.isCancelled()) {
                endingTask.cancel(true);
            }
        }
    }
}
