package com.ibm.ega.notification.service

import android.content.Context
import android.content.SharedPreferences
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType

/**
 * Pins notifications to the local device through the SharedPreferences.
 *
 * @param context Android context.
 */
class NotificationStorage(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "ega_notifications_prefs"
        private const val notificationStorageKey = "ega_notifications"
    }

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Store the target notification.
     *
     * @param notification The EGA notification.
     */
    fun storeNotification(notification: NotificationItem) {
        // work on a copy, the set returned by SharedPreferences must not be modified
        val resultSet: MutableSet<String> =
            sharedPreferences.getStringSet(
                notificationStorageKey,
                LinkedHashSet()
            )?.toMutableSet() ?: linkedSetOf()

        // Drops any entry with the same pushId before adding. Otherwise a changed item would sit
        // beside the old one as a second, different JSON string.
        if (countNotifications(notification, resultSet) > 0) {
            resultSet.removeAll {
                NotificationItem.fromJson(it).pushId == notification.pushId
            }
        }
        resultSet.add(notification.toJson())

        sharedPreferences
            .edit()
            .putStringSet(notificationStorageKey, resultSet)
            .apply()
    }

    /**
     * Returns the length of the first entry sharing the pushId, or 0 when none; callers only
     * compare it with 0. Entries are parsed until a match is found.
     */
    private fun countNotifications(
        notification: NotificationItem,
        resultSet: Set<String>
    ): Int {
        return resultSet.firstOrNull {
            NotificationItem.fromJson(it).pushId == notification.pushId
        }?.length ?: 0
    }

    /**
     * Remove the target notification.
     *
     * @param notification The EGA notification.
     */
    fun removeNotification(notification: NotificationItem) {
        val resultSet: MutableSet<String> =
            sharedPreferences.getStringSet(
                notificationStorageKey,
                LinkedHashSet()
            )?.toMutableSet() ?: linkedSetOf()

        if (countNotifications(notification, resultSet) > 0) {
            with(resultSet.iterator()) {
                while (hasNext()) {
                    if (NotificationItem.fromJson(next()).pushId ==
                        notification.pushId
                    ) {
                        remove()
                    }
                }
            }

            // Written only when a match was found.
            sharedPreferences
                .edit()
                .putStringSet(notificationStorageKey, resultSet)
                .apply()
        }
    }

    /**
     * Remove the notifications by notification type.
     *
     * @param ofType The target notification type to be cleared.
     */
    fun clearNotifications(ofType: NotificationType) {
        val resultSet: MutableSet<String> =
            sharedPreferences.getStringSet(
                notificationStorageKey,
                linkedSetOf()
            )?.toMutableSet() ?: linkedSetOf()

        // Removes through the iterator of the copy, never from the set returned by
        // SharedPreferences.
        with(resultSet.iterator()) {
            while (hasNext()) {
                if (NotificationItem.fromJson(next()).type == ofType) {
                    remove()
                }
            }
        }

        // Written even when nothing matched.
        sharedPreferences
            .edit()
            .putStringSet(notificationStorageKey, resultSet)
            .apply()
    }

    /**
     * @return All of the locally stored EGA notifications.
     */
    fun getAllNotifications(): List<NotificationItem> {
        return getAllNotificationsFromStorage()
    }

    /**
     * Relies on the SharedPreferences to retrieve
     * the notifications of the given [notificationType]
     * type.
     *
     * @param notificationType The notification type.
     */
    fun getAllNotificationsFromStorageByType(
        notificationType: NotificationType
    ): List<NotificationItem> {
        return getAllNotifications()
            .filter { it.type == notificationType }
    }

    /**
     * Relies on the SharedPreferences to retrieve
     * all of the stored EGA notifications.
     *
     * @return All of the locally stored EGA notifications.
     */
    private fun getAllNotificationsFromStorage(): List<NotificationItem> {
        // A missing key yields an empty list. Every entry is parsed again on each call.
        return sharedPreferences
            .getStringSet(notificationStorageKey, LinkedHashSet())
            ?.map {
                NotificationItem.fromJson(it)
            } ?: listOf()
    }

    /**
     * Remove the notifications relative to the EGA notifications
     * with the same type of the input and store the input.
     *
     * @param notification Replacement stack.
     * @return Old replaced values.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun refreshAllByType(
        notification: List<NotificationItem>
    ): List<NotificationItem> {
        // Throws NoSuchElementException on an empty list; NotificationService passes only
        // non-empty lists of one type.
        val type = notification.first().type

        val oldNotifications: List<NotificationItem> =
            getAllNotificationsFromStorageByType(type)

        // apply() updates the in-memory values at once, so the read below already lacks this type.
        clearNotifications(type)

        // Only items of other types remain here, and they are written back alongside the new ones.
        val list: List<String> = getAllNotificationsFromStorage()
            .map { it.toJson() }

        sharedPreferences
            .edit()
            .putStringSet(
                notificationStorageKey,
                notification
                    .map { it.toJson() }
                    .toSet() + list
            )
            .apply()

        // distinctBy keeps the first item per pushId, so new items win. Subtracting the input then
        // leaves the old items whose pushId is not reused. New pushIds [1, 2] with old [1, 3] give
        // [3].
        return (notification + oldNotifications).distinctBy { it.pushId } - notification
    }
}
