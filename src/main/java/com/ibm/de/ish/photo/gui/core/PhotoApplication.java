/*
 * Application subclass that enables Stetho at process start and stores itself and its application
 * context in static fields. It then loads feature flags and endpoints from two asset property
 * files into AppConfig and configures the PhotoSDK singleton from those values. The order matters:
 * initPhotoSDK reads AppConfig getters, so it runs only after both files are parsed. Any exception
 * during loading is printed and swallowed. That leaves AppConfig with whatever was set before the
 * failure and the SDK uninitialized.
 */
package com.ibm.de.ish.photo.gui.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.PhotoSdkParameters;
import com.ibm.de.ish.photo.sdk.utils.NrUtils;

import java.io.InputStream;
import java.util.Properties;

public class PhotoApplication extends Application {

    /**
     * Set in onCreate; getInstance and getGeneralContext return null if called before the
     * application has been created.
     */
    private static PhotoApplication instance;
    private static Context generalContext;

    @Override
    public void onCreate() {
        super.onCreate();

        Stetho.initializeWithDefaults(this);

        instance = this;
        // Both statics are set before configuration(), so they stay available even if loading
        // fails.
        generalContext = getApplicationContext();

        configuration();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex as soon as the base context exists, before onCreate runs.
        MultiDex.install(base);
    }

    private void configuration() {
        try {

            AssetManager am = getAssets();
            InputStream is = am.open("configuration.properties");
            Properties p = new Properties();
            String value;

            try {
                // The finally block closes the asset stream even when load throws.
                p.load(is);
            } finally {
                is.close();
            }

            // Properties.getProperty returns null for a missing key, and calling equals on null
            // throws a NullPointerException. One absent flag therefore ends configuration() in the
            // outer catch, and no later setting is applied. Only the exact string true enables a
            // flag; True or yes count as false.
            value = p.getProperty("enable_change_bank_account");
			AppConfig.setEnableChangeBankAccount(value.equals("true"));

            value = p.getProperty("enable_change_address");
			AppConfig.setEnableChangeAddress(value.equals("true"));

            value = p.getProperty("enable_phone_call_request");
			AppConfig.setEnablePhoneCallRequest(value.equals("true"));

            value = p.getProperty("enable_impression");
			AppConfig.setEnableImpression(value.equals("true"));

            value = p.getProperty("enable_rate_app");
			AppConfig.setEnableRateApp(value.equals("true"));

            value = p.getProperty("enable_my_vsnr");
			AppConfig.setEnableMyVsnr(value.equals("true"));

            value = p.getProperty("enable_news");
			AppConfig.setEnableNews(value.equals("true"));

            value = p.getProperty("enable_newsletter_subscribe");
			AppConfig.setEnableNewsletterSubscribe(value.equals("true"));

            value = p.getProperty("enable_password_protection");
			AppConfig.setEnablePasswordProtection(value.equals("true"));

            value = p.getProperty("enable_test_email");
			AppConfig.setEnableTestEmail(value.equals("true"));

            value = p.getProperty("enable_test_oauth_token");
			AppConfig.setEnableTestOauthToken(value.equals("true"));

            value = p.getProperty("password_check_delay");
			// Stored as the raw string, unlike the boolean flags around it.
			AppConfig.setPasswordCheckDelay(value);

            value = p.getProperty("register_overlay_read_dialog");
			AppConfig.setRegisterStep1Overlay(value.equals("true"));

            value = p.getProperty("enable_barcode");
			AppConfig.setEnableBarcode(value.equals("true"));

            value = p.getProperty("allow_screenshots");
			AppConfig.setAllowScreenshots(value.equals("true"));

            value = p.getProperty("minCameraResolution");
            // Numeric settings are parsed by NrUtils; how malformed text is handled depends on
            // those helpers.
            AppConfig.setCameraMinMegapixels(NrUtils.getFloatFromString(value));

            value = p.getProperty("PNG_palleteSize");
            AppConfig.setPngPalleteSize(NrUtils.getIntFromString(value));

            value = p.getProperty("max_photos_per_submission");
            AppConfig.setMaxPhotosPerSubmission(NrUtils.getIntFromString(value));

            value = p.getProperty("enable_about_app_screen");
            AppConfig.setEnableAboutAppScreen(value.equals("true"));

            value = p.getProperty("enable_submission_note");
            AppConfig.setSubmissionNoteEnabled(value.equals("true"));

            value = p.getProperty("gcm_sender_id");
            AppConfig.setGcmSenderId(value);

            value = p.getProperty("messaging_project_id");
            AppConfig.setMessagingProjectId(value);

            value = p.getProperty("messaging_app_id");
            AppConfig.setMessagingAppId(value);

            value = p.getProperty("messaging_api_key");
            AppConfig.setMessagingApiKey(value);



            AssetManager am2 = getAssets();
            // Environment settings are read only after every configuration.properties key above
            // was applied without an exception.
            InputStream is2 = am2.open("env.properties");
            Properties p2 = new Properties();
            try {
                p2.load(is2);
            } finally {
                is2.close();
            }


            value = p2.getProperty("iknr");
            AppConfig.setIKNR(value);

            value = p2.getProperty("api_key");
            AppConfig.setApiKey(value);

            value = p2.getProperty("bpb_urls");
            // Splits a comma-separated list, so a,b becomes two endpoint entries; no trimming is
            // done, so spaces around commas stay in the URLs.
            AppConfig.setBpbUrls(value.split(","));

            value = p2.getProperty("webservice_base_url");
            AppConfig.setBaseWebserviceUrl(value);

            value = p2.getProperty("public_key_file");
            AppConfig.setPublicKeyFile(value);


            // Called last and inside the try, so the SDK is never initialized when any earlier
            // step threw.
            initPhotoSDK();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPhotoSDK() {

        PhotoSdkParameters parameters = new PhotoSdkParameters();
        parameters.setEndpointURLs(AppConfig.getBpbUrls());
        parameters.setApiKey(AppConfig.getApiKey());
        try {
            // The version string is the resource prefix joined to the installed versionName. If
            // the package lookup fails, the app version is left unset and initialization
            // continues.
            parameters.setAppVersion(getString(R.string.version_prefix) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        parameters.setIKNR(AppConfig.getIKNR());
        parameters.setBaseWebserviceUrl(AppConfig.getBaseWebserviceUrl());
        // Uses the registration id previously saved through SharePrefManager.
        parameters.setAPNSToken(SharePrefManager.getManagerInstance().getGCMRegisterId());
        parameters.setPublicKeyFileName(AppConfig.getPublicKeyFile());

        PhotoSDK.getInstance().init(this, parameters);
        PhotoSDK.getInstance().setPasswordCheckDelay( AppConfig.PASSWORD_CHECK_DELAY);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Static accessor for the running Application; it is non-null only after onCreate has run.
     */
    public static PhotoApplication getInstance() {
        return instance;
    }

    public static Context getGeneralContext() {
        return generalContext;
    }
}
