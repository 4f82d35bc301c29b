/*
 * Runs the scan SDK's CameraUtils megapixel check off the main thread. onPostExecute only forwards
 * the result to the superclass, so callers must override it to act on that boolean.
 */
package com.ibm.de.ish.photo.gui.core.foto.camera.tasks;

import android.os.AsyncTask;

import com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils;

/**
 * Zum Checken der Kamera Megapixels
 */
public class CheckMegaPixelsTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... params) {
        return CameraUtils.getInstance().cameraHasEnoughMegapixels();
    }

    @Override
    protected void onPostExecute(Boolean cameraOk) {
        super.onPostExecute(cameraOk);
    }

}
