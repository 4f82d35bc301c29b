/*
 * Keeps the SDK's persistent settings in one private SharedPreferences file. It holds a generated
 * app id, a device token read from the Android ID, update times and a checksum, an upgrade flag,
 * and access and refresh tokens with their expiry and receipt times. A lazily created singleton
 * holds the preferences handle. Every setter writes with commit, so the value is stored when the
 * call returns. init fills in the app id and device token only when they are empty and leaves
 * existing values alone.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import ish.de.ibm.com.bluepostboxsdk.AppContext;

public class SharedPreferencesUtil {

    private static final String APP_ID_KEY = "AppId";
    private static final String DEVICE_TOKEN_KEY = "DeviceToken";
    private static final String PROVIDERS_LAST_UPDATE_TIME = "providersLastUpdateTime";
    private static final String PROVIDERS_CHECK_SUM = "providersCheckSum";
    private static final String LANGUAGES_LAST_UPDATE_TIME = "languagesLastUpdateTime";
    private static final String UPGRADE_REQUIRED = "upgrade_required";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String ACCESS_TOKEN_EXPIRY_TIME = "expiryTime";
    private static final String ACCESS_TOKEN_RECEIVED_DATE = "receivedDate";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String TEMP_APP_ID_KEY = "TempAppId";

    private SharedPreferences mSharedPreferences;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
        // AppContext.getContext() must already return a context, or the first getInstance call
        // throws.
        mSharedPreferences = AppContext.getContext().getSharedPreferences("ish.de.ibm.com.bluepostboxsdk",
                Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null)
            instance = new SharedPreferencesUtil();

        return instance;
    }

    /**
     * Removes every key, including the app id and device token, so the next init call generates a
     * new app id and reads the device token again.
     */
    public void clearSharePresf() {
        mSharedPreferences.edit().clear().commit();
    }

    public void init(){
        // getAppId returns "" rather than null when nothing is stored, so this empty check is what
        // detects a first run.
        if(StrUtils.isNullOrEmpty(getAppId()))
            SharedPreferencesUtil.getInstance().setAppId(BluePostBoxSdkUtils.generateAppId());
        if(StrUtils.isNullOrEmpty(getDeviceToken()))
            setDeviceToken();
    }
    public String getAppId() {
        return mSharedPreferences.getString(APP_ID_KEY, "");

    }

    public String getDeviceToken() {
        return mSharedPreferences.getString(DEVICE_TOKEN_KEY, "");

    }

    public void setAppId(String aAppId) {
        mSharedPreferences.edit().putString(APP_ID_KEY, aAppId).commit();
    }

    private void setDeviceToken() {
        mSharedPreferences.edit().putString(DEVICE_TOKEN_KEY, getDeviceTokenFromApi()).commit();
    }

    private String getDeviceTokenFromApi() {
        // Reads the Android ID from secure settings; the stored copy is what later getDeviceToken
        // calls return.
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getMACAddress() {
        WifiManager manager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info.getMacAddress();
    }

    public void setProvidersLastUpdateTime(long aLastupdateTime) {
        mSharedPreferences.edit().putLong(PROVIDERS_LAST_UPDATE_TIME, aLastupdateTime).commit();
    }

    public long getProvidersLastUpdateTime() {
        // 0 means no update time has been stored yet; the same holds for the languages time below.
        return mSharedPreferences.getLong(PROVIDERS_LAST_UPDATE_TIME, 0);

    }

    public String getProvidersCheckSum(){
        // Returns "" until a checksum has been stored, so a first comparison against a fetched
        // checksum does not match unless that checksum is also "".
        return mSharedPreferences.getString(PROVIDERS_CHECK_SUM,"");
    }

    public void setProvidersCheckSum(String providersCheckSum){
        mSharedPreferences.edit().putString(PROVIDERS_CHECK_SUM, providersCheckSum).commit();
    }

    public void setLanguagesLastUpdateTime(long aLastupdateTime) {
        mSharedPreferences.edit().putLong(LANGUAGES_LAST_UPDATE_TIME, aLastupdateTime).commit();
    }

    public long getLanguagesLastUpdateTime() {
        return mSharedPreferences.getLong(LANGUAGES_LAST_UPDATE_TIME, 0);

    }

    public void setUpgradeRequired(boolean upgradeRequired) {
        mSharedPreferences.edit().putBoolean(UPGRADE_REQUIRED, upgradeRequired).commit();
    }

    public boolean getUpgradeRequired() {
        // false until setUpgradeRequired has stored a value.
        return mSharedPreferences.getBoolean(UPGRADE_REQUIRED, false);
    }

    public void setAccessToken(String aAccessToken) {
        mSharedPreferences.edit().putString(ACCESS_TOKEN, aAccessToken).commit();
    }

    public String getAccessToken() {
        // Unlike the id getters, the token getters return null, not "", when nothing is stored, so
        // callers need a null check.
        return mSharedPreferences.getString(ACCESS_TOKEN, null);
    }

    public void setAccessTokenExpiryTime(long aCheckDateTime) {
        mSharedPreferences.edit().putLong(ACCESS_TOKEN_EXPIRY_TIME, aCheckDateTime).commit();
    }

    public long getAccessTokenExpiryTime() {
        // 0 when no expiry is stored; the unit is whatever the caller passed to
        // setAccessTokenExpiryTime.
        return mSharedPreferences.getLong(ACCESS_TOKEN_EXPIRY_TIME, 0);
    }

    public void setAccessTokenReceivedDate(long aCheckDateTime) {
        mSharedPreferences.edit().putLong(ACCESS_TOKEN_RECEIVED_DATE, aCheckDateTime).commit();
    }

    public long getAccessTokenReceivedDate() {
        return mSharedPreferences.getLong(ACCESS_TOKEN_RECEIVED_DATE, 0);
    }

    public void setRefreshToken(String aToken) {
        mSharedPreferences.edit().putString(REFRESH_TOKEN, aToken).commit();
    }

    public String getRefreshToken() {
        return mSharedPreferences.getString(REFRESH_TOKEN, null);
    }

    public void setTempAppId(String aAppId) {
        mSharedPreferences.edit().putString(TEMP_APP_ID_KEY, aAppId).commit();
    }

    public String getTempAppId() {
        return mSharedPreferences.getString(TEMP_APP_ID_KEY, "");

    }

    public void removeTempId(){
        // After removal getTempAppId returns "" again; the permanent app id is untouched.
        mSharedPreferences.edit().remove(TEMP_APP_ID_KEY).commit();
    }

}
