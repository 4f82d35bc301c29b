/*
 * Enforces a growing wait after each wrong lock-screen password. Each failure raises a persisted
 * error count and derives a lockout of 2^count seconds, capped at 32. A countdown then disables
 * the login button and shows the seconds left. Each tick writes the remaining time and the
 * wall-clock time to SharePrefManager, so checkTimeLeft can resume the rest of the wait from the
 * saved model later. One shared instance holds the running timer, so starting a new countdown
 * cancels the old one.
 */
package com.ibm.de.ish.photo.gui.core.activities.lockscreen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.models.WrongPasswordCounterModel;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

public class LockScreenCounterErrorTime {

     /**
      * The running countdown; it is cancelled before a replacement starts so two timers never
      * toggle the same button and text.
      */
     private CountDownTimer startTime;
    private CountDownTimer endTime;
    private Activity activity;
    /**
     * The single instance, built on the first getInstance call and then reused.
     */
    private static LockScreenCounterErrorTime current;
    private WrongPasswordCounterModel errorTimeCounterModel;
    /**
     * Public static copy of the last error count that init wrote to preferences.
     */
    public static int errors;

    /**
     * Synchronized so concurrent first calls build one instance; once it exists, the activity
     * passed in later calls is ignored.
     */
    public static synchronized LockScreenCounterErrorTime getInstance(Activity activity) {
        if(current == null) {
            current = new LockScreenCounterErrorTime(activity);
        }
        return current;
    }

    private LockScreenCounterErrorTime(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before the delay is computed, because it supplies the incremented count and
     * persists it together with the start time.
     */
    private void init() {
        if(SharePrefManager.getManagerInstance().getLockScreenErrorTime() != null) {
            errorTimeCounterModel = SharePrefManager.getManagerInstance().getLockScreenErrorTime();
        } else {
            errorTimeCounterModel = new WrongPasswordCounterModel();
        }
        // The stored count is incremented and saved back, e.g. a stored 2 becomes 3 for this
        // failure.
        errors = SharePrefManager.getManagerInstance().getLockScreenErrorCount() + 1;
        SharePrefManager.getManagerInstance().setLockScreenErrorCount(errors);
        errorTimeCounterModel.setStartErrorCount(errors);
        errorTimeCounterModel.setStartErrorTime(System.currentTimeMillis());
        SharePrefManager.getManagerInstance().setLockScreenErrorTime(errorTimeCounterModel);
    }

    public void lockScreenWrongPass(final Button passwordLoginButton, final TextView errorMsg) {
        init();
        // Doubles per failure: count 1 gives 2 s, 3 gives 8 s, 5 gives 32 s, and 6 would give 64 s
        // but is capped to 32 on the next line.
        long seconds = (long) Math.pow(2, errorTimeCounterModel.getStartErrorCount());
        seconds = seconds >= 32 ? 32 : seconds;
        lockScreenStartTimeCountDown(errorTimeCounterModel,seconds,passwordLoginButton,errorMsg);
    }

    private void lockScreenStartTimeCountDown(final WrongPasswordCounterModel lastErrorTimeCounterModel, final long seconds,
                                              final Button passwordLoginButton, final TextView errorMsg) {
        if(startTime != null) {
            startTime.cancel();
        }
        // Ticks once a second; each tick saves the remaining millis and the current time so an
        // elapsed interval can be measured after a restart.
        startTime = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                lastErrorTimeCounterModel.setLeftErrorTime(millisUntilFinished);
                lastErrorTimeCounterModel.setCurrentTimeOut(System.currentTimeMillis());
                SharePrefManager.getManagerInstance().setLockScreenErrorTime(lastErrorTimeCounterModel);
                // The cast applies before the integer division, so 7400 ms left is shown as " 7".
                String timerMsg = " " + (int) millisUntilFinished / 1000;
                setErrorInfoTextProp(errorMsg, timerMsg, passwordLoginButton, false);
            }

            @Override
            public void onFinish() {
                // Zeroing the remaining time means a later checkTimeLeft finds no seconds left to
                // resume.
                lastErrorTimeCounterModel.setLeftErrorTime(0L);
                SharePrefManager.getManagerInstance().setLockScreenErrorTime(lastErrorTimeCounterModel);
                setErrorInfoTextProp(errorMsg, " ", passwordLoginButton, true);
            }
        }.start();
    }

    private void setErrorInfoTextProp(TextView errorMsg, String text, Button passwordLoginButton, boolean enable) {
        errorMsg.setText(text);
        if(enable) {
            AppUtils.getInstance().enableButton(passwordLoginButton);
        }else {
            AppUtils.getInstance().disableButton(passwordLoginButton);
        }
    }

    /**
     * Resumes a saved lockout: e.g. 20000 ms left saved 5 s ago gives 20 - 5 = 15 s to restart,
     * and the alert is shown; after 25 s the alert is dismissed and no timer starts. A null model
     * does nothing.
     */
    public void checkTimeLeft(WrongPasswordCounterModel errorTimeCounterModel, Button passwordLoginButton,
                              TextView errorMsg, AlertDialog alert) {
        if(errorTimeCounterModel != null) {
            long timeFromServer = errorTimeCounterModel.getLeftErrorTime() / 1000;
            long currentTimeFromServer = errorTimeCounterModel.getCurrentTimeOut();
            long currentTime = System.currentTimeMillis();
            // Integer division truncates the elapsed time to whole seconds, so 4.9 s counts as 4.
            long timeLeft = (currentTime - currentTimeFromServer) / 1000;

            // When elapsed equals the saved seconds, a zero-length timer still starts, and its
            // onFinish re-enables the button.
            if(timeLeft <= timeFromServer) {
                timeFromServer = timeFromServer - timeLeft;
                lockScreenStartTimeCountDown(errorTimeCounterModel,timeFromServer,passwordLoginButton,errorMsg);
                if(alert != null) {
                    alert.show();
                }
            } else {
                if (alert != null) {
                    alert.dismiss();
                }
            }
        }
    }

}
