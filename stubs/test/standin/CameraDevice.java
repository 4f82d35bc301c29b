/*
 * Host stand-in for the camera device behind the legacy android.hardware.Camera API. Robolectric's
 * own camera shadow gives fixed sizes of at most 800x600, empty pictures and frames only as bytes a
 * test hands over itself; this shadow adds what a device does: a scene a test puts in front of the
 * lens (see), the picture and preview sizes the test gives the device (setPictureSizes,
 * setPreviewSizes), preview frames of the scene in NV21 at the preview size, through the camera's
 * callback buffers when the app uses them (deliverPreviewFrame), and takePicture's JPEG of the scene
 * at the picture size, on the looper of the thread that asked for it. The device has one camera,
 * facing back, its sensor mounted turned by the orientation it reports: frames and pictures show
 * the scene turned back by it, so that the app's own rotation brings them upright. With no scene
 * there are no frames and no pictures. Registered in src/test/resources/robolectric.properties.
 */
package standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {

    /** Degrees the sensor is mounted turned clockwise from the phone's upright, as CameraInfo reports. */
    private static final int ORIENTATION = 90;
    private static volatile BufferedImage scene;
    private static volatile String pictureSizes;
    private static volatile String previewSizes;
    private static volatile CameraDevice previewing;
    private static volatile boolean hasBackCamera;

    @RealObject
    private Camera camera;
    private boolean sizesApplied;
    private boolean withBuffer;
    private boolean oneShot;
    private final Deque<byte[]> buffers = new ArrayDeque<>();

    /**
     * Puts the image in front of the lens, as it stands before the phone held upright; the lens
     * takes in its middle at the frame's aspect. Null takes it away.
     */
    public static void see(BufferedImage image) {
        scene = image;
    }

    /** Puts the image in the file (PNG, JPEG, as javax.imageio reads) in front of the lens. */
    public static void see(File imageFile) throws IOException {
        BufferedImage image = ImageIO.read(imageFile);
        if (image == null) {
            throw new IOException("Not an image: " + imageFile);
        }
        see(image);
    }

    /** The picture sizes cameras opened from now on support, as width, height pairs. */
    public static void setPictureSizes(int... widthHeight) {
        pictureSizes = sizes(widthHeight);
    }

    /** The preview sizes cameras opened from now on support, as width, height pairs. */
    public static void setPreviewSizes(int... widthHeight) {
        previewSizes = sizes(widthHeight);
    }

    /** Back to a device with Robolectric's default sizes, nothing before the lens. */
    public static void reset() {
        scene = null;
        pictureSizes = null;
        previewSizes = null;
        previewing = null;
        hasBackCamera = false;
        clearCameraInfo();
    }

    /** The device has one camera, facing back, mounted turned by 90 degrees as on phones. */
    private static void installBackCamera() {
        if (!hasBackCamera) {
            hasBackCamera = true;
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = ORIENTATION;
            addCameraInfo(0, info);
        }
    }

    @Implementation
    protected static int getNumberOfCameras() {
        installBackCamera();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        installBackCamera();
        ShadowCamera.getCameraInfo(cameraId, cameraInfo);
    }

    private static String sizes(int[] widthHeight) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i + 1 < widthHeight.length; i += 2) {
            s.append(s.length() > 0 ? "," : "").append(widthHeight[i]).append('x').append(widthHeight[i + 1]);
        }
        return s.toString();
    }

    /**
     * Sends one preview frame of the scene to the camera that is previewing, on the calling thread,
     * as the camera's event thread would. In buffer mode the frame goes into the first buffer the
     * app has queued, and is dropped when none is (as on a device).
     *
     * @return whether a frame went out
     */
    public static boolean deliverPreviewFrame() {
        CameraDevice device = previewing;
        BufferedImage image = scene;
        if (device == null || image == null) {
            return false;
        }
        Camera.Size size = device.getParameters().getPreviewSize();
        byte[] nv21 = nv21(sensed(image, size.width, size.height));
        byte[] frame = nv21;
        if (device.withBuffer) {
            frame = device.buffers.poll();
            if (frame == null || frame.length < nv21.length) {
                return false;
            }
            System.arraycopy(nv21, 0, frame, 0, nv21.length);
        }
        device.invokePreviewCallback(frame);
        if (device.oneShot) {
            device.oneShot = false;
            device.setPreviewCallback(null);
        }
        return true;
    }

    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters params = super.getParameters();
        if (!sizesApplied) {
            sizesApplied = true;
            if (pictureSizes != null) {
                params.set("picture-size-values", pictureSizes);
                params.set("picture-size", pictureSizes.split(",")[0]);
            }
            if (previewSizes != null) {
                params.set("preview-size-values", previewSizes);
                params.set("preview-size", previewSizes.split(",")[0]);
            }
        }
        return params;
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        previewing = this;
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        if (previewing == this) {
            previewing = null;
        }
    }

    @Override
    @Implementation
    protected void release() {
        stopPreview();
        super.release();
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        withBuffer = false;
        oneShot = false;
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        withBuffer = false;
        oneShot = true;
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        super.setPreviewCallbackWithBuffer(cb);
        withBuffer = true;
        oneShot = false;
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        buffers.add(buffer);
    }

    /**
     * Shutter, then raw (no raw data, as on most devices), then the JPEG of the scene at the
     * picture size. Preview stops, as on a device. Nothing comes when no scene is set.
     */
    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        BufferedImage image = scene;
        if (image == null) {
            return;
        }
        stopPreview();
        Camera.Size size = getParameters().getPictureSize();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(jpeg(sensed(image, size.width, size.height)), camera);
            }
        });
    }

    /**
     * The sensor's frame of the scene at width x height: the scene's middle at the aspect the frame
     * has when seen upright, turned back (counter-clockwise) by the mounting orientation.
     */
    static BufferedImage sensed(BufferedImage image, int width, int height) {
        boolean across = ORIENTATION % 180 != 0;
        double scale = Math.max((double) (across ? height : width) / image.getWidth(),
                (double) (across ? width : height) / image.getHeight());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.translate(width / 2.0, height / 2.0);
        g.rotate(-Math.toRadians(ORIENTATION));
        g.scale(scale, scale);
        g.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    static byte[] jpeg(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Y plane, then V and U interleaved for each 2x2 block. */
    static byte[] nv21(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        byte[] out = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = rgb[y * w + x];
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                out[y * w + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int c = w * h + (y / 2) * w + x;
                    out[c] = (byte) Math.max(0, Math.min(255, Math.round(0.5 * r - 0.419 * g - 0.081 * b + 128)));
                    out[c + 1] = (byte) Math.max(0, Math.min(255, Math.round(-0.169 * r - 0.331 * g + 0.5 * b + 128)));
                }
            }
        }
        return out;
    }
}
