/*
 * Lists integer error codes; AppErrorManager compares SDK error codes against six of them to
 * choose a dialog or an action.
 */
package com.ibm.de.ish.photo.gui.core.mananger.error;

public class AppErrorsCode
{

    public static final int DEFAULT_REGISTRATION_ERROR_CODE = 3000;
    public static final int NEW_APP_VERSION_ERROR_CODE      = 13;
    public static final int EXPIRED_VERIFICATION_CODE       = 15;
    /**
     * Values need to stay distinct, because the manager's if-else chains take the first matching
     * branch.
     */
    public static final int CONNECTION_ERROR_CODE           = 1005;
    public static final int PASSWORD_REQUIRED_ERROR_CODE    = 2000;
    public static final int MQTT_NOT_CONNECTED_ERROR_CODE   = 1012;
    public static final int REGISTER_DUPLICATE_ERROR_CODE   = 1013;
    public static final int FAILED_DECRYPTION_ERROR_CODE    = 1000;
    public static final int NOT_REGISTERED                  = 401;

}
