/*
 * Lists the known data pools, with UNKNOWN as the fallback.
 */
package com.ibm.ega.android.communication.models.items

enum class EgaDataPool {
    CORE_DATA_DP,
    EXTENDED_CORE_DATA_DP,
    AMBULANT_CLAIM_AND_IMMUNIZATION_DP,
    MEDICATION_DISPENSE_DP,
    DENTAL_CLAIM_DP,
    HOSPITAL_DP,
    DISABILITY_CONDITION_DP,
    UNKNOWN;

    companion object {
        /**
         * Matches enum names ignoring case, so "core_data_dp" gives CORE_DATA_DP. Any other string
         * gives UNKNOWN, never null.
         */
        fun fromValue(value: String) = values().firstOrNull { it.name.equals(value, true) } ?: UNKNOWN

    }
}
