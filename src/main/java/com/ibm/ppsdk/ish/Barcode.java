package com.ibm.ppsdk.ish;

import com.ibm.ppsdk.core.MatOfByte;
import com.ibm.ppsdk.core.MatOfPoint;

// C++: class Barcode
public class Barcode {

    /**
     * Address of the native Barcode this wrapper owns. It is final, so a wrapper always refers to
     * the same native object for its whole life.
     */
    protected final long nativeObj;
    protected Barcode(long addr) { nativeObj = addr; }

    /**
     * The returned address stays valid only while this wrapper is reachable, because finalize
     * deletes the native object.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static Barcode __fromPtr__(long addr) { return new Barcode(addr); }

    //
    // C++:  int get_format()
    //

    public int get_format()
    {
        
        int retVal = get_format_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  String get_formatAsString()
    //

    public String get_formatAsString()
    {
        
        String retVal = get_formatAsString_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  String get_text()
    //

    public String get_text()
    {
        
        String retVal = get_text_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  MatOfByte get_rawBytes()
    //

    public MatOfByte get_rawBytes()
    {
        
        // The native getter hands back an address rather than bytes, and MatOfByte.fromNativeAddr
        // builds the Java view from it. Each call crosses into native code again.
        MatOfByte retVal = MatOfByte.fromNativeAddr(get_rawBytes_0(nativeObj));
        
        return retVal;
    }


    //
    // C++:  MatOfPoint get_resultPoints()
    //

    public MatOfPoint get_resultPoints()
    {
        
        MatOfPoint retVal = MatOfPoint.fromNativeAddr(get_resultPoints_0(nativeObj));
        
        return retVal;
    }


    /**
     * Each wrapper calls delete on its own address when finalized, so wrapping one address twice
     * leads to two delete calls on it.
     */
    @Override
    protected void finalize() throws Throwable {
        delete(nativeObj);
    }



    // C++: int get_format()
    private static native int get_format_0(long nativeObj);

    // C++: String get_formatAsString()
    private static native String get_formatAsString_0(long nativeObj);

    // C++: String get_text()
    private static native String get_text_0(long nativeObj);

    // C++: MatOfByte get_rawBytes()
    private static native long get_rawBytes_0(long nativeObj);

    // C++: MatOfPoint get_resultPoints()
    private static native long get_resultPoints_0(long nativeObj);

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
