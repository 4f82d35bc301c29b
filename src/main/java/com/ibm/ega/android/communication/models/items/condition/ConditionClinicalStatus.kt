/*
 * Lists the clinical states a condition can have, and parses them from names in any letter case.
 */
package com.ibm.ega.android.communication.models.items.condition

import java.util.Locale

enum class ConditionClinicalStatus {
    ACTIVE,

    RECURRENCE,

    RELAPSE,

    INACTIVE,

    REMISSION,

    RESOLVED;

    companion object {
        /**
         * For example, "remission" gives REMISSION, while an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        fun resolveString(name: String) = valueOf(name.toUpperCase(Locale.ROOT))
    }
}
