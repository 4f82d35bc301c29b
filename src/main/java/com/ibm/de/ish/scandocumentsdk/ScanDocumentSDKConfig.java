/*
 * Holds the SDK settings as static fields shared by the whole process. init copies the values from
 * a ScanDocumentSDKParameters object and keeps the application context. The SDK counts as
 * initialized once that context is non-null. ScanDocumentSDK checks this before each scan and
 * stores the photo count or the barcode formats here just before it launches the scan activity.
 */
package com.ibm.de.ish.scandocumentsdk;

import android.app.Application;
import android.content.Context;

import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.PossibleBarcodeFormats;

import java.util.List;

public class ScanDocumentSDKConfig {

    //camera configuration
    private static final int CAMERA_PREVIEW_SIZE_MAX_WIDTH = 5000;
    private static final int CAMERA_PICTURE_SIZE_MAX_WIDTH = 5000;
    private static final int CAMERA_DEFAULT_WIDTH = 600;
    private static final int CAMERA_DEFAULT_HEIGHT = 800;
    private static float CAMERA_MIN_MEGAPIXELS;
    private static int[] possibleBarcodeFormats;

    private static Context context;
    private static int PNG_PALLETE_SIZE;
    private static boolean ALLOW_SCREENSHOTS;
    private static int MAX_PHOTOS_PER_SUBMISSION;
    private static int CURRENT_NO_OF_PHOTOS_IN_SUBMISSION;

    /**
     * A null application leaves any earlier context in place, so the SDK stays initialized if a
     * previous call set it; the other settings are overwritten on every call.
     */
    public static void init(final Application application, final ScanDocumentSDKParameters sdkParameters) {
        if (application != null) {
            context = application.getApplicationContext();
        }
        PNG_PALLETE_SIZE = sdkParameters.getPngPaletteSize();
        ALLOW_SCREENSHOTS = sdkParameters.areScreenshotsAllowed();
        MAX_PHOTOS_PER_SUBMISSION = sdkParameters.getMaxPhotosPerSubmission();
        CAMERA_MIN_MEGAPIXELS = sdkParameters.getCameraMinMegapixels();
    }

    public static Context getGeneralContext() {
        return context;
    }

    public static boolean isScanDocSDKInitialized() {
        return context != null;
    }

    public static boolean isAllowScreenshots() {
        return ALLOW_SCREENSHOTS;
    }

    /**
     * True only for a palette size above 2, so 2 gives false and 16 gives true.
     */
    public static boolean isColorLiteEnable() {
        return PNG_PALLETE_SIZE > 2;
    }

    public static int getPngPalleteSize() {
        return PNG_PALLETE_SIZE;
    }

    /**
     * A stored -1 maps to 50; any other value, including 0, is returned unchanged.
     */
    public static int getMaxPhotosPerSubmission() {
        return MAX_PHOTOS_PER_SUBMISSION == -1 ? 50 : MAX_PHOTOS_PER_SUBMISSION;
    }

    public static int getCurrentNoOfPhotosInSubmission() {
        return CURRENT_NO_OF_PHOTOS_IN_SUBMISSION;
    }

    public static void setCurrentNoOfPhotosInSubmission(int noOfPhotos) {
        CURRENT_NO_OF_PHOTOS_IN_SUBMISSION = noOfPhotos;
    }

    /**
     * Reads the raw field, so -1 gives false even though the getter maps it to 50.
     */
    public static boolean isOnePhotoPerSubmission() {
        return MAX_PHOTOS_PER_SUBMISSION == 1;
    }

    public static float getCameraMinMegapixels() {
        return CAMERA_MIN_MEGAPIXELS;
    }

    /**
     * Replaces the stored array with each format's getValue, in list order; a null list throws
     * NullPointerException at size().
     */
    public static void setPossibleBarcodeFormats(final List<PossibleBarcodeFormats> possibleBarcodeFormats) {
        ScanDocumentSDKConfig.possibleBarcodeFormats = new int [possibleBarcodeFormats.size()];
        for(int i = 0; i < ScanDocumentSDKConfig.possibleBarcodeFormats.length; i++) {
            ScanDocumentSDKConfig.possibleBarcodeFormats[i] = possibleBarcodeFormats.get(i).getValue();
        }
    }

    public static int[] getPossibleBarcodeFormats() {
        return ScanDocumentSDKConfig.possibleBarcodeFormats;
    }

    public static int getCameraPreviewSizeMaxWidth() {
        return CAMERA_PREVIEW_SIZE_MAX_WIDTH;
    }

    public static int getCameraPictureSizeMaxWidth() {
        return CAMERA_PICTURE_SIZE_MAX_WIDTH;
    }
}
