/*
 * Connection-type codes; Wi-Fi and mobile reuse Android's ConnectivityManager type numbers.
 */
package ish.de.ibm.com.bluepostboxsdk.connection;

public class ConnectionStatusValues {

    /**
     * Network connection states.
     */
    public static final int TYPE_NOT_CONNECTED = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 0;
}
