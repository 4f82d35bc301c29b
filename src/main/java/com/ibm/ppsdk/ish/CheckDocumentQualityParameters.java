/*
 * Holds a handle to a native quality-check parameter object and exposes five double settings
 * through paired get_ and set_ methods. The public constructor asks the native side to allocate a
 * new object and keeps its address. __fromPtr__ instead wraps an address that already exists.
 * Every getter and setter passes that address to a matching static native method, so the values
 * live only in native memory and the Java object caches nothing. finalize hands the same address
 * to delete, which ends the native object's life.
 */
package com.ibm.ppsdk.ish;

// C++: class CheckDocumentQualityParameters

public class CheckDocumentQualityParameters {

    /**
     * Address of the native object. It is final, so a constructor sets it once and every call made
     * through this instance goes to the same native object.
     */
    protected final long nativeObj;
    /**
     * Stores the given address without allocating or checking it. Because finalize later deletes
     * whatever address is stored here, each address should be wrapped by only one Java object.
     */
    protected CheckDocumentQualityParameters(long addr) { nativeObj = addr; }

    /**
     * The raw address is usable only while this object is reachable. Once the collector has run
     * finalize, the address has been deleted, so a caller holding it must keep this object alive.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static CheckDocumentQualityParameters __fromPtr__(long addr) { return new CheckDocumentQualityParameters(addr); }

    //
    // C++:  CheckDocumentQualityParameters()
    //

    public   CheckDocumentQualityParameters()
    {
        
        // Allocation happens inside the constructor, so the instance is ready for getters and
        // setters as soon as it exists. Getters called before any setter return whatever the
        // native object was created with.
        nativeObj = CheckDocumentQualityParameters_0();
        
        return;
    }


    //
    // C++:  double get_focalLengthFromCamera()
    //

    public double get_focalLengthFromCamera()
    {
        
        // Read from native memory on every call with no Java-side cache. Another instance wraps
        // its own address, so its values are not seen here.
        double retVal = get_focalLengthFromCamera_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_focalLengthFromCamera(double focalLengthFromCamera)
    //

    public void set_focalLengthFromCamera(double focalLengthFromCamera)
    {
        
        // There is no range check on the Java side: negative, zero, NaN or infinite values pass to
        // the native object unchanged.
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
        
        set_rotatePageOrDevice_minAreaThreshold_0(nativeObj, rotatePageOrDevice_minAreaThreshold);
        
        return;
    }


    @Override
    protected void finalize() throws Throwable {
        // Release depends on garbage collection, so the native memory stays allocated until
        // finalization runs, which the JVM may delay or skip. The object must not be used after
        // this point.
        delete(nativeObj);
    }



    // C++:  CheckDocumentQualityParameters()
    private static native long CheckDocumentQualityParameters_0();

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

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
