/*
 * Turns a condition's clinical and verification status pair into a certainty level, and a level
 * into a display string resource. getSecurity recognises exactly four combinations and returns
 * null for every other pair, including both values null. UNKNOWN is never returned by getSecurity,
 * and it is the only level whose toStringResourceOrNull yields null.
 */
package com.ibm.health.ega.ui.condition.detail

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.condition.ConditionClinicalStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionVerificationStatus
import com.ibm.health.ega.ui.R

/**
 * Condition information about content certainty
 */
enum class SecurityEnum {
    UNKNOWN,
    LockedOut, // clinicalStatus == null && verificationStatus == refuted
    Suspicious, // clinicalStatus == active && verificationStatus == provisional
    Secured, // clinicalStatus == active && verificationStatus == confirmed
    ConditionAfter; // clinicalStatus == resolved && verificationStatus == confirmed

    /**
     * Provides the display StringId if any
     */
    @StringRes
    fun toStringResourceOrNull(): Int? {
        return when (this) {
            // UNKNOWN has no display text, so callers get null and must handle the missing label.
            UNKNOWN -> null
            LockedOut -> R.string.ega_sickleave_detail_certainty_valueA
            Suspicious -> R.string.ega_sickleave_detail_certainty_valueV
            Secured -> R.string.ega_sickleave_detail_certainty_valueG
            ConditionAfter -> R.string.ega_sickleave_detail_certainty_valueZ
        }
    }

    companion object {

        /**
         * Mapping that maps the status and verification to the security level
         */
        fun getSecurity(
            clinicalStatus: ConditionClinicalStatus?,
            verificationStatus: ConditionVerificationStatus?
        ): SecurityEnum? {
            // The four tests exclude each other, so their order does not change the result. For
            // example, ACTIVE with PROVISIONAL gives Suspicious, while RESOLVED with PROVISIONAL
            // matches no branch and gives null.
            return when {
                // Only a null clinical status with REFUTED counts; any non-null clinical status
                // with REFUTED falls through to null.
                clinicalStatus == null && verificationStatus == ConditionVerificationStatus.REFUTED -> LockedOut
                clinicalStatus == ConditionClinicalStatus.ACTIVE && verificationStatus == ConditionVerificationStatus.CONFIRMED -> Secured
                clinicalStatus == ConditionClinicalStatus.ACTIVE && verificationStatus == ConditionVerificationStatus.PROVISIONAL -> Suspicious
                clinicalStatus == ConditionClinicalStatus.RESOLVED && verificationStatus == ConditionVerificationStatus.CONFIRMED -> ConditionAfter
                else -> null
            }
        }
    }
}
