// Stand-in for the image library's MatOfByte (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): a byte list held as an n x 1 CV_8UC1 Mat.
package com.ibm.ppsdk.core;

public class MatOfByte extends Mat {

    protected MatOfByte(long addr) {
        super(addr);
    }

    public MatOfByte() {
        super();
    }

    public static MatOfByte fromNativeAddr(long addr) {
        return new MatOfByte(addr);
    }

    public byte[] toArray() {
        byte[] bytes = new byte[(int) (total() * elemSize())];
        if (bytes.length > 0) {
            get(0, 0, bytes);
        }
        return bytes;
    }
}
