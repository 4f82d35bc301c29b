/*
 * Holds the backend endpoints, return codes and broker address lists that the SDK reads. Most
 * members are fixed, but BASE_URL and MQTT_BROKER_URI are mutable statics, so every reader sees
 * whatever value was last assigned to them. The broker list starts out as the ITU plain-TCP list.
 */
package ish.de.ibm.com.bluepostboxsdk.backend;

public class BackendConstants {

    public static final String OAUTH_USERNAME = "IMA_OAUTH_ACCESS_TOKEN";
    public static final String BASE_URL_STATIC_ITU = "https://itustatic.messaging.example/";
    public static final String BASE_URL_STATIC_STU = "https://itustatic.messaging.example/";
    public static final String BASE_URL_STATIC_PROD = "https://static.messaging.example/";
    /**
     * Has no initializer, so it stays null until some code assigns it; joining it with
     * STATIC_URL_LANGUAGE_FILES before then gives a string that begins with "null".
     */
    public static String BASE_URL;
    public static final String STATIC_URL_LANGUAGE_FILES = "resources/languages/";
    public static final String STATIC_URL_IMAGES = "resources/images/";

    public static final int RETURN_CODE_OK = 0;
    /**
     * Shares the value 14 with RETURN_CODE_REGISTRATION_BAD_VERIFICATION_CODE, and
     * RETURN_CODE_VERIFY_RECOVER_PASSWORD shares 100 with the registration waiting code. A switch
     * over a return code therefore cannot use both names of a pair as separate case labels,
     * because the compiler rejects duplicate labels.
     */
    public static final int RETURN_CODE_BAD_VERIFICATION_CODE = 14;
    public static final int RETURN_CODE_EXPIRED_VERIFICATION_CODE = 15;
    public static final int RETURN_CODE_DUPLICATE_REGISTRATION = 555;
    public static final int RETURN_CODE_UPGRADE_REQUIRED = 13;
    public static final int RETURN_CODE_VERIFY_RECOVER_PASSWORD = 100;

    public static final int RETURN_CODE_REGISTRATION_BAD_VERIFICATION_CODE = 14;
    public static final int RETURN_CODE_REGISTRATION_WAITING_FOR_VERIFICATION_CODE = 100;
    public static final String B_ITU_LIST[] =
            new String[]{"tcp://itutto1.messaging.example:1883", "tcp://itutto1.messaging.example:80",
                    "tcp://itutto2.messaging.example:1883", "tcp://itutto2.messaging.example:80"
            };

    public static final String B_ITU_LIST_OAUTH[] =
            new String[]{"ssl://itutts2.messaging.example:1884", "ssl://itutts2.messaging.example:80",
                    "ssl://itutts1.messaging.example:1884", "ssl://itutts1.messaging.example:80"
            };

    public static final String B_STU_LIST[] =
            new String[]{"tcp://stutto2.messaging.example:1883", "tcp://stutto1.messaging.example:1883", "tcp://stutto2.messaging.example:80", "tcp://stutto1.messaging.example:80"};

    public static final String mqttSSLPins[] = new String[]{
            "Eem779QllyN/lmdl5KbPiuf1RP26uUq72yoGSpY7LJw=",
            "iFztBdkJUG6BnTStanujFBdoyytLMyi0GsujIFwrVVU=",
            "u2tLVDE/A78Pi0TsesYwY397mgtBt/lCA7ELUObOQaI=",
            "2HzD9l6qWRqZauEFXXdLtDnc/OGAfjzzyjXoak9B3UQ="
    };

    public static final String B_PROD[] = new String[]{};

    /**
     * Points at the same array object as B_ITU_LIST, not a copy, so an element written through
     * either name is seen through the other.
     */
    public static String[] MQTT_BROKER_URI = B_ITU_LIST;

    public enum ActionStateStatus {
        CONNECTING,
        DISCONNECTING,
        SUBSCRIBE,
        UNSUBSCRIBE,
        PUBLISH
    }

}
