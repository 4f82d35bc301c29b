/*
 * Opens CaptureActv directly with camera permission granted, offered picture and preview sizes,
 * and a document scene from JobsFlow. It then presses the capture button and polls until the JPEG
 * file on external storage has content. The decoded picture must be portrait 3:4, bright green in
 * the middle and dark at a corner. CameraDevice's static state is reset after each test.
 */
package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.SurfaceView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.foto.camera.CaptureActv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.CameraDevice;

/**
 * P19: the app's own camera screen. No code of the project starts CaptureActv, so it is started as
 * the Android component the manifest declares, by an intent naming it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CaptureTest {

    @After
    public void lensCap() {
        // Runs after every test, failed ones included, so the next test does not inherit sizes or
        // a scene.
        CameraDevice.reset();
    }

    @Test
    public void capturesAPictureIntoTheLocalFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both offered picture sizes are 4:3, like the 800x600 preview.
        CameraDevice.setPictureSizes(1600, 1200, 800, 600);
        CameraDevice.setPreviewSizes(800, 600);
        CameraDevice.see(JobsFlow.documentScene());
        File picture = new File(Environment.getExternalStorageDirectory(), "ExampleCorp/temporary_pic.jpg");
        // The file must not exist yet, so a non-empty file later can only come from this run.
        assertFalse(picture.exists());

        CaptureActv capture = Robolectric.buildActivity(CaptureActv.class, new Intent(app, CaptureActv.class)).setup().get();
        // The capture button is pressed only after the surface view has gone through
        // JobsFlow.surfaceComes.
        JobsFlow.surfaceComes(capture.findViewById(R.id.surfaceview));
        capture.findViewById(R.id.capture_btn).performClick();

        // Polls until the picture file has at least one byte.
        JobsFlow.await("the picture saved", () -> picture.length() > 0);
        byte[] written = java.nio.file.Files.readAllBytes(picture.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(written, 0, written.length);
        assertNotNull(saved);
        // the sensor's 4:3 picture, turned upright by the app: portrait
        assertTrue(saved.getWidth() + "x" + saved.getHeight(), saved.getHeight() > saved.getWidth());
        // Requiring width*4 == height*3 means width:height is 3:4, for example 600x800 or
        // 1200x1600.
        assertEquals(saved.getWidth() * 4, saved.getHeight() * 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // paper in the middle, desk at the edge
        assertTrue(green(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
        assertTrue(green(saved.getPixel(2, 2)) < 100);
    }

    private static int green(int color) {
        // Shifting by 8 and masking keeps the green byte of an ARGB int, for example 0xFF20C840
        // gives 0xC8 = 200.
        return (color >> 8) & 0xff;
    }
}
