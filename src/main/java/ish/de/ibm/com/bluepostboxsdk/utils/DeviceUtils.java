package ish.de.ibm.com.bluepostboxsdk.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.R;
import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

/**
 * Util class to keep information regarding the application environment and device.
 *
 */
public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getName();

    //setting default environment

    private static String environment = Constants.ITU_ENV_KEY;
    /**
     * The number of available processors on the device.
     */
    public static int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    /**
     * Private variable to check if the current device is a large screen (tablet) or small screen (phone).
     */
    private static boolean isLargeScreen;

    /**
     * Variable to store the device width.
     */
    private static int deviceWidth;

    /**
     * Variable to store the device height.
     */
    private static int deviceHeight;

    /**
     * Variable to store the device dpi.
     */
    private static int dpi;

    /**
     * Initialize environment endpoints based on the configured environment.
     */
    public static void setEnvironment() {
        // This method assigns the static BackendConstants.MQTT_BROKER_URI and BASE_URL. Backend
        // calls made before it runs see the earlier values.
        Resources resources = AppContext.getContext().getResources();
        boolean isEndpointConfigurationEnabled = resources.getString(R.string.allow_endpoint_configuration).equalsIgnoreCase(Constants.ENDPOINT_CONFIGURATION_PERMISSION);

        // Custom endpoints are rejected before any state changes unless
        // allow_endpoint_configuration reads "yes", in any case.
        if (!isEndpointConfigurationEnabled && AppContext.getEndpointURLs() != null) {
            throw BluePostBoxError.permissionDeniedError();
        }

        String configuration = resources.getString(R.string.env_configuration);

        // Custom endpoints replace only the broker URI. The environment keeps its current value,
        // so the base URL below is still chosen from it.
        if (isEndpointConfigurationEnabled && AppContext.getEndpointURLs() != null) {
            BackendConstants.MQTT_BROKER_URI = AppContext.getEndpointURLs();
            LoggingUtil.debug(TAG, "New endpoints successfully set.");
        } else {
            // An empty or unrecognised value is ignored, and the environment stays "itu" or whatever
            // it was before.
            if (!StrUtils.isNullOrEmpty(configuration) && (configuration.equalsIgnoreCase(Constants.ITU_ENV_KEY) || configuration.equalsIgnoreCase(Constants.STU_ENV_KEY) || configuration.equalsIgnoreCase(Constants.PROD_ENV_KEY))) {
                environment = configuration.equalsIgnoreCase(Constants.PROD_ENV_KEY) ? Constants.PROD_ENV_KEY
                        : configuration.equalsIgnoreCase(Constants.STU_ENV_KEY) ? Constants.STU_ENV_KEY : Constants.ITU_ENV_KEY;
                initMqttBrokerUri();
            }
        }

        // isProduction reads the resource again, so production turns logging off even when custom
        // endpoints were set.
        if (isProduction()) {
            LoggingUtil.setIsLoggingActive(false);
        }

        initBaseUrl();

        isLargeScreen = resources.getBoolean(R.bool.is_tablet);
        LoggingUtil.debug(TAG, String.format("Device type: %s ", (isLargeScreen ? "tablet" : "phone")));

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        LoggingUtil.debug(TAG, "DPI OF DEVICE: " + displayMetrics.densityDpi + " WIDTH: " + displayMetrics.widthPixels + " HEIGHT: " + displayMetrics.heightPixels);

        dpi = displayMetrics.densityDpi;

        setWidthHeight(displayMetrics, resources);

        LoggingUtil.debug(TAG, " device name: " + getDeviceType() + " OS Version : " + getOsVersion());

        // This runs last, so Constants.DENSITY_BUCKET stays null if setEnvironment threw
        // or has not yet run.
        Constants.DENSITY_BUCKET = getDensityBucket(resources);
        LoggingUtil.debug(TAG, " device density: " + Constants.DENSITY_BUCKET);
    }

    /**
     * This reads the resource directly instead of the environment field, so it works before
     * setEnvironment has run.
     */
    public static boolean isProduction() {
        String configurationType = AppContext.getContext().getResources().getString(R.string.env_configuration);
        return configurationType != null && configurationType.equalsIgnoreCase(Constants.PROD_ENV_KEY);
    }

    public static String getDeviceType() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The model is used alone when it already starts with the manufacturer name, which avoids
        // repeating the maker. The match is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return StrUtils.capitalize(model);
        } else {
            return StrUtils.capitalize(manufacturer) + " " + model;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Set the dimensions for the specific device.
     *
     * @param displayMetrics {@link DisplayMetrics} for the device.
     * @param resources      {@link Resources}'s {@link android.content.res.Configuration}
     *                       to get the device orientation.
     */
    private static void setWidthHeight(DisplayMetrics displayMetrics, Resources resources) {

        // Dimensions are normalised by device type, not by the current rotation: tablets are
        // stored as landscape and phones as portrait. For example, a phone held in landscape with
        // 1920×1080 pixels is stored as width 1080 and height 1920. An undefined orientation takes
        // the swapping branch.
        int orientation = resources.getConfiguration().orientation;

        if (isLargeScreen) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                deviceHeight = displayMetrics.heightPixels;
                deviceWidth = displayMetrics.widthPixels;
            } else {
                deviceHeight = displayMetrics.widthPixels;
                deviceWidth = displayMetrics.heightPixels;
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                deviceHeight = displayMetrics.heightPixels;
                deviceWidth = displayMetrics.widthPixels;
            } else {
                deviceHeight = displayMetrics.widthPixels;
                deviceWidth = displayMetrics.heightPixels;
            }
        }
    }

    public static int getDPI() {
        return dpi;
    }

    public static boolean isLargeScreen() {
        return isLargeScreen;
    }

    /**
     * Each range includes its lower bound and excludes its upper bound, so 240 gives "hdpi" and
     * 239 gives "mdpi". Anything below 120 stays "unknown".
     */
    public static String getDensityBucket(Resources resources) {
        String densityBucket = "unknown";

        int densityDPI = resources.getDisplayMetrics().densityDpi;
        if (densityDPI >= 120 && densityDPI < 160) {
            densityBucket = "ldpi";
        } else if (densityDPI >= 160 && densityDPI < 240) {
            densityBucket = "mdpi";
        } else if (densityDPI >= 240 && densityDPI < 320) {
            densityBucket = "hdpi";
        } else if (densityDPI >= 320 && densityDPI < 480) {
            densityBucket = "xhdpi";
        } else if (densityDPI >= 480 && densityDPI < 640) {
            densityBucket = "xxhdpi";
        } else if (densityDPI >= 640) {
            densityBucket = "xxxhdpi";
        }

        return densityBucket;
    }

    /**
     * Initializes the MQTT broker URI for the current environment.
     */
    private static void initMqttBrokerUri() {
        // This switch is case-sensitive; setEnvironment stores the key as the lower-case constant.
        switch (environment) {
            case Constants.ITU_ENV_KEY:
                BackendConstants.MQTT_BROKER_URI = BackendConstants.B_ITU_LIST;
                break;
            case Constants.PROD_ENV_KEY:
                BackendConstants.MQTT_BROKER_URI = BackendConstants.B_PROD;
                break;
            case Constants.STU_ENV_KEY:
                BackendConstants.MQTT_BROKER_URI = BackendConstants.B_STU_LIST;
                break;
        }

        LoggingUtil.debug(TAG, String.format("Environment:<<%s>> MqttUri:<<%s>>", environment, BackendConstants.MQTT_BROKER_URI));
    }

    /**
     * Initializes the base URL for backend communication for the current environment.
     */
    private static void initBaseUrl() {
        // This also runs after custom endpoints are set, using the current environment.
        switch (environment) {
            case Constants.ITU_ENV_KEY:
                BackendConstants.BASE_URL = "https://itustatic.sdk-backend.example/";
                break;
            case Constants.PROD_ENV_KEY:
                BackendConstants.BASE_URL = "https://static.sdk-backend.example/";
                break;
            case Constants.STU_ENV_KEY:
                BackendConstants.BASE_URL = "https://itustatic.sdk-backend.example/";
                break;
        }

        LoggingUtil.debug(TAG, String.format("BASE_URL:<<%s>>", BackendConstants.BASE_URL));
    }

}
