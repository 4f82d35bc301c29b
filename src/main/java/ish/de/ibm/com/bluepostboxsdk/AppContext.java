package ish.de.ibm.com.bluepostboxsdk;

import android.app.Application;
import android.content.Context;

import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

/**
 * Sets and gets the current SDK settings.
 *
 */
public class AppContext {

    /**
     * All state is static and shared by the whole process. init and the setters overwrite it.
     */
    private static String apiKey;
    private static String appVersion;
    private static String apnsToken;
    private static String[] endpointURLs;
    /**
     * init never sets this, so it stays 0 until setTimeout is called.
     */
    private static long timeout;
    private static Application application;
    private static Context context;

    /**
     * Initiates the SDK.
     *
     * @param application Application instance.
     * @param parameters  An instance of the {@link BluePostBoxParameters} class that contains the initialization parameters.
     */
    public static void init(Application application, BluePostBoxParameters parameters) {
        AppContext.application = application;
        // A null application sets the application field to null but keeps any context from an
        // earlier init.
        if (application != null) {
            context = application.getApplicationContext();
        }
        // parameters must not be null. Its token replaces any value set earlier through
        // setAPNSToken.
        apiKey = parameters.getApiKey();
        appVersion = parameters.getAppVersion();
        apnsToken = parameters.getApnsToken();
        endpointURLs = parameters.getEndpointURLs();
    }

    /**
     * Returns the Context of the current Application instance used for managing resources with the SDK.
     *
     * @return {@link Context}
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Checks whether the SDK was initialized.
     *
     * @return True if the SDK was initialized, false otherwise.
     */
    public static boolean isSdkInitialised() {
        // Only the context, the API key and the app version are checked. The token, endpoints and
        // timeout may still be unset.
        return !(getContext() == null || StrUtils.isNullOrEmpty(getApiKey()) || StrUtils.isNullOrEmpty(getAppVersion()));
    }

    /**
     * Sets the API key that is used for authentication.
     *
     * @param apiKey API key.
     */
    public static void setApiKey(String apiKey) {
        AppContext.apiKey = apiKey;
    }

    /**
     * Returns the API key that is used for authentication.
     *
     * @return API key.
     */
    public static String getApiKey() {
        return apiKey;
    }

    /**
     * Sets the app version.
     *
     * @param appVersion App version.
     */
    public static void setAppVersion(String appVersion) {
        AppContext.appVersion = appVersion;
    }

    /**
     * Returns the app version.
     *
     * @return App version.
     */
    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Sets the APNs token.
     *
     * @param apnsToken APNs token.
     */
    public static void setAPNSToken(String apnsToken) {
        AppContext.apnsToken = apnsToken;
    }

    /**
     * Returns the APNs token.
     *
     * @return APNs token.
     */
    public static String getApnsToken() {
        return apnsToken;
    }

    /**
     * Returns an array of gateway endpoints.
     *
     * @return Array of gateway endpoints.
     */
    public static String[] getEndpointURLs() {
        // This returns the stored array itself, so changes to its elements are seen by every later
        // caller.
        return endpointURLs;
    }

    /**
     * Sets an array of gateway endpoints.
     *
     * @param endpointURLs Array of gateway endpoints.
     */
    public static void setEndpointURLs(String[] endpointURLs) {
        AppContext.endpointURLs = endpointURLs;
    }

    /**
     * Returns the timeout in milliseconds.
     *
     * @return Timeout in milliseconds.
     */
    public static long getTimeout() {
        return timeout;
    }

    /**
     * Sets the timeout in milliseconds.
     *
     * @param timeout Timeout in milliseconds.
     */
    public static void setTimeout(long timeout) {
        AppContext.timeout = timeout;
    }

}
