/*
 * Receives the package-scoped "protect_data" broadcast and hands it to the single AlarmListener
 * given at construction.
 */
package ish.de.ibm.com.bluepostboxsdk.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ish.de.ibm.com.bluepostboxsdk.AppContext;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private AlarmListener listener;

    public AlarmBroadcastReceiver(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * The action must match both the filter used to register the receiver and the check in
     * onReceive; setting the package limits delivery to components of this app.
     */
    public static Intent buildIntent() {
        Intent alarmNotification = new Intent();
        alarmNotification.setAction("protect_data");
        alarmNotification.setPackage(AppContext.getContext().getPackageName());
        return alarmNotification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a null listener turns the receiver into a no-op.
        if("protect_data".equals(intent.getAction())) {
            if(listener != null) {
                listener.onAlarmReceived();
            }
        }
    }

    public interface AlarmListener {
        void onAlarmReceived();
    }
}
