/*
 * Shared constants and a few mutable static values for the SDK. DeviceUtils.setEnvironment writes
 * DENSITY_BUCKET and compares the resource configuration against the environment keys. FileUtils
 * and LanguageUtils build storage paths under the app's files directory from the directory names,
 * prefixes and extensions defined here.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

/**
 * Central point for constants.
 *
 */
public class Constants {
    /**
     * Not final: it stays null until DeviceUtils.setEnvironment completes, then holds "ldpi",
     * "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi" or "unknown".
     */
    public static String DENSITY_BUCKET;

    public enum MQTT_GENERAL_LISTENER_TYPE {
        MESSAGE_ARRIVED,
        CONNNECTION_LOST,
        DELIVERY_COMPLETE
    }

    public enum MQTT_ACTION_LISTENER_RESULT {
        SUCCESS,
        FAILURE
    }

    public static final String INTENT_ACTION_MQTT_GENERAL = "mqtt_general";
    public static final String INTENT_ACTION_CONNECT = "connect";
    public static final String INTENT_ACTION_DISCONNECT = "disconnect";
    public static final String INTENT_ACTION_PUBLISH = "publish";
    public static final String INTENT_ACTION_SUBSCRIBE = "subscribe";
    public static final String INTENT_ACTION_PROTECT_DATA = "protect_data";

    public final static String SMALL_ICON = "small";

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
     */
    public static final int DAY_MILLISECONDS = 86400000;

    public static final String MQTT_GENERAL_LISTENER_TYPE_VALUE = "mqtt_general_listener_type";
    public static final String MQTT_ACTION_RESULT = "mqtt_result";
    public static final String MQTT_TOPIC = "mqtt_topic";
    public static final String MQTT_MESSAGE = "mqtt_message";
    public static final String MQTT_THROWABLE = "mqtt_throwable";
    public static final String MQTT_MESSAGE_ID = "mqtt_message_id";

    public static final String TECHNICAL_ADDITIONAL_INFO_INDEX = "0";
    public static final String EMPTY_STRING = "";

    public static final String UNDERSCORE = "_";

    public static final String PNG_EXTENSION = ".png";

    public static final int PING_TIMEOUT = 4000;

    /**
     * LanguageUtils builds a language file path as <filesDir>/language/strings-<iso>.xml, so ISO
     * code "de" gives "strings-de.xml".
     */
    public static final String LANGUAGE_FILE_PREFIX = "strings-";
    public static final String LANGUAGE_FILE_EXTENSION = ".xml";

    /**
     * FileUtils nests the next four names into
     * <filesDir>/attachments/content/message_<messageID>/attachment_<attachmentId>. For message 7
     * and attachment "a1" that is ".../attachments/content/message_7/attachment_a1".
     */
    public static final String LOCAL_DIRECTORY_ATTACHMENTS = "attachments";
    public static final String LOCAL_DIRECTORY_ATTACHMENTS_CONTENT = "content";
    public static final String LOCAL_DIRECTORY_LANGUAGE_FILES = "language";
    public static final String MESSAGE_PREFIX = "message_";
    public static final String MESSAGE_CONTEXT_TYPE = "1";
    public static final String ATTACHEMENT_CONTEXT_TYPE = "2";
    public static final String ATTACHMENT_PREFIX = "attachment_";

    public static final String RETURN_MESSAGE_OK = "OK";
    public static final String RETURN_MESSAGE_ERROR = "Error";

    public static final int RETURN_CODE_OK = 0;
    public static final int RETURN_CODE_ERROR = -1;

    /**
     * The number of seconds in a day.
     */
    public static final int DAY_SECONDS = 86_400;

    /**
     * The delay before sending a new request for the {@link Provider}'s data in milliseconds.
     */
    public static final int PROVIDERS_REFRESH_TIME = 86_400_000;

    /**
     * The delay before sending a new request for the {@link Language}'s data in milliseconds.
     */
    public static final int LANGUAGES_REFRESH_TIME = 86_400_000;

    /**
     * The resource value which allows a custom endpoint configuration.
     */
    public static final String ENDPOINT_CONFIGURATION_PERMISSION = "yes";

    /**
     * setEnvironment matches the configured value against these keys ignoring case, then stores
     * the lower-case constant, because the switch statements in DeviceUtils compare
     * case-sensitively.
     */
    public static final String STU_ENV_KEY = "stu";

    public static final String ITU_ENV_KEY = "itu";

    public static final String PROD_ENV_KEY = "prod";

    public static final int RESEND_VERIFICATION_CODE_FOR_REGISTRATION = 1;
    public static final int RESEND_VERIFICATION_CODE_FOR_RECOVER_PWD = 2;
    /**
     * 86,400,000 × 5 = 432,000,000 ms, which is five days and still fits in an int (limit about
     * 2.147 billion).
     */
    public static final int RESEND_VERIFICATION_CODE_TIME_LIMIT = DAY_MILLISECONDS * 5;

    public static final int SECOND_MILLISECONDS = 1000;

}
