/*
 * Turns Android connectivity broadcasts into the SDK's connection codes. onReceive asks
 * getConnectivityStatus for the active network's type, stores the resulting code in the
 * SDKConnectionStatus singleton, and then notifies SubmissionBridge. A null context, or no network
 * that is connected or connecting, gives DISCONNECTED (-1). Mobile gives 0 and wifi gives 1, while
 * any other network type also falls back to DISCONNECTED. One shared instance is created lazily by
 * the synchronized getInstance.
 */
package com.ibm.de.ish.photo.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ibm.de.ish.photo.sdk.bridge.SubmissionBridge;

/**
 * This Receiver is a broadcast-receiver that listens to internet connection events such connection established, connection lost and sets the status accordingly.
 * If this event occurs, it calls the onInternetConnectivityChanged() from the SubmissionBridge.
 */
public class InternetConnectionChangeReceiver  extends BroadcastReceiver {

    private static InternetConnectionChangeReceiver instance;

    /**
     * synchronized so that two threads making the first call cannot build two receivers.
     */
    public static synchronized InternetConnectionChangeReceiver getInstance() {
        if (instance == null) {
            instance = new InternetConnectionChangeReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final int status = getConnectivityStatus(context);
        switch (status) {
            case SDKConnectionStatus.INTERNET_CONNECTION_STATUS_DISCONNECTED:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(SDKConnectionStatus.INTERNET_CONNECTION_STATUS_DISCONNECTED);
                break;
            case SDKConnectionStatus.INTERNET_CONNECTION_STATUS_MOBILE_CONNECTED:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(SDKConnectionStatus.INTERNET_CONNECTION_STATUS_MOBILE_CONNECTED);
                break;
            case SDKConnectionStatus.INTERNET_CONNECTION_STATUS_WIFI_CONNECTED:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(SDKConnectionStatus.INTERNET_CONNECTION_STATUS_WIFI_CONNECTED);
                break;
            default:
                break;
        }
        // Runs on every broadcast after the code has been stored, even when the status is
        // unchanged.
        SubmissionBridge.getInstance().onInternetConnectivityChanged();
    }

    /**
     * Functions to check for internet connection type upon the connectivity receiver is triggered
     * @param context the app context to get system service
     * @return DISCONNECTED | WIFI_CONNECTED | MOBILE
     */
    public int getConnectivityStatus(final Context context) {
        if (null == context)
            return SDKConnectionStatus.INTERNET_CONNECTION_STATUS_DISCONNECTED;
        int result = SDKConnectionStatus.INTERNET_CONNECTION_STATUS_DISCONNECTED;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting, so WIFI or
        // MOBILE can be reported before the link carries traffic.
        final boolean isActiveNetwork = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isActiveNetwork) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    result = SDKConnectionStatus.INTERNET_CONNECTION_STATUS_MOBILE_CONNECTED;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = SDKConnectionStatus.INTERNET_CONNECTION_STATUS_WIFI_CONNECTED;
                    break;
                // Any other active type, for example ethernet or bluetooth, leaves the result at
                // DISCONNECTED even though a network is up.
                default:
                    break;
            }
        }
        return result;
    }
}
