package com.ibm.de.ish.scandocumentsdk.scanDocument.graphical;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils;
import com.ibm.de.ish.scandocumentsdk.utils.StrUtils;

import java.util.List;

/**
 * Wraps the legacy Camera API for one back-facing camera. It ties the preview to the given
 * SurfaceView and holder, and keeps a flag that callers set and read to decide whether a picture
 * may be taken.
 */
public class CameraClass {

    /**
     * Used only to compute the display orientation; it matches Camera.open(), which opens the
     * first back-facing camera.
     */
    private int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private Camera.Parameters cameraParams;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Activity activity;
    private Camera.Size bestPictureSize;
    private Camera.Size bestPreviewSize;
    private boolean isSafeToTakePicture = false;

    public CameraClass(Activity activity, SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.surfaceHolder = surfaceHolder;
    }

    public void openCamera() {
        // This only warns the user; the open attempt below still runs.
        checkIfCameraIsInUse();

        try {
            camera = Camera.open();
            setupCamera();
            // Set only if Camera.open() and setupCamera do not throw. Exceptions inside
            // setupCamera are passed on to here and keep this from being set.
            isSafeToTakePicture = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a message if the camera is already in use.
     */
    private void checkIfCameraIsInUse() {
        if (CameraUtils.getInstance().isCameraInUse()) {
            Toast.makeText(activity, activity.getString(R.string.camera_in_use_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setup camera parameters
     */
    private void setupCamera() {
        try {
            if (camera != null) {
                cameraParams = camera.getParameters();

                // Sizes are chosen from the view's current width and height, so the view has to be
                // laid out before openCamera runs. A null result leaves the camera's own default
                // size.
                bestPreviewSize = CameraUtils.getInstance().determineBestPreviewSize(cameraParams, surfaceView.getWidth(), surfaceView.getHeight());
                bestPictureSize = CameraUtils.getInstance().determineBestPictureSize(cameraParams, surfaceView.getWidth(), surfaceView.getHeight());

                if (bestPreviewSize != null) {
                    cameraParams.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                }
                if (bestPictureSize != null) {
                    cameraParams.setPictureSize(bestPictureSize.width, bestPictureSize.height);
                }

                // This also pushes the preview and picture sizes to the camera through
                // setParameters. It therefore has to run after both sizes are set and before the
                // preview starts.
                setFocusMode();

                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(CameraUtils.getInstance().getDisplayOrientation(activity, CAMERA_ID));

                startPreviewCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Start camera preview and set surfaceView as visible
     */
    public synchronized void startPreviewCamera() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }

        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Get current camera.
     *
     * @return Camera object
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Get camera parameters.
     *
     * @return CameraParameters object.
     */
    public Camera.Parameters getParameters() {
        return cameraParams;
    }

    /**
     * Set focus mode to continuous picture or auto mode.
     */
    private void setFocusMode() {
        // Prefers continuous-picture focus, then auto; if neither is supported, the camera's
        // current focus mode is kept.
        List<String> focusModes = cameraParams.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        camera.setParameters(cameraParams);
    }

    /**
     * Release current camera.
     */
    public Camera releaseCamera() {
        // Always returns null, so callers can write camera = releaseCamera(). cameraParams keeps
        // its last values.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return camera;
    }

    /**
     * Check if the flash mode is available on device.
     * @return true if flash is supported.
     */
    public boolean isFlashModeAvailable() {
        // Reads from the live camera, so the camera must be open here.
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();

        // A list holding only "off" counts as no usable flash, the same as a null or empty list.
        if (flashModes != null && !flashModes.isEmpty()
                && !(flashModes.size() == 1 && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
           return true;
        }

        return false;
    }

    /**
     * Get flash mode from the device supported flash modes.
     * @return flashMode as string.
     */
    public String getFlashMode() {
        // Returns "" before openCamera has fetched parameters.
        if (cameraParams == null) {
            return "";
        }
        return cameraParams.getFlashMode();
    }

    /**
     * Set flash mode from supported flash modes list.
     * @param flashMode string value from supported flash modes list.
     */
    public void setFlashMode(String flashMode) {
        // A null or empty mode is ignored. Any other value is passed on without checking it
        // against the supported modes.
        if (cameraParams == null || StrUtils.isNullOrEmpty(flashMode)) {
            return;
        }

        cameraParams.setFlashMode(flashMode);
        camera.setParameters(cameraParams);
    }

    /**
     * Set safe to take picture
     */
    public void setIsSafeToTakePicture(boolean isSafeToTakePicture) {
        this.isSafeToTakePicture = isSafeToTakePicture;
    }


    /**
     * Returns true if is safe to take a picture.
     *
     * @return returns true or false.
     */
    public boolean getIsSafeToTakePicture() {
        return isSafeToTakePicture;
    }

    /**
     * Check if flash is supported on current device.
     *
     * @return true/false whether flash is supported or not.
     */
    public boolean isFlashSupported() {
        // This checks the device feature. isFlashModeAvailable checks the open camera's supported
        // modes instead.
        PackageManager pm = activity.getPackageManager();

        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Trigger an auto focus and cancel it once it has completed.
     * @param autoFocusCallback notified when the auto focus completes
     */
    public void autofocus(final Camera.AutoFocusCallback autoFocusCallback){
        // Does nothing when no camera is open. Focus is cancelled only after the caller's callback
        // has returned.
        if (camera != null) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if(autoFocusCallback != null){
                        autoFocusCallback.onAutoFocus(success, camera);
                    }
                    camera.cancelAutoFocus();
                }
            });
        }
    }
}
