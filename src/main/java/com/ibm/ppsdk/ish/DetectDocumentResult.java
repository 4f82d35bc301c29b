package com.ibm.ppsdk.ish;

import com.ibm.ppsdk.core.MatOfPoint;

// C++: class DetectDocumentResult

public class DetectDocumentResult {

    /**
     * Address of the native result. It is final, so every getter reads the same native object.
     */
    protected final long nativeObj;
    /**
     * This class has no public constructor. Instances come only from __fromPtr__, and each one
     * deletes its address when finalized.
     */
    protected DetectDocumentResult(long addr) { nativeObj = addr; }

    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static DetectDocumentResult __fromPtr__(long addr) { return new DetectDocumentResult(addr); }

    //
    // C++:  bool get_documentFound()
    //

    public boolean get_documentFound()
    {
        
        // Read from the native result on each call. Java keeps no copy of any flag.
        boolean retVal = get_documentFound_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  MatOfPoint get_corners()
    //

    public MatOfPoint get_corners()
    {
        
        // The native getter returns an address, not points. Turning it into a Java MatOfPoint is
        // left to fromNativeAddr.
        MatOfPoint retVal = MatOfPoint.fromNativeAddr(get_corners_0(nativeObj));
        
        return retVal;
    }


    //
    // C++:  double get_aspectRatio()
    //

    public double get_aspectRatio()
    {
        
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


    //
    // C++:  bool get_imageTooDark()
    //

    public boolean get_imageTooDark()
    {
        
        boolean retVal = get_imageTooDark_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  bool get_poorContrast()
    //

    public boolean get_poorContrast()
    {
        
        boolean retVal = get_poorContrast_0(nativeObj);
        
        return retVal;
    }


    /**
     * After this runs, addresses obtained from getNativeObjAddr refer to freed native memory.
     */
    @Override
    protected void finalize() throws Throwable {
        delete(nativeObj);
    }



    // C++:  bool get_documentFound()
    private static native boolean get_documentFound_0(long nativeObj);

    // C++:  MatOfPoint get_corners()
    private static native long get_corners_0(long nativeObj);

    // C++:  double get_aspectRatio()
    private static native double get_aspectRatio_0(long nativeObj);

    // C++:  bool get_rotatePageOrDevice()
    private static native boolean get_rotatePageOrDevice_0(long nativeObj);

    // C++:  bool get_zoomIn()
    private static native boolean get_zoomIn_0(long nativeObj);

    // C++:  bool get_tooMuchPerspective()
    private static native boolean get_tooMuchPerspective_0(long nativeObj);

    // C++:  bool get_imageTooDark()
    private static native boolean get_imageTooDark_0(long nativeObj);

    // C++:  bool get_poorContrast()
    private static native boolean get_poorContrast_0(long nativeObj);

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
