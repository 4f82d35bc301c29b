/*
 * Drives the capture screen's camera through CameraClass. It opens and releases the camera,
 * switches the flash while keeping its own flag and the flash button's selected state in step, and
 * takes one picture at a time. flashIsOn survives a release, so openCamera after stopCamera
 * restores the user's flash choice. takePictureAction does nothing while CameraClass holds no
 * camera.
 */
package com.ibm.de.ish.photo.gui.core.foto.camera.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.CameraClass;

/**
 * Camera, flash and capture of the photo app's own capture screen, over the scan SDK's
 * CameraClass.
 */
public class CameraControl {

    private final CameraClass cameraClass;
    private final ImageView flashImage;
    /**
     * False until flashOn is called, so the first openCamera turns the flash off.
     */
    private boolean flashIsOn;

    public CameraControl(Activity activity, SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        cameraClass = new CameraClass(activity, surfaceView, surfaceHolder);
        flashImage = activity.findViewById(R.id.flash_btn);
    }

    public void openCamera() {
        cameraClass.openCamera();
        // A reopened camera starts with the flash in the state the user chose.
        cameraClass.setFlashMode(flashIsOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
    }

    public ImageView getFlashImage() {
        return flashImage;
    }

    public boolean isFlashIsOn() {
        return flashIsOn;
    }

    public void flashOn() {
        cameraClass.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        flashIsOn = true;
        flashImage.setSelected(true);
    }

    public void flashOff() {
        cameraClass.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashIsOn = false;
        flashImage.setSelected(false);
    }

    /**
     * Takes one picture at a time: a tap while the previous picture is still being taken is
     * ignored.
     */
    public void takePictureAction(final Camera.PictureCallback jpegCallback, Camera.ShutterCallback shutterCallback) {
        Camera camera = cameraClass.getCamera();
        // The safe flag is cleared before takePicture and set again only in the JPEG callback, so
        // a second tap in between fails this test and is dropped.
        if (camera != null && cameraClass.getIsSafeToTakePicture()) {
            cameraClass.setIsSafeToTakePicture(false);
            camera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Reset before the caller's callback runs, so that callback may itself start
                    // the next picture.
                    cameraClass.setIsSafeToTakePicture(true);
                    jpegCallback.onPictureTaken(data, camera);
                }
            });
        }
    }

    public Camera.Parameters getParam() {
        return cameraClass.getParameters();
    }

    /**
     * Stops only the preview and keeps the camera held, unlike stopCamera, which releases it
     * through CameraClass.
     */
    public void stopPreviewCamera() {
        Camera camera = cameraClass.getCamera();
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void stopCamera() {
        cameraClass.releaseCamera();
    }
}
