package com.ibm.ppsdk.ish;

// C++: class Bataineh2015ThreshParameters

public class Bataineh2015ThreshParameters {

    /**
     * Address of the native parameter object. It is assigned exactly once, by either constructor,
     * and released only by finalize.
     */
    protected final long nativeObj;
    protected Bataineh2015ThreshParameters(long addr) { nativeObj = addr; }

    /**
     * Do not keep or pass on this address past the life of the wrapper. Once the wrapper is
     * finalized the native object is gone.
     */
    public long getNativeObjAddr() { return nativeObj; }

    // internal usage only
    public static Bataineh2015ThreshParameters __fromPtr__(long addr) { return new Bataineh2015ThreshParameters(addr); }

    //
    // C++:  Bataineh2015ThreshParameters()
    //

    public   Bataineh2015ThreshParameters()
    {
        
        // Creates a fresh native instance. Its starting flag values are the native defaults, which
        // Java cannot see until a getter reads them.
        nativeObj = Bataineh2015ThreshParameters_0();
        
        return;
    }


    //
    // C++:  bool get_denoise()
    //

    public boolean get_denoise()
    {
        
        // Read from the native object on every call. Nothing is cached in Java, so the value
        // always reflects the latest setter call.
        boolean retVal = get_denoise_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_denoise(bool denoise)
    //

    public void set_denoise(boolean denoise)
    {
        
        // Passed straight to the native object. Each of the four flags is stored separately, and
        // setting one leaves the others untouched.
        set_denoise_0(nativeObj, denoise);
        
        return;
    }


    //
    // C++:  bool get_clahe()
    //

    public boolean get_clahe()
    {
        
        boolean retVal = get_clahe_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_clahe(bool clahe)
    //

    public void set_clahe(boolean clahe)
    {
        
        set_clahe_0(nativeObj, clahe);
        
        return;
    }


    //
    // C++:  bool get_clean()
    //

    public boolean get_clean()
    {
        
        boolean retVal = get_clean_0(nativeObj);
        
        return retVal;
    }


    //
    // C++:  void set_clean(bool clean)
    //

    public void set_clean(boolean clean)
    {
        
        set_clean_0(nativeObj, clean);
        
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
        
        set_logTimes_0(nativeObj, logTimes);
        
        return;
    }


    /**
     * Native memory is released only here, and only when the collector chooses to finalize this
     * object.
     */
    @Override
    protected void finalize() throws Throwable {
        delete(nativeObj);
    }



    // C++:  Bataineh2015ThreshParameters()
    private static native long Bataineh2015ThreshParameters_0();

    // C++:  bool get_denoise()
    private static native boolean get_denoise_0(long nativeObj);

    // C++:  void set_denoise(bool denoise)
    private static native void set_denoise_0(long nativeObj, boolean denoise);

    // C++:  bool get_clahe()
    private static native boolean get_clahe_0(long nativeObj);

    // C++:  void set_clahe(bool clahe)
    private static native void set_clahe_0(long nativeObj, boolean clahe);

    // C++:  bool get_clean()
    private static native boolean get_clean_0(long nativeObj);

    // C++:  void set_clean(bool clean)
    private static native void set_clean_0(long nativeObj, boolean clean);

    // C++:  bool get_logTimes()
    private static native boolean get_logTimes_0(long nativeObj);

    // C++:  void set_logTimes(bool logTimes)
    private static native void set_logTimes_0(long nativeObj, boolean logTimes);

    // native support for java finalize()
    private static native void delete(long nativeObj);

}
