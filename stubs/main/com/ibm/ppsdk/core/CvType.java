// Stand-in for the image library's CvType (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves). OpenCV-style type codes: the depth in the low
// three bits, the channel count less one above them.
package com.ibm.ppsdk.core;

public final class CvType {
    public static final int CV_8U = 0;
    public static final int CV_32S = 4;
    public static final int CV_8UC1 = makeType(CV_8U, 1);
    public static final int CV_8UC2 = makeType(CV_8U, 2);
    public static final int CV_8UC3 = makeType(CV_8U, 3);
    public static final int CV_8UC4 = makeType(CV_8U, 4);
    public static final int CV_32SC1 = makeType(CV_32S, 1);
    public static final int CV_32SC2 = makeType(CV_32S, 2);

    private CvType() {
    }

    public static int makeType(int depth, int channels) {
        return (depth & 7) + ((channels - 1) << 3);
    }

    public static int depth(int type) {
        return type & 7;
    }

    public static int channels(int type) {
        return (type >> 3) + 1;
    }

    /** Bytes of one element (all channels). */
    public static int ELEM_SIZE(int type) {
        int depth = depth(type);
        int depthSize = depth <= 1 ? 1 : depth <= 3 ? 2 : depth <= 5 ? 4 : 8;
        return depthSize * channels(type);
    }
}
