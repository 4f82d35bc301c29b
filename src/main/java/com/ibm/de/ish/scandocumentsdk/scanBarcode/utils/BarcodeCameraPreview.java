/*
 * Shows a live camera preview on this TextureView and reads barcodes from the preview frames on a
 * background task. Surface and visibility callbacks open or disconnect the camera. The camera
 * callback copies each NV21 frame into a middle buffer under bufferSyncObject and signals. The
 * AsyncTask swaps the middle and consumer buffers, wraps the consumer buffer as a Mat, crops it
 * and passes it to the native reader. Results go to the listener at most once per second, and
 * openCamera must allocate the buffers before the task starts.
 */
package com.ibm.de.ish.scandocumentsdk.scanBarcode.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils;
import com.ibm.de.ish.scandocumentsdk.utils.GraphicsUtil;
import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.MatOfInt;
import com.ibm.ppsdk.core.Rect;
import com.ibm.ppsdk.ish.Barcode;
import com.ibm.ppsdk.ish.Ish;
import com.ibm.ppsdk.ish.ReadBarcodesParameters;
import com.ibm.ppsdk.ish.Utils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A simple barcode-scanning view. This is a custom extension of Android's TextureView (not SurfaceView), along
 * with using camera's preview buffers (not camera's builtin preview plugins).
 */
@SuppressWarnings("deprecation")
public class BarcodeCameraPreview extends TextureView implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    public static final int CAMERA_BACK = 0;
    /**
     * Each edge of the frame's longer side is cropped by 15% and the shorter side is not cropped,
     * so 30% of the longer dimension is excluded from reading.
     */
    private static final float BORDER_SMALLER_SIDE_PERCENT = 0;
    private static final float BORDER_LARGER_SIDE_PERCENT = 0.15f;

    static {
        // Runs once when the class is initialized, so the native library is loaded before any Ish
        // or Mat call.
        Utils.loadNativeLibrary();
    }

    private final String LOG_TAG = BarcodeCameraPreview.class.getSimpleName();

    //Tells whether to produce 1-channel grayscale or 3-channel color frames. This is fixed at compile time.
    //Setting it to true produces grayscale frames.
    //Setting it to false produces color frames.
    private boolean grayScaleFrames = true;

    /**
     * Shared by the UI thread and the background task; set true only after setup succeeds and
     * cleared first in disconnectCamera so the task loop ends.
     */
    private final AtomicBoolean isCameraRunning = new AtomicBoolean(false);
    private Camera camera;
    /**
     * Guarded by bufferSyncObject: onPreviewFrame sets it and the task clears it after swapping
     * buffers.
     */
    private boolean haveNewFrame = false;
    private DeliverFramesToConsumerTask deliverFramesTask;
    private BarcodesDetectedListener listener;
    /**
     * Sized for a whole NV21 frame; its backing array is the single callback buffer given to the
     * camera, so frame data arrives there.
     */
    private ByteBuffer cameraBuffer;
    /**
     * After a swap the task reads this buffer outside the lock while the camera callback writes
     * only into middleBuffer.
     */
    private ByteBuffer consumerBuffer;
    //contains frames sent from the camera
    private ByteBuffer middleBuffer;
    private final Object bufferSyncObject = new Object(); //only used to synchronize access between middle and consumer buffers

    private final Object syncObject = new Object();      //guards disconnecting the camera when the surface is destroyed
    private int previewBestWidth;                   //contains camera frame/preview size
    private int previewBestHeight;                  //contains camera frame/preview size
    private Mat bgrFrame;                           //only used if grayScaleFrames == false
    /**
     * Kept across reopen cycles, so a camera chosen once is reused.
     */
    private int cameraId = -1; //contains the camera id that it has been opened with successfully
    private AutoFocusManager autoFocusManager;

    public BarcodeCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view as its own listener, so a ready surface triggers openCamera.
        super.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(LOG_TAG, ".onSurfaceTextureAvailable()");
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(LOG_TAG, ".onSurfaceTextureSizeChanged()");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(LOG_TAG, ".onSurfaceTextureDestroyed()");
        synchronized (syncObject) {
            disconnectCamera();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Log.d(LOG_TAG, ".onVisibilityChanged() STATE:" + visibility);
        super.onVisibilityChanged(changedView, visibility);
        // Opens only when the texture already exists; otherwise onSurfaceTextureAvailable opens
        // the camera later. Any other visibility disconnects.
        if (visibility == VISIBLE) {
            if (isAvailable()) {
                openCamera();
            }
        } else {
            disconnectCamera();
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera c) {
        // Runs on the camera callback thread. Grayscale copies only middleBuffer.limit() bytes,
        // the Y plane: for 640x480 that is 307200 of 460800 bytes. Color copies the whole frame.
        synchronized (bufferSyncObject) {
            middleBuffer.position(0);
            cameraBuffer.position(0);
            if (grayScaleFrames) {
                GraphicsUtil.copyFromByteBuffer(cameraBuffer, middleBuffer, middleBuffer.limit());
            } else {
                middleBuffer.put(cameraBuffer);
            }
            haveNewFrame = true;
            // Wakes the task if it is blocked in waitForNextFrame.
            bufferSyncObject.notify();
        }
        // Only one callback buffer exists, so it must be returned here or the camera stops
        // delivering frames.
        c.addCallbackBuffer(cameraBuffer.array());
    }

    public void setBarcodeDetectionListener(BarcodesDetectedListener listener) {
        this.listener = listener;
    }

    /**
     * Try to setup a camera and {@link SurfaceTexture} and then start the preview.
     */
    private void openCamera() {
        Log.d(LOG_TAG, "openCamera() ENTERED");
        if (!initializeCamera())
            return;
        // Clears any flag left from an earlier session before the new task starts.
        haveNewFrame = false;
        isCameraRunning.set(true);
        deliverFramesTask = new DeliverFramesToConsumerTask();
        deliverFramesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void disconnectCamera() {
        Log.d(LOG_TAG, ".disconnectCamera() - ENTERED");
        // The flag is cleared before notify so the woken task sees the camera stopped and leaves
        // its loop; only then are the preview and camera stopped and the buffers dropped.
        isCameraRunning.set(false);
        synchronized (bufferSyncObject) {
            bufferSyncObject.notify();
        }
        if (deliverFramesTask != null) {
            deliverFramesTask.cancel(true);
            deliverFramesTask = null;
        }

        stopCameraPreview();
        releaseCamera();
    }


    private boolean initializeCamera() {
        // A negative id means none was chosen yet.
        if (cameraId < 0) {
            // if no one set a camera purposefully
            cameraId = getDesiredCameraID();
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, ".initializeCamera(): trying to open camera #" + cameraId + " but it's locked", e);
        }

        // Camera.open() with no argument opens the first back-facing camera and returns null if
        // there is none; setupCameraAndStartPreview then returns false.
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraId = CAMERA_BACK;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "initializeCamera(): trying to open default camera but it's locked. The camera is not available for this app at the moment.", e);
                return false;
            }
        }
        Log.i(LOG_TAG, ".initializeCamera(): successfully set camera #" + cameraId);
        return setupCameraAndStartPreview();
    }

    private int getDesiredCameraID() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // CAMERA_BACK is 0, the same value as CameraInfo.CAMERA_FACING_BACK, so this returns the
        // first back-facing index, or 0 if none is found.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CAMERA_BACK) {
                return i;
            }
        }
        return CAMERA_BACK;
    }

    private boolean setupCameraAndStartPreview() {
        if (camera == null) {
            Log.e(LOG_TAG, "setupCamera(): warning, camera is null");
            return false;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedPreviewSizes() == null)
                return false;

            Camera.Size bestSize = CameraUtils.getInstance().determineBestPreviewSize(params);
            previewBestWidth = bestSize.width;
            previewBestHeight = bestSize.height;
            params.setPreviewSize(bestSize.width, bestSize.height);

            if (!Build.MODEL.equals("GT-I9100"))
                params.setRecordingHint(true);

            //enable YUV frames so we can do processing in native code
            params.setPreviewFormat(ImageFormat.NV21);

            // When the barcode scene mode is accepted, the focus mode is left as that scene sets
            // it.
            if (!setBarcodeSceneMode(params)) {
                //if that wasn't possible, set the most appropriate focus mode
                //presumably continuous autofocus in CONTINUOUS_PICTURE mode
                setFocusMode(params);
            }

            if (params.isZoomSupported())
                params.setZoom(0);

            camera.setParameters(params);

            //get real preview size, as it may differ from the optimal one we gave the camera
            previewBestWidth = camera.getParameters().getPreviewSize().width;
            previewBestHeight = camera.getParameters().getPreviewSize().height;
            Log.d(LOG_TAG, "setupCamera(): settings applied:\n\tpreview size: " + previewBestWidth + "x" + previewBestHeight);

            // NV21 has 12 bits per pixel: 640*480*12 >> 3 = 460800 bytes. The long product keeps
            // large sizes from overflowing before the shift.
            int size = (int) ((long) previewBestHeight * previewBestWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21) >> 3);
            cameraBuffer = GraphicsUtil.makeArrayBackedByteBuffer(size);
            // Grayscale keeps only the Y plane, one byte per pixel: 307200 bytes for 640x480.
            int frameSize = grayScaleFrames ? previewBestWidth * previewBestHeight : size;
            middleBuffer = GraphicsUtil.makeArrayBackedByteBuffer(frameSize);
            consumerBuffer = GraphicsUtil.makeArrayBackedByteBuffer(frameSize);

            if (!grayScaleFrames)
                bgrFrame = new Mat(previewBestHeight, previewBestWidth, CvType.CV_8UC3);

            camera.addCallbackBuffer(cameraBuffer.array());

            camera.setPreviewCallbackWithBuffer(this);

            // The context must be an Activity; otherwise the cast throws, the catch below logs it
            // and setup returns false.
            camera.setDisplayOrientation(CameraUtils.getInstance().getDisplayOrientation((Activity) getContext(), CAMERA_BACK));
            camera.setPreviewTexture(getSurfaceTexture());
            camera.startPreview();

            // Created after startPreview, since it drives focus on a running preview.
            autoFocusManager = new AutoFocusManager(camera, true);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean setBarcodeSceneMode(Camera.Parameters params) {
        List<String> supportedSceneModes = params.getSupportedSceneModes();
        if (supportedSceneModes != null && supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
            params.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
            return true;
        }
        return false;
    }

    private void setFocusMode(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes == null)
            return;

        // Tried in this order of preference, and nothing is set if none is supported.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_EDOF))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
    }

    @SuppressLint("StaticFieldLeak")
    private class DeliverFramesToConsumerTask extends AsyncTask<Void, Void, Void> {
        /**
         * One second, in milliseconds.
         */
        private final long BARCODES_DELIVERY_INTERVAL = TimeUnit.SECONDS.toMillis(1);
        private long lastBarcodeDeliveryTime;

        @Override
        protected Void doInBackground(Void... unused) {
            //as long as the camera is running, wait for notification from the camera that it
            //has spooled a frame, then process the frame through consumeBuffer()
            while (isCameraRunning.get() && !isCancelled()) {

                ByteBuffer frameBuffer;
                synchronized (bufferSyncObject) {
                    // Waits only when no frame is pending, then rechecks the flags because
                    // disconnectCamera also wakes it.
                    if (!haveNewFrame)
                        waitForNextFrame();
                    if (!isCameraRunning.get() || isCancelled())
                        break;

                    //to hand off the buffer for processing, swap middle/consumer buffers, and then
                    //indicate that the middle buffer is now empty for the camera to fill, for the next frame
                    ByteBuffer tmp = consumerBuffer;
                    // After the swap the camera writes its next frame into the old consumer buffer
                    // while this task reads the newest frame.
                    consumerBuffer = middleBuffer;
                    middleBuffer = tmp;

                    haveNewFrame = false;
                    frameBuffer = consumerBuffer;
                }
                if (frameBuffer != null)
                    consumeBuffer(frameBuffer);
            }
            return null;
        }

        /**
         * Blocking call. Waits until a new frame is available, or until the camera is stopped.
         */
        private void waitForNextFrame() {
            //NOTE: wait() can wake up spuriously, so the return value of wait() is not informative, therefore use a while loop around it
            do {
                try {
                    // wait() releases bufferSyncObject so onPreviewFrame can enter. An interrupt
                    // from cancel(true) is swallowed; the loop ends only on a new frame or a
                    // stopped camera.
                    bufferSyncObject.wait();
                } catch (InterruptedException ignored) {
                    //do nothing and continue waiting
                }
            } while (
                    !haveNewFrame &&
                            isCameraRunning.get());
        }

        private void consumeBuffer(ByteBuffer bufferToConsume) {
            Mat frameToDisplay;
            if (grayScaleFrames) {
                try {
                    // Wraps the Y plane as a height-by-width single-channel image; if that fails,
                    // this frame is skipped.
                    frameToDisplay = new Mat(previewBestHeight, previewBestWidth, CvType.CV_8UC1, bufferToConsume);
                } catch (Exception e) {
                    frameToDisplay = null;
                    Log.e("QR exception", String.valueOf(e.getLocalizedMessage()));
                    return;
                }
            } else {
                // The NV21 data is viewed as height * 1.5 rows, Y plane plus interleaved chroma
                // (720 rows for a 480-row frame), and converted into bgrFrame.
                Ish.cvtColor_YUV2BGR_NV21(new Mat(previewBestHeight + previewBestHeight / 2, previewBestWidth, CvType.CV_8UC1, bufferToConsume), bgrFrame);
                frameToDisplay = bgrFrame;
            }
            List<Barcode> barcodes = readBarcode(frameToDisplay);
            frameToDisplay.release();
            deliverBarcodesIfAllowed(barcodes);
        }

        private void deliverBarcodesIfAllowed(List<Barcode> barcodes) {
            // Only non-empty results are delivered, and the listener runs on this background
            // thread, not the UI thread.
            if (barcodes != null && barcodes.size() > 0 && isBarcodeDeliveryAllowedByTimeInterval()) {
                listener.onBarcodesDetected(barcodes);
                lastBarcodeDeliveryTime = System.currentTimeMillis();
            }
        }

        private boolean isBarcodeDeliveryAllowedByTimeInterval() {
            // lastBarcodeDeliveryTime starts at 0, so the first result is always allowed; after a
            // delivery at time t, the next is allowed only after t + 1000 ms.
            boolean allowed = System.currentTimeMillis() > (lastBarcodeDeliveryTime + BARCODES_DELIVERY_INTERVAL);
            Log.i(LOG_TAG, "isBarcodeDeliveryAllowedByTimeInterval() result:" + allowed);
            return allowed;
        }

        private List<Barcode> readBarcode(Mat frame) {
            ReadBarcodesParameters parameters = new ReadBarcodesParameters();
            parameters.set_tryHarder(false);
            parameters.set_possibleFormats(new MatOfInt(ScanDocumentSDKConfig.getPossibleBarcodeFormats()));
            // Landscape frames are cropped left and right, portrait frames top and bottom. For
            // 640x480: horizontalBorder = 96, verticalBorder = 0, subRect = (96, 0, 448, 480).
            float horizontalBorderPercent = (frame.cols() > frame.rows()) ? BORDER_LARGER_SIDE_PERCENT : BORDER_SMALLER_SIDE_PERCENT;
            float verticalBorderPercent = (frame.cols() > frame.rows()) ? BORDER_SMALLER_SIDE_PERCENT : BORDER_LARGER_SIDE_PERCENT;
            int horizontalBorder = (int) (frame.cols() * horizontalBorderPercent);
            int verticalBorder = (int) (frame.rows() * verticalBorderPercent);
            // A square frame takes the larger-side percent vertically: for 500x500 the rectangle
            // is (0, 75, 500, 350).
            Rect subRect = new Rect(horizontalBorder, verticalBorder, frame.cols() - 2 * horizontalBorder, frame.rows() - 2 * verticalBorder);
            parameters.set_subRect(subRect);
            return Ish.readBarcodes(frame, parameters);
        }
    }

    private void releaseCamera() {
        // Buffers are dropped too, so the next setupCameraAndStartPreview allocates new ones sized
        // for the new preview.
        if (camera != null)
            camera.release();
        camera = null;

        cameraBuffer = null;
        consumerBuffer = null;
        middleBuffer = null;
        if (bgrFrame != null) {
            bgrFrame.release();
            bgrFrame = null;
        }
    }

    private void stopCameraPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }

        try {
            // Any exception, including a null camera that was never opened, is caught and only
            // logged.
            camera.stopPreview();
            //make sure we stop receiving preview images
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            Log.i(LOG_TAG, "stopCameraPreview(): tried to stop a non-running preview, this is not an error");
        }
    }

    /**
     * Receives each non-empty batch of barcodes from the background task.
     */
    public interface BarcodesDetectedListener {
        void onBarcodesDetected(List<Barcode> barcodes);
    }
}
