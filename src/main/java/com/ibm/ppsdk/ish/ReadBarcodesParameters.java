/*
 * Stores the options for reading barcodes in a native object and maps them to Java types. Plain
 * values such as tryHarder, regexFilter and rotateResultPoints are passed straight through.
 * subRect goes in as four ints and comes back as a double array that is turned into a new Rect.
 * possibleFormats moves as a MatOfInt native address. As in the other parameter wrappers, finalize
 * hands nativeObj to delete.
 */
package com.ibm.ppsdk.ish;

import com.ibm.ppsdk.core.MatOfInt;
import com.ibm.ppsdk.core.Rect;

/**
 * Parameters of readBarcodes
 */
// C++: class ReadBarcodesParameters
public class ReadBarcodesParameters {

    /**
     * Sole Java state: the final address of the native options object.
     */
    protected final long nativeObj;
    /**
     * Adopts an address made elsewhere; its finalize will pass it to delete.
     */
    protected ReadBarcodesParameters(long addr) { nativeObj = addr; }

    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static ReadBarcodesParameters __fromPtr__(long addr) { return new ReadBarcodesParameters(addr); }

    //
    // C++:  cv::ReadBarcodesParameters::ReadBarcodesParameters()
    //

    public ReadBarcodesParameters() {
        // Defaults are whatever the native constructor sets.
        nativeObj = ReadBarcodesParameters_0();
    }


    //
    // C++:  cv::Rect2i cv::ReadBarcodesParameters::subRect
    //

    public Rect get_subRect() {
        // Each call builds a new Rect from the returned array, so changing its fields does not
        // change the stored options until it is passed to set_subRect.
        return new Rect( get_subRect_0(nativeObj) );
    }


    //
    // C++:  void cv::ReadBarcodesParameters::subRect
    //

    public void set_subRect(Rect subRect) {
        // The Rect is split into x, y, width and height ints; a null subRect throws
        // NullPointerException before any native call.
        set_subRect_0(nativeObj, subRect.x, subRect.y, subRect.width, subRect.height);
    }


    //
    // C++:  bool cv::ReadBarcodesParameters::tryHarder
    //

    public boolean get_tryHarder() {
        return get_tryHarder_0(nativeObj);
    }


    //
    // C++:  void cv::ReadBarcodesParameters::tryHarder
    //

    public void set_tryHarder(boolean tryHarder) {
        set_tryHarder_0(nativeObj, tryHarder);
    }


    //
    // C++:  string cv::ReadBarcodesParameters::regexFilter
    //

    public String get_regexFilter() {
        return get_regexFilter_0(nativeObj);
    }


    //
    // C++:  void cv::ReadBarcodesParameters::regexFilter
    //

    public void set_regexFilter(String regexFilter) {
        // The string is handed to native code unchanged; no Java-side regex compilation or check
        // is done.
        set_regexFilter_0(nativeObj, regexFilter);
    }


    //
    // C++:  int cv::ReadBarcodesParameters::rotateResultPoints
    //

    public int get_rotateResultPoints() {
        return get_rotateResultPoints_0(nativeObj);
    }


    //
    // C++:  void cv::ReadBarcodesParameters::rotateResultPoints
    //

    public void set_rotateResultPoints(int rotateResultPoints) {
        // Any int is forwarded; Java does not limit it to particular values.
        set_rotateResultPoints_0(nativeObj, rotateResultPoints);
    }


    //
    // C++:  vector_BarcodeFormat cv::ReadBarcodesParameters::possibleFormats
    //

    public MatOfInt get_possibleFormats() {
        // The native call yields an address, which MatOfInt.fromNativeAddr turns into a Java
        // MatOfInt.
        return MatOfInt.fromNativeAddr( get_possibleFormats_0(nativeObj) );
    }


    //
    // C++:  void cv::ReadBarcodesParameters::possibleFormats
    //

    public void set_possibleFormats(MatOfInt possibleFormats) {
        // Only the MatOfInt's native address is passed; a null argument throws
        // NullPointerException on the field access.
        set_possibleFormats_0(nativeObj, possibleFormats.nativeObj);
    }

    /**
     * Runs when the garbage collector finalizes this wrapper; the address it was built with goes
     * to delete then.
     */
    @Override
    protected void finalize() throws Throwable {
        delete(nativeObj);
    }



    // native support for java finalize()
    private static native void delete(long nativeObj);

    // C++:  cv::ReadBarcodesParameters::ReadBarcodesParameters()
    private static native long ReadBarcodesParameters_0();

    // C++:  cv::Rect2i cv::ReadBarcodesParameters::subRect
    private static native double[] get_subRect_0(long nativeObj);

    // C++:  void cv::ReadBarcodesParameters::subRect
    private static native void set_subRect_0(long nativeObj, int x, int y, int width, int height);

    // C++:  bool cv::ReadBarcodesParameters::tryHarder
    private static native boolean get_tryHarder_0(long nativeObj);

    // C++:  void cv::ReadBarcodesParameters::tryHarder
    private static native void set_tryHarder_0(long nativeObj, boolean tryHarder);

    // C++:  string cv::ReadBarcodesParameters::regexFilter
    private static native String get_regexFilter_0(long nativeObj);

    // C++:  void cv::ReadBarcodesParameters::regexFilter
    private static native void set_regexFilter_0(long nativeObj, String regexFilter);

    // C++:  int cv::ReadBarcodesParameters::rotateResultPoints
    private static native int get_rotateResultPoints_0(long nativeObj);

    // C++:  void cv::ReadBarcodesParameters::rotateResultPoints
    private static native void set_rotateResultPoints_0(long nativeObj, int rotateResultPoints);

    // C++:  vector_BarcodeFormat cv::ReadBarcodesParameters::possibleFormats
    private static native long get_possibleFormats_0(long nativeObj);

    // C++:  void cv::ReadBarcodesParameters::possibleFormats
    private static native void set_possibleFormats_0(long nativeObj, long possibleFormats_mat_nativeObj);

}
