package ish.de.ibm.com.bluepostboxsdk;

/**
 * Stores the configuration parameters for the SDK.
 */
public class BluePostBoxParameters {

    /**
     * The fields are static, so every instance shares the same values, and a setter call on one
     * object changes what all others return.
     */
    private static String apiKey;
    private static String apnsToken;
    private static String appVersion;
    private static String[] endpointURLs;

    /**
     * A new instance already returns any values set through an earlier instance.
     */
    public BluePostBoxParameters() {
    }

    /**
     * Sets the API key that is used for authentication.
     *
     * @param apiKey API key.
     */
    public void setApiKey(String apiKey) {
        BluePostBoxParameters.apiKey = apiKey;
    }

    /**
     * Returns the API key.
     *
     * @return API key.
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Sets the app version.
     *
     * @param appVersion App version value string.
     */
    public void setAppVersion(String appVersion) {
        BluePostBoxParameters.appVersion = appVersion;
    }

    /**
     * Returns the app version.
     *
     * @return App version.
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Sets the APNs token.
     *
     * @param apnsToken APNs token.
     */
    public void setAPNSToken(String apnsToken) {
        BluePostBoxParameters.apnsToken = apnsToken;
    }

    /**
     * Returns the APNs token.
     *
     * @return APNs token.
     */
    public String getApnsToken() {
        return apnsToken;
    }

    /**
     * Returns an array of gateway endpoints.
     *
     * @return Array of gateway endpoints.
     */
    public String[] getEndpointURLs() {
        return endpointURLs;
    }

    /**
     * Sets an array of gateway endpoints.
     *
     * @param endpointURLs Array of gateway endpoints.
     */
    public void setEndpointURLs(String[] endpointURLs) {
        BluePostBoxParameters.endpointURLs = endpointURLs;
    }
}
