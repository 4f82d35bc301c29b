// Stand-in for the image library's Utils (Java side of the native image library behind
// com.ibm.ppsdk.ish, which no registry serves): library loading and pixel copies between
// android.graphics.Bitmap and Mat.
package com.ibm.ppsdk.ish;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;

public class Utils {

    /**
     * The native library itself cannot be had here: its methods are served by stand-ins in the
     * host that runs the app, so there is nothing to load.
     */
    public static void loadNativeLibrary() {
    }

    /**
     * Copies the bitmap's pixels into mat, which becomes height x width: CV_8UC3 (R, G, B) when mat
     * is three-channel already, else CV_8UC4 (R, G, B, A).
     */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int channels = mat.type() == CvType.CV_8UC3 ? 3 : 4;
        mat.create(height, width, channels == 3 ? CvType.CV_8UC3 : CvType.CV_8UC4);
        int[] argb = new int[width];
        byte[] row = new byte[width * channels];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(argb, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = argb[x];
                int o = x * channels;
                row[o] = (byte) Color.red(p);
                row[o + 1] = (byte) Color.green(p);
                row[o + 2] = (byte) Color.blue(p);
                if (channels == 4) {
                    row[o + 3] = (byte) Color.alpha(p);
                }
            }
            mat.put(y, 0, row);
        }
    }

    /**
     * Copies mat's pixels into the bitmap of the same size: CV_8UC1 as gray, CV_8UC3 as R, G, B,
     * CV_8UC4 as R, G, B, A.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            throw new IllegalArgumentException("Mat " + width + "x" + height + " does not match bitmap "
                    + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        if (CvType.depth(mat.type()) != CvType.CV_8U || channels == 2 || channels > 4) {
            throw new IllegalArgumentException("Mat type " + mat.type() + " is not CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        int[] argb = new int[width];
        byte[] row = new byte[width * channels];
        for (int y = 0; y < height; y++) {
            mat.get(y, 0, row);
            for (int x = 0; x < width; x++) {
                int o = x * channels;
                int r = row[o] & 0xff;
                if (channels == 1) {
                    argb[x] = Color.argb(255, r, r, r);
                } else {
                    int a = channels == 4 ? row[o + 3] & 0xff : 255;
                    argb[x] = Color.argb(a, r, row[o + 1] & 0xff, row[o + 2] & 0xff);
                }
            }
            bitmap.setPixels(argb, 0, width, 0, y, width, 1);
        }
    }
}
