/*
 * Turns the cached original photo into a cropped, straightened document image and stores the
 * result back in MemoryCache. cropImage decodes the photo bytes into a three-channel Mat and
 * rotates it. It then warps the quadrilateral taken from the DrawingManager's crop rectangle with
 * ImageProcessing.keystoneImage. Depending on ScanDocumentSDKConfig, it either reduces the warped
 * image to indexed colours or binarizes it. The working Mat lives in a field that each step reads
 * and replaces in turn, and the output bitmaps leave only through MemoryCache setters.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.imageProcessing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ibm.de.ish.imageprocessingsdk.ImageProcessing;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;
import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.Point;
import com.ibm.ppsdk.ish.Ish;
import com.ibm.ppsdk.ish.Utils;

import java.util.ArrayList;

public class ImageEdit {

    public static final String TAG = ImageEdit.class.getCanonicalName();
    /**
     * Working image shared by cropImage and rotateMat. It is kept between calls, so when no
     * original photo is cached the image from the previous call is processed again.
     */
    private Mat image;
    private DrawingManager mDrawingManager;

    public ImageEdit(DrawingManager drawingManager) {
        mDrawingManager = drawingManager;
    }


    /**
     * The order matters: decoding sets image, rotateMat changes it in place, and keystoning
     * replaces it with the warped result, which is the only input to the final colour step.
     */
    public void cropImage(int rotation) throws InterruptedException {
        if (MemoryCache.getOriginalPhoto() != null && MemoryCache.getOriginalPhoto().length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(MemoryCache.getOriginalPhoto(), 0, MemoryCache.getOriginalPhoto().length);
            image = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC3);
            Utils.bitmapToMat(bitmap, image);
        }
        rotateMat(rotation);
        image = ImageProcessing.keystoneImage(image, convertPoints());
        if (ScanDocumentSDKConfig.isColorLiteEnable()) {
            quantitizeImage(image);
        } else {
            binarizeImage(image);
        }
    }

    /**
     * One segmentation feeds both outputs. enhanceColorDocument fills segmentedImage and mask, and
     * quantitizeColorsForSegmentedDocument then uses them with the warped image to fill
     * indexedPhoto and indexedImageColors.
     */
    private void quantitizeImage(Mat image) {
        Mat segmentedImage = new Mat();
        Mat mask = new Mat();
        Mat indexedPhoto = new Mat();
        Mat indexedImageColors = new Mat();
        ImageProcessing.enhanceColorDocument(image, segmentedImage, mask);
        ImageProcessing.quantitizeColorsForSegmentedDocument(mask, image, segmentedImage, indexedPhoto, indexedImageColors);
        MemoryCache.setIndexedPhoto(convertMatToBitmap(indexedPhoto));
        MemoryCache.setIndexedImageColors(convertMatToBitmap(indexedImageColors));
    }

    private void binarizeImage(Mat image) {
        Mat bitmap = ImageProcessing.binarize(image, true, true, true);
        MemoryCache.setBinarizedPhoto(convertMatToBitmap(bitmap));
    }

    /**
     * Any value other than ±90, ±180 and ±270, including 0, leaves the image untouched. Each
     * positive angle shares a case with the negative angle for the same turn, e.g. 90 and -270.
     */
    private void rotateMat(int rotation) {
        switch (rotation) {
            case 90:
            case -270:
                Ish.rotateMat(image, 1);
                break;
            case 270:
            case -90:

                Ish.rotateMat(image, 2);
                break;
            case 180:
            case -180:
                Ish.rotateMat(image, 3);
                break;
        }
    }

    /**
     * Copies the first four crop-rectangle points, in their stored order, into core Points for
     * keystoning; a list with fewer than four points throws IndexOutOfBoundsException.
     */
    private Point[] convertPoints() {
        ArrayList<android.graphics.Point> androidPoints = mDrawingManager.cropRectangle.getModifiedPoints();
        Point[] edges = new Point[4];
        for (int i = 0; i < 4; i++) {
            edges[i] = new Point(androidPoints.get(i).x, androidPoints.get(i).y);
        }
        return edges;
    }

    private Bitmap convertMatToBitmap(Mat bitmapMat) {
        // Width comes from cols and height from rows, so a Mat with 640 columns and 480 rows
        // yields a 640x480 ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(bitmapMat.cols(), bitmapMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(bitmapMat, bitmap);
        return bitmap;
    }
}
