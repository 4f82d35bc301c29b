/*
 * Exposes a native document-imaging library to Java as static methods, each of which forwards its
 * arguments to a private static native method and hands back that method's result unchanged. Mat,
 * MatOfByte, MatOfPoint and parameter objects cross the boundary as their long nativeObj handles.
 * Strings, file-path lists and the AssetManager go across as Java objects, and a List of MatOfByte
 * is first packed into one Mat by Converters. A shorter overload calls its own native entry point
 * rather than filling in defaults in Java, so the values used for omitted arguments are chosen on
 * the native side. The class holds no fields besides int constants, so any state that carries from
 * one call to the next lives in native code.
 */
package com.ibm.ppsdk.ish;

import android.content.res.AssetManager;

import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.MatOfByte;
import com.ibm.ppsdk.core.MatOfPoint;
import com.ibm.ppsdk.utils.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and nothing here is mutable, so the class needs no instance and no
 * locking of its own. For any method, passing null where a Mat, MatOfByte, MatOfPoint or parameter
 * object is expected throws NullPointerException as soon as .nativeObj is read, before native code
 * runs.
 */
public class Ish {
    /**
     * Barcode format codes as plain ints, ready for the barcodeFormat argument of writeBarcode.
     * That method forwards the int unchecked, so a value outside these five still reaches native
     * code as-is.
     */
    public static final int BarcodeFormat_BARCODE_CODE_128 = 4;
    public static final int BarcodeFormat_BARCODE_CODE_39 = 2;
    public static final int BarcodeFormat_BARCODE_DATA_MATRIX = 5;
    public static final int BarcodeFormat_BARCODE_PDF_417 = 10;
    public static final int BarcodeFormat_BARCODE_QR_CODE = 11;
    /**
     * Interpolation codes 0 to 5 plus 7, with no constant for 6. No method in this class checks an
     * argument against them; they are plain ints for callers to hand to whichever int parameter
     * expects them.
     */
    public static final int INTER_AREA = 3;
    public static final int INTER_CUBIC = 2;
    public static final int INTER_LANCZOS4 = 4;
    public static final int INTER_LINEAR = 1;
    public static final int INTER_LINEAR_EXACT = 5;
    public static final int INTER_MAX = 7;
    public static final int INTER_NEAREST = 0;
    /**
     * Four rotation codes numbered 0 to 3 and given as plain ints, so they can be passed where an
     * int rotation argument is taken.
     */
    public static final int ROT_DOWN = 3;
    public static final int ROT_LEFT = 2;
    public static final int ROT_NONE = 0;
    public static final int ROT_RIGHT = 1;
    /**
     * These two values are separate bits, so they can be combined with OR: 8 | 16 = 24 still shows
     * both flags when tested with a mask.
     */
    public static final int WARP_FILL_OUTLIERS = 8;
    public static final int WARP_INVERSE_MAP = 16;

    /**
     * Native entry points take handles (long) in place of wrapper objects. The numeric suffix
     * picks the arity: _0 takes the most arguments and each higher number drops one more trailing
     * argument, e.g. aspectRatioForQuad_3 keeps only the quad and the image size.
     */
    private static native double aspectRatioForQuad_0(long quadPointsNativeObj, int srcWidth, int srcHeight, double expandedImgArea, boolean shapeMustRotate, double cameraSensorAspectRatio);

    private static native double aspectRatioForQuad_1(long quadPointsNativeObj, int srcWidth, int srcHeight, double expandedImgArea, boolean shapeMustRotate);

    private static native double aspectRatioForQuad_2(long quadPointsNativeObj, int srcWidth, int srcHeight, double expandedImgArea);

    private static native double aspectRatioForQuad_3(long quadPointsNativeObj, int srcWidth, int srcHeight);

    /**
     * Two arities: _0 also takes the handle of a parameter object, while _1 omits it.
     */
    private static native void bataineh2015Thresh_0(long srcNativeObj, long dstNativeObj, long paramsNativeObj);

    private static native void bataineh2015Thresh_1(long srcNativeObj, long dstNativeObj);

    /**
     * Returns a bare long handle, not an object; the public wrapper turns it into a
     * CheckDocumentQualityResult.
     */
    private static native long checkDocumentQuality_0(int srcWidth, int srcHeight, long quadPointsNativeObj, long paramsNativeObj);

    private static native long checkDocumentQuality_1(int srcWidth, int srcHeight, long quadPointsNativeObj);

    /**
     * Both file-based concatenation natives receive the Java List<String> itself, with no
     * conversion on the Java side.
     */
    private static native boolean concatenateSinglePagePDFsFromFilesIntoMemory_0(long bufferNativeObj, List<String> filePaths);

    private static native boolean concatenateSinglePagePDFsFromFiles_0(String filePath, List<String> filePaths);

    /**
     * pagesNativeObj is the handle of the single Mat that Converters builds from the list of
     * pages, not of any one page.
     */
    private static native boolean concatenateSinglePagePDFsIntoMemory_0(long bufferNativeObj, long pagesNativeObj);

    private static native boolean concatenateSinglePagePDFs_0(String filePath, long pagesNativeObj);

    private static native boolean correctOrientation_0(long srcNativeObj, long dstNativeObj, boolean parallel);

    private static native boolean correctOrientation_1(long srcNativeObj, long dstNativeObj);

    private static native void cvtColor_BGR2GRAY_0(long srcNativeObj, long dstNativeObj);

    private static native void cvtColor_YUV2BGR_I420_0(long srcNativeObj, long dstNativeObj);

    /**
     * Plane order is uv, dst, y; the NV21 split-plane native below follows the same order.
     */
    private static native void cvtColor_YUV2BGR_NV12_0(long uvNativeObj, long dstNativeObj, long yNativeObj);

    private static native void cvtColor_YUV2BGR_NV21_0(long srcNativeObj, long dstNativeObj);

    private static native void cvtColor_YUV2BGR_NV21_1(long srcUVNativeObj, long dstNativeObj, long srcYNativeObj);

    private static native boolean deskew_0(long srcNativeObj, long dstNativeObj, float blurThreshold, float angleBiasToRotateClockwise, float safeBorderPercent, boolean parallel);

    private static native boolean deskew_1(long srcNativeObj, long dstNativeObj, float blurThreshold, float angleBiasToRotateClockwise, float safeBorderPercent);

    private static native boolean deskew_2(long srcNativeObj, long dstNativeObj, float blurThreshold, float angleBiasToRotateClockwise);

    private static native boolean deskew_3(long srcNativeObj, long dstNativeObj, float blurThreshold);

    private static native boolean deskew_4(long srcNativeObj, long dstNativeObj);

    /**
     * Like checkDocumentQuality, returns a raw handle that the public wrapper turns into a result
     * object.
     */
    private static native long detectDocument_0(long srcNativeObj, long paramsNativeObj);

    private static native long detectDocument_1(long srcNativeObj);

    private static native boolean dewarp_0(long srcNativeObj, long dstNativeObj);

    private static native void enhanceColorDocument_0(long srcNativeObj, long dstNativeObj, long segmapNativeObj, long paramsNativeObj);

    private static native void enhanceColorDocument_1(long srcNativeObj, long dstNativeObj, long segmapNativeObj);

    private static native void extractColorText_0(long srcNativeObj, long dstNativeObj, long paramsNativeObj);

    private static native void extractColorText_1(long srcNativeObj, long dstNativeObj);

    private static native String get3rdpartyLibsVersion_0();

    private static native String getBuildInfo_0();

    private static native String getVersion_0();

    /**
     * Classifier and lexicon locations cross as Java Strings; the int arguments after them are
     * dropped from the end, one per overload.
     */
    private static native boolean hasText_ERFilter_0(long srcNativeObj, String erClassifier1, String erClassifier2, String lexiconPath, int sharp, int redmax, int greenmax);

    private static native boolean hasText_ERFilter_1(long srcNativeObj, String erClassifier1, String erClassifier2, String lexiconPath, int sharp, int redmax);

    private static native boolean hasText_ERFilter_2(long srcNativeObj, String erClassifier1, String erClassifier2, String lexiconPath, int sharp);

    private static native boolean hasText_ERFilter_3(long srcNativeObj, String erClassifier1, String erClassifier2, String lexiconPath);

    private static native boolean isBlurred_0(long srcNativeObj, float threshold);

    private static native boolean isBlurred_1(long srcNativeObj);

    private static native boolean isClockwise_0(long quadPointsNativeObj);

    private static native void keystoneImage_0(long srcNativeObj, long dstNativeObj, long quadPointsNativeObj, double scaleFac, int borderMode, boolean preserveAspectRatio);

    private static native void keystoneImage_1(long srcNativeObj, long dstNativeObj, long quadPointsNativeObj, double scaleFac, int borderMode);

    private static native void keystoneImage_2(long srcNativeObj, long dstNativeObj, long quadPointsNativeObj, double scaleFac);

    /**
     * Model loading comes in two forms: a file path string, or an AssetManager plus a path inside
     * the app's assets.
     */
    private static native boolean loadModel_0(String modelFilePath);

    /**
     * Named with an n_ prefix rather than a numeric suffix, unlike the other natives; the public
     * loadModelFromAssets calls it directly.
     */
    private static native boolean n_loadModelFromAssets(AssetManager assetManager, String modelAssetPath);

    private static native double quadAngleQuality_0(long quadPointsNativeObj);

    private static native double quadArea_0(long quadPointsNativeObj);

    /**
     * Five Mat handles plus an optional parameter-object handle; the two arities differ only in
     * that last handle.
     */
    private static native void quantitizeColorsForSegmentedDocument_0(long srcNativeObj, long dstNativeObj, long segmapNativeObj, long backgroundNativeObj, long globpalNativeObj, long paramsNativeObj);

    private static native void quantitizeColorsForSegmentedDocument_1(long srcNativeObj, long dstNativeObj, long segmapNativeObj, long backgroundNativeObj, long globpalNativeObj);

    private static native void quantitizeColorsWithMask_0(long srcNativeObj, long dstNativeObj, long maskNativeObj, long paramsNativeObj);

    private static native void quantitizeColorsWithMask_1(long srcNativeObj, long dstNativeObj, long maskNativeObj);

    /**
     * The _1_0/_1_1 pair serves the public methods named quantitizeColorsWithMask_1, which add a
     * globpal Mat to the mask variant.
     */
    private static native void quantitizeColorsWithMask_1_0(long srcNativeObj, long dstNativeObj, long maskNativeObj, long globpalNativeObj, long paramsNativeObj);

    private static native void quantitizeColorsWithMask_1_1(long srcNativeObj, long dstNativeObj, long maskNativeObj, long globpalNativeObj);

    private static native void quantitizeColors_0(long srcNativeObj, long dstNativeObj, int ncolors, int nrows, int reserveColor, int supportColor, boolean enableBCK);

    private static native void quantitizeColors_1(long srcNativeObj, long dstNativeObj, int ncolors, int nrows, int reserveColor, int supportColor);

    private static native void quantitizeColors_2(long srcNativeObj, long dstNativeObj, int ncolors, int nrows, int reserveColor);

    private static native void quantitizeColors_3(long srcNativeObj, long dstNativeObj, int ncolors, int nrows);

    private static native void quantitizeColors_4(long srcNativeObj, long dstNativeObj, int ncolors);

    private static native void quantitizeColors_5(long srcNativeObj, long dstNativeObj);

    /**
     * Returns a ready-made List<Barcode> built on the native side, so the wrapper does no
     * conversion.
     */
    private static native List<Barcode> readBarcodes_0(long srcNativeObj, long paramsNativeObj);

    private static native List<Barcode> readBarcodes_1(long srcNativeObj);

    private static native boolean readJP2fromMemory_0(long bufferNativeObj, long dstNativeObj);

    private static native int redirectStdouterrToAndroidLog_0();

    private static native void resizeImg_0(long srcNativeObj, long dstNativeObj, int minWidth, int minHeight);

    private static native void resizeImg_1(long srcNativeObj, long dstNativeObj, int minWidth);

    private static native void resizeImg_2(long srcNativeObj, long dstNativeObj);

    /**
     * Takes only the source handle and returns nothing; sauvolaFast and sortPointsInQuad share
     * this shape.
     */
    private static native void rotateMat_0(long srcNativeObj, int rotationMultiplier);

    private static native void sauvolaFast_0(long srcNativeObj, int windowSize, float k, float r);

    private static native void sauvolaFast_1(long srcNativeObj, int windowSize, float k);

    private static native void sauvolaFast_2(long srcNativeObj, int windowSize);

    private static native void sauvolaFast_3(long srcNativeObj);

    private static native void sortPointsInQuad_0(long quadPointsNativeObj);

    private static native void unloadModel_0();

    /**
     * Two arities: only bottomMargin can be omitted.
     */
    private static native boolean writeBarcode_0(long srcNativeObj, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin, int bottomMargin);

    private static native boolean writeBarcode_1(long srcNativeObj, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin);

    /**
     * Binary writers come in pairs: to a path string, or into memory through a MatOfByte handle.
     */
    private static native boolean writeBinaryPDF_0(String filePath, long srcBinNativeObj, int faxComp);

    private static native boolean writeBinaryPDF_1(String filePath, long srcBinNativeObj);

    private static native boolean writeBinaryPDFintoMemory_0(long bufferNativeObj, long srcBinNativeObj, int faxComp);

    private static native boolean writeBinaryPDFintoMemory_1(long bufferNativeObj, long srcBinNativeObj);

    private static native boolean writeBinaryPNGintoMemory_0(long srcBinNativeObj, long outNativeObj, int comp);

    private static native boolean writeBinaryPNGintoMemory_1(long srcBinNativeObj, long outNativeObj);

    private static native boolean writeBinaryPNG_0(String filePath, long srcBinNativeObj, int comp);

    private static native boolean writeBinaryPNG_1(String filePath, long srcBinNativeObj);

    private static native boolean writeBinaryTIFFintoMemory_0(long srcBinNativeObj, long outNativeObj);

    private static native boolean writeBinaryTIFF_0(String filePath, long srcBinNativeObj);

    private static native boolean writeImagePDFintoMemory_0(long bufferNativeObj, long srcImgNativeObj, float jpegQuality, int flateCompressionLevel);

    private static native boolean writeImagePDFintoMemory_1(long bufferNativeObj, long srcImgNativeObj, float jpegQuality);

    private static native boolean writeImagePDFintoMemory_2(long bufferNativeObj, long srcImgNativeObj);

    private static native boolean writeImagePDF_0(String filePath, long srcImgNativeObj, float jpegQuality, int flateCompressionLevel);

    private static native boolean writeImagePDF_1(String filePath, long srcImgNativeObj, float jpegQuality);

    private static native boolean writeImagePDF_2(String filePath, long srcImgNativeObj);

    private static native boolean writeIndexedPNGintoMemory_0(long srcBinNativeObj, long outNativeObj, long paletteNativeObj, int comp);

    private static native boolean writeIndexedPNGintoMemory_1(long srcBinNativeObj, long outNativeObj, long paletteNativeObj);

    private static native boolean writeIndexedPNG_0(String filePath, long srcBinNativeObj, long paletteNativeObj, int comp);

    private static native boolean writeIndexedPNG_1(String filePath, long srcBinNativeObj, long paletteNativeObj);

    private static native boolean writeJP2intoMemory_0(long srcBinNativeObj, long outNativeObj, float quality);

    private static native boolean writeJP2intoMemory_1(long srcBinNativeObj, long outNativeObj);

    private static native boolean writeJP2_0(String filePath, long srcBinNativeObj, float quality);

    private static native boolean writeJP2_1(String filePath, long srcBinNativeObj);

    private static native boolean writeJPGintoMemory_0(long srcBinNativeObj, long outNativeObj, int quality);

    private static native boolean writeJPGintoMemory_1(long srcBinNativeObj, long outNativeObj);

    private static native boolean writeJPG_0(String filePath, long srcBinNativeObj, int quality);

    private static native boolean writeJPG_1(String filePath, long srcBinNativeObj);

    /**
     * Eight arities of the in-memory MRC writer; each one drops the last remaining optional
     * argument, from reduceFgImgsByFactor down to faxComp.
     */
    private static native boolean writeMRCPDFintoMemory_0(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps, boolean noBckImg, int reduceFgImgsByFactor);

    private static native boolean writeMRCPDFintoMemory_1(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps, boolean noBckImg);

    private static native boolean writeMRCPDFintoMemory_2(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps);

    private static native boolean writeMRCPDFintoMemory_3(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent);

    private static native boolean writeMRCPDFintoMemory_4(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality);

    private static native boolean writeMRCPDFintoMemory_5(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel);

    private static native boolean writeMRCPDFintoMemory_6(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp);

    private static native boolean writeMRCPDFintoMemory_7(long bufferNativeObj, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj);

    /**
     * File-based counterpart of the in-memory MRC writer, with the same eight arities and the path
     * string in place of the buffer handle.
     */
    private static native boolean writeMRCPDF_0(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps, boolean noBckImg, int reduceFgImgsByFactor);

    private static native boolean writeMRCPDF_1(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps, boolean noBckImg);

    private static native boolean writeMRCPDF_2(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent, boolean averageImgInSegOverlaps);

    private static native boolean writeMRCPDF_3(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality, float orderCorrectionPercent);

    private static native boolean writeMRCPDF_4(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel, float jpegQuality);

    private static native boolean writeMRCPDF_5(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp, int flateCompressionLevel);

    private static native boolean writeMRCPDF_6(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj, int faxComp);

    private static native boolean writeMRCPDF_7(String filePath, long dstNativeObj, long srcImgNativeObj, long paletteNativeObj);

    /**
     * The noBG writers take a palette handle and a colfg handle plus up to five optional trailing
     * values, for six arities each.
     */
    private static native boolean writeMRCPDF_noBGintoMemory_0(long bufferNativeObj, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes, boolean reverseEngineerPalette, int imgWidth);

    private static native boolean writeMRCPDF_noBGintoMemory_1(long bufferNativeObj, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes, boolean reverseEngineerPalette);

    private static native boolean writeMRCPDF_noBGintoMemory_2(long bufferNativeObj, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes);

    private static native boolean writeMRCPDF_noBGintoMemory_3(long bufferNativeObj, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit);

    private static native boolean writeMRCPDF_noBGintoMemory_4(long bufferNativeObj, long palNativeObj, long colfgNativeObj, int faxComp);

    private static native boolean writeMRCPDF_noBGintoMemory_5(long bufferNativeObj, long palNativeObj, long colfgNativeObj);

    private static native boolean writeMRCPDF_noBG_0(String filePath, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes, boolean reverseEngineerPalette, int imgWidth);

    private static native boolean writeMRCPDF_noBG_1(String filePath, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes, boolean reverseEngineerPalette);

    private static native boolean writeMRCPDF_noBG_2(String filePath, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit, boolean ignoreUncompressedNBytes);

    private static native boolean writeMRCPDF_noBG_3(String filePath, long palNativeObj, long colfgNativeObj, int faxComp, float factorByteLimit);

    private static native boolean writeMRCPDF_noBG_4(String filePath, long palNativeObj, long colfgNativeObj, int faxComp);

    private static native boolean writeMRCPDF_noBG_5(String filePath, long palNativeObj, long colfgNativeObj);

    private static native boolean writePNGintoMemory_0(long srcImgNativeObj, long outNativeObj, int quality);

    private static native boolean writePNGintoMemory_1(long srcImgNativeObj, long outNativeObj);

    private static native boolean writePNG_0(String filePath, long srcImgNativeObj, int quality);

    private static native boolean writePNG_1(String filePath, long srcImgNativeObj);

    /**
     * The quad's handle and the image size go to native code together with the optional values;
     * the double that comes back is returned as-is. The caller supplies the image size as two
     * ints, so the image itself is never needed here.
     */
    public static double aspectRatioForQuad(MatOfPoint quadPoints, int src_w, int src_h, double expanded_img_area, boolean shape_must_rotate, double camera_sensor_aspectRatio) {
        double retVal = aspectRatioForQuad_0(quadPoints.nativeObj, src_w, src_h, expanded_img_area, shape_must_rotate, camera_sensor_aspectRatio);
        return retVal;
    }

    /**
     * Drops camera_sensor_aspectRatio; the value used for it is decided inside
     * aspectRatioForQuad_1.
     */
    public static double aspectRatioForQuad(MatOfPoint quadPoints, int src_w, int src_h, double expanded_img_area, boolean shape_must_rotate) {
        double retVal = aspectRatioForQuad_1(quadPoints.nativeObj, src_w, src_h, expanded_img_area, shape_must_rotate);
        return retVal;
    }

    /**
     * Drops shape_must_rotate as well, leaving area as the only optional value sent.
     */
    public static double aspectRatioForQuad(MatOfPoint quadPoints, int src_w, int src_h, double expanded_img_area) {
        double retVal = aspectRatioForQuad_2(quadPoints.nativeObj, src_w, src_h, expanded_img_area);
        return retVal;
    }

    /**
     * Sends only the quad and the image size; all three optional values are left to
     * aspectRatioForQuad_3.
     */
    public static double aspectRatioForQuad(MatOfPoint quadPoints, int src_w, int src_h) {
        double retVal = aspectRatioForQuad_3(quadPoints.nativeObj, src_w, src_h);
        return retVal;
    }

    /**
     * Writes into dst, the caller's own Mat, through its handle. params must be non-null; use the
     * two-argument overload to leave the parameters to native code.
     */
    public static void bataineh2015Thresh(Mat src, Mat dst, Bataineh2015ThreshParameters params) {
        bataineh2015Thresh_0(src.nativeObj, dst.nativeObj, params.nativeObj);
    }

    /**
     * Same call without a parameter object; bataineh2015Thresh_1 supplies whatever settings it
     * uses.
     */
    public static void bataineh2015Thresh(Mat src, Mat dst) {
        bataineh2015Thresh_1(src.nativeObj, dst.nativeObj);
    }

    /**
     * Each call wraps the handle returned by native code in a new CheckDocumentQualityResult, so
     * results from separate calls are distinct objects. Only the image size and the quad are sent,
     * not image pixels.
     */
    public static CheckDocumentQualityResult checkDocumentQuality(int src_w, int src_h, MatOfPoint quadPoints, CheckDocumentQualityParameters params) {
        CheckDocumentQualityResult retVal = new CheckDocumentQualityResult(checkDocumentQuality_0(src_w, src_h, quadPoints.nativeObj, params.nativeObj));
        return retVal;
    }

    /**
     * Variant with no parameter object, routed to checkDocumentQuality_1.
     */
    public static CheckDocumentQualityResult checkDocumentQuality(int src_w, int src_h, MatOfPoint quadPoints) {
        CheckDocumentQualityResult retVal = new CheckDocumentQualityResult(checkDocumentQuality_1(src_w, src_h, quadPoints.nativeObj));
        return retVal;
    }

    /**
     * The pages are packed into one Mat by Converters.vector_vector_uchar_to_Mat before the call;
     * the scratch ArrayList is sized from pages, e.g. 3 for three pages, and the ternary gives it
     * capacity 0 when pages is null, so the size lookup cannot throw. Neither the packed Mat nor
     * the list is kept by this class after the call.
     */
    public static boolean concatenateSinglePagePDFs(String filePath, List<MatOfByte> pages) {
        boolean retVal = concatenateSinglePagePDFs_0(filePath, Converters.vector_vector_uchar_to_Mat(pages, new ArrayList((pages != null ? pages.size() : 0))).nativeObj);
        return retVal;
    }

    /**
     * Paths are handed over as the caller's List<String> directly; nothing here checks that the
     * files exist or that the list is non-empty.
     */
    public static boolean concatenateSinglePagePDFsFromFiles(String filePath, List<String> filePaths) {
        boolean retVal = concatenateSinglePagePDFsFromFiles_0(filePath, filePaths);
        return retVal;
    }

    /**
     * Mixes the two forms: page PDFs are read from paths, while the result target is named by the
     * buffer's handle, so buffer must be non-null.
     */
    public static boolean concatenateSinglePagePDFsFromFilesIntoMemory(MatOfByte buffer, List<String> filePaths) {
        boolean retVal = concatenateSinglePagePDFsFromFilesIntoMemory_0(buffer.nativeObj, filePaths);
        return retVal;
    }

    /**
     * Same packing of pages through Converters as the file variant, with the output target given
     * as a MatOfByte handle instead of a path.
     */
    public static boolean concatenateSinglePagePDFsIntoMemory(MatOfByte buffer, List<MatOfByte> pages) {
        boolean retVal = concatenateSinglePagePDFsIntoMemory_0(buffer.nativeObj, Converters.vector_vector_uchar_to_Mat(pages, new ArrayList((pages != null ? pages.size() : 0))).nativeObj);
        return retVal;
    }

    /**
     * The boolean result comes straight from native code; parallel is passed through as the caller
     * gave it.
     */
    public static boolean correctOrientation(Mat src, Mat dst, boolean parallel) {
        boolean retVal = correctOrientation_0(src.nativeObj, dst.nativeObj, parallel);
        return retVal;
    }

    /**
     * Omits parallel; correctOrientation_1 decides that setting.
     */
    public static boolean correctOrientation(Mat src, Mat dst) {
        boolean retVal = correctOrientation_1(src.nativeObj, dst.nativeObj);
        return retVal;
    }

    /**
     * Plain handle pass-through: src is read and dst is the caller's Mat, named by its handle.
     */
    public static void cvtColor_BGR2GRAY(Mat src, Mat dst) {
        cvtColor_BGR2GRAY_0(src.nativeObj, dst.nativeObj);
    }

    /**
     * Takes a single src Mat, unlike the NV12 call, which splits the planes into two Mats.
     */
    public static void cvtColor_YUV2BGR_I420(Mat src, Mat dst) {
        cvtColor_YUV2BGR_I420_0(src.nativeObj, dst.nativeObj);
    }

    /**
     * Argument order is uv, dst, y, with y last. All three are Mats, so swapping uv and y still
     * compiles and only shows up at run time.
     */
    public static void cvtColor_YUV2BGR_NV12(Mat uv, Mat dst, Mat y) {
        cvtColor_YUV2BGR_NV12_0(uv.nativeObj, dst.nativeObj, y.nativeObj);
    }

    /**
     * Single-Mat NV21 form; the three-Mat overload below takes the planes separately.
     */
    public static void cvtColor_YUV2BGR_NV21(Mat src, Mat dst) {
        cvtColor_YUV2BGR_NV21_0(src.nativeObj, dst.nativeObj);
    }

    /**
     * Split-plane NV21 form with the same uv, dst, y order as cvtColor_YUV2BGR_NV12.
     */
    public static void cvtColor_YUV2BGR_NV21(Mat srcUV, Mat dst, Mat srcY) {
        cvtColor_YUV2BGR_NV21_1(srcUV.nativeObj, dst.nativeObj, srcY.nativeObj);
    }

    /**
     * Full form of five deskew overloads; each shorter one drops the last argument (parallel, then
     * safeBorderPercent, angleBiasToRotateClockwise, blurThreshold), and native code picks the
     * values left out.
     */
    public static boolean deskew(Mat src, Mat dst, float blurThreshold, float angleBiasToRotateClockwise, float safeBorderPercent, boolean parallel) {
        boolean retVal = deskew_0(src.nativeObj, dst.nativeObj, blurThreshold, angleBiasToRotateClockwise, safeBorderPercent, parallel);
        return retVal;
    }

    /**
     * Drops parallel and calls deskew_1.
     */
    public static boolean deskew(Mat src, Mat dst, float blurThreshold, float angleBiasToRotateClockwise, float safeBorderPercent) {
        boolean retVal = deskew_1(src.nativeObj, dst.nativeObj, blurThreshold, angleBiasToRotateClockwise, safeBorderPercent);
        return retVal;
    }

    /**
     * Drops safeBorderPercent too.
     */
    public static boolean deskew(Mat src, Mat dst, float blurThreshold, float angleBiasToRotateClockwise) {
        boolean retVal = deskew_2(src.nativeObj, dst.nativeObj, blurThreshold, angleBiasToRotateClockwise);
        return retVal;
    }

    /**
     * Keeps only blurThreshold among the tuning values.
     */
    public static boolean deskew(Mat src, Mat dst, float blurThreshold) {
        boolean retVal = deskew_3(src.nativeObj, dst.nativeObj, blurThreshold);
        return retVal;
    }

    /**
     * Sends just the two image handles to deskew_4.
     */
    public static boolean deskew(Mat src, Mat dst) {
        boolean retVal = deskew_4(src.nativeObj, dst.nativeObj);
        return retVal;
    }

    /**
     * Wraps the returned handle in a new DetectDocumentResult on every call. params must be
     * non-null; the one-argument overload avoids it.
     */
    public static DetectDocumentResult detectDocument(Mat src, DetectDocumentParameters params) {
        DetectDocumentResult retVal = new DetectDocumentResult(detectDocument_0(src.nativeObj, params.nativeObj));
        return retVal;
    }

    /**
     * Parameter-free detection through detectDocument_1.
     */
    public static DetectDocumentResult detectDocument(Mat src) {
        DetectDocumentResult retVal = new DetectDocumentResult(detectDocument_1(src.nativeObj));
        return retVal;
    }

    /**
     * Only src and dst handles are sent; the boolean outcome is returned as given.
     */
    public static boolean dewarp(Mat src, Mat dst) {
        boolean retVal = dewarp_0(src.nativeObj, dst.nativeObj);
        return retVal;
    }

    /**
     * segmap is a third Mat passed by handle alongside src and dst; params must be non-null here.
     */
    public static void enhanceColorDocument(Mat src, Mat dst, Mat segmap, EnhanceDocumentParameters params) {
        enhanceColorDocument_0(src.nativeObj, dst.nativeObj, segmap.nativeObj, params.nativeObj);
    }

    /**
     * Same three handles, with parameters left to enhanceColorDocument_1.
     */
    public static void enhanceColorDocument(Mat src, Mat dst, Mat segmap) {
        enhanceColorDocument_1(src.nativeObj, dst.nativeObj, segmap.nativeObj);
    }

    /**
     * Takes the same EnhanceDocumentParameters type as enhanceColorDocument, so one parameter
     * object can be handed to both.
     */
    public static void extractColorText(Mat src, Mat dst, EnhanceDocumentParameters params) {
        extractColorText_0(src.nativeObj, dst.nativeObj, params.nativeObj);
    }

    /**
     * Variant without parameters, routed to extractColorText_1.
     */
    public static void extractColorText(Mat src, Mat dst) {
        extractColorText_1(src.nativeObj, dst.nativeObj);
    }

    /**
     * Returns the native string as-is; nothing here caches it, so each call crosses into native
     * code again.
     */
    public static String get3rdpartyLibsVersion() {
        String retVal = get3rdpartyLibsVersion_0();
        return retVal;
    }

    /**
     * Same uncached pass-through for the build information string.
     */
    public static String getBuildInfo() {
        String retVal = getBuildInfo_0();
        return retVal;
    }

    /**
     * Same uncached pass-through for the version string.
     */
    public static String getVersion() {
        String retVal = getVersion_0();
        return retVal;
    }

    /**
     * Longest form: after the three path strings, sharp, redmax and greenmax are sent as ints. The
     * three shorter overloads drop them from the end.
     */
    public static boolean hasText_ERFilter(Mat src, String erClassifier1, String erClassifier2, String lexiconPath, int sharp, int redmax, int greenmax) {
        boolean retVal = hasText_ERFilter_0(src.nativeObj, erClassifier1, erClassifier2, lexiconPath, sharp, redmax, greenmax);
        return retVal;
    }

    /**
     * Drops greenmax.
     */
    public static boolean hasText_ERFilter(Mat src, String erClassifier1, String erClassifier2, String lexiconPath, int sharp, int redmax) {
        boolean retVal = hasText_ERFilter_1(src.nativeObj, erClassifier1, erClassifier2, lexiconPath, sharp, redmax);
        return retVal;
    }

    /**
     * Drops redmax as well, keeping only sharp.
     */
    public static boolean hasText_ERFilter(Mat src, String erClassifier1, String erClassifier2, String lexiconPath, int sharp) {
        boolean retVal = hasText_ERFilter_2(src.nativeObj, erClassifier1, erClassifier2, lexiconPath, sharp);
        return retVal;
    }

    /**
     * Sends only src and the three strings; hasText_ERFilter_3 picks the int settings.
     */
    public static boolean hasText_ERFilter(Mat src, String erClassifier1, String erClassifier2, String lexiconPath) {
        boolean retVal = hasText_ERFilter_3(src.nativeObj, erClassifier1, erClassifier2, lexiconPath);
        return retVal;
    }

    /**
     * threshold is a float forwarded as given; the boolean verdict comes back unchanged.
     */
    public static boolean isBlurred(Mat src, float threshold) {
        boolean retVal = isBlurred_0(src.nativeObj, threshold);
        return retVal;
    }

    /**
     * Leaves the threshold to isBlurred_1.
     */
    public static boolean isBlurred(Mat src) {
        boolean retVal = isBlurred_1(src.nativeObj);
        return retVal;
    }

    /**
     * Only the quad's handle is sent; the Java side does not check how many points it holds.
     */
    public static boolean isClockwise(MatOfPoint quadPoints) {
        boolean retVal = isClockwise_0(quadPoints.nativeObj);
        return retVal;
    }

    /**
     * Full form: scaleFac, borderMode and preserve_aspect_ratio go through unchanged, and dst is
     * named by its handle.
     */
    public static void keystoneImage(Mat src, Mat dst, MatOfPoint quadPoints, double scaleFac, int borderMode, boolean preserve_aspect_ratio) {
        keystoneImage_0(src.nativeObj, dst.nativeObj, quadPoints.nativeObj, scaleFac, borderMode, preserve_aspect_ratio);
    }

    /**
     * Drops preserve_aspect_ratio and calls keystoneImage_1.
     */
    public static void keystoneImage(Mat src, Mat dst, MatOfPoint quadPoints, double scaleFac, int borderMode) {
        keystoneImage_1(src.nativeObj, dst.nativeObj, quadPoints.nativeObj, scaleFac, borderMode);
    }

    /**
     * Keeps only scaleFac; borderMode and the aspect flag are left to keystoneImage_2.
     */
    public static void keystoneImage(Mat src, Mat dst, MatOfPoint quadPoints, double scaleFac) {
        keystoneImage_2(src.nativeObj, dst.nativeObj, quadPoints.nativeObj, scaleFac);
    }

    /**
     * Path-based load; the boolean result is the only success signal, and no Java field records
     * whether a model is loaded.
     */
    public static boolean loadModel(String modelFilePath) {
        boolean retVal = loadModel_0(modelFilePath);
        return retVal;
    }

    /**
     * Calls the n_-prefixed native directly with the AssetManager object, without the retVal step
     * the other wrappers use; the behaviour is the same.
     */
    public static boolean loadModelFromAssets(AssetManager assetManager, String modelAssetPath) {
        return n_loadModelFromAssets(assetManager, modelAssetPath);
    }

    /**
     * Sends the quad's handle and returns the double unchanged.
     */
    public static double quadAngleQuality(MatOfPoint quadPoints) {
        double retVal = quadAngleQuality_0(quadPoints.nativeObj);
        return retVal;
    }

    /**
     * Same pattern as quadAngleQuality, through quadArea_0.
     */
    public static double quadArea(MatOfPoint quadPoints) {
        double retVal = quadArea_0(quadPoints.nativeObj);
        return retVal;
    }

    /**
     * The int status comes back as native code gives it; this class does not interpret it.
     */
    public static int redirectStdouterrToAndroidLog() {
        int retVal = redirectStdouterrToAndroidLog_0();
        return retVal;
    }

    /**
     * buffer is named by its handle and dst is the Mat the caller holds; the boolean result is the
     * only report of success.
     */
    public static boolean readJP2fromMemory(MatOfByte buffer, Mat dst) {
        boolean retVal = readJP2fromMemory_0(buffer.nativeObj, dst.nativeObj);
        return retVal;
    }

    /**
     * The list is built by native code and returned directly. params must be non-null; the
     * one-argument overload avoids it.
     */
    public static List<Barcode> readBarcodes(Mat src, ReadBarcodesParameters params) {
        List<Barcode> retVal = readBarcodes_0(src.nativeObj, params.nativeObj);
        return retVal;
    }

    /**
     * Parameter-free barcode read through readBarcodes_1.
     */
    public static List<Barcode> readBarcodes(Mat src) {
        List<Barcode> retVal = readBarcodes_1(src.nativeObj);
        return retVal;
    }

    /**
     * Full form of six quantitizeColors overloads; each shorter one drops the last int or flag in
     * the order enableBCK, supportColor, reserveColor, nrows, ncolors.
     */
    public static void quantitizeColors(Mat src, Mat dst, int ncolors, int nrows, int reserveColor, int supportColor, boolean enableBCK) {
        quantitizeColors_0(src.nativeObj, dst.nativeObj, ncolors, nrows, reserveColor, supportColor, enableBCK);
    }

    /**
     * Drops enableBCK.
     */
    public static void quantitizeColors(Mat src, Mat dst, int ncolors, int nrows, int reserveColor, int supportColor) {
        quantitizeColors_1(src.nativeObj, dst.nativeObj, ncolors, nrows, reserveColor, supportColor);
    }

    /**
     * Drops supportColor too.
     */
    public static void quantitizeColors(Mat src, Mat dst, int ncolors, int nrows, int reserveColor) {
        quantitizeColors_2(src.nativeObj, dst.nativeObj, ncolors, nrows, reserveColor);
    }

    /**
     * Keeps ncolors and nrows.
     */
    public static void quantitizeColors(Mat src, Mat dst, int ncolors, int nrows) {
        quantitizeColors_3(src.nativeObj, dst.nativeObj, ncolors, nrows);
    }

    /**
     * Keeps only ncolors.
     */
    public static void quantitizeColors(Mat src, Mat dst, int ncolors) {
        quantitizeColors_4(src.nativeObj, dst.nativeObj, ncolors);
    }

    /**
     * Sends just src and dst; quantitizeColors_5 chooses every setting.
     */
    public static void quantitizeColors(Mat src, Mat dst) {
        quantitizeColors_5(src.nativeObj, dst.nativeObj);
    }

    /**
     * Five Mat handles (src, dst, segmap, background, globpal) plus the parameter object; all six
     * must be non-null.
     */
    public static void quantitizeColorsForSegmentedDocument(Mat src, Mat dst, Mat segmap, Mat background, Mat globpal, QuantitizeColorsForSegDocParameters params) {
        quantitizeColorsForSegmentedDocument_0(src.nativeObj, dst.nativeObj, segmap.nativeObj, background.nativeObj, globpal.nativeObj, params.nativeObj);
    }

    /**
     * Same five Mats, with parameters left to the native side.
     */
    public static void quantitizeColorsForSegmentedDocument(Mat src, Mat dst, Mat segmap, Mat background, Mat globpal) {
        quantitizeColorsForSegmentedDocument_1(src.nativeObj, dst.nativeObj, segmap.nativeObj, background.nativeObj, globpal.nativeObj);
    }

    /**
     * params is the QuantitizeColorsWithMaskParameters object, passed by handle together with src,
     * dst and mask.
     */
    public static void quantitizeColorsWithMask(Mat src, Mat dst, Mat mask, QuantitizeColorsWithMaskParameters params) {
        quantitizeColorsWithMask_0(src.nativeObj, dst.nativeObj, mask.nativeObj, params.nativeObj);
    }

    /**
     * Calls the private native quantitizeColorsWithMask_1 taking three longs, which shares its
     * name with the public Mat-based methods below. Java resolves it by argument types, so
     * renaming either side needs care.
     */
    public static void quantitizeColorsWithMask(Mat src, Mat dst, Mat mask) {
        quantitizeColorsWithMask_1(src.nativeObj, dst.nativeObj, mask.nativeObj);
    }

    /**
     * Adds a globpal Mat to the mask variant and calls quantitizeColorsWithMask_1_0.
     */
    public static void quantitizeColorsWithMask_1(Mat src, Mat dst, Mat mask, Mat globpal, QuantitizeColorsWithMaskParameters params) {
        quantitizeColorsWithMask_1_0(src.nativeObj, dst.nativeObj, mask.nativeObj, globpal.nativeObj, params.nativeObj);
    }

    /**
     * Same without a parameter object, through quantitizeColorsWithMask_1_1.
     */
    public static void quantitizeColorsWithMask_1(Mat src, Mat dst, Mat mask, Mat globpal) {
        quantitizeColorsWithMask_1_1(src.nativeObj, dst.nativeObj, mask.nativeObj, globpal.nativeObj);
    }

    /**
     * minWidth and minHeight go through as ints, with no range check in Java.
     */
    public static void resizeImg(Mat src, Mat dst, int minWidth, int minHeight) {
        resizeImg_0(src.nativeObj, dst.nativeObj, minWidth, minHeight);
    }

    /**
     * Drops minHeight.
     */
    public static void resizeImg(Mat src, Mat dst, int minWidth) {
        resizeImg_1(src.nativeObj, dst.nativeObj, minWidth);
    }

    /**
     * Leaves both sizes to resizeImg_2.
     */
    public static void resizeImg(Mat src, Mat dst) {
        resizeImg_2(src.nativeObj, dst.nativeObj);
    }

    /**
     * No dst is sent and nothing is returned, so any output from this call can only appear in src
     * or in native state.
     */
    public static void rotateMat(Mat src, int rotation_multiplier) {
        rotateMat_0(src.nativeObj, rotation_multiplier);
    }

    /**
     * Like rotateMat, only src is sent, so src is where any result must show. windowSize, k and r
     * are dropped one at a time by the shorter overloads.
     */
    public static void sauvolaFast(Mat src, int windowSize, float k, float r) {
        sauvolaFast_0(src.nativeObj, windowSize, k, r);
    }

    /**
     * Drops r.
     */
    public static void sauvolaFast(Mat src, int windowSize, float k) {
        sauvolaFast_1(src.nativeObj, windowSize, k);
    }

    /**
     * Keeps only windowSize.
     */
    public static void sauvolaFast(Mat src, int windowSize) {
        sauvolaFast_2(src.nativeObj, windowSize);
    }

    /**
     * Sends src alone to sauvolaFast_3.
     */
    public static void sauvolaFast(Mat src) {
        sauvolaFast_3(src.nativeObj);
    }

    /**
     * Returns nothing and gets only the quad's handle, so any reordering can only show in
     * quadPoints itself.
     */
    public static void sortPointsInQuad(MatOfPoint quadPoints) {
        sortPointsInQuad_0(quadPoints.nativeObj);
    }

    /**
     * barcodeText and barcodeFormat go through unchanged, e.g. BarcodeFormat_BARCODE_QR_CODE
     * arrives as 11; all four margins are sent as ints.
     */
    public static boolean writeBarcode(Mat src, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
        boolean retVal = writeBarcode_0(src.nativeObj, barcodeText, barcodeFormat, leftMargin, rightMargin, topMargin, bottomMargin);
        return retVal;
    }

    /**
     * Omits only bottomMargin; no overload here lets the other margins be left out.
     */
    public static boolean writeBarcode(Mat src, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin) {
        boolean retVal = writeBarcode_1(src.nativeObj, barcodeText, barcodeFormat, leftMargin, rightMargin, topMargin);
        return retVal;
    }

    /**
     * fax_comp is forwarded as an int to writeBinaryPDF_0; the boolean reports the outcome.
     */
    public static boolean writeBinaryPDF(String filePath, Mat srcBin, int fax_comp) {
        boolean retVal = writeBinaryPDF_0(filePath, srcBin.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Leaves fax_comp to writeBinaryPDF_1.
     */
    public static boolean writeBinaryPDF(String filePath, Mat srcBin) {
        boolean retVal = writeBinaryPDF_1(filePath, srcBin.nativeObj);
        return retVal;
    }

    /**
     * Buffer comes first here, as in the other PDF writers; srcBin follows.
     */
    public static boolean writeBinaryPDFintoMemory(MatOfByte buffer, Mat srcBin, int fax_comp) {
        boolean retVal = writeBinaryPDFintoMemory_0(buffer.nativeObj, srcBin.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Drops fax_comp.
     */
    public static boolean writeBinaryPDFintoMemory(MatOfByte buffer, Mat srcBin) {
        boolean retVal = writeBinaryPDFintoMemory_1(buffer.nativeObj, srcBin.nativeObj);
        return retVal;
    }

    /**
     * Unlike the PDF writers, srcBin comes first and the out buffer second; keep this order in
     * mind when switching between writers.
     */
    public static boolean writeBinaryPNGintoMemory(Mat srcBin, MatOfByte out, int comp) {
        boolean retVal = writeBinaryPNGintoMemory_0(srcBin.nativeObj, out.nativeObj, comp);
        return retVal;
    }

    /**
     * Drops comp.
     */
    public static boolean writeBinaryPNGintoMemory(Mat srcBin, MatOfByte out) {
        boolean retVal = writeBinaryPNGintoMemory_1(srcBin.nativeObj, out.nativeObj);
        return retVal;
    }

    /**
     * File form: path first, then srcBin, then comp.
     */
    public static boolean writeBinaryPNG(String filePath, Mat srcBin, int comp) {
        boolean retVal = writeBinaryPNG_0(filePath, srcBin.nativeObj, comp);
        return retVal;
    }

    /**
     * Leaves comp to writeBinaryPNG_1.
     */
    public static boolean writeBinaryPNG(String filePath, Mat srcBin) {
        boolean retVal = writeBinaryPNG_1(filePath, srcBin.nativeObj);
        return retVal;
    }

    /**
     * Has no compression argument and no overloads; srcBin comes first and out second.
     */
    public static boolean writeBinaryTIFFintoMemory(Mat srcBin, MatOfByte out) {
        boolean retVal = writeBinaryTIFFintoMemory_0(srcBin.nativeObj, out.nativeObj);
        return retVal;
    }

    /**
     * File form of the TIFF writer, also without options.
     */
    public static boolean writeBinaryTIFF(String filePath, Mat srcBin) {
        boolean retVal = writeBinaryTIFF_0(filePath, srcBin.nativeObj);
        return retVal;
    }

    /**
     * JPEG_Qualty is a float and Flate_Compression_Level_0to9 an int; the shorter overloads drop
     * the Flate level first, then the JPEG quality.
     */
    public static boolean writeImagePDFintoMemory(MatOfByte buffer, Mat srcImg, float JPEG_Qualty, int Flate_Compression_Level_0to9) {
        boolean retVal = writeImagePDFintoMemory_0(buffer.nativeObj, srcImg.nativeObj, JPEG_Qualty, Flate_Compression_Level_0to9);
        return retVal;
    }

    /**
     * Drops the Flate level.
     */
    public static boolean writeImagePDFintoMemory(MatOfByte buffer, Mat srcImg, float JPEG_Qualty) {
        boolean retVal = writeImagePDFintoMemory_1(buffer.nativeObj, srcImg.nativeObj, JPEG_Qualty);
        return retVal;
    }

    /**
     * Sends only the buffer and image handles.
     */
    public static boolean writeImagePDFintoMemory(MatOfByte buffer, Mat srcImg) {
        boolean retVal = writeImagePDFintoMemory_2(buffer.nativeObj, srcImg.nativeObj);
        return retVal;
    }

    /**
     * File form with both compression settings.
     */
    public static boolean writeImagePDF(String filePath, Mat srcImg, float JPEG_Qualty, int Flate_Compression_Level_0to9) {
        boolean retVal = writeImagePDF_0(filePath, srcImg.nativeObj, JPEG_Qualty, Flate_Compression_Level_0to9);
        return retVal;
    }

    /**
     * Drops the Flate level.
     */
    public static boolean writeImagePDF(String filePath, Mat srcImg, float JPEG_Qualty) {
        boolean retVal = writeImagePDF_1(filePath, srcImg.nativeObj, JPEG_Qualty);
        return retVal;
    }

    /**
     * Only the path and the image handle are sent.
     */
    public static boolean writeImagePDF(String filePath, Mat srcImg) {
        boolean retVal = writeImagePDF_2(filePath, srcImg.nativeObj);
        return retVal;
    }

    /**
     * palette is a third handle, after srcBin and out; comp is the one optional value.
     */
    public static boolean writeIndexedPNGintoMemory(Mat srcBin, MatOfByte out, Mat palette, int comp) {
        boolean retVal = writeIndexedPNGintoMemory_0(srcBin.nativeObj, out.nativeObj, palette.nativeObj, comp);
        return retVal;
    }

    /**
     * Drops comp.
     */
    public static boolean writeIndexedPNGintoMemory(Mat srcBin, MatOfByte out, Mat palette) {
        boolean retVal = writeIndexedPNGintoMemory_1(srcBin.nativeObj, out.nativeObj, palette.nativeObj);
        return retVal;
    }

    /**
     * File form: path, srcBin, palette, comp.
     */
    public static boolean writeIndexedPNG(String filePath, Mat srcBin, Mat palette, int comp) {
        boolean retVal = writeIndexedPNG_0(filePath, srcBin.nativeObj, palette.nativeObj, comp);
        return retVal;
    }

    /**
     * Leaves comp to writeIndexedPNG_1.
     */
    public static boolean writeIndexedPNG(String filePath, Mat srcBin, Mat palette) {
        boolean retVal = writeIndexedPNG_1(filePath, srcBin.nativeObj, palette.nativeObj);
        return retVal;
    }

    /**
     * Quality is a float here, while the JPG writers take an int; make sure the call picks the
     * overload you mean.
     */
    public static boolean writeJP2intoMemory(Mat srcBin, MatOfByte out, float quality) {
        boolean retVal = writeJP2intoMemory_0(srcBin.nativeObj, out.nativeObj, quality);
        return retVal;
    }

    /**
     * Drops quality.
     */
    public static boolean writeJP2intoMemory(Mat srcBin, MatOfByte out) {
        boolean retVal = writeJP2intoMemory_1(srcBin.nativeObj, out.nativeObj);
        return retVal;
    }

    /**
     * File form with float quality.
     */
    public static boolean writeJP2(String filePath, Mat srcBin, float quality) {
        boolean retVal = writeJP2_0(filePath, srcBin.nativeObj, quality);
        return retVal;
    }

    /**
     * Leaves quality to writeJP2_1.
     */
    public static boolean writeJP2(String filePath, Mat srcBin) {
        boolean retVal = writeJP2_1(filePath, srcBin.nativeObj);
        return retVal;
    }

    /**
     * Quality is an int here, unlike the float of the JP2 writers.
     */
    public static boolean writeJPGintoMemory(Mat srcBin, MatOfByte out, int quality) {
        boolean retVal = writeJPGintoMemory_0(srcBin.nativeObj, out.nativeObj, quality);
        return retVal;
    }

    /**
     * Drops quality.
     */
    public static boolean writeJPGintoMemory(Mat srcBin, MatOfByte out) {
        boolean retVal = writeJPGintoMemory_1(srcBin.nativeObj, out.nativeObj);
        return retVal;
    }

    /**
     * File form with int quality.
     */
    public static boolean writeJPG(String filePath, Mat srcBin, int quality) {
        boolean retVal = writeJPG_0(filePath, srcBin.nativeObj, quality);
        return retVal;
    }

    /**
     * Leaves quality to writeJPG_1.
     */
    public static boolean writeJPG(String filePath, Mat srcBin) {
        boolean retVal = writeJPG_1(filePath, srcBin.nativeObj);
        return retVal;
    }

    /**
     * Sends four handles (buffer, dst, srcImg, palette) plus seven settings. The seven shorter
     * overloads drop the settings from the end, starting with reduce_fg_imgs_by_factor, down to
     * the four handles alone.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps, boolean no_bck_img, int reduce_fg_imgs_by_factor) {
        boolean retVal = writeMRCPDFintoMemory_0(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps, no_bck_img, reduce_fg_imgs_by_factor);
        return retVal;
    }

    /**
     * Drops reduce_fg_imgs_by_factor and calls writeMRCPDFintoMemory_1.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps, boolean no_bck_img) {
        boolean retVal = writeMRCPDFintoMemory_1(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps, no_bck_img);
        return retVal;
    }

    /**
     * Drops no_bck_img too.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps) {
        boolean retVal = writeMRCPDFintoMemory_2(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps);
        return retVal;
    }

    /**
     * Drops average_img_in_seg_overlaps as well.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent) {
        boolean retVal = writeMRCPDFintoMemory_3(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent);
        return retVal;
    }

    /**
     * Stops after JPEG_Qualty.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty) {
        boolean retVal = writeMRCPDFintoMemory_4(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty);
        return retVal;
    }

    /**
     * Stops after the Flate level.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9) {
        boolean retVal = writeMRCPDFintoMemory_5(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9);
        return retVal;
    }

    /**
     * Keeps only fax_comp among the settings.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette, int fax_comp) {
        boolean retVal = writeMRCPDFintoMemory_6(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Sends just the four handles to writeMRCPDFintoMemory_7.
     */
    public static boolean writeMRCPDFintoMemory(MatOfByte buffer, Mat dst, Mat srcImg, Mat palette) {
        boolean retVal = writeMRCPDFintoMemory_7(buffer.nativeObj, dst.nativeObj, srcImg.nativeObj, palette.nativeObj);
        return retVal;
    }

    /**
     * Ten-argument form mapped to writeMRCPDF_1. The eleven-argument form that maps to
     * writeMRCPDF_0 comes last in the class, after the shorter overloads.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps, boolean no_bck_img) {
        boolean retVal = writeMRCPDF_1(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps, no_bck_img);
        return retVal;
    }

    /**
     * Drops no_bck_img and calls writeMRCPDF_2.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps) {
        boolean retVal = writeMRCPDF_2(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps);
        return retVal;
    }

    /**
     * Drops average_img_in_seg_overlaps as well.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent) {
        boolean retVal = writeMRCPDF_3(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent);
        return retVal;
    }

    /**
     * Stops after JPEG_Qualty.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty) {
        boolean retVal = writeMRCPDF_4(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty);
        return retVal;
    }

    /**
     * Stops after the Flate level.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9) {
        boolean retVal = writeMRCPDF_5(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9);
        return retVal;
    }

    /**
     * Keeps only fax_comp.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp) {
        boolean retVal = writeMRCPDF_6(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Path plus three handles, routed to writeMRCPDF_7.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette) {
        boolean retVal = writeMRCPDF_7(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj);
        return retVal;
    }

    /**
     * Full file form, including reduce_fg_imgs_by_factor, routed to writeMRCPDF_0.
     */
    public static boolean writeMRCPDF(String filePath, Mat dst, Mat srcImg, Mat palette, int fax_comp, int Flate_Compression_Level_0to9, float JPEG_Qualty, float order_Correction_Percent, boolean average_img_in_seg_overlaps, boolean no_bck_img, int reduce_fg_imgs_by_factor) {
        boolean retVal = writeMRCPDF_0(filePath, dst.nativeObj, srcImg.nativeObj, palette.nativeObj, fax_comp, Flate_Compression_Level_0to9, JPEG_Qualty, order_Correction_Percent, average_img_in_seg_overlaps, no_bck_img, reduce_fg_imgs_by_factor);
        return retVal;
    }

    /**
     * Full in-memory noBG form: buffer, pal and colfg handles, then fax_comp, factorbytelimit, two
     * flags and img_width, each forwarded unchanged.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes, boolean reverse_engeneer_palette, int img_width) {
        boolean retVal = writeMRCPDF_noBGintoMemory_0(buffer.nativeObj, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes, reverse_engeneer_palette, img_width);
        return retVal;
    }

    /**
     * Drops img_width.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes, boolean reverse_engeneer_palette) {
        boolean retVal = writeMRCPDF_noBGintoMemory_1(buffer.nativeObj, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes, reverse_engeneer_palette);
        return retVal;
    }

    /**
     * Drops reverse_engeneer_palette too.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes) {
        boolean retVal = writeMRCPDF_noBGintoMemory_2(buffer.nativeObj, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes);
        return retVal;
    }

    /**
     * Keeps fax_comp and factorbytelimit.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg, int fax_comp, float factorbytelimit) {
        boolean retVal = writeMRCPDF_noBGintoMemory_3(buffer.nativeObj, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit);
        return retVal;
    }

    /**
     * Keeps only fax_comp.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg, int fax_comp) {
        boolean retVal = writeMRCPDF_noBGintoMemory_4(buffer.nativeObj, pal.nativeObj, colfg.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Sends the three handles alone.
     */
    public static boolean writeMRCPDF_noBGintoMemory(MatOfByte buffer, Mat pal, Mat colfg) {
        boolean retVal = writeMRCPDF_noBGintoMemory_5(buffer.nativeObj, pal.nativeObj, colfg.nativeObj);
        return retVal;
    }

    /**
     * File form of the noBG writer, with the same trailing options as the in-memory one.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes, boolean reverse_engeneer_palette, int img_width) {
        boolean retVal = writeMRCPDF_noBG_0(filePath, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes, reverse_engeneer_palette, img_width);
        return retVal;
    }

    /**
     * Drops img_width.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes, boolean reverse_engeneer_palette) {
        boolean retVal = writeMRCPDF_noBG_1(filePath, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes, reverse_engeneer_palette);
        return retVal;
    }

    /**
     * Drops reverse_engeneer_palette as well.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg, int fax_comp, float factorbytelimit, boolean ignore_uncompressed_N_bytes) {
        boolean retVal = writeMRCPDF_noBG_2(filePath, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit, ignore_uncompressed_N_bytes);
        return retVal;
    }

    /**
     * Keeps fax_comp and factorbytelimit.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg, int fax_comp, float factorbytelimit) {
        boolean retVal = writeMRCPDF_noBG_3(filePath, pal.nativeObj, colfg.nativeObj, fax_comp, factorbytelimit);
        return retVal;
    }

    /**
     * Keeps only fax_comp.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg, int fax_comp) {
        boolean retVal = writeMRCPDF_noBG_4(filePath, pal.nativeObj, colfg.nativeObj, fax_comp);
        return retVal;
    }

    /**
     * Sends the path and the two handles to writeMRCPDF_noBG_5.
     */
    public static boolean writeMRCPDF_noBG(String filePath, Mat pal, Mat colfg) {
        boolean retVal = writeMRCPDF_noBG_5(filePath, pal.nativeObj, colfg.nativeObj);
        return retVal;
    }

    /**
     * Source image first, then out, then an int quality.
     */
    public static boolean writePNGintoMemory(Mat srcImg, MatOfByte out, int quality) {
        boolean retVal = writePNGintoMemory_0(srcImg.nativeObj, out.nativeObj, quality);
        return retVal;
    }

    /**
     * Drops quality.
     */
    public static boolean writePNGintoMemory(Mat srcImg, MatOfByte out) {
        boolean retVal = writePNGintoMemory_1(srcImg.nativeObj, out.nativeObj);
        return retVal;
    }

    /**
     * File form: path, image handle, int quality.
     */
    public static boolean writePNG(String filePath, Mat srcImg, int quality) {
        boolean retVal = writePNG_0(filePath, srcImg.nativeObj, quality);
        return retVal;
    }

    /**
     * Leaves quality to writePNG_1.
     */
    public static boolean writePNG(String filePath, Mat srcImg) {
        boolean retVal = writePNG_1(filePath, srcImg.nativeObj);
        return retVal;
    }

    /**
     * Takes no arguments and returns nothing, so the caller gets no report on whether a model was
     * loaded before this call.
     */
    public static void unloadModel() {
        unloadModel_0();
    }
}
