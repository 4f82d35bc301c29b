/*
 * Work behind the second camera fragment: a preparing step that reports through
 * ICallBackPrepareFragment2 and an ending step that reports through ICallBackFinishFragment2. Each
 * step has its own cancel method.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;

public interface ICameraFragment2Interactor {
    /**
     * The caller passes itself as the callback and receives the progress and area-point calls.
     */
    void loadValuesForStartingTask(ICallBackPrepareFragment2 iCallBackPrepareFragment2, Context context, ImageView photoPreviewPicture, Bitmap bitmap);

    void cancelPreparingTask();

    void cancelEndingTask();

    /**
     * The callback receives prepareToSwitchFragment and progress calls when this step runs.
     */
    void loadValuesForEndingTask(ICallBackFinishFragment2 iCallBackFinishFragment2, DrawingManager drawingManager, int touch, Activity activity);
}
