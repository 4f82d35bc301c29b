/*
 * Answers connectivity questions for the SDK: a cached connection status, a live internet check,
 * and a TCP reachability test against a server configured as a host:port string resource. The
 * status is read lazily from ConnectionChangeReceiver on first use and can be overwritten through
 * the setter, so later reads return whatever was last stored.
 */
package ish.de.ibm.com.bluepostboxsdk.status;

import ish.de.ibm.com.bluepostboxsdk.R;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.connection.ConnectionChangeReceiver;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SDKConnectionStatus {
    private static final String TAG = SDKConnectionStatus.class.getName();
    private static SDKConnectionStatus instance;
    /**
     * -1 means not yet known; because hasInternetConnectionActive treats the same value as no
     * connection, a disconnected result is not cached and is queried again on the next call.
     */
    private int skdStatusConnection = -1;

    public synchronized static SDKConnectionStatus getInstance() {
        if (instance == null) {
            instance = new SDKConnectionStatus();
        }
        return instance;
    }

    public int getSkdStatusConnection() {
        if (skdStatusConnection == -1) {
            skdStatusConnection = ConnectionChangeReceiver.getInstance().getConnectivityStatus(AppContext.getContext());
        } else {
            LoggingUtil.debug(TAG, ".getSkdStatusConnection() current connection status:" + skdStatusConnection);
        }
        return skdStatusConnection;
    }

    public boolean hasInternetConnectionActive() {
        // Always asks the receiver afresh and ignores the cached status.
        return ConnectionChangeReceiver.getInstance().getConnectivityStatus(AppContext.getContext()) != -1;
    }

    public void setSkdStatusConnection(int skdStatusConnection) {
        this.skdStatusConnection = skdStatusConnection;
    }

    public boolean isServerUp() {
        // The host and port to reach are a setting (string resource reachability_check, "host:port").
        String[] target = AppContext.getContext().getString(R.string.reachability_check).split(":");
        // A value such as host:8443 yields host and port 8443; a value without a colon or with a
        // non-numeric port throws before any connection is tried.
        boolean isPingOK = ping(target[0], Integer.parseInt(target[1]));
        LoggingUtil.debug(TAG, "isServerUp() " + isPingOK);
        return isPingOK;
    }

    public boolean ping(String addressToPing, int portToPing) {
        Socket s = null;

        try {
            s = new Socket();
            // The connect attempt gives up after 4000 ms; a timeout or refusal lands in the catch
            // and the method returns false.
            s.connect(new InetSocketAddress(addressToPing, portToPing), 4000);
            return s.isConnected();
        } catch (IOException e) {
            LoggingUtil.error(TAG, " Exception occurred when pinging: " + addressToPing + " on port " + portToPing + "; exception: " + e.getMessage());
        } finally {
            // The socket is closed in every case, including after a successful connect, so the
            // check leaves no open connection behind.
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    LoggingUtil.error(TAG, "Exception: " + e.getMessage());
                }
            }
        }

        return false;
    }
}
