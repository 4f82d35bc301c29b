/*
 * Asks for a bitmap to be saved, reporting the outcome through the callback.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture;

import android.graphics.Bitmap;

public interface ISavePictureCallback {

    void savePicture(Bitmap realImage, final IPictureSavedCallback callback);
}
