/*
 * Lists the consent states and parses them from text.
 */
package com.ibm.ega.android.communication.models.items

enum class ConsentStatus {
    GRANTED, REVOKED, UNKNOWN;

    companion object {
        fun fromValue(value: String): ConsentStatus? {
            values().forEach {
                // The match ignores case, so "granted" yields GRANTED; text matching no name
                // returns null, not UNKNOWN.
                if(it.name.equals(value, true)) {
                    return it
                }
            }
            return null
        }
    }
}
