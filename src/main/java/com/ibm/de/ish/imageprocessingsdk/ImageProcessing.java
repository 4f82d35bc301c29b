/*
 * Static wrappers over the native Ish image library for a document-capture flow. Camera bitmaps
 * become Mats and their corners are detected. The page is then keystoned, binarized,
 * color-enhanced or palette-quantized, and the results are encoded to PNG bytes in memory. The
 * static block loads the native library once, when the class is first touched, and every wrapper
 * depends on it. Incoming bitmaps are copied to ARGB_8888 before they are converted to Mats.
 */
package com.ibm.de.ish.imageprocessingsdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.MatOfByte;
import com.ibm.ppsdk.core.MatOfPoint;
import com.ibm.ppsdk.core.Point;
import com.ibm.ppsdk.ish.Bataineh2015ThreshParameters;
import com.ibm.ppsdk.ish.EnhanceDocumentParameters;
import com.ibm.ppsdk.ish.Ish;
import com.ibm.ppsdk.ish.QuantitizeColorsForSegDocParameters;
import com.ibm.ppsdk.ish.Utils;

import java.io.IOException;

public class ImageProcessing {

    public static String TAG = ImageProcessing.class.getSimpleName();
    private static final String MODEL_NAME = "model.dat";

    static {
        // Runs once during class initialization, before any Ish call below can execute.
        Utils.loadNativeLibrary();
    }

    public static void loadModel(Context context) throws IOException {
        // Reads the model file from the app's assets; an IOException propagates to the caller.
        Ish.loadModelFromAssets(context.getAssets(), MODEL_NAME);
    }

    public static Point[] recognizeFrame(Bitmap image){
        // Converts to a non-mutable ARGB_8888 copy, so the Mat is built from one pixel format
        // whatever config the source bitmap had.
        image = image.copy(Bitmap.Config.ARGB_8888,false);
        Mat mat = new Mat();
        Utils.bitmapToMat(image, mat);
        // Returns null when no document corners are found, so callers must check the result before
        // keystoning.
        return ImageProcessingHelper.detectDocumentCorners(mat);
    }

    public static Mat keystoneImage(Mat imageMat, Point[] corners){
        MatOfPoint quad = new MatOfPoint(corners);
        // Width is passed as cols and height as rows; the trailing -1 is handed through unchanged.
        Double aspectRatio = Ish.aspectRatioForQuad(quad, imageMat.cols(), imageMat.rows(), -1);
        Mat keystonedMat = new Mat();
        Ish.keystoneImage(imageMat,keystonedMat,quad,aspectRatio,3868706, false);
        return keystonedMat;
    }

    public static Mat binarize(Mat mat, boolean denoise, boolean clahe, boolean clean){
        Mat binarized = new Mat();

        Bataineh2015ThreshParameters parameters = new Bataineh2015ThreshParameters();
        parameters.set_clahe(clahe);
        parameters.set_denoise(denoise);
        parameters.set_clean(clean);

        Ish.bataineh2015Thresh(mat, binarized, parameters);
        return binarized;
    }

    public static void enhanceColorDocument(Mat colorMat, Mat destMat, Mat keystonedMat){
        EnhanceDocumentParameters params = new EnhanceDocumentParameters();
        Ish.enhanceColorDocument(colorMat, destMat, keystonedMat, params);
    }

    public static void quantitizeColorsForSegmentedDocument(Mat keystonedImageRgb, Mat enhancedImageBgr, Mat enhancedImageGray, Mat classesToKeep, Mat quantitizedImageIndexed){
        QuantitizeColorsForSegDocParameters parameters = new QuantitizeColorsForSegDocParameters();
        Ish.quantitizeColorsForSegmentedDocument(keystonedImageRgb, enhancedImageBgr, enhancedImageGray, classesToKeep, quantitizedImageIndexed, parameters);
    }

    public static byte[] writeBinaryPNGIntoMemory(Bitmap birnary){
        birnary = birnary.copy(Bitmap.Config.ARGB_8888,false);
        Mat mat = new Mat();
        MatOfByte matOfByte = new MatOfByte();

        Utils.bitmapToMat(birnary, mat);

        // Three- and four-channel inputs are reduced to one gray channel in place; any other
        // channel count is encoded as it is.
        if(mat.channels() == 3){
            Ish.cvtColor_BGR2GRAY(mat, mat);
        } else if(mat.channels() == 4) {
            Ish.cvtColor_BGR2GRAY(mat, mat);
        }

        Ish.writeBinaryPNGintoMemory(mat, matOfByte);
        return matOfByte.toArray();
    }

    public static byte[] writeIndexedPNGIntoMemory(Bitmap classified, Bitmap classifiedColor){
        // Only the class bitmap is normalized to ARGB_8888; classifiedColor is converted with
        // whatever config it already has.
        classified = classified.copy(Bitmap.Config.ARGB_8888,false);

        Mat classifiedMat = new Mat();
        Mat colorMat = new Mat();
        MatOfByte matOfByte = new MatOfByte();

        Utils.bitmapToMat(classified, classifiedMat);
        Utils.bitmapToMat(classifiedColor, colorMat);

        Ish.writeIndexedPNGintoMemory(classifiedMat, matOfByte, colorMat);

        return matOfByte.toArray();
    }

    public static String getVersion(){
        return Ish.getVersion();
    }
}
