package com.ibm.de.ish.photo.gui.core.foto.camera.utils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;

/**
 * Camera helpers of the photo app's own capture screen. Picture sizes are chosen like the scan
 * SDK's CameraUtils does.
 */
public class CameraUtils {

    private static CameraUtils instance;

    public synchronized static CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    public boolean isFlashSupported() {
        return PhotoApplication.getGeneralContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The widest 4:3 picture size within the scan SDK's maximum width.
     */
    public Camera.Size determineBestPictureSize(Camera.Parameters params) {
        return com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils.getInstance()
                .determineBestSize(params.getSupportedPictureSizes(), ScanDocumentSDKConfig.getCameraPictureSizeMaxWidth(), 3, 4);
    }

    /**
     * Decodes the camera's JPEG, subsampled by a power of two while the picture stays at least
     * width x height, so a large picture does not exhaust the memory.
     */
    public Bitmap decodeBitmapFromCamera(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Returns null for a null bitmap, as when decoding failed.
     */
    public Bitmap rotateImage(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
