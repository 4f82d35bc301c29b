package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.ScanActv;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.CameraFragment1;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.CameraClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AndroidHost;
import standin.CameraDevice;
import standin.MqttBackend;
import standin.PhotoWebService;

/**
 * The photo app driven from its start as a user would (launcher, registration screens with typed
 * input and clicks, the insurer's confirmation from the stand-in backend), and what the host does
 * around it (surfaces that come up, scenes before the camera).
 */
public final class JobsFlow {

    private JobsFlow() {
    }

    /**
     * The app on a device as Android gives it: with an ANDROID_ID, which the mailbox SDK takes as
     * the device token at its init (Robolectric leaves it unset).
     */
    public static class Device extends PhotoApplication {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
            super.onCreate();
        }
    }

    /** Idles the main looper (background replies arrive meanwhile) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Brings up the activity of the given type that {@code from} started. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = AndroidHost.awaitStartedActivity(from, 30000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** From the launcher through the registration screens, confirmed by the insurer: the main screen. */
    static ActivityController<MainScreenActv> registeredStart() throws Exception {
        MqttBackend backend = MqttBackend.start();
        PhotoWebService.start();
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.bindMqttService(app);
        Activity splash = AndroidHost.launch(app);
        ActivityController<RegisterActv> register = next(splash, RegisterActv.class);
        RegisterActv screen = register.get();
        ViewGroup inputs = screen.findViewById(R.id.container_inputs);
        await("the registration fields", () -> inputs.getChildCount() > 0);
        field(screen, "Vorname").setText("Erika");
        field(screen, "Nachname").setText("Mustermann");
        pick(screen.findViewById(R.id.register_dateofbirth_spinner_day), "5");
        pick(screen.findViewById(R.id.register_dateofbirth_spinner_month), "März");
        pick(screen.findViewById(R.id.register_dateofbirth_spinner_year), "1990");
        shadowOf(Looper.getMainLooper()).idle();
        field(screen, "Versichertennummer").setText("123456789");
        field(screen, "Postleitzahl").setText("10115");
        View send = screen.findViewById(R.id.send_btn);
        assertTrue(send.isEnabled());
        send.performClick();
        followStep(register);
        await("the registration at the insurer", () -> backend.registrations().stream().anyMatch(r -> "Started".equals(r.step)));
        List<MqttBackend.Registration> all = backend.registrations();
        backend.confirmRegistration(all.get(all.size() - 1).appId);
        followStep(register);
        screen.findViewById(R.id.start_btn).performClick();
        return next(screen, MainScreenActv.class);
    }

    private static void followStep(ActivityController<RegisterActv> register) throws InterruptedException {
        Intent step = AndroidHost.awaitStartedActivity(register.get(), 30000);
        assertEquals(RegisterActv.class.getName(), step.getComponent().getClassName());
        register.newIntent(step);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(Activity activity, String displayName) {
        ViewGroup inputs = activity.findViewById(R.id.container_inputs);
        for (int i = 0; i < inputs.getChildCount(); i++) {
            View input = inputs.getChildAt(i).findViewById(R.id.input);
            if (input instanceof EditText && displayName.equals(String.valueOf(((EditText) input).getHint()))) {
                return (EditText) input;
            }
        }
        throw new AssertionError("no field " + displayName);
    }

    private static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The window system gives the surface view its surface: created, then its size. */
    static void surfaceComes(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    /**
     * In the submission screen: the photo button, then the scan SDK's camera screens with the scene
     * before the lens (shutter, the phone held still, focus, crop "next", "finish"); back on the
     * submission screen once the photo is saved.
     */
    static void photographDocument(ActivityController<SubmissionScreenActv> screen, BufferedImage scene) throws Exception {
        SubmissionScreenActv submission = screen.get();
        CameraDevice.setPictureSizes(1600, 1200, 800, 600);
        CameraDevice.setPreviewSizes(800, 600);
        CameraDevice.see(scene);
        submission.findViewById(R.id.photo_btn).performClick();
        ActivityController<MainActivityPhoto> camera = next(submission, MainActivityPhoto.class);
        screen.pause();
        MainActivityPhoto photo = camera.get();
        surfaceComes(photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.surfaceview));
        View help = photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.confirmBtn);
        if (help != null && help.isShown()) {
            help.performClick();
        }
        photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.shutter_container).performClick();
        // the phone is held still: the accelerometer reports the same reading for more than 800 ms
        SensorManager sensors = (SensorManager) photo.getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        long end = System.currentTimeMillis() + 30000;
        while (photo.getFragmentManager().findFragmentById(com.ibm.de.ish.scandocumentsdk.R.id.container) instanceof CameraFragment1) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 0f, 9.81f}).build());
            focus(photo);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no picture taken");
            }
        }
        // the crop screen shows the detected outline of the sheet
        await("the crop screen", () -> {
            ViewGroup frame = photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.frameView);
            return frame != null && frame.getChildCount() > 1;
        });
        photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.next_container).performClick();
        await("the review screen", () -> photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.finish_container) != null);
        photo.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.finish_container).performClick();
        await("the photo saved", photo::isFinishing);
        camera.pause();
        screen.resume();
        camera.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the submission screen: the scan button, then the scanner screen with the code before the lens until it reads it. */
    static void scanBarcode(ActivityController<SubmissionScreenActv> screen, String text) throws Exception {
        SubmissionScreenActv submission = screen.get();
        CameraDevice.setPreviewSizes(640, 480);
        CameraDevice.see(dataMatrixScene(text));
        submission.findViewById(R.id.scann_btn).performClick();
        ActivityController<ScanActv> scanner = next(submission, ScanActv.class);
        screen.pause();
        ScanActv scan = scanner.get();
        TextureView preview = scan.findViewById(com.ibm.de.ish.scandocumentsdk.R.id.barcode_camera_preview);
        // the window system makes the preview's texture available
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        long end = System.currentTimeMillis() + 30000;
        while (!scan.isFinishing()) {
            CameraDevice.deliverPreviewFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the code was not read");
            }
        }
        scanner.pause();
        screen.resume();
        scanner.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The lens focuses when the camera screen asks it to (the camera stand-in only records the
     * request): the camera is the one CameraFragment1 holds.
     */
    public static void focus(MainActivityPhoto photo) throws Exception {
        android.app.Fragment shown = photo.getFragmentManager().findFragmentById(com.ibm.de.ish.scandocumentsdk.R.id.container);
        if (!(shown instanceof CameraFragment1)) {
            return;
        }
        java.lang.reflect.Field field = CameraFragment1.class.getDeclaredField("cameraClass");
        field.setAccessible(true);
        Camera camera = ((CameraClass) field.get(shown)).getCamera();
        if (camera != null) {
            ShadowCamera lens = Shadow.extract(camera);
            if (lens.hasRequestedAutoFocus()) {
                lens.invokeAutoFocusCallback(true, camera);
            }
        }
    }

    /** A sheet of paper standing upright, a letterhead band on top and lines of text below, on a dark desk. */
    public static BufferedImage documentScene() {
        BufferedImage scene = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scene.createGraphics();
        g.setColor(new Color(60, 50, 40));
        g.fillRect(0, 0, 1600, 1200);
        g.setColor(Color.WHITE);
        g.fillRect(400, 100, 800, 1000);
        g.setColor(Color.BLACK);
        g.fillRect(480, 115, 640, 80);
        for (int y = 200; y < 1000; y += 60) {
            g.fillRect(480, y, 640, 20);
        }
        g.dispose();
        return scene;
    }

    /** A DataMatrix code of the text, black on white, as a prescription carries it. */
    static BufferedImage dataMatrixScene(String text) throws Exception {
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.DATA_MATRIX, 200, 200);
        BufferedImage scene = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                int cx = x - 220, cy = y - 140;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                scene.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        return scene;
    }
}
