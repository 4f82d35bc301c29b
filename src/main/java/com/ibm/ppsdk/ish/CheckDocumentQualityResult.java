package com.ibm.ppsdk.ish;

// C++: class CheckDocumentQualityResult

public class CheckDocumentQualityResult {

    protected final long nativeObj;
    /**
     * This class has no public constructor. Instances come only from __fromPtr__, with an address
     * produced by native code.
     */
    protected CheckDocumentQualityResult(long addr) { nativeObj = addr; }

    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static CheckDocumentQualityResult __fromPtr__(long addr) { return new CheckDocumentQualityResult(addr); }

    //
    // C++:  double get_aspectRatio()
    //

    public double get_aspectRatio()
    {
        
        // Each getter reads the native result on every call, and Java keeps no copy.
        double retVal = get_aspectRatio_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  bool get_rotatePageOrDevice()
    //

    public boolean get_rotatePageOrDevice()
    {
        
        boolean retVal = get_rotatePageOrDevice_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  bool get_zoomIn()
    //

    public boolean get_zoomIn()
    {
        
        boolean retVal = get_zoomIn_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  bool get_tooMuchPerspective()
    //

    public boolean get_tooMuchPerspective()
    {
        
        boolean retVal = get_tooMuchPerspective_0(nativeObj);
        
        return retVal;
    }


    /**
     * Once this runs, any address previously obtained from getNativeObjAddr no longer refers to a
     * live object.
     */
    @Override
    protected void finalize() throws Throwable {
        delete(nativeObj);
    }



    // C++:  double get_aspectRatio()
    private static native double get_aspectRatio_0(long nativeObj);

    // C++:  bool get_rotatePageOrDevice()
    private static native boolean get_rotatePageOrDevice_0(long nativeObj);

    // C++:  bool get_zoomIn()
    private static native boolean get_zoomIn_0(long nativeObj);

    // C++:  bool get_tooMuchPerspective()
    private static native boolean get_tooMuchPerspective_0(long nativeObj);

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
