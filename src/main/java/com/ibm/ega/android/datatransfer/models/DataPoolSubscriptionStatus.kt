package com.ibm.ega.android.datatransfer.models

import java.util.Locale

/**
 * Represents all consent status possibilities for DataPool subscriptions
 */
enum class DataPoolSubscriptionStatus {
    GRANTED,
    REVOKED,
    UNKNOWN;

    /**
     * from() uppercases with Locale.ROOT so device locale can't change letters; unmatched input
     * throws IllegalArgumentException.
     */
    companion object {
        /**
         * returns [DataPoolSubscriptionStatus] parsed from [String] input
         */
        fun from(value: String) = DataPoolSubscriptionStatus.valueOf(value.toUpperCase(Locale.ROOT))
    }
}
