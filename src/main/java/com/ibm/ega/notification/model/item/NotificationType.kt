package com.ibm.ega.notification.model.item

import java.io.Serializable

enum class NotificationType(val dtoName: String) : Serializable {
    VACCINATION("ContainedImmunizationStatusDTO"),
    CHECKUP("ContainedCheckupStatusDTO"),
    DATA_EXCHANGE("ContainedDataExchangeDTO"),
    MEDICATION_REMINDER(""),
    UNKNOWN("");

    /**
     * Returns the serial name of this type to be used in query parameter type
     */
    fun toDeleteQueryParameter(): String = when (this) {
        // Only VACCINATION and CHECKUP have a delete query value. Every other type gets an empty
        // string.
        VACCINATION -> "IMMUNIZATION_STATUS"
        CHECKUP -> "CHECKUP_STATUS"
        else -> ""
    }

    companion object {
        /**
         * Maps a numeric type code to its NotificationType
         */
        fun fromValue(value: Int) = when (value) {
            // Any code outside 1 to 4, including 0 and negatives, maps to UNKNOWN.
            1 -> VACCINATION
            2 -> CHECKUP
            3 -> DATA_EXCHANGE
            4 -> MEDICATION_REMINDER
            else -> UNKNOWN
        }

        /**
         * Matches by DTO name first, then by enum name, ignoring case
         */
        fun fromValue(value: String): NotificationType = NotificationType.values().let {
            // Type names written by NotificationItem.toJson are enum names, so they are matched by
            // the second lookup.
            it.find { at -> at.dtoName.equals(value, true) }
                ?: it.find { at -> at.name.equals(value, true) }
                ?: NotificationType.UNKNOWN
        }

    }
}
