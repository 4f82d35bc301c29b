/*
 * Holds a handle to a native document-detection parameter object and exposes its int, double and
 * boolean settings through paired get_ and set_ methods. The public constructor asks the native
 * side to allocate a new object and keeps the returned address in nativeObj, while __fromPtr__
 * wraps an address that already exists. Each accessor is a one-step hand-off: the Java method
 * passes nativeObj, plus the new value for a setter, to a matching static native method and keeps
 * no copy of its own. Setters can be called in any order, since no Java code links one setting to
 * another. finalize passes the address to delete, which ends the native object's life.
 */
package com.ibm.ppsdk.ish;

// C++: class DetectDocumentParameters

public class DetectDocumentParameters {

    /**
     * Address of the native object that stores every setting. It is final, so a constructor
     * assigns it once and all later calls on this instance reach the same native object.
     */
    protected final long nativeObj;
    /**
     * Wraps the given address without allocating or validating it. Because finalize later deletes
     * whatever is stored here, an address should be wrapped by only one Java object, and any stale
     * address reaches every native call unchanged.
     */
    protected DetectDocumentParameters(long addr) { nativeObj = addr; }

    /**
     * Exposes the raw address so it can be passed to other native calls. It stays usable only
     * while this Java object is reachable, since after finalize has run the address has been
     * deleted.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static DetectDocumentParameters __fromPtr__(long addr) { return new DetectDocumentParameters(addr); }

    //
    // C++:  DetectDocumentParameters()
    //

    public   DetectDocumentParameters()
    {
        
        // Allocation happens inside the constructor, so a new instance can be used at once.
        // Getters called before any setter return whatever values the native object was created
        // with.
        nativeObj = DetectDocumentParameters_0();
        
        return;
    }


    //
    // C++:  int get_rotate()
    //

    public int get_rotate()
    {
        
        // Read from native memory on every call. Nothing is cached in Java, so each repeated call
        // crosses the native boundary again.
        int retVal = get_rotate_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_rotate(int rotate)
    //

    public void set_rotate(int rotate)
    {
        
        // The Java signature accepts any int, zero and negative values included, and nothing
        // narrows it here. A caller must pass a value the native side is prepared to handle.
        set_rotate_0(nativeObj, rotate);
        
        return;
    }


    //
    // C++:  bool get_resizeB()
    //

    public boolean get_resizeB()
    {
        
        // Like every getter in this class, this is one native call per use with no Java-side
        // cache.
        boolean retVal = get_resizeB_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_resizeB(bool resizeB)
    //

    public void set_resizeB(boolean resizeB)
    {
        
        // Setting this flag does not touch resize_resolution or resize_IterpolationMethod in Java.
        // The three settings are separate native calls, so they can be set in any order before the
        // object is handed on.
        set_resizeB_0(nativeObj, resizeB);
        
        return;
    }


    //
    // C++:  int get_resize_resolution()
    //

    public int get_resize_resolution()
    {
        
        int retVal = get_resize_resolution_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_resize_resolution(int resize_resolution)
    //

    public void set_resize_resolution(int resize_resolution)
    {
        
        // Zero and negative values are not rejected in Java. Because set_resizeB is a separate
        // setting, changing the resolution here does not switch that flag on or off in this class.
        set_resize_resolution_0(nativeObj, resize_resolution);
        
        return;
    }


    //
    // C++:  int get_resize_IterpolationMethod()
    //

    public int get_resize_IterpolationMethod()
    {
        
        int retVal = get_resize_IterpolationMethod_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_resize_IterpolationMethod(int resize_IterpolationMethod)
    //

    public void set_resize_IterpolationMethod(int resize_IterpolationMethod)
    {
        
        // Stored as a plain int code with no Java enum or lookup behind it, so the caller must
        // pass a code the native side understands. The code reaches native memory exactly as
        // given.
        set_resize_IterpolationMethod_0(nativeObj, resize_IterpolationMethod);
        
        return;
    }


    //
    // C++:  bool get_strechContrastB()
    //

    public boolean get_strechContrastB()
    {
        
        boolean retVal = get_strechContrastB_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_strechContrastB(bool strechContrastB)
    //

    public void set_strechContrastB(boolean strechContrastB)
    {
        
        // Only this one flag is sent. No other setter in this class shares the strech prefix, so
        // turning it on needs no further call here.
        set_strechContrastB_0(nativeObj, strechContrastB);
        
        return;
    }


    //
    // C++:  bool get_claheB()
    //

    public boolean get_claheB()
    {
        
        boolean retVal = get_claheB_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_claheB(bool claheB)
    //

    public void set_claheB(boolean claheB)
    {
        
        // No Java code ties claheB to clahe_clipLimit or clahe_tilesGridSize. Each is set by its
        // own native call, so a caller needing specific values for all three must set each one
        // explicitly.
        set_claheB_0(nativeObj, claheB);
        
        return;
    }


    //
    // C++:  double get_clahe_clipLimit()
    //

    public double get_clahe_clipLimit()
    {
        
        double retVal = get_clahe_clipLimit_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_clahe_clipLimit(double clahe_clipLimit)
    //

    public void set_clahe_clipLimit(double clahe_clipLimit)
    {
        
        // The limit is a double with no Java bounds check, so negative, NaN or infinite limits go
        // straight to the native object.
        set_clahe_clipLimit_0(nativeObj, clahe_clipLimit);
        
        return;
    }


    //
    // C++:  int get_clahe_tilesGridSize()
    //

    public int get_clahe_tilesGridSize()
    {
        
        int retVal = get_clahe_tilesGridSize_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_clahe_tilesGridSize(int clahe_tilesGridSize)
    //

    public void set_clahe_tilesGridSize(int clahe_tilesGridSize)
    {
        
        // Takes a single int with no Java range check; zero and negative values reach the native
        // object as they are.
        set_clahe_tilesGridSize_0(nativeObj, clahe_tilesGridSize);
        
        return;
    }


    //
    // C++:  bool get_inverseColorsB()
    //

    public boolean get_inverseColorsB()
    {
        
        boolean retVal = get_inverseColorsB_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_inverseColorsB(bool inverseColorsB)
    //

    public void set_inverseColorsB(boolean inverseColorsB)
    {
        
        // A Java boolean carries only true or false, with no unset state on this side, so the
        // matching getter always yields one of the two.
        set_inverseColorsB_0(nativeObj, inverseColorsB);
        
        return;
    }


    //
    // C++:  double get_findLocalMaximas_neighborDistanceX()
    //

    public double get_findLocalMaximas_neighborDistanceX()
    {
        
        // The X distance is held separately from the Y distance below, so reading one tells
        // nothing about the other.
        double retVal = get_findLocalMaximas_neighborDistanceX_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findLocalMaximas_neighborDistanceX(double findLocalMaximas_neighborDistanceX)
    //

    public void set_findLocalMaximas_neighborDistanceX(double findLocalMaximas_neighborDistanceX)
    {
        
        // Setting X leaves the Y distance unchanged. Giving both the same value therefore takes
        // two calls, one to each setter.
        set_findLocalMaximas_neighborDistanceX_0(nativeObj, findLocalMaximas_neighborDistanceX);
        
        return;
    }


    //
    // C++:  double get_findLocalMaximas_neighborDistanceY()
    //

    public double get_findLocalMaximas_neighborDistanceY()
    {
        
        double retVal = get_findLocalMaximas_neighborDistanceY_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findLocalMaximas_neighborDistanceY(double findLocalMaximas_neighborDistanceY)
    //

    public void set_findLocalMaximas_neighborDistanceY(double findLocalMaximas_neighborDistanceY)
    {
        
        set_findLocalMaximas_neighborDistanceY_0(nativeObj, findLocalMaximas_neighborDistanceY);
        
        return;
    }


    //
    // C++:  double get_findLocalMaximas_minThreashold()
    //

    public double get_findLocalMaximas_minThreashold()
    {
        
        double retVal = get_findLocalMaximas_minThreashold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findLocalMaximas_minThreashold(double findLocalMaximas_minThreashold)
    //

    public void set_findLocalMaximas_minThreashold(double findLocalMaximas_minThreashold)
    {
        
        // The minThreashold spelling appears both in the public method and in the private native
        // declaration. Renaming the native declaration would break the JNI lookup, because native
        // methods are bound by their Java class and method name.
        set_findLocalMaximas_minThreashold_0(nativeObj, findLocalMaximas_minThreashold);
        
        return;
    }


    //
    // C++:  int get_findLocalMaximas_maxCount()
    //

    public int get_findLocalMaximas_maxCount()
    {
        
        int retVal = get_findLocalMaximas_maxCount_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findLocalMaximas_maxCount(int findLocalMaximas_maxCount)
    //

    public void set_findLocalMaximas_maxCount(int findLocalMaximas_maxCount)
    {
        
        // An int count with no lower bound enforced in Java, so zero or a negative count reaches
        // the native object unchanged.
        set_findLocalMaximas_maxCount_0(nativeObj, findLocalMaximas_maxCount);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_minAngleDEG()
    //

    public double get_findQuadrilaterals_minAngleDEG()
    {
        
        double retVal = get_findQuadrilaterals_minAngleDEG_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_minAngleDEG(double findQuadrilaterals_minAngleDEG)
    //

    public void set_findQuadrilaterals_minAngleDEG(double findQuadrilaterals_minAngleDEG)
    {
        
        // The DEG part of the name is kept as written. The value is a plain double and Java
        // applies no conversion, so it reaches the native object exactly as passed.
        set_findQuadrilaterals_minAngleDEG_0(nativeObj, findQuadrilaterals_minAngleDEG);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_minAreaPercent()
    //

    public double get_findQuadrilaterals_minAreaPercent()
    {
        
        double retVal = get_findQuadrilaterals_minAreaPercent_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_minAreaPercent(double findQuadrilaterals_minAreaPercent)
    //

    public void set_findQuadrilaterals_minAreaPercent(double findQuadrilaterals_minAreaPercent)
    {
        
        // No scaling or clamping happens in Java, and the number reaches native memory exactly as
        // passed. This means 50 and 0.5 are two different settings.
        set_findQuadrilaterals_minAreaPercent_0(nativeObj, findQuadrilaterals_minAreaPercent);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_pointOnEdgeQualityThreshold()
    //

    public double get_findQuadrilaterals_pointOnEdgeQualityThreshold()
    {
        
        double retVal = get_findQuadrilaterals_pointOnEdgeQualityThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_pointOnEdgeQualityThreshold(double findQuadrilaterals_pointOnEdgeQualityThreshold)
    //

    public void set_findQuadrilaterals_pointOnEdgeQualityThreshold(double findQuadrilaterals_pointOnEdgeQualityThreshold)
    {
        
        // Like the other findQuadrilaterals_ settings, this is an independent field, and setting
        // one threshold in this group never adjusts another from Java.
        set_findQuadrilaterals_pointOnEdgeQualityThreshold_0(nativeObj, findQuadrilaterals_pointOnEdgeQualityThreshold);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_maxEdgeCurvature()
    //

    public double get_findQuadrilaterals_maxEdgeCurvature()
    {
        
        double retVal = get_findQuadrilaterals_maxEdgeCurvature_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_maxEdgeCurvature(double findQuadrilaterals_maxEdgeCurvature)
    //

    public void set_findQuadrilaterals_maxEdgeCurvature(double findQuadrilaterals_maxEdgeCurvature)
    {
        
        // The double is forwarded without a check, so NaN or infinity would reach the native side
        // unchanged.
        set_findQuadrilaterals_maxEdgeCurvature_0(nativeObj, findQuadrilaterals_maxEdgeCurvature);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_minEdgeQuality()
    //

    public double get_findQuadrilaterals_minEdgeQuality()
    {
        
        double retVal = get_findQuadrilaterals_minEdgeQuality_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_minEdgeQuality(double findQuadrilaterals_minEdgeQuality)
    //

    public void set_findQuadrilaterals_minEdgeQuality(double findQuadrilaterals_minEdgeQuality)
    {
        
        // minEdgeQuality and minContourQuality are two separate native values. Setting this one
        // leaves the contour setting as it was in this class.
        set_findQuadrilaterals_minEdgeQuality_0(nativeObj, findQuadrilaterals_minEdgeQuality);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_minContourQuality()
    //

    public double get_findQuadrilaterals_minContourQuality()
    {
        
        double retVal = get_findQuadrilaterals_minContourQuality_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_minContourQuality(double findQuadrilaterals_minContourQuality)
    //

    public void set_findQuadrilaterals_minContourQuality(double findQuadrilaterals_minContourQuality)
    {
        
        // Set independently of minEdgeQuality above, so changing both takes two calls.
        set_findQuadrilaterals_minContourQuality_0(nativeObj, findQuadrilaterals_minContourQuality);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_maxMissingSegmentLengthRatio()
    //

    public double get_findQuadrilaterals_maxMissingSegmentLengthRatio()
    {
        
        double retVal = get_findQuadrilaterals_maxMissingSegmentLengthRatio_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_maxMissingSegmentLengthRatio(double findQuadrilaterals_maxMissingSegmentLengthRatio)
    //

    public void set_findQuadrilaterals_maxMissingSegmentLengthRatio(double findQuadrilaterals_maxMissingSegmentLengthRatio)
    {
        
        // Another unchecked double: a negative ratio is passed on in the same way as a positive
        // one.
        set_findQuadrilaterals_maxMissingSegmentLengthRatio_0(nativeObj, findQuadrilaterals_maxMissingSegmentLengthRatio);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_maxRatioBetweenAdjacentEdges()
    //

    public double get_findQuadrilaterals_maxRatioBetweenAdjacentEdges()
    {
        
        double retVal = get_findQuadrilaterals_maxRatioBetweenAdjacentEdges_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_maxRatioBetweenAdjacentEdges(double findQuadrilaterals_maxRatioBetweenAdjacentEdges)
    //

    public void set_findQuadrilaterals_maxRatioBetweenAdjacentEdges(double findQuadrilaterals_maxRatioBetweenAdjacentEdges)
    {
        
        // The adjacent-edge ratio and the opposite-edge ratio below are set by different native
        // methods, so each needs its own call.
        set_findQuadrilaterals_maxRatioBetweenAdjacentEdges_0(nativeObj, findQuadrilaterals_maxRatioBetweenAdjacentEdges);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_maxRatioBetweenOppositeEdges()
    //

    public double get_findQuadrilaterals_maxRatioBetweenOppositeEdges()
    {
        
        double retVal = get_findQuadrilaterals_maxRatioBetweenOppositeEdges_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_maxRatioBetweenOppositeEdges(double findQuadrilaterals_maxRatioBetweenOppositeEdges)
    //

    public void set_findQuadrilaterals_maxRatioBetweenOppositeEdges(double findQuadrilaterals_maxRatioBetweenOppositeEdges)
    {
        
        // Independent of the adjacent-edge ratio above; changing this one does not alter that
        // value from Java.
        set_findQuadrilaterals_maxRatioBetweenOppositeEdges_0(nativeObj, findQuadrilaterals_maxRatioBetweenOppositeEdges);
        
        return;
    }


    //
    // C++:  double get_findQuadrilaterals_maxAngleBetweenOppositeEdges()
    //

    public double get_findQuadrilaterals_maxAngleBetweenOppositeEdges()
    {
        
        double retVal = get_findQuadrilaterals_maxAngleBetweenOppositeEdges_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_findQuadrilaterals_maxAngleBetweenOppositeEdges(double findQuadrilaterals_maxAngleBetweenOppositeEdges)
    //

    public void set_findQuadrilaterals_maxAngleBetweenOppositeEdges(double findQuadrilaterals_maxAngleBetweenOppositeEdges)
    {
        
        // This opposite-edge angle limit is distinct from the opposite-edge ratio limit just
        // above. Both are held side by side in native memory and are set separately.
        set_findQuadrilaterals_maxAngleBetweenOppositeEdges_0(nativeObj, findQuadrilaterals_maxAngleBetweenOppositeEdges);
        
        return;
    }


    //
    // C++:  double get_scaleResult()
    //

    public double get_scaleResult()
    {
        
        double retVal = get_scaleResult_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_scaleResult(double scaleResult)
    //

    public void set_scaleResult(double scaleResult)
    {
        
        // scaleResult is sent as given; zero and negative values are not filtered here.
        set_scaleResult_0(nativeObj, scaleResult);
        
        return;
    }


    //
    // C++:  bool get_logTimes()
    //

    public boolean get_logTimes()
    {
        
        boolean retVal = get_logTimes_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_logTimes(bool logTimes)
    //

    public void set_logTimes(boolean logTimes)
    {
        
        // Only the flag is stored. This class does no logging of its own, so any timing output the
        // flag causes happens outside it.
        set_logTimes_0(nativeObj, logTimes);
        
        return;
    }


    //
    // C++:  double get_focalLengthFromCamera()
    //

    public double get_focalLengthFromCamera()
    {
        
        // Shares its property name with CheckDocumentQualityParameters, but this instance holds
        // its own native object. A value set through one class's object is not seen through the
        // other's getter unless both wrap the same address.
        double retVal = get_focalLengthFromCamera_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_focalLengthFromCamera(double focalLengthFromCamera)
    //

    public void set_focalLengthFromCamera(double focalLengthFromCamera)
    {
        
        // Changes only this object's native settings; a CheckDocumentQualityParameters instance
        // keeps its own value.
        set_focalLengthFromCamera_0(nativeObj, focalLengthFromCamera);
        
        return;
    }


    //
    // C++:  double get_zoomThreshold()
    //

    public double get_zoomThreshold()
    {
        
        double retVal = get_zoomThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_zoomThreshold(double zoomThreshold)
    //

    public void set_zoomThreshold(double zoomThreshold)
    {
        
        // Forwarded without a Java range check, like the other double settings in this class.
        set_zoomThreshold_0(nativeObj, zoomThreshold);
        
        return;
    }


    //
    // C++:  double get_angleQualityThreshold()
    //

    public double get_angleQualityThreshold()
    {
        
        double retVal = get_angleQualityThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_angleQualityThreshold(double angleQualityThreshold)
    //

    public void set_angleQualityThreshold(double angleQualityThreshold)
    {
        
        // Independent of the findQuadrilaterals_ angle settings above, since each is reached
        // through its own native method.
        set_angleQualityThreshold_0(nativeObj, angleQualityThreshold);
        
        return;
    }


    //
    // C++:  double get_tooMuchPerspective_minAreaThreshold()
    //

    public double get_tooMuchPerspective_minAreaThreshold()
    {
        
        double retVal = get_tooMuchPerspective_minAreaThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_tooMuchPerspective_minAreaThreshold(double tooMuchPerspective_minAreaThreshold)
    //

    public void set_tooMuchPerspective_minAreaThreshold(double tooMuchPerspective_minAreaThreshold)
    {
        
        // The two minAreaThreshold settings are separate native values, so setting the
        // tooMuchPerspective one leaves the rotatePageOrDevice one unchanged.
        set_tooMuchPerspective_minAreaThreshold_0(nativeObj, tooMuchPerspective_minAreaThreshold);
        
        return;
    }


    //
    // C++:  double get_rotatePageOrDevice_minAreaThreshold()
    //

    public double get_rotatePageOrDevice_minAreaThreshold()
    {
        
        double retVal = get_rotatePageOrDevice_minAreaThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_rotatePageOrDevice_minAreaThreshold(double rotatePageOrDevice_minAreaThreshold)
    //

    public void set_rotatePageOrDevice_minAreaThreshold(double rotatePageOrDevice_minAreaThreshold)
    {
        
        // Needs its own call even when the same number is wanted as for
        // tooMuchPerspective_minAreaThreshold.
        set_rotatePageOrDevice_minAreaThreshold_0(nativeObj, rotatePageOrDevice_minAreaThreshold);
        
        return;
    }


    //
    // C++:  int get_luminosityThreshold()
    //

    public int get_luminosityThreshold()
    {
        
        int retVal = get_luminosityThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_luminosityThreshold(int luminosityThreshold)
    //

    public void set_luminosityThreshold(int luminosityThreshold)
    {
        
        // This setting is an int, unlike contrastThreshold below, which is a double. Passing a
        // fractional value needs a cast that truncates toward zero, so 12.9 becomes 12.
        set_luminosityThreshold_0(nativeObj, luminosityThreshold);
        
        return;
    }


    //
    // C++:  double get_contrastThreshold()
    //

    public double get_contrastThreshold()
    {
        
        double retVal = get_contrastThreshold_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_contrastThreshold(double contrastThreshold)
    //

    public void set_contrastThreshold(double contrastThreshold)
    {
        
        // A double, so NaN or infinity would pass through without a Java check.
        set_contrastThreshold_0(nativeObj, contrastThreshold);
        
        return;
    }


    //
    // C++:  bool get_checkQuality()
    //

    public boolean get_checkQuality()
    {
        
        boolean retVal = get_checkQuality_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_checkQuality(bool checkQuality)
    //

    public void set_checkQuality(boolean checkQuality)
    {
        
        // Only this flag crosses to native code. The quality thresholds above are set separately
        // and are not changed by this call.
        set_checkQuality_0(nativeObj, checkQuality);
        
        return;
    }


    @Override
    protected void finalize() throws Throwable {
        // Runs only when the garbage collector finalizes this object, which may happen late or not
        // at all, so the native memory is held until then. The address from getNativeObjAddr must
        // not be used after this call.
        delete(nativeObj);
    }



    // C++:  DetectDocumentParameters()
    private static native long DetectDocumentParameters_0();

    // C++:  int get_rotate()
    private static native int get_rotate_0(long nativeObj);

    // C++:  void set_rotate(int rotate)
    private static native void set_rotate_0(long nativeObj, int rotate);

    // C++:  bool get_resizeB()
    private static native boolean get_resizeB_0(long nativeObj);

    // C++:  void set_resizeB(bool resizeB)
    private static native void set_resizeB_0(long nativeObj, boolean resizeB);

    // C++:  int get_resize_resolution()
    private static native int get_resize_resolution_0(long nativeObj);

    // C++:  void set_resize_resolution(int resize_resolution)
    private static native void set_resize_resolution_0(long nativeObj, int resize_resolution);

    // C++:  int get_resize_IterpolationMethod()
    private static native int get_resize_IterpolationMethod_0(long nativeObj);

    // C++:  void set_resize_IterpolationMethod(int resize_IterpolationMethod)
    private static native void set_resize_IterpolationMethod_0(long nativeObj, int resize_IterpolationMethod);

    // C++:  bool get_strechContrastB()
    private static native boolean get_strechContrastB_0(long nativeObj);

    // C++:  void set_strechContrastB(bool strechContrastB)
    private static native void set_strechContrastB_0(long nativeObj, boolean strechContrastB);

    // C++:  bool get_claheB()
    private static native boolean get_claheB_0(long nativeObj);

    // C++:  void set_claheB(bool claheB)
    private static native void set_claheB_0(long nativeObj, boolean claheB);

    // C++:  double get_clahe_clipLimit()
    private static native double get_clahe_clipLimit_0(long nativeObj);

    // C++:  void set_clahe_clipLimit(double clahe_clipLimit)
    private static native void set_clahe_clipLimit_0(long nativeObj, double clahe_clipLimit);

    // C++:  int get_clahe_tilesGridSize()
    private static native int get_clahe_tilesGridSize_0(long nativeObj);

    // C++:  void set_clahe_tilesGridSize(int clahe_tilesGridSize)
    private static native void set_clahe_tilesGridSize_0(long nativeObj, int clahe_tilesGridSize);

    // C++:  bool get_inverseColorsB()
    private static native boolean get_inverseColorsB_0(long nativeObj);

    // C++:  void set_inverseColorsB(bool inverseColorsB)
    private static native void set_inverseColorsB_0(long nativeObj, boolean inverseColorsB);

    // C++:  double get_findLocalMaximas_neighborDistanceX()
    private static native double get_findLocalMaximas_neighborDistanceX_0(long nativeObj);

    // C++:  void set_findLocalMaximas_neighborDistanceX(double findLocalMaximas_neighborDistanceX)
    private static native void set_findLocalMaximas_neighborDistanceX_0(long nativeObj, double findLocalMaximas_neighborDistanceX);

    // C++:  double get_findLocalMaximas_neighborDistanceY()
    private static native double get_findLocalMaximas_neighborDistanceY_0(long nativeObj);

    // C++:  void set_findLocalMaximas_neighborDistanceY(double findLocalMaximas_neighborDistanceY)
    private static native void set_findLocalMaximas_neighborDistanceY_0(long nativeObj, double findLocalMaximas_neighborDistanceY);

    // C++:  double get_findLocalMaximas_minThreashold()
    private static native double get_findLocalMaximas_minThreashold_0(long nativeObj);

    // C++:  void set_findLocalMaximas_minThreashold(double findLocalMaximas_minThreashold)
    private static native void set_findLocalMaximas_minThreashold_0(long nativeObj, double findLocalMaximas_minThreashold);

    // C++:  int get_findLocalMaximas_maxCount()
    private static native int get_findLocalMaximas_maxCount_0(long nativeObj);

    // C++:  void set_findLocalMaximas_maxCount(int findLocalMaximas_maxCount)
    private static native void set_findLocalMaximas_maxCount_0(long nativeObj, int findLocalMaximas_maxCount);

    // C++:  double get_findQuadrilaterals_minAngleDEG()
    private static native double get_findQuadrilaterals_minAngleDEG_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_minAngleDEG(double findQuadrilaterals_minAngleDEG)
    private static native void set_findQuadrilaterals_minAngleDEG_0(long nativeObj, double findQuadrilaterals_minAngleDEG);

    // C++:  double get_findQuadrilaterals_minAreaPercent()
    private static native double get_findQuadrilaterals_minAreaPercent_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_minAreaPercent(double findQuadrilaterals_minAreaPercent)
    private static native void set_findQuadrilaterals_minAreaPercent_0(long nativeObj, double findQuadrilaterals_minAreaPercent);

    // C++:  double get_findQuadrilaterals_pointOnEdgeQualityThreshold()
    private static native double get_findQuadrilaterals_pointOnEdgeQualityThreshold_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_pointOnEdgeQualityThreshold(double findQuadrilaterals_pointOnEdgeQualityThreshold)
    private static native void set_findQuadrilaterals_pointOnEdgeQualityThreshold_0(long nativeObj, double findQuadrilaterals_pointOnEdgeQualityThreshold);

    // C++:  double get_findQuadrilaterals_maxEdgeCurvature()
    private static native double get_findQuadrilaterals_maxEdgeCurvature_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_maxEdgeCurvature(double findQuadrilaterals_maxEdgeCurvature)
    private static native void set_findQuadrilaterals_maxEdgeCurvature_0(long nativeObj, double findQuadrilaterals_maxEdgeCurvature);

    // C++:  double get_findQuadrilaterals_minEdgeQuality()
    private static native double get_findQuadrilaterals_minEdgeQuality_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_minEdgeQuality(double findQuadrilaterals_minEdgeQuality)
    private static native void set_findQuadrilaterals_minEdgeQuality_0(long nativeObj, double findQuadrilaterals_minEdgeQuality);

    // C++:  double get_findQuadrilaterals_minContourQuality()
    private static native double get_findQuadrilaterals_minContourQuality_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_minContourQuality(double findQuadrilaterals_minContourQuality)
    private static native void set_findQuadrilaterals_minContourQuality_0(long nativeObj, double findQuadrilaterals_minContourQuality);

    // C++:  double get_findQuadrilaterals_maxMissingSegmentLengthRatio()
    private static native double get_findQuadrilaterals_maxMissingSegmentLengthRatio_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_maxMissingSegmentLengthRatio(double findQuadrilaterals_maxMissingSegmentLengthRatio)
    private static native void set_findQuadrilaterals_maxMissingSegmentLengthRatio_0(long nativeObj, double findQuadrilaterals_maxMissingSegmentLengthRatio);

    // C++:  double get_findQuadrilaterals_maxRatioBetweenAdjacentEdges()
    private static native double get_findQuadrilaterals_maxRatioBetweenAdjacentEdges_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_maxRatioBetweenAdjacentEdges(double findQuadrilaterals_maxRatioBetweenAdjacentEdges)
    private static native void set_findQuadrilaterals_maxRatioBetweenAdjacentEdges_0(long nativeObj, double findQuadrilaterals_maxRatioBetweenAdjacentEdges);

    // C++:  double get_findQuadrilaterals_maxRatioBetweenOppositeEdges()
    private static native double get_findQuadrilaterals_maxRatioBetweenOppositeEdges_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_maxRatioBetweenOppositeEdges(double findQuadrilaterals_maxRatioBetweenOppositeEdges)
    private static native void set_findQuadrilaterals_maxRatioBetweenOppositeEdges_0(long nativeObj, double findQuadrilaterals_maxRatioBetweenOppositeEdges);

    // C++:  double get_findQuadrilaterals_maxAngleBetweenOppositeEdges()
    private static native double get_findQuadrilaterals_maxAngleBetweenOppositeEdges_0(long nativeObj);

    // C++:  void set_findQuadrilaterals_maxAngleBetweenOppositeEdges(double findQuadrilaterals_maxAngleBetweenOppositeEdges)
    private static native void set_findQuadrilaterals_maxAngleBetweenOppositeEdges_0(long nativeObj, double findQuadrilaterals_maxAngleBetweenOppositeEdges);

    // C++:  double get_scaleResult()
    private static native double get_scaleResult_0(long nativeObj);

    // C++:  void set_scaleResult(double scaleResult)
    private static native void set_scaleResult_0(long nativeObj, double scaleResult);

    // C++:  bool get_logTimes()
    private static native boolean get_logTimes_0(long nativeObj);

    // C++:  void set_logTimes(bool logTimes)
    private static native void set_logTimes_0(long nativeObj, boolean logTimes);

    // C++:  double get_focalLengthFromCamera()
    private static native double get_focalLengthFromCamera_0(long nativeObj);

    // C++:  void set_focalLengthFromCamera(double focalLengthFromCamera)
    private static native void set_focalLengthFromCamera_0(long nativeObj, double focalLengthFromCamera);

    // C++:  double get_zoomThreshold()
    private static native double get_zoomThreshold_0(long nativeObj);

    // C++:  void set_zoomThreshold(double zoomThreshold)
    private static native void set_zoomThreshold_0(long nativeObj, double zoomThreshold);

    // C++:  double get_angleQualityThreshold()
    private static native double get_angleQualityThreshold_0(long nativeObj);

    // C++:  void set_angleQualityThreshold(double angleQualityThreshold)
    private static native void set_angleQualityThreshold_0(long nativeObj, double angleQualityThreshold);

    // C++:  double get_tooMuchPerspective_minAreaThreshold()
    private static native double get_tooMuchPerspective_minAreaThreshold_0(long nativeObj);

    // C++:  void set_tooMuchPerspective_minAreaThreshold(double tooMuchPerspective_minAreaThreshold)
    private static native void set_tooMuchPerspective_minAreaThreshold_0(long nativeObj, double tooMuchPerspective_minAreaThreshold);

    // C++:  double get_rotatePageOrDevice_minAreaThreshold()
    private static native double get_rotatePageOrDevice_minAreaThreshold_0(long nativeObj);

    // C++:  void set_rotatePageOrDevice_minAreaThreshold(double rotatePageOrDevice_minAreaThreshold)
    private static native void set_rotatePageOrDevice_minAreaThreshold_0(long nativeObj, double rotatePageOrDevice_minAreaThreshold);

    // C++:  int get_luminosityThreshold()
    private static native int get_luminosityThreshold_0(long nativeObj);

    // C++:  void set_luminosityThreshold(int luminosityThreshold)
    private static native void set_luminosityThreshold_0(long nativeObj, int luminosityThreshold);

    // C++:  double get_contrastThreshold()
    private static native double get_contrastThreshold_0(long nativeObj);

    // C++:  void set_contrastThreshold(double contrastThreshold)
    private static native void set_contrastThreshold_0(long nativeObj, double contrastThreshold);

    // C++:  bool get_checkQuality()
    private static native boolean get_checkQuality_0(long nativeObj);

    // C++:  void set_checkQuality(bool checkQuality)
    private static native void set_checkQuality_0(long nativeObj, boolean checkQuality);

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
