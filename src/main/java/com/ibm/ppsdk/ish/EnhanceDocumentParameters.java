/*
 * Keeps a native settings object for document enhancement and lets Java read and change it one
 * field at a time. The Java side holds nothing but the object's address in nativeObj. Each get_
 * and set_ method passes that address to a matching private static native method, so there is no
 * Java-side copy, default or range check. A wrapper is made in one of two ways: the public
 * constructor has native code allocate a new object, while the protected constructor and
 * __fromPtr__ wrap an address that already exists. However it was made, finalize hands the address
 * to the native delete, so each wrapper's lifetime governs when delete is called for its address.
 */
package com.ibm.ppsdk.ish;

/**
 * Settings for document enhancement
 */
// C++: class EnhanceDocumentParameters
public class EnhanceDocumentParameters {

    /**
     * Address of the native object. Because it is final, a wrapper stays bound to one native
     * object, and every accessor below goes through it.
     */
    protected final long nativeObj;
    /**
     * Wraps an existing address without allocating or checking it. A 0 address would be passed on
     * as is to each native call and to delete.
     */
    protected EnhanceDocumentParameters(long addr) { nativeObj = addr; }

    /**
     * Hands out the raw address so it can be given to other native calls. This wrapper still calls
     * delete on it in finalize, so callers holding the address should keep the wrapper reachable
     * for as long as they use it.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static EnhanceDocumentParameters __fromPtr__(long addr) { return new EnhanceDocumentParameters(addr); }

    //
    // C++:  cv::EnhanceDocumentParameters::EnhanceDocumentParameters()
    //

    public EnhanceDocumentParameters() {
        // Lets the native no-argument constructor allocate the object and supply every starting
        // value. Nothing is set from Java, so the defaults can only be learned by calling the
        // getters.
        nativeObj = EnhanceDocumentParameters_0();
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::forPDF
    //

    public boolean get_forPDF() {
        // Reads the native field on each call rather than a cached value, so it shows the latest
        // set made through any wrapper of the same address.
        return get_forPDF_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::forPDF
    //

    public void set_forPDF(boolean forPDF) {
        // Forwards the flag unchanged. The call has no return value, so Java sees no sign of
        // whether the native side used it.
        set_forPDF_0(nativeObj, forPDF);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bin_denoise
    //

    public boolean get_bin_denoise() {
        return get_bin_denoise_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bin_denoise
    //

    public void set_bin_denoise(boolean bin_denoise) {
        // Each boolean setter in this class has the same shape: one native call with the handle
        // and the new value, and nothing else happens in Java.
        set_bin_denoise_0(nativeObj, bin_denoise);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bin_clahe
    //

    public boolean get_bin_clahe() {
        return get_bin_clahe_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bin_clahe
    //

    public void set_bin_clahe(boolean bin_clahe) {
        set_bin_clahe_0(nativeObj, bin_clahe);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bg_removeHalo
    //

    public boolean get_bg_removeHalo() {
        return get_bg_removeHalo_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_removeHalo
    //

    public void set_bg_removeHalo(boolean bg_removeHalo) {
        set_bg_removeHalo_0(nativeObj, bg_removeHalo);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bg_medianBlur
    //

    public boolean get_bg_medianBlur() {
        // This flag and bg_medianBlurSize are separate native fields. The Java code does not link
        // them, so changing the size leaves the flag as it was, and the other way round.
        return get_bg_medianBlur_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_medianBlur
    //

    public void set_bg_medianBlur(boolean bg_medianBlur) {
        set_bg_medianBlur_0(nativeObj, bg_medianBlur);
    }


    //
    // C++:  int cv::EnhanceDocumentParameters::bg_medianBlurSize
    //

    public int get_bg_medianBlurSize() {
        // Returns exactly the int stored natively; whatever limits the size must meet are not
        // enforced or reported here.
        return get_bg_medianBlurSize_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_medianBlurSize
    //

    public void set_bg_medianBlurSize(int bg_medianBlurSize) {
        // No range check before the call: zero, negative or very large sizes reach the native
        // object as given, and any clamping or rejection would have to happen there.
        set_bg_medianBlurSize_0(nativeObj, bg_medianBlurSize);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bg_gaussianBlur
    //

    public boolean get_bg_gaussianBlur() {
        // Like the median pair, this flag and bg_gaussianBlurSize are read and written
        // independently from Java.
        return get_bg_gaussianBlur_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_gaussianBlur
    //

    public void set_bg_gaussianBlur(boolean bg_gaussianBlur) {
        set_bg_gaussianBlur_0(nativeObj, bg_gaussianBlur);
    }


    //
    // C++:  int cv::EnhanceDocumentParameters::bg_gaussianBlurSize
    //

    public int get_bg_gaussianBlurSize() {
        return get_bg_gaussianBlurSize_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_gaussianBlurSize
    //

    public void set_bg_gaussianBlurSize(int bg_gaussianBlurSize) {
        // Same rule as the median size: the int is forwarded without validation, so callers must
        // choose a value the native code accepts.
        set_bg_gaussianBlurSize_0(nativeObj, bg_gaussianBlurSize);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bg_nonUniformIlluminationMorph
    //

    public boolean get_bg_nonUniformIlluminationMorph() {
        return get_bg_nonUniformIlluminationMorph_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_nonUniformIlluminationMorph
    //

    public void set_bg_nonUniformIlluminationMorph(boolean bg_nonUniformIlluminationMorph) {
        set_bg_nonUniformIlluminationMorph_0(nativeObj, bg_nonUniformIlluminationMorph);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::bg_brightnessAndContrastAuto
    //

    public boolean get_bg_brightnessAndContrastAuto() {
        return get_bg_brightnessAndContrastAuto_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::bg_brightnessAndContrastAuto
    //

    public void set_bg_brightnessAndContrastAuto(boolean bg_brightnessAndContrastAuto) {
        set_bg_brightnessAndContrastAuto_0(nativeObj, bg_brightnessAndContrastAuto);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::fg_hardEdges
    //

    public boolean get_fg_hardEdges() {
        return get_fg_hardEdges_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::fg_hardEdges
    //

    public void set_fg_hardEdges(boolean fg_hardEdges) {
        set_fg_hardEdges_0(nativeObj, fg_hardEdges);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::fg_correctContrast
    //

    public boolean get_fg_correctContrast() {
        // The fg_correctContrast flag and its two tuning values, an int adjustment and a float
        // gamma, are three separate native fields with no coupling in Java.
        return get_fg_correctContrast_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast
    //

    public void set_fg_correctContrast(boolean fg_correctContrast) {
        set_fg_correctContrast_0(nativeObj, fg_correctContrast);
    }


    //
    // C++:  int cv::EnhanceDocumentParameters::fg_correctContrast_valueAdjustement
    //

    public int get_fg_correctContrast_valueAdjustement() {
        return get_fg_correctContrast_valueAdjustement_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast_valueAdjustement
    //

    public void set_fg_correctContrast_valueAdjustement(int fg_correctContrast_valueAdjustement) {
        // Any int, including a negative value, is passed through unchanged.
        set_fg_correctContrast_valueAdjustement_0(nativeObj, fg_correctContrast_valueAdjustement);
    }


    //
    // C++:  float cv::EnhanceDocumentParameters::fg_correctContrast_gammaCorrection
    //

    public float get_fg_correctContrast_gammaCorrection() {
        // The float is returned as the native side holds it; Java adds no rounding or conversion.
        return get_fg_correctContrast_gammaCorrection_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast_gammaCorrection
    //

    public void set_fg_correctContrast_gammaCorrection(float fg_correctContrast_gammaCorrection) {
        // The float goes across as given, so NaN, infinities or negative values are not caught in
        // Java.
        set_fg_correctContrast_gammaCorrection_0(nativeObj, fg_correctContrast_gammaCorrection);
    }


    //
    // C++:  float cv::EnhanceDocumentParameters::fg_vibranceAmount
    //

    public float get_fg_vibranceAmount() {
        // Read fresh from the native object, like every getter here.
        return get_fg_vibranceAmount_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::fg_vibranceAmount
    //

    public void set_fg_vibranceAmount(float fg_vibranceAmount) {
        // Forwarded without bounds; whether a value outside some expected range is clamped is left
        // to native code.
        set_fg_vibranceAmount_0(nativeObj, fg_vibranceAmount);
    }


    //
    // C++:  bool cv::EnhanceDocumentParameters::logTimes
    //

    public boolean get_logTimes() {
        // Reads the current flag from native memory, not from a Java field.
        return get_logTimes_0(nativeObj);
    }


    //
    // C++:  void cv::EnhanceDocumentParameters::logTimes
    //

    public void set_logTimes(boolean logTimes) {
        // Stored natively like the other flags; the Java code writes no log of its own.
        set_logTimes_0(nativeObj, logTimes);
    }

    /**
     * finalize runs only when the garbage collector gets to this wrapper, which can be late or, at
     * exit, never. As a result, delete for many short-lived wrappers follows the collector's
     * schedule rather than the caller's.
     */
    @Override
    protected void finalize() throws Throwable {
        // The address passed is the one the wrapper was built with, whether the public constructor
        // or __fromPtr__ made it, so every wrapper calls delete on its address when finalized.
        delete(nativeObj);
    }



    // native support for java finalize()
    private static native void delete(long nativeObj);

    // C++:  cv::EnhanceDocumentParameters::EnhanceDocumentParameters()
    private static native long EnhanceDocumentParameters_0();

    // C++:  bool cv::EnhanceDocumentParameters::forPDF
    private static native boolean get_forPDF_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::forPDF
    private static native void set_forPDF_0(long nativeObj, boolean forPDF);

    // C++:  bool cv::EnhanceDocumentParameters::bin_denoise
    private static native boolean get_bin_denoise_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bin_denoise
    private static native void set_bin_denoise_0(long nativeObj, boolean bin_denoise);

    // C++:  bool cv::EnhanceDocumentParameters::bin_clahe
    private static native boolean get_bin_clahe_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bin_clahe
    private static native void set_bin_clahe_0(long nativeObj, boolean bin_clahe);

    // C++:  bool cv::EnhanceDocumentParameters::bg_removeHalo
    private static native boolean get_bg_removeHalo_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_removeHalo
    private static native void set_bg_removeHalo_0(long nativeObj, boolean bg_removeHalo);

    // C++:  bool cv::EnhanceDocumentParameters::bg_medianBlur
    private static native boolean get_bg_medianBlur_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_medianBlur
    private static native void set_bg_medianBlur_0(long nativeObj, boolean bg_medianBlur);

    // C++:  int cv::EnhanceDocumentParameters::bg_medianBlurSize
    private static native int get_bg_medianBlurSize_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_medianBlurSize
    private static native void set_bg_medianBlurSize_0(long nativeObj, int bg_medianBlurSize);

    // C++:  bool cv::EnhanceDocumentParameters::bg_gaussianBlur
    private static native boolean get_bg_gaussianBlur_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_gaussianBlur
    private static native void set_bg_gaussianBlur_0(long nativeObj, boolean bg_gaussianBlur);

    // C++:  int cv::EnhanceDocumentParameters::bg_gaussianBlurSize
    private static native int get_bg_gaussianBlurSize_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_gaussianBlurSize
    private static native void set_bg_gaussianBlurSize_0(long nativeObj, int bg_gaussianBlurSize);

    // C++:  bool cv::EnhanceDocumentParameters::bg_nonUniformIlluminationMorph
    private static native boolean get_bg_nonUniformIlluminationMorph_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_nonUniformIlluminationMorph
    private static native void set_bg_nonUniformIlluminationMorph_0(long nativeObj, boolean bg_nonUniformIlluminationMorph);

    // C++:  bool cv::EnhanceDocumentParameters::bg_brightnessAndContrastAuto
    private static native boolean get_bg_brightnessAndContrastAuto_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::bg_brightnessAndContrastAuto
    private static native void set_bg_brightnessAndContrastAuto_0(long nativeObj, boolean bg_brightnessAndContrastAuto);

    // C++:  bool cv::EnhanceDocumentParameters::fg_hardEdges
    private static native boolean get_fg_hardEdges_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::fg_hardEdges
    private static native void set_fg_hardEdges_0(long nativeObj, boolean fg_hardEdges);

    // C++:  bool cv::EnhanceDocumentParameters::fg_correctContrast
    private static native boolean get_fg_correctContrast_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast
    private static native void set_fg_correctContrast_0(long nativeObj, boolean fg_correctContrast);

    // C++:  int cv::EnhanceDocumentParameters::fg_correctContrast_valueAdjustement
    private static native int get_fg_correctContrast_valueAdjustement_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast_valueAdjustement
    private static native void set_fg_correctContrast_valueAdjustement_0(long nativeObj, int fg_correctContrast_valueAdjustement);

    // C++:  float cv::EnhanceDocumentParameters::fg_correctContrast_gammaCorrection
    private static native float get_fg_correctContrast_gammaCorrection_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::fg_correctContrast_gammaCorrection
    private static native void set_fg_correctContrast_gammaCorrection_0(long nativeObj, float fg_correctContrast_gammaCorrection);

    // C++:  float cv::EnhanceDocumentParameters::fg_vibranceAmount
    private static native float get_fg_vibranceAmount_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::fg_vibranceAmount
    private static native void set_fg_vibranceAmount_0(long nativeObj, float fg_vibranceAmount);

    // C++:  bool cv::EnhanceDocumentParameters::logTimes
    private static native boolean get_logTimes_0(long nativeObj);

    // C++:  void cv::EnhanceDocumentParameters::logTimes
    private static native void set_logTimes_0(long nativeObj, boolean logTimes);

}
