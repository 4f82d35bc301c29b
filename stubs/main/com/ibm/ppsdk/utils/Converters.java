// Stand-in for the image library's Converters (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): packs lists of Mats into one Mat of handles.
package com.ibm.ppsdk.utils;

import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.MatOfByte;

import java.util.List;

public class Converters {

    /**
     * Returns an n x 1 CV_32SC2 Mat whose element i holds the handle (nativeObj) of byte list i,
     * low int first. The lists are also added to mats, which keeps them alive while the handles
     * are in use.
     */
    public static Mat vector_vector_uchar_to_Mat(List<MatOfByte> lvb, List<Mat> mats) {
        int count = lvb != null ? lvb.size() : 0;
        Mat res = new Mat();
        if (count > 0) {
            int[] handles = new int[count * 2];
            for (int i = 0; i < count; i++) {
                MatOfByte vb = lvb.get(i);
                mats.add(vb);
                handles[2 * i] = (int) vb.nativeObj;
                handles[2 * i + 1] = (int) (vb.nativeObj >>> 32);
            }
            res.create(count, 1, CvType.CV_32SC2);
            res.put(0, 0, handles);
        }
        return res;
    }
}
