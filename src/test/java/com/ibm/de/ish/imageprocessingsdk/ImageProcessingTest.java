/*
 * Runs the image-processing path from start to finish. It draws a frame with a turned sheet, finds
 * the sheet's corners with recognizeFrame, flattens it with keystoneImage, binarizes it, writes a
 * PNG and decodes it back to check the size and pixels. The second test renders a Data Matrix into
 * a scene handed to CameraDevice and starts a BarcodeCameraPreview. It then delivers preview
 * frames until the detection listener reports the text. CameraDevice holds static state, so that
 * test resets it in a finally block.
 */
package com.ibm.de.ish.imageprocessingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.BarcodeCameraPreview;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.PossibleBarcodeFormats;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.core.Point;
import com.ibm.ppsdk.ish.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.CameraDevice;

/**
 * The scan jobs' image work through the app's own code, over the stand-ins for the native image
 * library (standin.ShadowIsh) and the camera (standin.CameraDevice).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessingTest {

    @Test
    public void findsKeystonesAndWritesADocument() {
        // A white sheet, 2:3 and slightly turned, with a black bar of text, on a dark table.
        float[] sheet = {170, 60, 470, 80, 450, 530, 150, 510};
        // The 640x600 frame leaves a dark margin of at least 60 pixels on every side of the sheet,
        // which spans x 150..470 and y 60..530.
        Bitmap frame = Bitmap.createBitmap(640, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(50, 45, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(sheet[0], sheet[1]);
        // With i = 2, 4 and 6 this draws three edges, and close() adds the fourth edge back to the
        // start.
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(sheet[i], sheet[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(16);
        // The bar lies near the middle of the sheet, so after flattening it falls on the centre
        // row checked at the end.
        canvas.drawLine(230, 290, 390, 300, paint);

        Point[] corners = ImageProcessing.recognizeFrame(frame);
        assertNotNull(corners);
        assertEquals(4, corners.length);
        for (int i = 0; i < 4; i++) {
            // Each corner may be off by up to 6 pixels on each axis.
            assertEquals(sheet[2 * i], corners[i].x, 6);
            assertEquals(sheet[2 * i + 1], corners[i].y, 6);
        }

        Mat image = new Mat();
        Utils.bitmapToMat(frame, image);
        Mat flat = ImageProcessing.keystoneImage(image, corners);
        // The top edge is about 300.7 long (dx 300, dy 20) and the left edge about 450.4 (dx 20,
        // dy 450), so the flat image should be close to 2:3, within 0.05.
        assertEquals(2.0 / 3, (double) flat.cols() / flat.rows(), 0.05);

        Mat binarized = ImageProcessing.binarize(flat, true, true, true);
        Bitmap bw = Bitmap.createBitmap(binarized.cols(), binarized.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(binarized, bw);
        // Decoding the PNG again proves the bytes form a readable image with the same size as the
        // flat Mat.
        byte[] png = ImageProcessing.writeBinaryPNGIntoMemory(bw);
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(flat.cols(), decoded.getWidth());
        assertEquals(flat.rows(), decoded.getHeight());
        int w = decoded.getWidth(), h = decoded.getHeight();
        // At h/5 the pixel is plain paper above the bar, and at h/2 it falls on the bar.
        assertEquals(Color.WHITE, decoded.getPixel(w / 2, h / 5));
        assertEquals(Color.BLACK, decoded.getPixel(w / 2, h / 2));
    }

    @Test
    public void scansADataMatrixFromCameraFrames() throws Exception {
        String text = "eA-4711-0815";
        // Modules set in the 200x200 BitMatrix are the dark ones.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.DATA_MATRIX, 200, 200);
        BufferedImage scene = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // An offset of 220,140 places the code at x 220..419 and y 140..339, centred at
                // 320,240 in the 640x480 scene.
                int cx = x - 220, cy = y - 140;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                scene.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        // The preview size matches the scene, so frames need no scaling.
        CameraDevice.setPreviewSizes(640, 480);
        CameraDevice.see(scene);
        // Data Matrix must be among the allowed formats for the detector to report this code.
        ScanDocumentSDKConfig.setPossibleBarcodeFormats(Arrays.asList(
                PossibleBarcodeFormats.BarcodeFormat_BARCODE_DATA_MATRIX, PossibleBarcodeFormats.BarcodeFormat_BARCODE_CODE_128));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BarcodeCameraPreview preview = new BarcodeCameraPreview(activity, null);
        CountDownLatch read = new CountDownLatch(1);
        AtomicReference<String> found = new AtomicReference<>();
        // The listener keeps only the first barcode's text, then opens the latch that the loop
        // waits on.
        preview.setBarcodeDetectionListener(barcodes -> {
            found.set(barcodes.get(0).get_text());
            read.countDown();
        });
        // Reporting the surface as available is what starts the camera preview.
        preview.onSurfaceTextureAvailable(null, 640, 480);
        try {
            // The loop runs at most 50 rounds of one frame plus a wait of up to 100 ms, about 5
            // seconds, and stops early once the latch is open.
            for (int i = 0; i < 50 && read.getCount() > 0; i++) {
                // Only the first delivery must succeed, which proves the preview started. Later
                // rounds may return false.
                assertTrue("no camera preview", CameraDevice.deliverPreviewFrame() || i > 0);
                read.await(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(text, found.get());
        } finally {
            // The surface is destroyed and the camera reset even on failure, so later tests start
            // from a clean camera.
            preview.onSurfaceTextureDestroyed(null);
            CameraDevice.reset();
        }
    }
}
