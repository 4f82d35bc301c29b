package com.ibm.de.ish.scandocumentsdk.scanBarcode.utils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps a camera in focus while barcodes are scanned: in the AUTO and MACRO focus modes, which
 * focus only on request, it asks for a new focus every AUTO_FOCUS_INTERVAL_MS until stop is
 * called. Continuous and fixed modes need nothing and are left alone.
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String LOG_TAG = AutoFocusManager.class.getSimpleName();
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };
    private boolean stopped;
    private boolean focusing;

    /**
     * @param camera       the opened camera, already in its final focus mode
     * @param useAutoFocus whether to trigger focusing at all
     */
    public AutoFocusManager(Camera camera, boolean useAutoFocus) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        this.useAutoFocus = useAutoFocus && (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode));
        focus();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        if (!stopped) {
            handler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    private synchronized void focus() {
        if (!useAutoFocus || stopped || focusing) {
            return;
        }
        try {
            camera.autoFocus(this);
            focusing = true;
        } catch (RuntimeException e) {
            // The camera may be busy (e.g. taking a frame); try again later.
            Log.w(LOG_TAG, "autoFocus failed", e);
            handler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusRunnable);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                Log.w(LOG_TAG, "cancelAutoFocus failed", e);
            }
        }
    }
}
