/*
 * Lists the blood types the user can pick, each paired with the display string shown in the list.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

/**
 * Represents the possible blood types to choose from.
 */
enum class BloodType(val value: String) {
    A_NEGATIVE("A-"),
    A_POSITIVE("A+"),
    B_NEGATIVE("B-"),
    B_POSITIVE("B+"),
    AB_NEGATIVE("AB-"),
    AB_POSITIVE("AB+"),
    O_NEGATIVE("0-"),
    O_POSITIVE("0+");

    companion object {
        /**
         * Looks for an exact, case-sensitive match on the display string. It returns null when no
         * entry matches.
         */
        fun from(value: String) = values().find { it.value == value }
    }
}
