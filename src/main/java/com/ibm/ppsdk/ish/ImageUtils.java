package com.ibm.ppsdk.ish;

import android.media.Image;

import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;

import java.nio.ByteBuffer;

/**
 * Converts camera Image frames in YUV_420_888 or NV21 format into Mat objects for processing.
 */
public class ImageUtils {

    /**
     * Compared against Image.getFormat(), so these must equal the platform ImageFormat constants.
     */
    private static final int ImageFormat_NV21 = 17; // ImageFormat.NV21
    private static final int ImageFormat_YUV_420_888 = 35; // ImageFormat.YUV_420_888

    /**
     * Creates Mat object single-channel (CV_8UC1) of image, will always be 1-channel grayscale image.
     * This method supports YUV_420_888 and NV21 image formats.
     * 
     * @param image Image object to be converted
     * @return Mat object that contains image data 
     */
    public static Mat imageToMat_GRAY(Image image) {
        if (image == null) {
            throw new IllegalArgumentException("image == null");
        }
        if (image.getFormat() != ImageFormat_YUV_420_888 && image.getFormat() != ImageFormat_NV21) {
            throw new IllegalArgumentException("Only YUV_420_888 and NV21 formats are supported");
        }
        Image.Plane[] planes = image.getPlanes();
        int w;
        w = image.getWidth();
        int h = image.getHeight();
        ByteBuffer bb0 = planes[0].getBuffer();

        int rowStride = planes[0].getRowStride();
        // The row stride is passed as the Mat step, so padding bytes at row ends are skipped; only
        // the Y plane is read and chroma is ignored.
        Mat matGray = new Mat(h, w, CvType.CV_8UC1, bb0, rowStride); // Y plane only
        return matGray;
    }

    /**
     * Puts content of image to provided Mat object in B-G-R color scheme.
     * 
     * @param image input Image object to be converted, YUV_420_888 and NV21 formats are supported
     * @param dest resulting Mat object, BGR (CV_8UC3) image layout.
     * @param backArrayHolder optional preallocated buffer holder to eliminate costly memory reallocations.
     */
    public static void imageToMat_BGR(Image image, Mat dest, ByteBufferHolder backArrayHolder) {
        if (image == null) {
            throw new IllegalArgumentException("image == null");
        }
        if (image.getFormat() != ImageFormat_YUV_420_888 && image.getFormat() != ImageFormat_NV21) {
            throw new IllegalArgumentException("Only YUV_420_888 and NV21 formats are supported");
        }

        if (dest == null) {
            throw new IllegalArgumentException("dest == null");
        }
        Image.Plane[] planes = image.getPlanes();
        int w, h2;
        w = image.getWidth();
        int h = image.getHeight();

        // A chroma pixel stride of 2 means U and V are interleaved (semi-planar); any other stride
        // is treated as planar.
        if ((planes[1].getPixelStride() == 2)) {

            ByteBuffer bb0 = planes[0].getBuffer();

            int rowStride = planes[0].getRowStride();
            Mat matY = new Mat(h, w, CvType.CV_8UC1, bb0, rowStride);

            ByteBuffer bb1 = planes[1].getBuffer();
            rowStride = planes[1].getRowStride();

            ByteBuffer bb2 = planes[2].getBuffer();
            int rowStrideV = planes[2].getRowStride();

            // Chroma is subsampled 2x2, and each CV_8UC2 element is one chroma pair; for example,
            // 640x480 gives 240 rows of 320 pairs.
            Mat matU = new Mat(h / 2, w / 2, CvType.CV_8UC2, bb1, rowStride); // [U|V pairs]
            Mat matV = new Mat(h / 2, w / 2, CvType.CV_8UC2, bb2, rowStrideV); // [V|U pairs]

            // interleaved chroma: the plane that starts first in memory decides NV12 or NV21 order
            long offsetU = matU.dataAddr();
            long offsetV = matV.dataAddr();
            // A positive difference means the U plane starts first in memory, i.e. UVUV order.
            long correctUVOrder = offsetV - offsetU;
            if (correctUVOrder > 0) {
                Ish.cvtColor_YUV2BGR_NV12(matY, matU, dest);
            } else {
                Ish.cvtColor_YUV2BGR_NV21(matY, matV, dest);
            }

        } else {
            // planar layout: Y is gray and full size,
            // U and V are two quarter-size planes, copied into one I420 buffer
            h2 = h / 2;
            int h3 = h + h2;
            // For example, 640x480 gives h3 = 720 and 460800 bytes: 307200 for Y plus 76800 each
            // for U and V.
            int bufferSize = w * h3; // reserve space for Y, U and V planes
            byte[] backArray = null;
            ByteBuffer chromaPlanes = null;
            if (backArrayHolder == null) {
                // if no preallocated buffer given, create new one for this call
                chromaPlanes = ByteBufferHolder.makeArrayBackedByteBuffer(bufferSize);
            } else {
                // reuse buffer for better performance
                if (backArrayHolder.getBuffer() == null || backArrayHolder.getBuffer().capacity() != bufferSize) {
                    chromaPlanes = ByteBufferHolder.makeArrayBackedByteBuffer(bufferSize);
                    backArrayHolder.setBuffer(chromaPlanes);
                } else {
                    chromaPlanes = backArrayHolder.getBuffer();
                    // Position is reset so the reused buffer is read from its start.
                    chromaPlanes.position(0);
                }
            }
            backArray = chromaPlanes.array();

            ByteBuffer Y = planes[0].getBuffer();
            ByteBuffer U = planes[1].getBuffer();
            ByteBuffer V = planes[2].getBuffer();

            int rowStride = planes[0].getRowStride();
            int pos = 0;
            if (rowStride == w) {
                // no row padding, copy whole plane at once
                pos = w * h;
                Y.get(backArray, 0, pos);
            } else {
                // Padding bytes per row. They are skipped only between rows, because moving the
                // position past the buffer limit after the last row would throw.
                int yp2fwd = rowStride - w;
                pos = 0;
                for (int yc = 0; yc < h; yc++) {
                    Y.get(backArray, pos, w);
                    pos += w;
                    if (yc < h - 1) {
                        Y.position(
                                Y.position() + yp2fwd);
                    }
                }
            }
            rowStride = planes[1].getRowStride();

            // The U row stride is also used for V, so both planes must share one stride.
            int yu2fwd = rowStride - w / 2;
            if (yu2fwd == 0) {
                // no row padding, copy whole planes at once
                U.get(backArray, pos, h * w / 4);
                V.get(backArray, pos + h * w / 4, h * w / 4);
            } else {
                pos = w * h;
                for (int yc = 0; yc < h2; yc++) {
                    U.get(backArray, pos, w / 2);
                    pos += w / 2;
                    if (yc < h2 - 1) {
                        U.position(
                                U.position() + yu2fwd);

                    }
                }
                for (int yc = 0; yc < h2; yc++) {
                    V.get(backArray, pos, w / 2);
                    pos += w / 2;
                    if (yc < h2 - 1) {
                        V.position(
                                V.position() + yu2fwd);
                    }
                }
            }

            // I420 layout: h rows of Y, then h/2 rows of width w holding the quarter-size U plane
            // followed by the V plane.
            Mat mYuvI420 = new Mat(h3, w, CvType.CV_8UC1, chromaPlanes);
            Ish.cvtColor_YUV2BGR_I420(mYuvI420, dest);

        }
    }

}
