/*
 * Runs the plugin's scan actions end to end. exec makes the plugin start WrapperActivity for a
 * result. photograph or readBarcode then drives the scan SDK's camera screens against a scene
 * given to CameraDevice, and the wrapper's result is handed back so that the plugin answers the
 * callback. await and the polling loops advance the main looper in 100 ms steps and sleep briefly
 * between rounds, failing after 30 s. CameraDevice is set up in each test and reset after it.
 */
package com.galvotro.fotoappsdk;

import static com.galvotro.fotoappsdk.FotoAppSdkTest.OK;
import static com.galvotro.fotoappsdk.FotoAppSdkTest.SERVICE;
import static com.galvotro.fotoappsdk.FotoAppSdkTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.photo.JobsFlow;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.ScanActv;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.BarcodeCameraPreview;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.CameraFragment1;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.DialogConfirmation;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AndroidHost;

import standin.CameraDevice;
import standin.CordovaHost;

/**
 * scanDocument and scanBarcode: the plugin's WrapperActivity and the scan SDK's camera screens, with a
 * sheet of paper or a prescription's code before the lens of the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoAppSdkScanTest {

    @After
    public void resetCamera() {
        // CameraDevice is configured through static calls; resetting it keeps one test's sizes and
        // scene from reaching the next.
        CameraDevice.reset();
    }

    @Test
    public void scanDocumentPhotographsIntoTheUnsentSubmission() throws Exception {
        CordovaHost host = FotoAppSdkTest.startHost();
        FotoAppSdkTest.init(host);
        // Picture sizes come in width and height pairs; the preview runs at 800 by 600.
        CameraDevice.setPictureSizes(1600, 1200, 800, 600);
        CameraDevice.setPreviewSizes(800, 600);
        CameraDevice.see(JobsFlow.documentScene());

        // An empty item id starts a new document, and the plugin answers with that document's id.
        String itemId = scan(host, "scan1", "");
        // a second page into the same document
        assertEquals(itemId, scan(host, "scan2", itemId));

        JSONObject submission = first(host.call(SERVICE, "getUnsentSubmission", "[]"));
        // The two scans give two pages, both in one document.
        assertEquals(2, submission.getInt("pagesCount"));
        assertEquals(1, submission.getInt("documentsCount"));
        JSONObject document = submission.getJSONArray("folders").getJSONObject(0).getJSONArray("documents").getJSONObject(0);
        assertEquals(itemId, document.getString("itemId"));
        assertEquals(2, document.getJSONArray("photos").length());
    }

    @Test
    public void theHelpPanelOfTheCameraScreenSurvivesARotation() throws Exception {
        // the panel opens by itself on the first visit; the phone is turned while it is open
        ActivityController<MainActivityPhoto> camera = Robolectric.buildActivity(MainActivityPhoto.class).setup();
        // Idling lets the help panel open before the rotation.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity as a configuration change does; the panel
        // must come back under its tag.
        camera.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) camera.get().getFragmentManager().findFragmentByTag(DialogConfirmation.DIALOGCONFIRMATION);
        TextView title = panel.getDialog().findViewById(R.id.title);
        assertEquals(camera.get().getString(R.string.panel_title), title.getText().toString());
        camera.pause().stop().destroy();
    }

    /** scanDocument [itemId] through the wrapper and the camera screens; the item id the plugin answers. */
    static String scan(CordovaHost host, String callbackId, String itemId) throws Exception {
        // The argument array holds only the item id; the answer arrives later under callbackId.
        host.exec(SERVICE, "scanDocument", callbackId, new JSONArray().put(itemId).toString());
        // The plugin must start the wrapper for a result, with the scan-document request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(WrapperActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(FotoAppSdk.REQUEST_CODE_SCAN_DOCUMENT, started.requestCode);
        // The wrapper is built from the very intent the plugin started, so its extras reach it
        // unchanged.
        ActivityController<WrapperActivity> wrapper = Robolectric.buildActivity(WrapperActivity.class, started.intent).setup();
        photograph(wrapper.get());
        // The wrapper finishes once the camera screens have returned a photo.
        await("the wrapper's result", wrapper.get()::isFinishing);

        // the wrapper's result goes back to the Cordova activity, which hands it to the plugin
        shadowOf(host).receiveResult(started.intent, shadowOf(wrapper.get()).getResultCode(), shadowOf(wrapper.get()).getResultIntent());
        wrapper.pause().stop().destroy();
        // Waits up to 30 s for the plugin's answer to this callback id.
        PluginResult result = host.await(callbackId, 30000);
        assertEquals(OK, result.getStatus());
        // The result's plain message is the item id, which lets a second scan target the same
        // document.
        return result.getStrMessage();
    }

    @Test
    public void scanBarcodeSavesAPrescriptionPair() throws Exception {
        CordovaHost host = FotoAppSdkTest.startHost();
        FotoAppSdkTest.init(host);
        // a version 1 eA code and its version 2 eP code (83 characters, page 001)
        String eA = "eA1" + "4711081500123456";
        String eP = "eP2" + "00000000000000000000000000000000000000000000123456789012345678901234567890123" + "001";

        // scanBarcode takes no arguments; its answer comes later under barcode1.
        host.exec(SERVICE, "scanBarcode", "barcode1", "[]");
        readBarcode(host, eA);
        // the eA code alone is no pair: the plugin opens the scanner again for the eP code
        readBarcode(host, eP);
        // The plugin answers only after both codes are read, with one document holding the pair.
        JSONObject document = first(host.await("barcode1", 30000));
        assertEquals("ISHDocument", document.getString("objectType"));
        assertEquals(eA, document.getJSONObject("barcode").getString("eaCode"));
        assertEquals(eP, document.getJSONObject("barcode").getString("epCode"));

        JSONObject submission = first(host.call(SERVICE, "getUnsentSubmission", "[]"));
        assertEquals(1, submission.getInt("documentsCount"));
        assertEquals(eP, submission.getJSONArray("folders").getJSONObject(0).getJSONArray("documents").getJSONObject(0)
                .getJSONObject("barcode").getString("epCode"));
    }

    /** The scan SDK's barcode screen, started from the Cordova activity, with a DataMatrix code of the text before the lens. */
    static void readBarcode(Activity host, String text) throws Exception {
        // The barcode screen is started from the Cordova activity; this waits for that intent
        // before building the screen.
        Intent intent = AndroidHost.awaitStartedActivity(host, 30000);
        assertEquals(ScanActv.class.getName(), intent.getComponent().getClassName());
        // The preview size matches the 640 by 480 scene, so each frame carries the whole image.
        CameraDevice.setPreviewSizes(640, 480);
        CameraDevice.see(dataMatrixScene(text));
        ActivityController<ScanActv> scan = Robolectric.buildActivity(ScanActv.class, intent).setup();
        BarcodeCameraPreview preview = scan.get().findViewById(R.id.barcode_camera_preview);
        // The texture is passed as null; the call only tells the preview that its surface is ready
        // and what size it is.
        preview.onSurfaceTextureAvailable(null, 640, 480);
        await("barcode read", () -> {
            // A new frame on every round, since the reader may need more than one frame before it
            // decodes the code and finishes.
            CameraDevice.deliverPreviewFrame();
            return scan.get().isFinishing();
        });
        // The surface is released before teardown, as it is when a screen closes.
        preview.onSurfaceTextureDestroyed(null);
        scan.pause().stop().destroy();
    }

    /** A DataMatrix code of the text, black on white, as a prescription carries it. */
    static BufferedImage dataMatrixScene(String text) throws Exception {
        // Asks for a 200 by 200 matrix; the loops below use whatever size the writer returns.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.DATA_MATRIX, 200, 200);
        BufferedImage scene = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Offsets of 220 and 140 centre a 200-pixel code: (640 - 200) / 2 = 220 and (480 -
                // 200) / 2 = 140.
                int cx = x - 220, cy = y - 140;
                // Pixels outside the code's bounds, or unset in it, stay white.
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                scene.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        return scene;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A 30 s wall-clock limit; the assertion message names what never arrived.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            // Each round advances the main looper by 100 ms of scheduled time and sleeps 50 ms so
            // that other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The scan SDK's camera screens (started by the wrapper): shutter, the phone held still, focus, crop "next", "finish". */
    static void photograph(Activity wrapper) throws Exception {
        // The wrapper starts the camera screen itself, so the intent is taken from the wrapper's
        // started activities.
        Intent intent = AndroidHost.awaitStartedActivity(wrapper, 30000);
        assertEquals(MainActivityPhoto.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivityPhoto> camera = Robolectric.buildActivity(MainActivityPhoto.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityPhoto photo = camera.get();
        SurfaceView surface = photo.findViewById(R.id.surfaceview);
        // The test calls the surface callbacks itself, so the screen's preview starts with the
        // view's size.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        View help = photo.findViewById(R.id.confirmBtn);
        // The help panel shows only on some visits; its confirm button is pressed only while it is
        // visible.
        if (help != null && help.isShown()) {
            help.performClick();
        }
        photo.findViewById(R.id.shutter_container).performClick();
        SensorManager sensors = (SensorManager) photo.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer when the sensor manager has none, so that readings can be sent to
        // it.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        long end = System.currentTimeMillis() + 30000;
        // Loops while CameraFragment1 is still in the container, that is, until a picture has been
        // taken.
        while (photo.getFragmentManager().findFragmentById(R.id.container) instanceof CameraFragment1) {
            assertTrue("no picture taken", System.currentTimeMillis() < end);
            // Gravity on the z axis alone reads as a device lying flat and still.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 0f, 9.81f}).build());
            JobsFlow.focus(photo);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        await("crop screen", () -> {
            ViewGroup frame = photo.findViewById(R.id.frameView);
            // The crop screen counts as ready once frameView holds more than one child.
            return frame != null && frame.getChildCount() > 1;
        });
        photo.findViewById(R.id.next_container).performClick();
        await("review screen", () -> photo.findViewById(R.id.finish_container) != null);
        photo.findViewById(R.id.finish_container).performClick();
        // The camera screen finishes after saving, and only then is it torn down.
        await("photo saved", photo::isFinishing);
        camera.pause().stop().destroy();
    }
}
