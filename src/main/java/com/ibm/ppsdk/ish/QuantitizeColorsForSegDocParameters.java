/*
 * Carries the tuning values for the QuantitizeColorsForSegDoc step in a native object and lets
 * Java read and set them. All state sits in the native object named by nativeObj. Every accessor
 * passes that address to its private static native method and returns or stores the value with no
 * Java-side check. The settings split three ways: a background group with palette size, sample
 * shrink factor, apply shrink factor and color distance; a foreground group with the same values
 * except the apply shrink factor; and a logTimes flag. finalize hands the address to delete
 * whichever way the wrapper was created.
 */
package com.ibm.ppsdk.ish;

/**
 * Parameters of QuantitizeColorsForSegDoc
 */
// C++: class QuantitizeColorsForSegDocParameters
public class QuantitizeColorsForSegDocParameters {

    /**
     * The only Java state: a final native address, fixed for the wrapper's whole life.
     */
    protected final long nativeObj;
    /**
     * Adopts an existing address without allocation; the finalize below will still pass it to
     * delete.
     */
    protected QuantitizeColorsForSegDocParameters(long addr) { nativeObj = addr; }

    /**
     * Returns the address for passing these parameters to other native calls. Keep this wrapper
     * reachable while the address is in use, since finalize sends it to delete.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static QuantitizeColorsForSegDocParameters __fromPtr__(long addr) { return new QuantitizeColorsForSegDocParameters(addr); }

    //
    // C++:  cv::QuantitizeColorsForSegDocParameters::QuantitizeColorsForSegDocParameters()
    //

    public QuantitizeColorsForSegDocParameters() {
        // Starting values come from the native constructor; the Java side sets none of them.
        nativeObj = QuantitizeColorsForSegDocParameters_0();
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundMaxPaletteSize
    //

    public int get_backgroundMaxPaletteSize() {
        // Each getter here reads the native field anew, so two wrappers of one address see each
        // other's changes.
        return get_backgroundMaxPaletteSize_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundMaxPaletteSize
    //

    public void set_backgroundMaxPaletteSize(int backgroundMaxPaletteSize) {
        // Forwarded unchanged; a zero or negative palette size is not rejected in Java.
        set_backgroundMaxPaletteSize_0(nativeObj, backgroundMaxPaletteSize);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundSampleShrinkFactor
    //

    public int get_backgroundSampleShrinkFactor() {
        return get_backgroundSampleShrinkFactor_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundSampleShrinkFactor
    //

    public void set_backgroundSampleShrinkFactor(int backgroundSampleShrinkFactor) {
        // There is no check that the factor is positive; zero goes to native code as is.
        set_backgroundSampleShrinkFactor_0(nativeObj, backgroundSampleShrinkFactor);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundApplyShrinkFactor
    //

    public int get_backgroundApplyShrinkFactor() {
        // The apply factor is its own field, separate from the sample factor; setting one does not
        // change the other.
        return get_backgroundApplyShrinkFactor_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundApplyShrinkFactor
    //

    public void set_backgroundApplyShrinkFactor(int backgroundApplyShrinkFactor) {
        // Like the other ints, any value is accepted here and passed on.
        set_backgroundApplyShrinkFactor_0(nativeObj, backgroundApplyShrinkFactor);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundMaxColorDistance
    //

    public int get_backgroundMaxColorDistance() {
        return get_backgroundMaxColorDistance_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundMaxColorDistance
    //

    public void set_backgroundMaxColorDistance(int backgroundMaxColorDistance) {
        // No clamping in Java; the distance is stored exactly as given.
        set_backgroundMaxColorDistance_0(nativeObj, backgroundMaxColorDistance);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundMaxPaletteSize
    //

    public int get_foregroundMaxPaletteSize() {
        // The foreground group mirrors the background one but has no apply shrink factor of its
        // own.
        return get_foregroundMaxPaletteSize_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundMaxPaletteSize
    //

    public void set_foregroundMaxPaletteSize(int foregroundMaxPaletteSize) {
        set_foregroundMaxPaletteSize_0(nativeObj, foregroundMaxPaletteSize);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundSampleShrinkFactor
    //

    public int get_foregroundSampleShrinkFactor() {
        return get_foregroundSampleShrinkFactor_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundSampleShrinkFactor
    //

    public void set_foregroundSampleShrinkFactor(int foregroundSampleShrinkFactor) {
        // Zero or negative factors pass through unchecked, as on the background side.
        set_foregroundSampleShrinkFactor_0(nativeObj, foregroundSampleShrinkFactor);
    }


    //
    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundMaxColorDistance
    //

    public int get_foregroundMaxColorDistance() {
        return get_foregroundMaxColorDistance_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundMaxColorDistance
    //

    public void set_foregroundMaxColorDistance(int foregroundMaxColorDistance) {
        // Forwarded as given; there is no link in Java between the background and foreground
        // distances.
        set_foregroundMaxColorDistance_0(nativeObj, foregroundMaxColorDistance);
    }


    //
    // C++:  bool cv::QuantitizeColorsForSegDocParameters::logTimes
    //

    public boolean get_logTimes() {
        // logTimes is the only boolean among these settings.
        return get_logTimes_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsForSegDocParameters::logTimes
    //

    public void set_logTimes(boolean logTimes) {
        // Stores the flag natively; the Java code emits no timing output itself.
        set_logTimes_0(nativeObj, logTimes);
    }

    /**
     * Runs only when the garbage collector finalizes this wrapper, so the delete call happens on
     * the collector's schedule and may not happen before exit.
     */
    @Override
    protected void finalize() throws Throwable {
        // Sends the address held since construction, so wrappers made by __fromPtr__ are handed to
        // delete too.
        delete(nativeObj);
    }



    // native support for java finalize()
    private static native void delete(long nativeObj);

    // C++:  cv::QuantitizeColorsForSegDocParameters::QuantitizeColorsForSegDocParameters()
    private static native long QuantitizeColorsForSegDocParameters_0();

    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundMaxPaletteSize
    private static native int get_backgroundMaxPaletteSize_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundMaxPaletteSize
    private static native void set_backgroundMaxPaletteSize_0(long nativeObj, int backgroundMaxPaletteSize);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundSampleShrinkFactor
    private static native int get_backgroundSampleShrinkFactor_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundSampleShrinkFactor
    private static native void set_backgroundSampleShrinkFactor_0(long nativeObj, int backgroundSampleShrinkFactor);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundApplyShrinkFactor
    private static native int get_backgroundApplyShrinkFactor_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundApplyShrinkFactor
    private static native void set_backgroundApplyShrinkFactor_0(long nativeObj, int backgroundApplyShrinkFactor);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::backgroundMaxColorDistance
    private static native int get_backgroundMaxColorDistance_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::backgroundMaxColorDistance
    private static native void set_backgroundMaxColorDistance_0(long nativeObj, int backgroundMaxColorDistance);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundMaxPaletteSize
    private static native int get_foregroundMaxPaletteSize_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundMaxPaletteSize
    private static native void set_foregroundMaxPaletteSize_0(long nativeObj, int foregroundMaxPaletteSize);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundSampleShrinkFactor
    private static native int get_foregroundSampleShrinkFactor_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundSampleShrinkFactor
    private static native void set_foregroundSampleShrinkFactor_0(long nativeObj, int foregroundSampleShrinkFactor);

    // C++:  int cv::QuantitizeColorsForSegDocParameters::foregroundMaxColorDistance
    private static native int get_foregroundMaxColorDistance_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::foregroundMaxColorDistance
    private static native void set_foregroundMaxColorDistance_0(long nativeObj, int foregroundMaxColorDistance);

    // C++:  bool cv::QuantitizeColorsForSegDocParameters::logTimes
    private static native boolean get_logTimes_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsForSegDocParameters::logTimes
    private static native void set_logTimes_0(long nativeObj, boolean logTimes);

}
