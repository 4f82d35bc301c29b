/*
 * Reacts to connectivity broadcasts by recording the current network type in SDKConnectionStatus,
 * the shared status singleton that ConnectionUtils reads. On Wi-Fi or mobile it then asks the
 * unprocessed and unpublished message managers to retry their pending work, while losing the
 * connection only updates the status. getConnectivityStatus maps Android's active network onto the
 * ConnectionStatusValues constants.
 */
package ish.de.ibm.com.bluepostboxsdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ish.de.ibm.com.bluepostboxsdk.network.manager.UnprocessedMessagesManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.UnpublishedMessageManager;
import ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * One shared receiver, created lazily; getInstance is synchronized so that concurrent first
     * calls get the same object.
     */
    private static ConnectionChangeReceiver instance;

    public static synchronized ConnectionChangeReceiver getInstance() {
        if (instance == null) {
            instance = new ConnectionChangeReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getConnectivityStatus(context)) {
            case ConnectionStatusValues.TYPE_WIFI:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(
                        ConnectionStatusValues.TYPE_WIFI);
                UnprocessedMessagesManager.getInstance().tryToProcessUnprocessedMessages();
                UnpublishedMessageManager.getInstance().tryToPublishUnpublishedMessages();
                break;
            case ConnectionStatusValues.TYPE_MOBILE:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(
                        ConnectionStatusValues.TYPE_MOBILE);
                UnprocessedMessagesManager.getInstance().tryToProcessUnprocessedMessages();
                UnpublishedMessageManager.getInstance().tryToPublishUnpublishedMessages();
                break;
            // A disconnect only records the status; no retry is started from this receiver.
            case ConnectionStatusValues.TYPE_NOT_CONNECTED:
                SDKConnectionStatus.getInstance().setSkdStatusConnection(
                        ConnectionStatusValues.TYPE_NOT_CONNECTED);
                break;
        }
    }

    /**
     * @param context context used to reach the connectivity service
     * @return int ConnectionStatusValues.TYPE_[WIFI/MOBILE/NOT_CONNECTED]
     */
    public int getConnectivityStatus(Context context) {
        // The "connectivity" name is the value of Context.CONNECTIVITY_SERVICE, so this is the
        // system ConnectivityManager; with no active network the flag stays 0.
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        int connectedOrConnectingFlag = (activeNetInfo != null && activeNetInfo
                .isConnectedOrConnecting()) ? 1 : 0;
        int result = ConnectionStatusValues.TYPE_NOT_CONNECTED;
        if (connectedOrConnectingFlag != 0) {
            // Android network type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any
            // other connected type, such as ethernet, falls through and reports
            // TYPE_NOT_CONNECTED.
            switch (activeNetInfo.getType()) {
                case (0):
                    result = ConnectionStatusValues.TYPE_MOBILE;
                    return result;
                case (1):
                    result = ConnectionStatusValues.TYPE_WIFI;
                    break;
            }
        }
        return result;
    }
}
