package com.ibm.de.ish.scandocumentsdk.scanDocument.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;

import java.util.List;

/**
 * A Utility class to get different information regarding the camera
 */
public class CameraUtils {
    /**
     * Singleton instance
     */
    private static CameraUtils instance;

    /**
     * Returns singleton instance
     */
    public synchronized static CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    /**
     * Check if the camera is in use by another app and is available
     *
     * @return true - camera is in use, false - camera is not in use
     */
    public boolean isCameraInUse() {
        // Camera.open() throws a RuntimeException when the camera is held elsewhere. The finally
        // block releases a camera that did open, so the probe never keeps it. Without a
        // back-facing camera, open returns null and this reports false.
        Camera c = null;
        try {
            c = Camera.open();
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (c != null) c.release();
        }
        return false;
    }

    /**
     * Determine if device's camera has the min. megapixels set in the config.
     *
     * @return true if camera has enough megapixels
     */
    public boolean cameraHasEnoughMegapixels() {
        // open the first camera
        Camera camera = null;
        Camera.Parameters params = null;
        // A failure to open is only logged. maxMegapixels then stays 0, and the check passes only
        // when the configured minimum is 0 or less.
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // get supported picture sizes
        float maxMegapixels = 0;
        if (camera != null) {
            params = camera.getParameters();

            List<Camera.Size> cameraSizes = params.getSupportedPictureSizes();
            for (int i = 0; i < cameraSizes.size(); i++) {
                Camera.Size cameraSize = cameraSizes.get(i);
                // Holds the pixel count, not megapixels, until the division below; the product is
                // computed in int.
                float cameraMegapixels = (cameraSize.width * cameraSize.height);
                if (cameraMegapixels > maxMegapixels) {
                    maxMegapixels = cameraMegapixels;
                }
            }
        }
        // release the camera
        if (camera != null) {
            camera.release();
        }

        // has max. megapixels
        if (maxMegapixels != 0) {
            // Divides by 1,024,000, e.g. 4000 × 3000 = 12,000,000 pixels gives about 11.72.
            maxMegapixels /= (1024 * 1000);
        }
        if (maxMegapixels < ScanDocumentSDKConfig.getCameraMinMegapixels()) {
            return false;
        }

        return true;
    }

    /**
     * Determine the size closest to the aspect ratio and in the limits declared in ScanDocumentSDKConfig.
     *
     * @param params         the camera parameters
     */
    public Camera.Size determineBestPictureSize(Camera.Parameters params, int supportedHeightRatio, int supportedWidthRatio) {

        // Note the argument order: height ratio, then width ratio. Keeps the widest size whose
        // integer-divided width and height agree and whose width is within the configured maximum.
        // A ratio of 0 throws ArithmeticException.
        Camera.Size currentBestFittingSize = null;
        int supportedWidth = supportedWidthRatio;
        int supportedHeight = supportedHeightRatio;
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        // determine best picture size
        for (Camera.Size currentSize : sizes) {
            // Integer division tolerates small remainders: for 4:3, 1600×1200 gives 400 = 400, and
            // so does 1603×1201.
            boolean isDesiredRatio = ((currentSize.width / supportedWidth) == (currentSize.height / supportedHeight));
            boolean isBetterSize = (currentBestFittingSize == null) || (currentSize.width > currentBestFittingSize.width);
            boolean isInBounds = currentSize.width <= ScanDocumentSDKConfig.getCameraPictureSizeMaxWidth();

            if (isDesiredRatio && isInBounds && isBetterSize) {
                currentBestFittingSize = currentSize;
            }
        }
        // a good picture size has been found - use it as picture size
        if (currentBestFittingSize != null) {
            return currentBestFittingSize;
        }
        // no good picture size found - try with first size
        else {
            // With no match, the first supported size is returned whatever its ratio or width; an
            // empty list throws.
            return sizes.get(0);
        }
    }

    /**
     * Determine preview size closest to the screen aspect ratio
     */
    public Camera.Size determineBestPreviewSize(Camera.Parameters params, int widthPixels, int heightPixels) {
        Camera.Size previewSize = getBestPreviewSize(params.getSupportedPreviewSizes(), widthPixels, heightPixels);

        return previewSize;
    }

    /**
     * Determine the size closest to the aspect ratio and in the limits declared in ScanDocumentSDKConfig.
     *
     * @param sizes  camera resolution sizes
     */
    public Camera.Size determineBestSize(List<Camera.Size> sizes, int width, int supportedHeightRatio, int supportedWidthRatio) {
        // Same selection as determineBestPictureSize, but bounded by width instead of the
        // configured maximum.
        Camera.Size currentBestFittingSize = null;
        int supportedWidth = supportedWidthRatio;
        int supportedHeight = supportedHeightRatio;

        for (Camera.Size currentSize : sizes) {
            boolean isDesiredRatio = ((currentSize.width / supportedWidth) == (currentSize.height / supportedHeight));
            boolean isBetterSize = (currentBestFittingSize == null) || (currentSize.width > currentBestFittingSize.width);
            boolean isInBounds = currentSize.width <= width;

            if (isDesiredRatio && isInBounds && isBetterSize) {
                currentBestFittingSize = currentSize;
            }
        }
        if (currentBestFittingSize != null) {
            return currentBestFittingSize;
        } else {
            return sizes.get(0);
        }
    }


    /**
     * Determine the 4:3 picture size within the limits declared in ScanDocumentSDKConfig.
     *
     * @param params the camera parameters
     */
    Camera.Size determineBestPictureSize(Camera.Parameters params) {
        return determineBestSize(params.getSupportedPictureSizes(), ScanDocumentSDKConfig.getCameraPictureSizeMaxWidth());
    }

    /**
     * Determine the 4:3 preview size within the limits declared in ScanDocumentSDKConfig.
     */
    public Camera.Size determineBestPreviewSize(Camera.Parameters params) {
        return determineBestSize(params.getSupportedPreviewSizes(), ScanDocumentSDKConfig.getCameraPreviewSizeMaxWidth());
    }

    /**
     * Determine the largest 4:3 size not wider than the given maximum.
     *
     * @param sizes                 list of sizes
     * @param maxSupportedDimension maximum width
     */
    private Camera.Size determineBestSize(List<Camera.Size> sizes, int maxSupportedDimension) {
        Camera.Size currentBestFittingSize = null;
        // Fixed at 4:3, e.g. 1280×960 matches (320 = 320) but 1280×720 does not (320 vs 240).
        int supportedWidth = 4;
        int supportedHeight = 3;
        // determine best preview size
        for (Camera.Size currentSize : sizes) {
            boolean isDesiredRatio = ((currentSize.width / supportedWidth) == (currentSize.height / supportedHeight));
            boolean isBetterSize = (currentBestFittingSize == null) || (currentSize.width > currentBestFittingSize.width);
            boolean isInBounds = currentSize.width <= maxSupportedDimension;

            if (isDesiredRatio && isInBounds && isBetterSize) {
                currentBestFittingSize = currentSize;
            }
        }
        // a good preview size has been found - use it as preview size
        if (currentBestFittingSize != null) {
            return currentBestFittingSize;
        }
        // no good preview size found - try with first size
        else {
            return sizes.get(0);
        }
    }

    /**
     * Returns null for a null list. Prefers sizes whose width/height is within 0.1 of
     * screenHeight/screenWidth, and among those the height closest to screenHeight; ties keep the
     * earlier size. For example, a 1080×1920 screen targets about 1.78, which a 1920×1080 preview
     * matches.
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> previewSizes, int screenWidth, int screenHeight) {
        if (previewSizes == null) return null;

        Camera.Size bestSize = null;
        double tolerance = 0.1;
        double targetRatio = (double) screenHeight / screenWidth;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = screenHeight;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > tolerance) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                bestSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (bestSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    bestSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return bestSize;
    }

    /**
     * Determines the correct camera orientation in degrees for the actual screen orientation.
     *
     * @param activity          activity, where the camera orientation should be set
     * @param cameraId id of the camera whose info is used
     * @return correct camera orientation
     */
    public int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Any rotation value outside the four Surface constants counts as 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int orientation;
        // Front cameras are mirrored, so the sum is negated: orientation 270 at 90 degrees gives
        // 0. Back cameras subtract instead, and +360 keeps Java's remainder non-negative, e.g. 90
        // at 270 degrees gives 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (info.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;  // compensate for mirror mode
        } else {  // back-facing
            orientation = (info.orientation - degrees + 360) % 360;
        }
        return orientation;
    }

    /**
     * Same computation as the Activity overload, but activityOrientation must be a
     * Surface.ROTATION_* constant.
     */
    public int getDisplayOrientation(int activityOrientation, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activityOrientation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (info.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;  // compensate for mirror mode
        } else {  // back-facing
            orientation = (info.orientation - degrees + 360) % 360;
        }
        return orientation;
    }
}
