/*
 * Applies a flash mode to the given camera for the first camera fragment.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.hardware.Camera;

public interface ICameraFragment1Interactor {

    void setFlashMode(Camera camera,String flashMode);
}
