/*
 * Holds the settings for the QuantitizeColorsWithMask step in a native object addressed by
 * nativeObj. There are three int values (maxPaletteSize, sampleShrinkFactor, maxColorDistance) and
 * two flags (addWhiteToThePalette, logTimes). Each accessor is a single call into a private static
 * native method with that address, so Java keeps no copy and checks no value. finalize passes the
 * address to delete whether the wrapper allocated it or wrapped it through __fromPtr__.
 */
package com.ibm.ppsdk.ish;

/**
 * Parameters of QuantitizeColorsWithMask
 */
// C++: class QuantitizeColorsWithMaskParameters
public class QuantitizeColorsWithMaskParameters {

    /**
     * Final, so the wrapper never switches to another native object.
     */
    protected final long nativeObj;
    /**
     * Wraps a given address; nothing is allocated and the address is not checked.
     */
    protected QuantitizeColorsWithMaskParameters(long addr) { nativeObj = addr; }

    /**
     * The address stays tied to this wrapper, whose finalize calls delete on it.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static QuantitizeColorsWithMaskParameters __fromPtr__(long addr) { return new QuantitizeColorsWithMaskParameters(addr); }

    //
    // C++:  cv::QuantitizeColorsWithMaskParameters::QuantitizeColorsWithMaskParameters()
    //

    public QuantitizeColorsWithMaskParameters() {
        // Native code allocates the object and picks every initial value.
        nativeObj = QuantitizeColorsWithMaskParameters_0();
    }


    //
    // C++:  int cv::QuantitizeColorsWithMaskParameters::maxPaletteSize
    //

    public int get_maxPaletteSize() {
        // Read from native memory on each call; there is no Java cache to go stale.
        return get_maxPaletteSize_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsWithMaskParameters::maxPaletteSize
    //

    public void set_maxPaletteSize(int maxPaletteSize) {
        // Zero or negative sizes are forwarded; Java does not reject them.
        set_maxPaletteSize_0(nativeObj, maxPaletteSize);
    }


    //
    // C++:  int cv::QuantitizeColorsWithMaskParameters::sampleShrinkFactor
    //

    public int get_sampleShrinkFactor() {
        return get_sampleShrinkFactor_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsWithMaskParameters::sampleShrinkFactor
    //

    public void set_sampleShrinkFactor(int sampleShrinkFactor) {
        // The factor goes to native code unchecked, zero included.
        set_sampleShrinkFactor_0(nativeObj, sampleShrinkFactor);
    }


    //
    // C++:  int cv::QuantitizeColorsWithMaskParameters::maxColorDistance
    //

    public int get_maxColorDistance() {
        return get_maxColorDistance_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsWithMaskParameters::maxColorDistance
    //

    public void set_maxColorDistance(int maxColorDistance) {
        // Any int is accepted and stored as given.
        set_maxColorDistance_0(nativeObj, maxColorDistance);
    }


    //
    // C++:  bool cv::QuantitizeColorsWithMaskParameters::addWhiteToThePalette
    //

    public boolean get_addWhiteToThePalette() {
        return get_addWhiteToThePalette_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsWithMaskParameters::addWhiteToThePalette
    //

    public void set_addWhiteToThePalette(boolean addWhiteToThePalette) {
        // A plain flag forwarded unchanged; Java does not add or remove any palette entry itself.
        set_addWhiteToThePalette_0(nativeObj, addWhiteToThePalette);
    }


    //
    // C++:  bool cv::QuantitizeColorsWithMaskParameters::logTimes
    //

    public boolean get_logTimes() {
        return get_logTimes_0(nativeObj);
    }


    //
    // C++:  void cv::QuantitizeColorsWithMaskParameters::logTimes
    //

    public void set_logTimes(boolean logTimes) {
        // The Java code logs nothing itself; it only stores the flag.
        set_logTimes_0(nativeObj, logTimes);
    }

    /**
     * finalize depends on the garbage collector, so when delete runs is not under the caller's
     * control.
     */
    @Override
    protected void finalize() throws Throwable {
        // Passes the construction-time address, once per finalized wrapper.
        delete(nativeObj);
    }



    // native support for java finalize()
    private static native void delete(long nativeObj);

    // C++:  cv::QuantitizeColorsWithMaskParameters::QuantitizeColorsWithMaskParameters()
    private static native long QuantitizeColorsWithMaskParameters_0();

    // C++:  int cv::QuantitizeColorsWithMaskParameters::maxPaletteSize
    private static native int get_maxPaletteSize_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsWithMaskParameters::maxPaletteSize
    private static native void set_maxPaletteSize_0(long nativeObj, int maxPaletteSize);

    // C++:  int cv::QuantitizeColorsWithMaskParameters::sampleShrinkFactor
    private static native int get_sampleShrinkFactor_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsWithMaskParameters::sampleShrinkFactor
    private static native void set_sampleShrinkFactor_0(long nativeObj, int sampleShrinkFactor);

    // C++:  int cv::QuantitizeColorsWithMaskParameters::maxColorDistance
    private static native int get_maxColorDistance_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsWithMaskParameters::maxColorDistance
    private static native void set_maxColorDistance_0(long nativeObj, int maxColorDistance);

    // C++:  bool cv::QuantitizeColorsWithMaskParameters::addWhiteToThePalette
    private static native boolean get_addWhiteToThePalette_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsWithMaskParameters::addWhiteToThePalette
    private static native void set_addWhiteToThePalette_0(long nativeObj, boolean addWhiteToThePalette);

    // C++:  bool cv::QuantitizeColorsWithMaskParameters::logTimes
    private static native boolean get_logTimes_0(long nativeObj);

    // C++:  void cv::QuantitizeColorsWithMaskParameters::logTimes
    private static native void set_logTimes_0(long nativeObj, boolean logTimes);

}
