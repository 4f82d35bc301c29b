/*
 * Keeps the SDK's settings in static fields for the whole process: init fills most of them from
 * the application and PhotoSdkParameters, setters replace single values later, and getters read
 * them back. isSdkInitialised treats the SDK as ready only when a context, an API key and an app
 * version are present. Device token, type and OS version are looked up on each call, and the
 * certificate pins and secret key are fixed constants.
 */
package com.ibm.de.ish.photo.sdk;

import android.app.Application;
import android.content.Context;

import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

public class AppContext {
    private static String apiKey;
    private static String appVersion;
    private static String apnsToken;
    private static String[] endpointURLs;
    private static long timeout;
    private static String iknr;
    private static Context context;
    private static Application application;
    private static String base_webservice_url = "";

    private static final String[] CERTIFICATE_PIN = {
            "lpd+KWyV6HA3f1DoFMUUkNsJlngWIAPXb3BQpRnccEg=",
            "9NSV+7O7JAPZ9YZYzC4I3J2kEvF/4PmfMHXtOugl4CM=",
            "hJs6X0UGxRX939SqDkRQIZjuGDwbv9pg1daEV37OJxw=",
            "NasZVoTCRoeLuOOpmKWuuLtI5hdMTcPSsboptF4n/vg="
    };

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * photoSdkParameters must be non-null; a null application leaves the context as it was, so a
     * first call without one keeps isSdkInitialised false. Timeout is not set here and stays 0
     * until setTimeout.
     */
    public static void init(Application application, PhotoSdkParameters photoSdkParameters) {
        AppContext.application = application;
        if (application != null) {
            context = AppContext.application.getApplicationContext();
        }
        apiKey = photoSdkParameters.getApiKey();
        appVersion = photoSdkParameters.getAppVersion();
        apnsToken = photoSdkParameters.getApnsToken();
        endpointURLs = photoSdkParameters.getEndpointURLs();
        iknr = photoSdkParameters.getIKNR();
        base_webservice_url = photoSdkParameters.getBaseWebserviceUrl();

        // Only when StrUtils.isNullOrEmpty rejects it is the app version passed with "_" and the
        // SDK's VERSION_NAME to StrUtils.getString and replaced by the result; otherwise it is
        // stored as given.
        if (!StrUtils.isNullOrEmpty(appVersion)) {
            appVersion = StrUtils.getString(appVersion, "_", BuildConfig.VERSION_NAME);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isSdkInitialised() {
        return getContext() != null && !StrUtils.isNullOrEmpty(getApiKey()) && !StrUtils.isNullOrEmpty(getAppVersion());
    }

    public static void setApiKey(String apiKey) {
        AppContext.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }

    /**
     * Stores the value as given, without the VERSION_NAME handling that init applies.
     */
    public static void setAppVersion(String appVer) {
        appVersion = appVer;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAPNSToken(String token) {
        apnsToken = token;
    }

    public static String getApnsToken() {
        return apnsToken;
    }

    /**
     * Returns the stored array reference as passed to init or setEndpointURLs.
     */
    public static String[] getEndpointURLs() {
        return endpointURLs;
    }

    public static void setEndpointURLs(String[] endpointURLs) {
        AppContext.endpointURLs = endpointURLs;
    }

    public static long getTimeout() {
        return timeout;
    }

    public static void setTimeout(long timeout) {
        AppContext.timeout = timeout;
    }

    public static String getIknr() {
        return iknr;
    }

    public static String getBaseWebserviceUrl() { return base_webservice_url; }

    /**
     * This method returns the device token. The device token is fetched from SharedPreferences
     */
    public static String getDeviceToken() {
        // check if the device token exists in the old app. if yes -> return it from their shared preferences. else from new app shared preferences
        if (!StrUtils.isNullOrEmpty(SharedPreferencesManager.getInstance().getDeviceTokenFromOldApp()))
            return SharedPreferencesManager.getInstance().getDeviceTokenFromOldApp();
        else
            return SharedPreferencesUtil.getInstance().getDeviceToken();
    }

    /**
     * This method returns the device type
     */
    public static String getDeviceType() {
        return DeviceUtils.getDeviceType();
    }

    /**
     * This method returns the os version
     */
    public static String getOSVersion() {
        return DeviceUtils.getOsVersion();
    }

    /**
     * Returns the shared array itself, not a copy, so a caller writing into it changes what later
     * callers get.
     */
    public static String[] getCertificatePins() {
        return CERTIFICATE_PIN;
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }
}
