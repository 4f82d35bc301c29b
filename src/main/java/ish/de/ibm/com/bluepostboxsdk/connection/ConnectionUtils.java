/*
 * Guards network calls: checkInternetConnectionStatus throws the same network-connection-lost
 * error when SDKConnectionStatus reports no connection, or reports that the server is not up,
 * checked in that order.
 */
package ish.de.ibm.com.bluepostboxsdk.connection;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus;

public class ConnectionUtils {

    public static void checkInternetConnectionStatus() throws BluePostBoxError {
        if (SDKConnectionStatus.getInstance().getSkdStatusConnection() == ConnectionStatusValues.TYPE_NOT_CONNECTED) {
            throw BluePostBoxError.networkConnectionLostError();
        }
        if (SDKConnectionStatus.getInstance().isServerUp() == false) {
            throw BluePostBoxError.networkConnectionLostError();
        }
    }
}
