/*
 * Lazily created singleton over one private SharedPreferences file named after this class, holding
 * registration, authorization, counter, test and migration values. Every setter writes
 * synchronously with commit, and getters return "", 0 or false when a key is absent. Two getters
 * instead read a separate file named DataStore and never write to it.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.de.ish.photo.sdk.AppContext;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

/**
 * This class is responsible to handling SharedPreferences
 */
public class SharedPreferencesManager {

	private static final String VSNR_KEY = "vsnr";
	private static final String AUTHORIZATION_KEY = "authorization";
	private static final String NEXT_INDEX_KEY = "next_index";
	private static final String NEXT_FILE_INDEX_KEY = "next_file_index";
    private static final String TEST_EMAIL = "testEmail";
	private static final String OLD_DEVICE_TOKEN_KEY = "deviceToken";
    private static final String IS_BACK_COMPAT_IMPORT_REQUIRED="isBackCompatImportRequired";
	private static final String IS_UPGRATED_FROM_FIRST_VERSION = "isUpgradedFromFirstVersion";
    private static final String MUST_UPGRATED_FROM_V1_TO_V2 = "mustUpgradedFromV1ToV2";
    private static final String IS_RESTORED = "isrestored";


    /**
     * Created on the first getInstance call, so AppContext must already hold a context at that
     * point.
     */
    private static SharedPreferencesManager instance;

    private SharedPreferences mSharedPreferences;

    private static String SHARED_PREFERENCES_NAME = SharedPreferencesManager.class.getName();
    private static String SHARED_PREFERENCES_NAME_OLD_APP = "DataStore";

    private SharedPreferencesManager() {

        Context context = AppContext.getContext();

        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance() {
        if (instance == null) {

            instance = new SharedPreferencesManager();

        }

        return instance;
    }

    /**
     * Removes every key in this class's file, including both counters, so numbering restarts at 1.
     * The DataStore file is left as it is.
     */
    public void clearSharePresf() {
        mSharedPreferences.edit().clear().commit();
    }

    /**
     * Falls back to the default registration's client ID and stores it. With no registration, ""
     * is stored and the lookup repeats on the next call.
     */
    public String getVsnr() {
        String vsnr = this.mSharedPreferences.getString(VSNR_KEY, "");
        if(StrUtils.isNullOrEmpty(vsnr)){
            // we still havent set the vsnr so we have to ask BPB for that
            vsnr = getVsnrFromBpbRegistration();
            setVsnr(vsnr);
        }
        return vsnr;
    }

    private String getVsnrFromBpbRegistration(){
        RegistrationStatus regStatus = BluePostBoxSDK.getInstance().getDefaultRegistration();
        return regStatus!=null?regStatus.getClientId():"";
    }

    /**
     * Reads the key VSNR, in capitals, from DataStore and returns "" when it is absent.
     */
    public String getVsnrFromOldApp() {
        return AppContext.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME_OLD_APP, Context.MODE_PRIVATE).getString("VSNR", "");
    }

    public String getDeviceTokenFromOldApp() {
        return AppContext.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME_OLD_APP, Context.MODE_PRIVATE).getString(OLD_DEVICE_TOKEN_KEY, "");
    }

    public void setVsnr(String vsnr) {
        this.mSharedPreferences.edit().putString(VSNR_KEY, vsnr).commit();
    }

    public String getAuthorizationKey() {
        return this.mSharedPreferences.getString(AUTHORIZATION_KEY, "");
    }

    public void setAuthorizationKey(String authorizationKey) {
        this.mSharedPreferences.edit().putString(AUTHORIZATION_KEY, authorizationKey).commit();
    }

    /**
     * Reads, increments and commits: on an empty store the calls return 1, then 2, then 3, and so
     * on.
     */
    public int getNextIndex() {
        int nextIndex;

        nextIndex = this.mSharedPreferences.getInt(NEXT_INDEX_KEY, 0) + 1;

        this.mSharedPreferences.edit().putInt(NEXT_INDEX_KEY, nextIndex).commit();

        return nextIndex;
    }

    /**
     * Counts the same way as getNextIndex but under its own key, so the two sequences advance
     * independently.
     */
    public int getNextFileIndex() {
        int nextFileIndex;

        nextFileIndex = this.mSharedPreferences.getInt(NEXT_FILE_INDEX_KEY, 0) + 1;

        this.mSharedPreferences.edit().putInt(NEXT_FILE_INDEX_KEY, nextFileIndex).commit();

        return nextFileIndex;
    }

    public String getTestEmail(){
        return this.mSharedPreferences.getString(TEST_EMAIL,"");

    }

    public void setTestEmail(String testEmail){
        this.mSharedPreferences.edit().putString(TEST_EMAIL, testEmail).commit();
    }

    public boolean getIsBackCompatImportRequired(){
        return this.mSharedPreferences.getBoolean(IS_BACK_COMPAT_IMPORT_REQUIRED,false);
    }

    public void setIsBackCompatImportRequired(boolean importRequired){
        this.mSharedPreferences.edit().putBoolean(IS_BACK_COMPAT_IMPORT_REQUIRED, importRequired).commit();
    }

    /**
     * When true, Security.decryptAESKey leaves the registration's correlation ID out of the
     * private key lookup.
     */
    public boolean getIsUpgradedFromFirstVersion() {
        return this.mSharedPreferences.getBoolean(IS_UPGRATED_FROM_FIRST_VERSION,false);
    }

    public void setIsUpgratedFromFirstVersion(boolean isUpgratedFromFirstVersion) {
        this.mSharedPreferences.edit().putBoolean(IS_UPGRATED_FROM_FIRST_VERSION, isUpgratedFromFirstVersion).commit();
    }

    public void setMustUpgradeFromV1ToV2(boolean mustUpgratedFromV1ToV2) {
        this.mSharedPreferences.edit().putBoolean(MUST_UPGRATED_FROM_V1_TO_V2, mustUpgratedFromV1ToV2).commit();
    }


    public boolean getMustUpgradeFromV1ToV2() {
        return this.mSharedPreferences.getBoolean(MUST_UPGRATED_FROM_V1_TO_V2,false);
    }

    public void setIsRestored(boolean isRestored) {
        this.mSharedPreferences.edit().putBoolean(IS_RESTORED, isRestored).commit();
    }

    public boolean isRestored() {
        return this.mSharedPreferences.getBoolean(IS_RESTORED,false);
    }

}
