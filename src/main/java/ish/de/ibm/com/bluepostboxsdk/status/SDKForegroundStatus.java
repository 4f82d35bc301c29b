/*
 * Tracks whether an activity of the app is resumed and, whenever one pauses, arms a wake-up alarm;
 * when the alarm fires while still in the background the security state is destroyed, otherwise
 * providers, languages, pending messages and the access token are refreshed. The instance
 * registers itself both as activity lifecycle callbacks and, through AlarmBroadcastReceiver, as
 * the alarm listener, so pause and resume events cancel and re-arm one shared PendingIntent.
 */
package ish.de.ibm.com.bluepostboxsdk.status;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.bridge.AuthenticationBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.network.manager.UnprocessedMessagesManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.UnpublishedMessageManager;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

public class SDKForegroundStatus implements Application.ActivityLifecycleCallbacks, AlarmBroadcastReceiver.AlarmListener {
    public static final String TAG = SDKForegroundStatus.class.getName();
    /**
     * Fallback used when AppContext.getTimeout() is not positive; it is added directly to
     * System.currentTimeMillis(), so it counts milliseconds.
     */
    public static final long CHECK_DELAY = 600;
    private static SDKForegroundStatus instance;
    /**
     * Pause and resume always set these two flags to opposite values; before any activity event
     * the SDK counts as background.
     */
    private boolean SDK_FOREGROUND = false;
    private boolean SDK_BACKGROUND = true;
    private AlarmManager passwordAlarmManager;
    PendingIntent alarmIntent;
    private AlarmBroadcastReceiver alarmBroadcastReceiver;

    public SDKForegroundStatus() {
        passwordAlarmManager = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
        // The fixed intent and request code 0 make this the one PendingIntent that both cancel()
        // and set() below refer to.
        alarmIntent = PendingIntent.getBroadcast(AppContext.getContext(), 0, AlarmBroadcastReceiver.buildIntent(), PendingIntent.FLAG_IMMUTABLE);

        alarmBroadcastReceiver = new AlarmBroadcastReceiver(this);
        // API 33 and later accept the export flag, so there the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.getContext().registerReceiver(alarmBroadcastReceiver, new IntentFilter("protect_data"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContext.getContext().registerReceiver(alarmBroadcastReceiver, new IntentFilter("protect_data"));
        }
    }

    /**
     * Only the first call registers the lifecycle callbacks; the application argument of later
     * calls is ignored.
     */
    public synchronized static SDKForegroundStatus getInstance(Application application) {
        if (instance == null) {
            instance = new SDKForegroundStatus();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Derived from the foreground flag, so it returns true until the first activity resumes.
     */
    public boolean isBackground() {
        return !SDK_FOREGROUND;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause re-arms the alarm, so every trip to the background starts a fresh countdown.
        SDK_BACKGROUND = true;
        SDK_FOREGROUND = false;
        onActivityStateChanged();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SDK_BACKGROUND = false;
        SDK_FOREGROUND = true;
        onActivityStateChanged();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onAlarmReceived() {
        LoggingUtil.debug(TAG, ".onAlarmReceived()");
        // The background flag is read when the alarm arrives, not when it was set, so a resume in
        // between selects the refresh branch.
        if(SDK_BACKGROUND) {
            LoggingUtil.debug(TAG, "App BACKGROUND");
            cleanSDKParams();
        } else {
            LoggingUtil.debug(TAG, "App FOREGROUND");
            ProviderBridge.getInstance().refreshProvidersIfNeeded();
            SDKBridge.getInstance().refreshLanguagesIfNeeded();
            UnprocessedMessagesManager.getInstance().tryToProcessUnprocessedMessages();
            UnpublishedMessageManager.getInstance().tryToPublishUnpublishedMessages();
            AuthenticationBridge.getInstance().refreshAccessTokenIfNeeded();
        }
    }

    private void onActivityStateChanged() {
        if(passwordAlarmManager == null) {
            return;
        }

        // Cancelling first means a resume stops any pending countdown and a pause replaces it
        // rather than keeping an older deadline.
        passwordAlarmManager.cancel(alarmIntent);
        if(SDK_BACKGROUND) {
            long delay = CHECK_DELAY;
            // With getTimeout() returning 0 the delay stays 600, so the alarm is due 600 ms after
            // the pause; a timeout of 300000 would push it to five minutes.
            if(AppContext.getTimeout() > 0) {
                delay = AppContext.getTimeout();
            }
            LoggingUtil.debug(TAG, ".onActivityStateChanged() SDK is in BACKGROUND;delay:" + delay);
            // RTC_WAKEUP uses wall-clock time and wakes the device, so the cleanup runs even if
            // the device is asleep at the deadline.
            passwordAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay), alarmIntent);
        } else {
            LoggingUtil.debug(TAG, ".onActivityStateChanged() SDK is in FOREGROUND!");
        }
    }

    private void cleanSDKParams() {
        LoggingUtil.debug(TAG, ".cleanSDKParams() SDK is not in foreground, clean all params!");
        SecurityCore.getInstance().destroy();
    }

    public boolean isSdkForeground() {
        return SDK_FOREGROUND;
    }
}
