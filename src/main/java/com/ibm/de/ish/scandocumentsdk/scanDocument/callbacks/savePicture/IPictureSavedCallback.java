/*
 * Reports whether saving a picture succeeded, giving a reason on failure.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture;

public interface IPictureSavedCallback {

    void onSuccess();

    void onFailure(String validationReason);
}
