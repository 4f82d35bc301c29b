package com.ibm.ega.notification.service

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the information used by the Android components
 * within the notification stack.
 *
 * @param context Android context.
 */
class NotificationPreferences(context: Context) {
    /**
     * This is a separate preferences file from the one NotificationStorage uses.
     */
    private val PREF_TAG = "com.ibm.ega.notification_prefs"

    private val TARGET_ACTIVITY_KEY = "com.ibm.ega.notification_host_activity"

    private val RECEIVER_CLASS_KEY = "com.ibm.ega.notification_receiver"

    private val FIRST_LAUNCH_TAG = "com.ibm.ega.notification_first_launch"

    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE)

    /**
     * Perform the serialization of the activity class
     * name to [TARGET_ACTIVITY_KEY].
     *
     * @param clazz The target activity.
     */
    fun persistActivityClassName(clazz: Class<*>) {
        // A class with no canonical name (anonymous or local) puts null, which clears the key, so
        // the getter then returns null.
        sharedPreferences
            .edit()
            .putString(TARGET_ACTIVITY_KEY, clazz.canonicalName)
            .apply()
    }

    /**
     * Perform the serialization of the receiver class
     * name within [RECEIVER_CLASS_KEY].
     *
     * @param clazz The target receiver.
     */
    fun persistReceiverClassName(clazz: Class<*>) {
        sharedPreferences
            .edit()
            .putString(RECEIVER_CLASS_KEY, clazz.canonicalName)
            .apply()
    }

    /**
     * @return The target receiver class name.
     */
    fun getReceiverClassCanonicalName(): String? {
        // Null until persistReceiverClassName has stored a name.
        return sharedPreferences.getString(RECEIVER_CLASS_KEY, null)
    }

    /**
     * @return The target activity class name.
     */
    fun getActivityClassCanonicalName(): String? {
        return sharedPreferences.getString(TARGET_ACTIVITY_KEY, null)
    }

    /**
     * @return TRUE if the application has never been launched.
     */
    fun isFirstLaunch(): Boolean {
        // Defaults to true while the flag has never been written; only onFirstLaunch sets it to
        // false.
        return sharedPreferences.getBoolean(FIRST_LAUNCH_TAG, true)
    }

    /**
     * Occurs once the first launch has been performed.
     */
    fun onFirstLaunch() {
        sharedPreferences
            .edit()
            .putBoolean(FIRST_LAUNCH_TAG, false)
            .apply()
    }
}
