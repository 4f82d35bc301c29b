/*
 * Full-screen camera screen in which a SurfaceView preview, a flash toggle and a capture button
 * drive a CameraControl. The camera opens in surfaceChanged and stops in surfaceDestroyed, so the
 * preview follows the surface's lifetime rather than onCreate. A capture disables the button and
 * asks CameraControl for a picture. The shutter callback then shows progress and plays a sound,
 * and the JPEG callback hands the bytes to SaveImageTask with the best picture size. When saving
 * ends, the preview stops and the progress hides. onDestroy stops the camera and cancels any
 * pending save.
 */
package com.ibm.de.ish.photo.gui.core.foto.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.foto.camera.models.ProcesImage;
import com.ibm.de.ish.photo.gui.core.foto.camera.tasks.SaveImageTask;
import com.ibm.de.ish.photo.gui.core.foto.camera.utils.CameraControl;
import com.ibm.de.ish.photo.gui.core.foto.camera.utils.CameraUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

public class CaptureActv extends BaseCompactActivity implements SurfaceHolder.Callback {
    //View
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private ImageView captureBtn;
    private AsyncTask taskSaveImage;
    //Camera
    private CameraControl cameraControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.camera_capture_actv);

        // Must run before the two action setups, because they use cameraControl and captureBtn,
        // which are assigned here.
        setupItems();

        onOffFlashAction();

        captureAction();
    }

    /**
     * Setup alle views für die App
     */
    private void setupItems() {
        //Surface View initial
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(3);
        // The holder is given to CameraControl after this activity registered as its callback, so
        // surfaceChanged can open the camera through it.
        cameraControl = new CameraControl(this, surfaceView, surfaceHolder);
        //Control
        captureBtn = (ImageView) findViewById(R.id.capture_btn);
    }

    /******************************************************************************************************
     *                                      Camera Action
     ******************************************************************************************************/
    /**
     * Camera Flash An;Aus
     */
    private synchronized void onOffFlashAction() {
        // Taps do nothing when CameraUtils reports no flash support; otherwise they switch between
        // on and off based on the state CameraControl keeps.
        cameraControl.getFlashImage().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Check ob Flash supported ist
                if (CameraUtils.getInstance().isFlashSupported()) {
                    //Check ob Flash An ist
                    if (!cameraControl.isFlashIsOn()) {
                        cameraControl.flashOn();
                    } else {
                        //Flashmodus
                        cameraControl.flashOff();
                    }
                }
            }
        });
    }

    /**
     * Take Picture Action
     */
    private void captureAction() {
        captureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Disable button
                AppUtils.getInstance().disableViewWithTime(captureBtn);
                //Foto auslösen
                cameraControl.takePictureAction(jpegCallback, shutterCallback);
            }
        });
    }

    /**
     * Shutter Callback
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // Shown at shutter time and hidden only in the save task's onPostExecute, so the
            // dialog covers both capturing and saving.
            showProgressDialog(getString(R.string.loading));
            // Sound when the image is captured (sound effect type 4)
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.playSoundEffect(4);
        }
    };

    /**
     * JpegCallback
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            //Image process action
            imageProcess(data);
        }
    };

    /**
     * Bild bearbeiten
     *
     * @param data
     */
    private void imageProcess(final byte[] data) {
        //Bestmögliche Bildgröße ermitteln
        Camera.Size bestPictureSize = CameraUtils.getInstance().determineBestPictureSize(cameraControl.getParam());
        //Aktion durchführen
        taskSaveImage = new SaveImageTask(data, bestPictureSize) {
            @Override
            protected void onPostExecute(ProcesImage procesImage) {
                super.onPostExecute(procesImage);
                cameraControl.stopPreviewCamera();
                //Close ProgressDialog
                hideProgressDialog();
            }
        }.execute();
    }

    /**
     * Kamera stoppen und Speichern abbrechen
     */
    private void finishAll() {
        cameraControl.stopCamera();
        // The task field is only set after the first capture, so it is still null if the screen
        // closes before any picture was taken.
        if (taskSaveImage != null) {
            taskSaveImage.cancel(true);
        }
    }

    /**
     * SurfaceHolder.Callback steuert das Öffnen und Stoppen der Kamera
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs on every surface format or size change, not only once after creation.
        cameraControl.openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraControl.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
        // preview-stop and hideProgressDialog override in imageProcess do not run for a cancelled
        // save.
        finishAll();
    }
}
