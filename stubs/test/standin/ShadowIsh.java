/*
 * Host stand-in for the native image-processing library behind com.ibm.ppsdk.ish (its C++ side,
 * which can't be had here): Robolectric shadows that give the JNI methods of Ish, and of the
 * native objects it hands out (DetectDocumentResult, Barcode, DetectDocumentParameters,
 * ReadBarcodesParameters), bodies in plain Java on the com.ibm.ppsdk.core.Mat stand-ins.
 * Barcodes are read and written by ZXing; PNGs, and the JPEGs in PDF pages, by javax.imageio.
 * Registered in src/test/resources/robolectric.properties (com.ibm.ppsdk is instrumented there).
 * Only the methods the app calls have bodies here; every other native method of the library
 * returns 0, false or null under Robolectric.
 */
package standin;

import android.content.res.AssetManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.ibm.ppsdk.core.CvType;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.MatOfByte;
import com.ibm.ppsdk.core.MatOfInt;
import com.ibm.ppsdk.core.MatOfPoint;
import com.ibm.ppsdk.core.Point;
import com.ibm.ppsdk.ish.Barcode;
import com.ibm.ppsdk.ish.DetectDocumentParameters;
import com.ibm.ppsdk.ish.DetectDocumentResult;
import com.ibm.ppsdk.ish.Ish;
import com.ibm.ppsdk.ish.ReadBarcodesParameters;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Native handles are numbers from one shared counter, each keyed into a process-wide map of named
 * fields: newObject fills such a map, field reads it with a fallback for a missing handle or key,
 * and the result, barcode and parameter shadows are getters and setters over it. The counter
 * starts far above 0, so the one-argument overloads pass 0 to get every setting at its default.
 * The image routines copy a Mat's bytes out, compute on Java arrays, then rebuild the destination
 * with store at its new size and type. Concatenation parses back only the PDF layout that pdf
 * writes.
 */
@Implements(Ish.class)
public class ShadowIsh {

    /** The native objects (results, barcodes, parameter sets) behind their handles. */
    static final Map<Long, Map<String, Object>> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1L << 40);
    /** The loaded model, held as the library holds it; the stand-in's detection doesn't read it. */
    private static volatile byte[] model;

    static long newObject(Object... keysAndValues) {
        Map<String, Object> fields = new ConcurrentHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        long handle = NEXT.getAndIncrement();
        OBJECTS.put(handle, fields);
        return handle;
    }

    static Object field(long handle, String key, Object fallback) {
        Map<String, Object> fields = OBJECTS.get(handle);
        Object value = fields == null ? null : fields.get(key);
        return value == null ? fallback : value;
    }

    static void setField(long handle, String key, Object value) {
        Map<String, Object> fields = OBJECTS.get(handle);
        if (fields != null) {
            fields.put(key, value);
        }
    }

    // ---- versions and the model --------------------------------------------------------------

    @Implementation
    protected static String getVersion_0() {
        return "java-stand-in";
    }

    @Implementation
    protected static boolean loadModel_0(String modelFilePath) {
        try {
            model = Files.readAllBytes(new File(modelFilePath).toPath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean n_loadModelFromAssets(AssetManager assetManager, String modelAssetPath) {
        try (InputStream in = assetManager.open(modelAssetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            model = out.toByteArray();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static void unloadModel_0() {
        model = null;
    }

    // ---- pixels ------------------------------------------------------------------------------

    static byte[] pixels(Mat m) {
        byte[] b = new byte[(int) (m.total() * m.elemSize())];
        if (b.length > 0) {
            m.get(0, 0, b);
        }
        return b;
    }

    static void store(Mat m, int rows, int cols, int type, byte[] b) {
        m.create(rows, cols, type);
        if (b.length > 0) {
            m.put(0, 0, b);
        }
    }

    /** Luminance of each pixel; three and four channels are read as B, G, R(, A). */
    static int[] gray(Mat m) {
        byte[] b = pixels(m);
        int ch = m.channels();
        int[] g = new int[(int) m.total()];
        for (int i = 0; i < g.length; i++) {
            int o = i * ch;
            g[i] = ch < 3 ? b[o] & 0xff
                    : ((b[o] & 0xff) * 114 + (b[o + 1] & 0xff) * 587 + (b[o + 2] & 0xff) * 299) / 1000;
        }
        return g;
    }

    static int otsu(int[] g) {
        int[] hist = new int[256];
        for (int v : g) {
            hist[v]++;
        }
        long sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * hist[i];
        }
        long sumB = 0;
        int wB = 0;
        double best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            int wF = g.length - wB;
            if (wB == 0 || wF == 0) {
                continue;
            }
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB;
            double mF = (double) (sum - sumB) / wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    @Implementation
    protected static void cvtColor_BGR2GRAY_0(long srcNativeObj, long dstNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int[] g = gray(src);
        byte[] out = new byte[g.length];
        for (int i = 0; i < g.length; i++) {
            out[i] = (byte) g[i];
        }
        store(new Mat(dstNativeObj), src.rows(), src.cols(), CvType.CV_8UC1, out);
    }

    /** NV21: the Y plane, then interleaved V, U at half resolution; dst becomes CV_8UC3 B, G, R. */
    @Implementation
    protected static void cvtColor_YUV2BGR_NV21_0(long srcNativeObj, long dstNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int w = src.cols();
        int h = src.rows() * 2 / 3;
        byte[] yuv = pixels(src);
        byte[] out = new byte[w * h * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = yuv[y * w + x] & 0xff;
                int c = w * h + (y / 2) * w + (x / 2) * 2;
                int v = (yuv[c] & 0xff) - 128;
                int u = (yuv[c + 1] & 0xff) - 128;
                int o = (y * w + x) * 3;
                out[o] = clip(lum + 1.772 * u);
                out[o + 1] = clip(lum - 0.344 * u - 0.714 * v);
                out[o + 2] = clip(lum + 1.402 * v);
            }
        }
        store(new Mat(dstNativeObj), h, w, CvType.CV_8UC3, out);
    }

    static byte clip(double v) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(v)));
    }

    /** Turns the image a quarter turn clockwise (1), counter-clockwise (2) or half a turn (3). */
    @Implementation
    protected static void rotateMat_0(long srcNativeObj, int rotationMultiplier) {
        Mat m = new Mat(srcNativeObj);
        int turn = ((rotationMultiplier % 4) + 4) % 4;
        if (turn == 0 || m.empty()) {
            return;
        }
        int w = m.cols();
        int h = m.rows();
        int e = (int) m.elemSize();
        byte[] in = pixels(m);
        byte[] out = new byte[in.length];
        int ow = turn == 3 ? w : h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = turn == 1 ? h - 1 - y : turn == 2 ? y : w - 1 - x;
                int ny = turn == 1 ? x : turn == 2 ? w - 1 - x : h - 1 - y;
                System.arraycopy(in, (y * w + x) * e, out, (ny * ow + nx) * e, e);
            }
        }
        store(m, turn == 3 ? h : w, ow, m.type(), out);
    }

    // ---- document detection and keystone -----------------------------------------------------

    /** Returns TL, TR, BR, BL: the corners by least and greatest x + y and x - y. */
    static Point[] sortQuad(Point[] q) {
        Point tl = q[0], tr = q[0], br = q[0], bl = q[0];
        for (Point p : q) {
            if (p.x + p.y < tl.x + tl.y) tl = p;
            if (p.x + p.y > br.x + br.y) br = p;
            if (p.x - p.y > tr.x - tr.y) tr = p;
            if (p.x - p.y < bl.x - bl.y) bl = p;
        }
        return new Point[]{tl, tr, br, bl};
    }

    static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * The document's width over height, undoing the perspective: the focal length and the ratio
     * follow from the quad and the image centre (Zhang and He, whiteboard scanning). When the quad
     * shows no perspective, the ratio of the mean side lengths.
     */
    static double aspectRatio(Point[] quad, int srcW, int srcH) {
        Point[] q = sortQuad(quad);
        double u0 = srcW / 2.0, v0 = srcH / 2.0;
        double[] m1 = {q[0].x - u0, q[0].y - v0, 1}, m2 = {q[1].x - u0, q[1].y - v0, 1};
        double[] m3 = {q[3].x - u0, q[3].y - v0, 1}, m4 = {q[2].x - u0, q[2].y - v0, 1};
        double k2 = dot(cross(m1, m4), m3) / dot(cross(m2, m4), m3);
        double k3 = dot(cross(m1, m4), m2) / dot(cross(m3, m4), m2);
        double[] n2 = {k2 * m2[0] - m1[0], k2 * m2[1] - m1[1], k2 - 1};
        double[] n3 = {k3 * m3[0] - m1[0], k3 * m3[1] - m1[1], k3 - 1};
        double f2 = -(n2[0] * n3[0] + n2[1] * n3[1]) / (n2[2] * n3[2]);
        double simple = (dist(q[0], q[1]) + dist(q[3], q[2])) / (dist(q[0], q[3]) + dist(q[1], q[2]));
        if (!(f2 > 0) || Double.isInfinite(f2) || Math.abs(n2[2] * n3[2]) < 1e-9) {
            return simple;
        }
        double ratio = Math.sqrt((n2[0] * n2[0] + n2[1] * n2[1] + f2 * n2[2] * n2[2])
                / (n3[0] * n3[0] + n3[1] * n3[1] + f2 * n3[2] * n3[2]));
        return Double.isNaN(ratio) || ratio <= 0 ? simple : ratio;
    }

    static double[] cross(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    static Point[] quad(long quadNativeObj) {
        return MatOfPoint.fromNativeAddr(quadNativeObj).toArray();
    }

    @Implementation
    protected static double aspectRatioForQuad_2(long quadPointsNativeObj, int srcWidth, int srcHeight, double expandedImgArea) {
        return aspectRatio(quad(quadPointsNativeObj), srcWidth, srcHeight);
    }

    @Implementation
    protected static double aspectRatioForQuad_3(long quadPointsNativeObj, int srcWidth, int srcHeight) {
        return aspectRatio(quad(quadPointsNativeObj), srcWidth, srcHeight);
    }

    /**
     * Finds the largest bright region (Otsu threshold on the luminance, on a copy shrunk to about
     * resize_resolution pixels) and takes its extreme points as the document's corners.
     */
    @Implementation
    protected static long detectDocument_0(long srcNativeObj, long paramsNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int w = src.cols(), h = src.rows();
        int[] full = gray(src);
        int resolution = (Boolean) field(paramsNativeObj, "resizeB", true)
                ? (Integer) field(paramsNativeObj, "resize_resolution", 200000) : 0;
        double s = resolution > 0 && (long) w * h > resolution ? Math.sqrt((double) resolution / ((long) w * h)) : 1;
        int sw = Math.max(1, (int) (w * s)), sh = Math.max(1, (int) (h * s));
        int[] g = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                g[y * sw + x] = full[(int) ((y + 0.5) * h / sh) * w + (int) ((x + 0.5) * w / sw)];
            }
        }
        int t = otsu(g);
        long sumDark = 0, sumBright = 0;
        int nBright = 0;
        for (int v : g) {
            if (v > t) { sumBright += v; nBright++; } else { sumDark += v; }
        }
        double meanDark = g.length > nBright ? (double) sumDark / (g.length - nBright) : 0;
        double meanBright = nBright > 0 ? (double) sumBright / nBright : 0;
        double mean = (double) (sumDark + sumBright) / g.length;

        int[] label = new int[g.length];
        int[] queue = new int[g.length];
        int bestLabel = 0, bestSize = 0;
        for (int start = 0, next = 1; start < g.length; start++) {
            if (g[start] <= t || label[start] != 0) continue;
            int head = 0, tail = 0;
            queue[tail++] = start;
            label[start] = next;
            while (head < tail) {
                int p = queue[head++];
                int px = p % sw, py = p / sw;
                int[] nb = {px > 0 ? p - 1 : -1, px < sw - 1 ? p + 1 : -1, py > 0 ? p - sw : -1, py < sh - 1 ? p + sw : -1};
                for (int q : nb) {
                    if (q >= 0 && label[q] == 0 && g[q] > t) {
                        label[q] = next;
                        queue[tail++] = q;
                    }
                }
            }
            if (tail > bestSize) { bestSize = tail; bestLabel = next; }
            next++;
        }
        boolean found = bestSize >= g.length * 0.02 && bestSize < g.length;
        double scale = (Double) field(paramsNativeObj, "scaleResult", 1.0);
        MatOfPoint corners = new MatOfPoint();
        double ratio = 0, areaShare = 0, angleQuality = 0;
        if (found) {
            List<Point> region = new ArrayList<>();
            for (int p = 0; p < g.length; p++) {
                if (label[p] == bestLabel) {
                    region.add(new Point((p % sw + 0.5) / s * scale, (p / sw + 0.5) / s * scale));
                }
            }
            Point[] q = sortQuad(region.toArray(new Point[0]));
            corners = new MatOfPoint(q);
            q = corners.toArray();
            ratio = aspectRatio(q, w, h);
            areaShare = quadArea(q) / ((double) w * h * scale * scale);
            angleQuality = angleQuality(q);
        }
        return newObject("documentFound", found, "corners", corners, "aspectRatio", ratio,
                "rotatePageOrDevice", found && (ratio > 1) != (w > h),
                "zoomIn", found && areaShare < 0.2,
                "tooMuchPerspective", found && angleQuality < 0.9,
                "imageTooDark", mean < 50,
                "poorContrast", meanBright - meanDark < 30);
    }

    @Implementation
    protected static long detectDocument_1(long srcNativeObj) {
        return detectDocument_0(srcNativeObj, 0);
    }

    static double quadArea(Point[] q) {
        double a = 0;
        for (int i = 0; i < q.length; i++) {
            Point p = q[i], n = q[(i + 1) % q.length];
            a += p.x * n.y - n.x * p.y;
        }
        return Math.abs(a) / 2;
    }

    /** The least sine of the quad's corner angles: 1 for a rectangle. */
    static double angleQuality(Point[] q) {
        double worst = 1;
        for (int i = 0; i < 4; i++) {
            Point p = q[i], a = q[(i + 3) % 4], b = q[(i + 1) % 4];
            double cross = (a.x - p.x) * (b.y - p.y) - (a.y - p.y) * (b.x - p.x);
            worst = Math.min(worst, Math.abs(cross) / (dist(p, a) * dist(p, b)));
        }
        return worst;
    }

    /**
     * Warps the quad onto an upright rectangle (bilinear, black outside the image). The
     * rectangle's width over height is scaleFac when preserveAspectRatio is set (the callers pass
     * aspectRatioForQuad there), else that of the quad's mean sides; its pixel count is that of
     * the quad's mean sides, at most borderMode when that is positive (the callers pass the output
     * resolution there).
     */
    @Implementation
    protected static void keystoneImage_0(long srcNativeObj, long dstNativeObj, long quadPointsNativeObj, double scaleFac, int borderMode, boolean preserveAspectRatio) {
        Mat src = new Mat(srcNativeObj);
        Point[] q = sortQuad(quad(quadPointsNativeObj));
        double w0 = (dist(q[0], q[1]) + dist(q[3], q[2])) / 2;
        double h0 = (dist(q[0], q[3]) + dist(q[1], q[2])) / 2;
        double ratio = preserveAspectRatio && scaleFac > 0 ? scaleFac : w0 / h0;
        double area = w0 * h0;
        if (borderMode > 0) {
            area = Math.min(area, borderMode);
        }
        int ow = Math.max(1, (int) Math.round(Math.sqrt(area * ratio)));
        int oh = Math.max(1, (int) Math.round(ow / ratio));
        double[] hm = homography(new double[]{0, 0, ow, 0, ow, oh, 0, oh},
                new double[]{q[0].x, q[0].y, q[1].x, q[1].y, q[2].x, q[2].y, q[3].x, q[3].y});
        int sw = src.cols(), sh = src.rows(), ch = (int) src.elemSize();
        byte[] in = pixels(src);
        byte[] out = new byte[ow * oh * ch];
        for (int v = 0; v < oh; v++) {
            for (int u = 0; u < ow; u++) {
                double d = hm[6] * (u + 0.5) + hm[7] * (v + 0.5) + 1;
                double x = (hm[0] * (u + 0.5) + hm[1] * (v + 0.5) + hm[2]) / d - 0.5;
                double y = (hm[3] * (u + 0.5) + hm[4] * (v + 0.5) + hm[5]) / d - 0.5;
                int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
                if (x0 < 0 || y0 < 0 || x0 + 1 >= sw || y0 + 1 >= sh) continue;
                double fx = x - x0, fy = y - y0;
                for (int c = 0; c < ch; c++) {
                    int i = (y0 * sw + x0) * ch + c;
                    double top = (in[i] & 0xff) * (1 - fx) + (in[i + ch] & 0xff) * fx;
                    double bottom = (in[i + sw * ch] & 0xff) * (1 - fx) + (in[i + sw * ch + ch] & 0xff) * fx;
                    out[(v * ow + u) * ch + c] = clip(top * (1 - fy) + bottom * fy);
                }
            }
        }
        store(new Mat(dstNativeObj), oh, ow, src.type(), out);
    }

    /** The 3x3 projective map (h33 = 1) taking the four points from onto the four points to. */
    static double[] homography(double[] from, double[] to) {
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[2 * i], y = from[2 * i + 1], u = to[2 * i], v = to[2 * i + 1];
            a[2 * i] = new double[]{x, y, 1, 0, 0, 0, -u * x, -u * y, u};
            a[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -v * x, -v * y, v};
        }
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int r = col + 1; r < 8; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) pivot = r;
            }
            double[] tmp = a[col]; a[col] = a[pivot]; a[pivot] = tmp;
            for (int r = 0; r < 8; r++) {
                if (r == col) continue;
                double f = a[r][col] / a[col][col];
                for (int c = col; c < 9; c++) a[r][c] -= f * a[col][c];
            }
        }
        double[] h = new double[8];
        for (int i = 0; i < 8; i++) h[i] = a[i][8] / a[i][i];
        return h;
    }

    // ---- binarize, enhance, quantize ---------------------------------------------------------

    /**
     * Sauvola's local threshold over integral images: dst becomes CV_8UC1, 255 for paper and 0
     * for ink. The parameter set is not read.
     */
    @Implementation
    protected static void bataineh2015Thresh_0(long srcNativeObj, long dstNativeObj, long paramsNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int w = src.cols(), h = src.rows();
        int[] g = gray(src);
        long[] sum = new long[(w + 1) * (h + 1)];
        long[] sq = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            long rs = 0, rq = 0;
            for (int x = 0; x < w; x++) {
                int v = g[y * w + x];
                rs += v;
                rq += (long) v * v;
                sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + rs;
                sq[(y + 1) * (w + 1) + x + 1] = sq[y * (w + 1) + x + 1] + rq;
            }
        }
        int r = Math.max(7, Math.min(w, h) / 16);
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - r), y1 = Math.min(h, y + r + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r), x1 = Math.min(w, x + r + 1);
                int n = (x1 - x0) * (y1 - y0);
                double s = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
                double q = sq[y1 * (w + 1) + x1] - sq[y0 * (w + 1) + x1] - sq[y1 * (w + 1) + x0] + sq[y0 * (w + 1) + x0];
                double mean = s / n;
                double sd = Math.sqrt(Math.max(0, q / n - mean * mean));
                out[y * w + x] = g[y * w + x] > mean * (1 + 0.2 * (sd / 128 - 1)) ? (byte) 255 : 0;
            }
        }
        store(new Mat(dstNativeObj), h, w, CvType.CV_8UC1, out);
    }

    /**
     * Stretches each channel so that the darkest 2 % of the luminance turns black and the
     * brightest 2 % white (dst, of src's type), and marks ink and coloured pixels in segmap
     * (CV_8UC1, 255 foreground, 0 paper). The parameter set is not read.
     */
    @Implementation
    protected static void enhanceColorDocument_0(long srcNativeObj, long dstNativeObj, long segmapNativeObj, long paramsNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int ch = src.channels();
        int[] g = gray(src);
        int[] sorted = g.clone();
        Arrays.sort(sorted);
        int lo = sorted[sorted.length * 2 / 100], hi = sorted[sorted.length * 98 / 100];
        double f = 255.0 / Math.max(1, hi - lo);
        byte[] in = pixels(src);
        byte[] out = in.clone();
        int[] stretched = new int[g.length];
        byte[] seg = new byte[g.length];
        for (int i = 0; i < g.length; i++) {
            int min = 255, max = 0;
            for (int c = 0; c < Math.min(ch, 3); c++) {
                int v = (out[i * ch + c] = clip(((in[i * ch + c] & 0xff) - lo) * f)) & 0xff;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            stretched[i] = (int) Math.max(0, Math.min(255, (g[i] - lo) * f));
            seg[i] = max - min > 60 ? (byte) 255 : 0;
        }
        int t = otsu(stretched);
        for (int i = 0; i < g.length; i++) {
            if (stretched[i] <= t && t < 200) seg[i] = (byte) 255;
        }
        store(new Mat(dstNativeObj), src.rows(), src.cols(), src.type(), out);
        store(new Mat(segmapNativeObj), src.rows(), src.cols(), CvType.CV_8UC1, seg);
    }

    /**
     * Reduces the colour image to a palette: entry 0 the mean colour of the paper, then up to seven
     * of the most frequent foreground colours. The colour image is the Mat of three or more
     * channels among src and segmap, the one-channel one is the foreground map (as written by
     * enhanceColorDocument). Writes the indices into background (CV_8UC1, one per pixel), the
     * palette into globpal (1 x n CV_8UC3, in the colour image's channel order) and the image in
     * palette colours into dst. The parameter set is not read.
     */
    @Implementation
    protected static void quantitizeColorsForSegmentedDocument_0(long srcNativeObj, long dstNativeObj, long segmapNativeObj, long backgroundNativeObj, long globpalNativeObj, long paramsNativeObj) {
        Mat a = new Mat(srcNativeObj), b = new Mat(segmapNativeObj);
        Mat colour = a.channels() >= 3 ? a : b;
        Mat map = colour == a ? b : a;
        int ch = colour.channels(), n = (int) colour.total();
        byte[] px = pixels(colour);
        byte[] fg = map.channels() == 1 && map.total() == n ? pixels(map) : null;
        if (fg == null) {
            int[] g = gray(colour);
            int t = otsu(g);
            fg = new byte[n];
            for (int i = 0; i < n; i++) fg[i] = g[i] <= t ? (byte) 255 : 0;
        }
        long[][] bins = new long[65][4];
        for (int i = 0; i < n; i++) {
            int bin = fg[i] == 0 ? 64 : ((px[i * ch] & 0xff) >> 6) * 16 + ((px[i * ch + 1] & 0xff) >> 6) * 4 + ((px[i * ch + 2] & 0xff) >> 6);
            for (int c = 0; c < 3; c++) bins[bin][c] += px[i * ch + c] & 0xff;
            bins[bin][3]++;
        }
        List<int[]> palette = new ArrayList<>();
        palette.add(bins[64][3] > 0 ? mean(bins[64]) : new int[]{255, 255, 255});
        Integer[] order = new Integer[64];
        for (int i = 0; i < 64; i++) order[i] = i;
        Arrays.sort(order, (x, y) -> Long.compare(bins[y][3], bins[x][3]));
        for (int i = 0; i < 7 && bins[order[i]][3] > 0; i++) palette.add(mean(bins[order[i]]));
        byte[] idx = new byte[n];
        byte[] quant = new byte[n * 3];
        for (int i = 0; i < n; i++) {
            int best = 0;
            if (fg[i] != 0) {
                long bestD = Long.MAX_VALUE;
                for (int p = 1; p < palette.size(); p++) {
                    long d = 0;
                    for (int c = 0; c < 3; c++) {
                        int diff = (px[i * ch + c] & 0xff) - palette.get(p)[c];
                        d += diff * diff;
                    }
                    if (d < bestD) { bestD = d; best = p; }
                }
            }
            idx[i] = (byte) best;
            for (int c = 0; c < 3; c++) quant[i * 3 + c] = (byte) palette.get(best)[c];
        }
        byte[] pal = new byte[palette.size() * 3];
        for (int p = 0; p < palette.size(); p++) {
            for (int c = 0; c < 3; c++) pal[p * 3 + c] = (byte) palette.get(p)[c];
        }
        store(new Mat(backgroundNativeObj), colour.rows(), colour.cols(), CvType.CV_8UC1, idx);
        store(new Mat(globpalNativeObj), 1, palette.size(), CvType.CV_8UC3, pal);
        store(new Mat(dstNativeObj), colour.rows(), colour.cols(), CvType.CV_8UC3, quant);
    }

    static int[] mean(long[] bin) {
        return new int[]{(int) (bin[0] / bin[3]), (int) (bin[1] / bin[3]), (int) (bin[2] / bin[3])};
    }

    // ---- PNG ---------------------------------------------------------------------------------

    static boolean png(BufferedImage image, long outNativeObj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (!ImageIO.write(image, "png", bytes)) {
                return false;
            }
            store(new Mat(outNativeObj), bytes.size(), 1, CvType.CV_8UC1, bytes.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A one-bit PNG: values from 128 up white, below black (first channel). */
    @Implementation
    protected static boolean writeBinaryPNGintoMemory_1(long srcBinNativeObj, long outNativeObj) {
        Mat src = new Mat(srcBinNativeObj);
        int w = src.cols(), h = src.rows(), ch = src.channels();
        byte[] px = pixels(src);
        byte[] bw = {0, (byte) 255};
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(1, 2, bw, bw, bw));
        for (int i = 0; i < w * h; i++) {
            image.getRaster().setSample(i % w, i / w, 0, (px[i * ch] & 0xff) >= 128 ? 1 : 0);
        }
        return png(image, outNativeObj);
    }

    /**
     * A palette PNG: the indices are the first channel of srcBin, the palette's entries the first
     * three channels (R, G, B) of each element of palette, in row order.
     */
    @Implementation
    protected static boolean writeIndexedPNGintoMemory_1(long srcBinNativeObj, long outNativeObj, long paletteNativeObj) {
        Mat src = new Mat(srcBinNativeObj), pal = new Mat(paletteNativeObj);
        int w = src.cols(), h = src.rows(), ch = src.channels(), pch = pal.channels();
        int size = (int) Math.min(256, pal.total());
        if (size == 0 || pch < 3) {
            return false;
        }
        byte[] p = pixels(pal);
        byte[] r = new byte[size], g = new byte[size], b = new byte[size];
        for (int i = 0; i < size; i++) {
            r[i] = p[i * pch];
            g[i] = p[i * pch + 1];
            b[i] = p[i * pch + 2];
        }
        int bits = size <= 2 ? 1 : size <= 4 ? 2 : size <= 16 ? 4 : 8;
        BufferedImage image = new BufferedImage(w, h, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_BYTE_BINARY,
                new IndexColorModel(bits, size, r, g, b));
        byte[] px = pixels(src);
        for (int i = 0; i < w * h; i++) {
            image.getRaster().setSample(i % w, i / w, 0, Math.min(size - 1, px[i * ch] & 0xff));
        }
        return png(image, outNativeObj);
    }

    // ---- PDF ---------------------------------------------------------------------------------

    /** One page: the image as JPEG, its size in pixels, gray or RGB. */
    static final class Page {
        final int width, height;
        final boolean gray;
        final byte[] jpeg;

        Page(int width, int height, boolean gray, byte[] jpeg) {
            this.width = width;
            this.height = height;
            this.gray = gray;
            this.jpeg = jpeg;
        }
    }

    /** The image as JPEG: one channel as gray, more as R, G, B; quality 0 to 1 (or to 100). */
    static Page jpegPage(Mat img, float quality) throws IOException {
        int w = img.cols(), h = img.rows(), ch = img.channels();
        byte[] px = pixels(img);
        BufferedImage image = new BufferedImage(w, h, ch == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h; i++) {
            int o = i * ch;
            int rgb = ch == 1 ? (px[o] & 0xff) * 0x010101 : (px[o] & 0xff) << 16 | (px[o + 1] & 0xff) << 8 | (px[o + 2] & 0xff);
            image.setRGB(i % w, i / w, rgb);
        }
        javax.imageio.ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(Math.max(0.05f, Math.min(1f, quality > 1 ? quality / 100 : quality)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (javax.imageio.stream.ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new javax.imageio.IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
        }
        return new Page(w, h, ch == 1, out.toByteArray());
    }

    /** A PDF with one page per image, each page the image at 300 dpi. */
    static byte[] pdf(List<Page> pages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        ascii(out, "%PDF-1.4\n");
        object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int i = 0; i < pages.size(); i++) {
            Page p = pages.get(i);
            int n = 3 + 3 * i;
            String w = String.format(java.util.Locale.ROOT, "%.2f", p.width * 72 / 300.0);
            String h = String.format(java.util.Locale.ROOT, "%.2f", p.height * 72 / 300.0);
            String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (n + 2) + " 0 R >> >> /Contents " + (n + 1) + " 0 R >>");
            object(out, offsets, "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
            offsets.add(out.size());
            ascii(out, (n + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + p.width + " /Height " + p.height
                    + " /ColorSpace /" + (p.gray ? "DeviceGray" : "DeviceRGB") + " /BitsPerComponent 8 /Filter /DCTDecode /Length "
                    + p.jpeg.length + " >>\nstream\n");
            out.write(p.jpeg);
            ascii(out, "\nendstream\nendobj\n");
        }
        int xref = out.size();
        ascii(out, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            ascii(out, String.format(java.util.Locale.ROOT, "%010d 00000 n \n", offset));
        }
        ascii(out, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    static void object(ByteArrayOutputStream out, List<Integer> offsets, String body) throws IOException {
        offsets.add(out.size());
        ascii(out, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    static void ascii(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    static final java.util.regex.Pattern IMAGE = java.util.regex.Pattern.compile(
            "/Subtype /Image /Width (\\d+) /Height (\\d+) /ColorSpace /Device(\\w+) /BitsPerComponent 8 /Filter /DCTDecode /Length (\\d+) >>\nstream\n");

    /** The pages of a PDF as pdf() writes it (the single-page PDFs given to concatenate). */
    static List<Page> pagesOf(byte[] pdf) {
        String text = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = IMAGE.matcher(text);
        List<Page> pages = new ArrayList<>();
        while (m.find()) {
            int length = Integer.parseInt(m.group(4));
            pages.add(new Page(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3).equals("Gray"),
                    Arrays.copyOfRange(pdf, m.end(), m.end() + length)));
        }
        return pages;
    }

    @Implementation
    protected static boolean writeImagePDFintoMemory_0(long bufferNativeObj, long srcImgNativeObj, float jpegQuality, int flateCompressionLevel) {
        try {
            byte[] pdf = pdf(java.util.Collections.singletonList(jpegPage(new Mat(srcImgNativeObj), jpegQuality)));
            store(new Mat(bufferNativeObj), pdf.length, 1, CvType.CV_8UC1, pdf);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean writeImagePDFintoMemory_1(long bufferNativeObj, long srcImgNativeObj, float jpegQuality) {
        return writeImagePDFintoMemory_0(bufferNativeObj, srcImgNativeObj, jpegQuality, 6);
    }

    @Implementation
    protected static boolean writeImagePDFintoMemory_2(long bufferNativeObj, long srcImgNativeObj) {
        return writeImagePDFintoMemory_0(bufferNativeObj, srcImgNativeObj, 0.85f, 6);
    }

    /**
     * Joins the single-page PDFs (written by writeImagePDFintoMemory) whose byte lists Converters
     * packed as handles into pagesNativeObj, into one PDF at filePath.
     */
    @Implementation
    protected static boolean concatenateSinglePagePDFs_0(String filePath, long pagesNativeObj) {
        Mat packed = new Mat(pagesNativeObj);
        int[] handles = new int[(int) packed.total() * 2];
        if (handles.length > 0) {
            packed.get(0, 0, handles);
        }
        List<Page> pages = new ArrayList<>();
        for (int i = 0; i < handles.length; i += 2) {
            long handle = (handles[i] & 0xffffffffL) | ((long) handles[i + 1] << 32);
            pages.addAll(pagesOf(MatOfByte.fromNativeAddr(handle).toArray()));
        }
        try {
            Files.write(new File(filePath).toPath(), pdf(pages));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- barcodes ----------------------------------------------------------------------------

    static final int[] CODES = {Ish.BarcodeFormat_BARCODE_CODE_39, Ish.BarcodeFormat_BARCODE_CODE_128,
            Ish.BarcodeFormat_BARCODE_DATA_MATRIX, Ish.BarcodeFormat_BARCODE_PDF_417, Ish.BarcodeFormat_BARCODE_QR_CODE};
    static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE};

    static BarcodeFormat format(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) return FORMATS[i];
        }
        return null;
    }

    /**
     * Reads every barcode of the wanted formats (all five when none are set) inside subRect (the
     * whole image when empty) with ZXing; result points are in image coordinates, turned by
     * rotateResultPoints quarter turns (or degrees, when a multiple of 90 beyond 3).
     */
    @Implementation
    protected static List<Barcode> readBarcodes_0(long srcNativeObj, long paramsNativeObj) {
        Mat src = new Mat(srcNativeObj);
        int w = src.cols(), h = src.rows();
        int[] g = gray(src);
        byte[] lum = new byte[g.length];
        for (int i = 0; i < g.length; i++) lum[i] = (byte) g[i];
        int[] rect = (int[]) field(paramsNativeObj, "subRect", new int[4]);
        int left = Math.max(0, rect[0]), top = Math.max(0, rect[1]);
        int rw = Math.min(w - left, rect[2]), rh = Math.min(h - top, rect[3]);
        if (rw <= 0 || rh <= 0) {
            left = 0; top = 0; rw = w; rh = h;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> wanted = new ArrayList<>();
        Mat formats = (Mat) field(paramsNativeObj, "possibleFormats", null);
        if (formats != null && !formats.empty()) {
            int[] codes = new int[(int) formats.total()];
            formats.get(0, 0, codes);
            for (int code : codes) {
                if (format(code) != null) wanted.add(format(code));
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted.isEmpty() ? Arrays.asList(FORMATS) : wanted);
        if ((Boolean) field(paramsNativeObj, "tryHarder", false)) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        Result[] results;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(lum, w, h, left, top, rw, rh, false)));
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        String regex = (String) field(paramsNativeObj, "regexFilter", "");
        int turns = (Integer) field(paramsNativeObj, "rotateResultPoints", 0);
        if (turns % 90 == 0 && Math.abs(turns) > 3) turns /= 90;
        turns = ((turns % 4) + 4) % 4;
        List<Barcode> barcodes = new ArrayList<>();
        for (Result r : results) {
            if (!regex.isEmpty() && !r.getText().matches(regex)) continue;
            int code = CODES[Arrays.asList(FORMATS).indexOf(r.getBarcodeFormat())];
            ResultPoint[] rp = r.getResultPoints() != null ? r.getResultPoints() : new ResultPoint[0];
            Point[] points = new Point[rp.length];
            for (int i = 0; i < rp.length; i++) {
                double x = rp[i].getX() + left, y = rp[i].getY() + top;
                int fw = w, fh = h;
                for (int t = 0; t < turns; t++) {
                    double nx = fh - 1 - y;
                    y = x;
                    x = nx;
                    int tmp = fw; fw = fh; fh = tmp;
                }
                points[i] = new Point(x, y);
            }
            MatOfByte raw = new MatOfByte();
            byte[] rawBytes = r.getRawBytes() != null ? r.getRawBytes() : new byte[0];
            store(raw, rawBytes.length, 1, CvType.CV_8UC1, rawBytes);
            barcodes.add(Barcode.__fromPtr__(newObject("format", code, "formatAsString", r.getBarcodeFormat().name(),
                    "text", r.getText(), "rawBytes", raw, "resultPoints", new MatOfPoint(points))));
        }
        return barcodes;
    }

    @Implementation
    protected static List<Barcode> readBarcodes_1(long srcNativeObj) {
        return readBarcodes_0(srcNativeObj, 0);
    }

    /**
     * Draws the barcode (ZXing), black on white, into src inside the margins; an empty src becomes
     * a CV_8UC1 image of the code's own size plus the margins.
     */
    @Implementation
    protected static boolean writeBarcode_0(long srcNativeObj, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
        Mat src = new Mat(srcNativeObj);
        BarcodeFormat format = format(barcodeFormat);
        if (format == null || barcodeText == null) {
            return false;
        }
        boolean empty = src.empty();
        int bw = empty ? 0 : src.cols() - leftMargin - rightMargin;
        int bh = empty ? 0 : src.rows() - topMargin - bottomMargin;
        BitMatrix code;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            code = new MultiFormatWriter().encode(barcodeText, format, Math.max(0, bw), Math.max(0, bh), hints);
        } catch (WriterException | IllegalArgumentException e) {
            return false;
        }
        if (empty && code.getHeight() == 1) {
            code = stretch(code, Math.max(1, code.getWidth() / 4));
        }
        int w = empty ? code.getWidth() + leftMargin + rightMargin : src.cols();
        int h = empty ? code.getHeight() + topMargin + bottomMargin : src.rows();
        int type = empty ? CvType.CV_8UC1 : src.type();
        int ch = CvType.channels(type);
        byte[] out = new byte[w * h * ch];
        Arrays.fill(out, (byte) 255);
        for (int y = 0; y < code.getHeight() && y + topMargin < h; y++) {
            for (int x = 0; x < code.getWidth() && x + leftMargin < w; x++) {
                if (code.get(x, y)) {
                    int o = ((y + topMargin) * w + x + leftMargin) * ch;
                    for (int c = 0; c < Math.min(ch, 3); c++) out[o + c] = 0;
                }
            }
        }
        store(src, h, w, type, out);
        return true;
    }

    @Implementation
    protected static boolean writeBarcode_1(long srcNativeObj, String barcodeText, int barcodeFormat, int leftMargin, int rightMargin, int topMargin) {
        return writeBarcode_0(srcNativeObj, barcodeText, barcodeFormat, leftMargin, rightMargin, topMargin, topMargin);
    }

    static BitMatrix stretch(BitMatrix row, int height) {
        BitMatrix m = new BitMatrix(row.getWidth(), height);
        for (int x = 0; x < row.getWidth(); x++) {
            if (row.get(x, 0)) m.setRegion(x, 0, 1, height);
        }
        return m;
    }

    // ---- the native objects ------------------------------------------------------------------

    @Implements(DetectDocumentResult.class)
    public static class Result_ {
        @Implementation protected static boolean get_documentFound_0(long o) { return (Boolean) field(o, "documentFound", false); }
        @Implementation protected static long get_corners_0(long o) { return ((Mat) field(o, "corners", new MatOfPoint())).nativeObj; }
        @Implementation protected static double get_aspectRatio_0(long o) { return (Double) field(o, "aspectRatio", 0.0); }
        @Implementation protected static boolean get_rotatePageOrDevice_0(long o) { return (Boolean) field(o, "rotatePageOrDevice", false); }
        @Implementation protected static boolean get_zoomIn_0(long o) { return (Boolean) field(o, "zoomIn", false); }
        @Implementation protected static boolean get_tooMuchPerspective_0(long o) { return (Boolean) field(o, "tooMuchPerspective", false); }
        @Implementation protected static boolean get_imageTooDark_0(long o) { return (Boolean) field(o, "imageTooDark", false); }
        @Implementation protected static boolean get_poorContrast_0(long o) { return (Boolean) field(o, "poorContrast", false); }
        @Implementation protected static void delete(long o) { OBJECTS.remove(o); }
    }

    @Implements(Barcode.class)
    public static class Barcode_ {
        @Implementation protected static int get_format_0(long o) { return (Integer) field(o, "format", 0); }
        @Implementation protected static String get_formatAsString_0(long o) { return (String) field(o, "formatAsString", null); }
        @Implementation protected static String get_text_0(long o) { return (String) field(o, "text", null); }
        @Implementation protected static long get_rawBytes_0(long o) { return ((Mat) field(o, "rawBytes", new MatOfByte())).nativeObj; }
        @Implementation protected static long get_resultPoints_0(long o) { return ((Mat) field(o, "resultPoints", new MatOfPoint())).nativeObj; }
        @Implementation protected static void delete(long o) { OBJECTS.remove(o); }
    }

    /** The settings detectDocument reads; the library's other settings are not kept. */
    @Implements(DetectDocumentParameters.class)
    public static class DetectParams {
        @Implementation protected static long DetectDocumentParameters_0() { return newObject(); }
        @Implementation protected static boolean get_resizeB_0(long o) { return (Boolean) field(o, "resizeB", true); }
        @Implementation protected static void set_resizeB_0(long o, boolean v) { setField(o, "resizeB", v); }
        @Implementation protected static int get_resize_resolution_0(long o) { return (Integer) field(o, "resize_resolution", 200000); }
        @Implementation protected static void set_resize_resolution_0(long o, int v) { setField(o, "resize_resolution", v); }
        @Implementation protected static double get_scaleResult_0(long o) { return (Double) field(o, "scaleResult", 1.0); }
        @Implementation protected static void set_scaleResult_0(long o, double v) { setField(o, "scaleResult", v); }
        @Implementation protected static void delete(long o) { OBJECTS.remove(o); }
    }

    @Implements(ReadBarcodesParameters.class)
    public static class ReadParams {
        @Implementation protected static long ReadBarcodesParameters_0() { return newObject(); }
        @Implementation protected static double[] get_subRect_0(long o) {
            int[] r = (int[]) field(o, "subRect", new int[4]);
            return new double[]{r[0], r[1], r[2], r[3]};
        }
        @Implementation protected static void set_subRect_0(long o, int x, int y, int width, int height) { setField(o, "subRect", new int[]{x, y, width, height}); }
        @Implementation protected static boolean get_tryHarder_0(long o) { return (Boolean) field(o, "tryHarder", false); }
        @Implementation protected static void set_tryHarder_0(long o, boolean v) { setField(o, "tryHarder", v); }
        @Implementation protected static String get_regexFilter_0(long o) { return (String) field(o, "regexFilter", ""); }
        @Implementation protected static void set_regexFilter_0(long o, String v) { setField(o, "regexFilter", v == null ? "" : v); }
        @Implementation protected static int get_rotateResultPoints_0(long o) { return (Integer) field(o, "rotateResultPoints", 0); }
        @Implementation protected static void set_rotateResultPoints_0(long o, int v) { setField(o, "rotateResultPoints", v); }
        @Implementation protected static long get_possibleFormats_0(long o) { return ((Mat) field(o, "possibleFormats", new MatOfInt())).nativeObj; }
        @Implementation protected static void set_possibleFormats_0(long o, long formats) {
            // A copy, as native code keeps its own vector.
            Mat given = new Mat(formats);
            int[] codes = new int[(int) given.total()];
            if (codes.length > 0) given.get(0, 0, codes);
            setField(o, "possibleFormats", new MatOfInt(codes));
        }
        @Implementation protected static void delete(long o) { OBJECTS.remove(o); }
    }
}
