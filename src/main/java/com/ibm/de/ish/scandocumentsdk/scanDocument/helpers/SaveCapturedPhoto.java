package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.app.Activity;
import android.hardware.Camera;

import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;
import com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils;

/**
 *
 * The Activity implementing this interface must override callBack(int rotation). After the photo is
 *  taken the rotation degrees are returned. The photo is in memory and can be saved or discarded.
 */


public class SaveCapturedPhoto implements Camera.PictureCallback {
    private final Activity activity;
    private SaveCapturedPhotoInterface mCallback;

    public void setmCallback(SaveCapturedPhotoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public SaveCapturedPhoto(final Activity activity) {
        this.activity = activity;
    }

    /**
     * The bytes are stored in MemoryCache before the callback so the callback can read them.
     * Rotation comes from the display orientation for camera id 0, not from the image data.
     * setmCallback must have been called first.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int rotation = CameraUtils.getInstance().getDisplayOrientation(activity, 0);
        MemoryCache.setOriginalPhoto(data);
        mCallback.callBack(rotation);
    }

    public interface SaveCapturedPhotoInterface {
        void callBack(int rotation);
    }
}
