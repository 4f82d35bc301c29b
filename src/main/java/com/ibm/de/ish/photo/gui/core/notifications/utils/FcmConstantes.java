/*
 * Constant values for push messaging: the sender id, intent extra keys, the C2DM intent action
 * names and a request code.
 */
package com.ibm.de.ish.photo.gui.core.notifications.utils;

import com.ibm.de.ish.photo.gui.core.config.AppConfig;

public class FcmConstantes {
    /**
     * Read from AppConfig once, when this class is first loaded.
     */
    public static final String SENDER_ID = AppConfig.getGcmSenderId();
    public static final String EXTRA_MESSAGE = "message";
    public static final String REGISTRATION_ID = "registration_id";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String GCM_TAG = "GCM_TAG";
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
