/*
 * Builder-style holder for SDK settings. The constructor fills every field from the
 * ScanDocumentSDKConstants defaults, and each setter returns this so calls can be chained.
 * ScanDocumentSDKConfig.init copies the values once, so changes made to this object afterwards do
 * not reach the SDK.
 */
package com.ibm.de.ish.scandocumentsdk;

import com.ibm.de.ish.scandocumentsdk.utils.ScanDocumentSDKConstants;

public class ScanDocumentSDKParameters {

    private int pngPaletteSize;
    private boolean screenshotsAllowed;
    private int maxPhotosPerSubmission;
    private float cameraMinMegapixels;

    public ScanDocumentSDKParameters() {
        this.cameraMinMegapixels = ScanDocumentSDKConstants.CAMERA_MIN_MEGAPIXELS_DEFAULT_VALUE;
        this.pngPaletteSize = ScanDocumentSDKConstants.PNG_PALLETE_SIZE_DEFAULT_VALUE;
        this.screenshotsAllowed = ScanDocumentSDKConstants.ALLOW_SCREENSHOTS_DEFAULT_VALUE;
        this.maxPhotosPerSubmission = ScanDocumentSDKConstants.MAX_PHOTOS_PER_SUBMISSION_DEFAULT_VALUE;
    }

    public int getPngPaletteSize() {
        return pngPaletteSize;
    }

    /**
     * Values above 2 make ScanDocumentSDKConfig.isColorLiteEnable return true.
     */
    public ScanDocumentSDKParameters setPngPaletteSize(int pngPaletteSize) {
        this.pngPaletteSize = pngPaletteSize;
        return this;
    }

    public boolean areScreenshotsAllowed() {
        return screenshotsAllowed;
    }

    public ScanDocumentSDKParameters setScreenshotsAllowed(boolean screenshotsAllowed) {
        this.screenshotsAllowed = screenshotsAllowed;
        return this;
    }

    public int getMaxPhotosPerSubmission() {
        return maxPhotosPerSubmission;
    }

    /**
     * No range check is made here; ScanDocumentSDKConfig reads -1 as 50 and 1 as one photo per
     * submission.
     */
    public ScanDocumentSDKParameters setMaxPhotosPerSubmission(int maxPhotosPerSubmission) {
        this.maxPhotosPerSubmission = maxPhotosPerSubmission;
        return this;
    }

    public float getCameraMinMegapixels() {
        return cameraMinMegapixels;
    }

    public ScanDocumentSDKParameters setCameraMinMegapixels(float cameraMinMegapixels) {
        this.cameraMinMegapixels = cameraMinMegapixels;
        return this;
    }
}
