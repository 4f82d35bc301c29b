/*
 * Holds the app's settings in static fields, each with a static setter and most with a getter.
 * Every value keeps its Java default (false, 0, 0.0 or null) until its setter runs, so a screen
 * that reads before PhotoApplication has loaded the properties sees those defaults. Nothing here
 * is synchronized or volatile. A value set on one thread is therefore only guaranteed visible to
 * another thread through some other happens-before link, such as setting everything before the
 * screens start. isColorLiteEnable and isOnePhotoPerSubmission derive their answers from stored
 * numbers instead of keeping their own flags.
 */
package com.ibm.de.ish.photo.gui.core.config;

/**
 * Process-wide settings of the photo app. PhotoApplication fills them from the assets
 * configuration.properties and env.properties; the screens read them.
 */
public class AppConfig {

    /**
     * Delay in milliseconds before the app asks for its password again, from password_check_delay.
     */
    public static long PASSWORD_CHECK_DELAY;

    /**
     * Feature switches; each reads false until its setter is called.
     */
    private static boolean enableChangeBankAccount;
    private static boolean enableChangeAddress;
    private static boolean enablePhoneCallRequest;
    private static boolean enableImpression;
    private static boolean enableRateApp;
    private static boolean enableMyVsnr;
    private static boolean enableNews;
    private static boolean enableNewsletterSubscribe;
    private static boolean enablePasswordProtection;
    private static boolean enableTestEmail;
    private static boolean enableTestOauthToken;
    private static boolean registerStep1Overlay;
    private static boolean enableBarcode;
    private static boolean allowScreenshots;
    /**
     * Stored exactly as given, with no rounding or range check.
     */
    private static float cameraMinMegapixels;
    /**
     * The only input to isColorLiteEnable.
     */
    private static int pngPalleteSize;
    /**
     * Defaults to 0, so isOnePhotoPerSubmission is false before configuration.
     */
    private static int maxPhotosPerSubmission;
    private static boolean enableAboutAppScreen;
    private static boolean submissionNoteEnabled;
    /**
     * These and the string settings below stay null until set, and getters return them unchecked,
     * so callers must handle null.
     */
    private static String gcmSenderId;
    private static String messagingProjectId;
    private static String messagingAppId;
    private static String messagingApiKey;

    private static String IKNR;
    private static String apiKey;
    /**
     * Held by reference; see getBpbUrls.
     */
    private static String[] bpbUrls;
    private static String baseWebserviceUrl;
    private static String publicKeyFile;

    public static void setPasswordCheckDelay(String passwordCheckDelay) {
        // Long.parseLong accepts only a plain decimal integer. Null, an empty string or text such
        // as "5s" throws NumberFormatException and leaves the previous value in place. Example:
        // "300000" gives 300000 ms.
        PASSWORD_CHECK_DELAY = Long.parseLong(passwordCheckDelay);
    }

    public static boolean isEnableChangeBankAccount() {
        return enableChangeBankAccount;
    }

    public static void setEnableChangeBankAccount(boolean enable) {
        enableChangeBankAccount = enable;
    }

    public static boolean isEnableChangeAddress() {
        return enableChangeAddress;
    }

    public static void setEnableChangeAddress(boolean enable) {
        enableChangeAddress = enable;
    }

    public static boolean isEnablePhoneCallRequest() {
        return enablePhoneCallRequest;
    }

    public static void setEnablePhoneCallRequest(boolean enable) {
        enablePhoneCallRequest = enable;
    }

    public static boolean isEnableImpression() {
        return enableImpression;
    }

    public static void setEnableImpression(boolean enable) {
        enableImpression = enable;
    }

    public static boolean isEnableRateApp() {
        return enableRateApp;
    }

    public static void setEnableRateApp(boolean enable) {
        enableRateApp = enable;
    }

    public static boolean isEnableMyVsnr() {
        return enableMyVsnr;
    }

    public static void setEnableMyVsnr(boolean enable) {
        enableMyVsnr = enable;
    }

    public static boolean isEnableNews() {
        return enableNews;
    }

    public static void setEnableNews(boolean enable) {
        enableNews = enable;
    }

    public static boolean isEnableNewsletterSubscribe() {
        return enableNewsletterSubscribe;
    }

    public static void setEnableNewsletterSubscribe(boolean enable) {
        enableNewsletterSubscribe = enable;
    }

    public static boolean isEnablePasswordProtection() {
        return enablePasswordProtection;
    }

    public static void setEnablePasswordProtection(boolean enable) {
        enablePasswordProtection = enable;
    }

    public static boolean isEnableTestEmail() {
        return enableTestEmail;
    }

    public static void setEnableTestEmail(boolean enable) {
        enableTestEmail = enable;
    }

    public static boolean isEnableTestOauthToken() {
        return enableTestOauthToken;
    }

    public static void setEnableTestOauthToken(boolean enable) {
        enableTestOauthToken = enable;
    }

    public static boolean isRegisterStep1Overlay() {
        return registerStep1Overlay;
    }

    public static void setRegisterStep1Overlay(boolean overlay) {
        registerStep1Overlay = overlay;
    }

    public static void setEnableBarcode(boolean enable) {
        enableBarcode = enable;
    }

    public static boolean isAllowScreenshots() {
        return allowScreenshots;
    }

    public static void setAllowScreenshots(boolean allow) {
        allowScreenshots = allow;
    }

    public static float getCameraMinMegapixels() {
        return cameraMinMegapixels;
    }

    public static void setCameraMinMegapixels(float megapixels) {
        cameraMinMegapixels = megapixels;
    }

    public static int getPngPalleteSize() {
        return pngPalleteSize;
    }

    public static void setPngPalleteSize(int size) {
        pngPalleteSize = size;
    }

    /**
     * A palette above 2 colours means colour-lite documents, as in ScanDocumentSDKConfig.
     */
    public static boolean isColorLiteEnable() {
        // Example: 2 gives false and 16 gives true; the unset default of 0 also gives false.
        return pngPalleteSize > 2;
    }

    public static int getMaxPhotosPerSubmission() {
        return maxPhotosPerSubmission;
    }

    public static void setMaxPhotosPerSubmission(int max) {
        // Any int is accepted, including 0 or negative values; within this class only
        // isOnePhotoPerSubmission reads it.
        maxPhotosPerSubmission = max;
    }

    public static boolean isOnePhotoPerSubmission() {
        // Only exactly 1 counts; 0 (unset) or any larger value gives false.
        return maxPhotosPerSubmission == 1;
    }

    public static boolean getEnableAboutAppScreen() {
        return enableAboutAppScreen;
    }

    public static void setEnableAboutAppScreen(boolean enable) {
        enableAboutAppScreen = enable;
    }

    public static boolean isSubmissionNoteEnabled() {
        return submissionNoteEnabled;
    }

    public static void setSubmissionNoteEnabled(boolean enabled) {
        submissionNoteEnabled = enabled;
    }

    public static String getGcmSenderId() {
        return gcmSenderId;
    }

    public static void setGcmSenderId(String id) {
        gcmSenderId = id;
    }

    public static void setMessagingProjectId(String id) {
        messagingProjectId = id;
    }

    public static void setMessagingAppId(String id) {
        messagingAppId = id;
    }

    public static void setMessagingApiKey(String key) {
        messagingApiKey = key;
    }

    public static String getIKNR() {
        return IKNR;
    }

    public static void setIKNR(String iknr) {
        IKNR = iknr;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String[] getBpbUrls() {
        // Returns the stored array itself, so any change a caller makes to its elements is seen by
        // every later reader.
        return bpbUrls;
    }

    public static void setBpbUrls(String[] urls) {
        // Keeps the caller's array, not a copy, so later changes to it show through getBpbUrls.
        bpbUrls = urls;
    }

    public static String getBaseWebserviceUrl() {
        return baseWebserviceUrl;
    }

    public static void setBaseWebserviceUrl(String url) {
        baseWebserviceUrl = url;
    }

    public static String getPublicKeyFile() {
        return publicKeyFile;
    }

    public static void setPublicKeyFile(String file) {
        publicKeyFile = file;
    }
}
