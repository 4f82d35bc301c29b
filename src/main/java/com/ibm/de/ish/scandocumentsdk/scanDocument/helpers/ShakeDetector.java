/*
 * Watches the accelerometer while a shake message is shown and tells a callback whether the device
 * is still shaking. The constructor shows the message and registers the listener; setmCallback
 * reports shaking straight away, and the listener later reports false. Each reading is compared
 * with the previous one, and a reading counts as shaking when at least two axes changed by more
 * than 0.3. False is reported and the message hidden once 800 ms pass without a shaking reading or
 * the 10 second window ends. setmCallback must follow construction before the first sensor event,
 * since the listener calls mCallback without a null check.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ibm.de.ish.scandocumentsdk.R;

public class ShakeDetector {

    private SensorManager mSensorManager;
    private float xAccel;
    private float xPreviousAccel;
    private float yAccel;
    private float yPreviousAccel;
    private float zAccel;
    private float zPreviousAccel;
    boolean shakeDetected = false;
    long endShakeTimer = System.currentTimeMillis() + 800;
    RelativeLayout shakeMsg;
    private boolean firstUpdate = true;
    private final float shakeThreshold = .3f;
    private boolean shakeInitiated = false;
    /**
     * Field initializers run at construction, so the 10 second listening window starts when the
     * detector is created.
     */
    long start = System.currentTimeMillis();
    long end = start + 10 * 1000;

    ShakeDetection mCallback;
    public void setmCallback(ShakeDetection mCallback) {
        this.mCallback = mCallback;
        mCallback.deviceIsShakingCallback(true);
    }
    private boolean takePhoto = false;

    public boolean unregisterListener(){
        mSensorManager.unregisterListener(mSensorEventListener);
        return true;
    }

    public interface ShakeDetection {
        void deviceIsShakingCallback(boolean isShaking);
    }

    public ShakeDetector(Activity mContext,View view) {
        shakeMsg = (RelativeLayout) view.findViewById(R.id.shakeMsg);
        shakeMsg.setVisibility(View.VISIBLE);
        initializeSensor(mContext);
    }

    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent se) {
            // Once the window ends, every further reading hides the message and reports false
            // again until unregisterListener is called.
            if (!((System.currentTimeMillis() < end) && !takePhoto)) {
                 shakeMsg.setVisibility(View.INVISIBLE);
                mCallback.deviceIsShakingCallback(false);
            } else {
                updateAccelerationParameters(se.values[0], se.values[1], se.values[2]);
                decideIfCapturePhoto();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void updateAccelerationParameters(float xNewAccel, float yNewAccel, float zNewAccel) {
        // The first reading is copied into the previous values, so it can never count as a shake.
        if (firstUpdate) {
            xPreviousAccel = xNewAccel;
            yPreviousAccel = yNewAccel;
            zPreviousAccel = zNewAccel;
            firstUpdate = false;
        } else {
            xPreviousAccel = xAccel;
            yPreviousAccel = yAccel;
            zPreviousAccel = zAccel;
        }
        xAccel = xNewAccel;
        yAccel = yNewAccel;
        zAccel = zNewAccel;
    }

    private boolean checkIfAccelerationChanged() {
        boolean shake = false;
        float xDiff = Math.abs(xPreviousAccel - xAccel);
        float yDiff = Math.abs(yPreviousAccel - yAccel);
        float zDiff = Math.abs(zPreviousAccel - zAccel);

        // At least two axes must change by more than 0.3: diffs of 0.5, 0.4 and 0.1 count, while
        // 0.5, 0.1 and 0.1 do not.
        shake = (xDiff > shakeThreshold && yDiff > shakeThreshold)
                || (xDiff > shakeThreshold && zDiff > shakeThreshold)
                || (yDiff > shakeThreshold && zDiff > shakeThreshold);

        return shake;
    }

    /**
     * Each shaking reading pushes the deadline 800 ms ahead; a calm reading reports false only
     * after that deadline, so the device must stay calm for 800 ms before the message hides.
     */
    private void decideIfCapturePhoto() {
        if (!shakeInitiated && checkIfAccelerationChanged()) {
            shakeDetected = true;
            shakeInitiated = true;
            endShakeTimer = System.currentTimeMillis() + 800;
        } else if (shakeInitiated && checkIfAccelerationChanged()) {
            shakeDetected = true;
            endShakeTimer = System.currentTimeMillis() + 800;
        } else if (!checkIfAccelerationChanged()) {
            if (System.currentTimeMillis() > endShakeTimer) {
                mCallback.deviceIsShakingCallback(false);
                shakeMsg.setVisibility(View.INVISIBLE);
            }
            shakeInitiated = false;
        }
    }

    private void initializeSensor(Activity mContext) {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}
