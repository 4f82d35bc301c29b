// Stand-in for the image library's MatOfInt (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): an int list held as an n x 1 CV_32SC1 Mat.
package com.ibm.ppsdk.core;

public class MatOfInt extends Mat {

    protected MatOfInt(long addr) {
        super(addr);
    }

    public MatOfInt(int... values) {
        super();
        if (values != null && values.length > 0) {
            create(values.length, 1, CvType.CV_32SC1);
            put(0, 0, values);
        }
    }

    public static MatOfInt fromNativeAddr(long addr) {
        return new MatOfInt(addr);
    }
}
