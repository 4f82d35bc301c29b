package com.ibm.de.ish.photo.gui.core.notifications.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.notifications.AppNotifications;
import com.ibm.de.ish.photo.gui.core.notifications.utils.FcmConstantes;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import java.util.UUID;

/**
 * Push messaging service of the photo app. Stands in for the platform push service, which is not
 * on the class path: a push client delivers to it the intents of FcmConstantes, a new token with
 * ACTION_REGISTRATION (extra REGISTRATION_ID) and a message with ACTION_RECEIVE (extra
 * EXTRA_MESSAGE). The token is sent to the backends as APNSToken; each message is shown through
 * AppNotifications.
 */
public class MessagingService extends Service {

    /**
     * Makes sure the SDK knows this installation's push token. Without a stored token, one is made
     * for the installation and kept, as a push client's instance id would be.
     */
    public static void registerToken() {
        String token = SharePrefManager.getManagerInstance().getGCMRegisterId();
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        onNewToken(token);
    }

    /**
     * Stores the token and hands it to the SDK.
     */
    static void onNewToken(String token) {
        SharePrefManager.getManagerInstance().setGCMRegisterId(token);
        PhotoSDK.getInstance().changeAPNSToken(token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (FcmConstantes.ACTION_REGISTRATION.equals(intent.getAction())) {
                String token = intent.getStringExtra(FcmConstantes.REGISTRATION_ID);
                if (token != null) {
                    onNewToken(token);
                }
            } else if (FcmConstantes.ACTION_RECEIVE.equals(intent.getAction())) {
                String message = intent.getStringExtra(FcmConstantes.EXTRA_MESSAGE);
                if (message != null) {
                    onMessageReceived(message);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void onMessageReceived(String message) {
        AppNotifications.getInstance(getApplicationContext()).receiveNotification(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
