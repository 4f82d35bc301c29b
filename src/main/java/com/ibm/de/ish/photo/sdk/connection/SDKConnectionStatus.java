package com.ibm.de.ish.photo.sdk.connection;

import com.ibm.de.ish.photo.sdk.R;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * This class contains all relevant Connection States
 * Socket connection to check whether the host is seen
 */
public class SDKConnectionStatus {
    /**
     * DISCONNECTED (-1) also serves as the "not yet known" value in getSkdStatusConnection.
     */
    public static final int INTERNET_CONNECTION_STATUS_DISCONNECTED = -1;
    public static final int INTERNET_CONNECTION_STATUS_WIFI_CONNECTED = 1;
    public static final int INTERNET_CONNECTION_STATUS_MOBILE_CONNECTED = 0;
	private static final String TAG = SDKConnectionStatus.class.getName();
    private static SDKConnectionStatus instance;
    private int skdStatusConnection = INTERNET_CONNECTION_STATUS_DISCONNECTED;

    public static synchronized SDKConnectionStatus getInstance() {
        if (instance == null) {
            instance = new SDKConnectionStatus();
        }
        return instance;
    }

    public int getSkdStatusConnection() {
        // -1 means either not yet set or disconnected. In both cases the status is queried again
        // from the system and cached.
        if (skdStatusConnection == -1) {
            skdStatusConnection = InternetConnectionChangeReceiver.getInstance().getConnectivityStatus(AppContext.getContext());
            return skdStatusConnection;
        } else {
			LoggingUtil.debug(TAG, ".getSkdStatusConnection() current connection status:" + skdStatusConnection);
            return skdStatusConnection;
        }
    }

    /**
     * Queries the system on every call and ignores the cached status.
     */
    public boolean hasInternetConnectionActive() {
        return InternetConnectionChangeReceiver.getInstance().getConnectivityStatus(AppContext.getContext()) != INTERNET_CONNECTION_STATUS_DISCONNECTED;
    }

    public void setSkdStatusConnection(final int skdStatusConnection) {
        this.skdStatusConnection = skdStatusConnection;
    }

    /**
     * Checks for server alive with a socket connection to the host and port that the
     * reachability_check setting names. Timeout is 4 seconds
     *
     * @return true | false
     */
    public boolean isServerUp() {
        // The host and port to reach are a setting (string resource reachability_check, "host:port").
        final String[] target = AppContext.getContext().getString(R.string.reachability_check).split(":");
        final boolean ping = ping(target[0], Integer.parseInt(target[1]));
		LoggingUtil.debug(TAG, "isServerUp() " + ping);
        return ping;
    }

    /**
     * Check socket ping for any host/port
     *
     * @param host host to ping
     * @param port host port to connect to
     * @return true | false
     */
    public boolean ping(final String host, final int port) {
        Socket mSocket = null;
        try {
            mSocket = new Socket();
            // Blocks for up to 4000 ms. On Android, running this on the main thread throws
            // NetworkOnMainThreadException.
            mSocket.connect(new InetSocketAddress(host, port), 4000);
            return mSocket.isConnected();
        } catch (final IOException e) {
            LoggingUtil.error(TAG, " Exception occurred when pinging: " + host + " on port " + port + "; exception: " + e.getMessage());
            return false;
        } finally {
            // The socket is closed in every case; a failing close is only logged.
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (final IOException e) {
					LoggingUtil.error(TAG, "Exception: " + e.getMessage());
				}
            }
        }
    }

}
