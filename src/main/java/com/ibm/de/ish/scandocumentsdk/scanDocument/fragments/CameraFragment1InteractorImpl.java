/*
 * Applies a flash mode by reading the camera's parameters, changing only the flash setting and
 * writing them back.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.hardware.Camera;

public class CameraFragment1InteractorImpl implements ICameraFragment1Interactor {

    @Override
    public void setFlashMode(Camera camera, String flashMode) {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(flashMode);
        camera.setParameters(params);
    }
}
