/*
 * Holds one contact entry as a system label and its value, with the known system labels as
 * constants.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Because system is a plain nullable string, values other than the constants below are not
 * rejected.
 */
data class ContactPoint(val system: String?, val value: String?) {
    companion object {
        const val SYSTEM_PHONE = "PHONE"
        const val SYSTEM_FAX = "FAX"
        const val SYSTEM_EMAIL = "EMAIL"
        const val SYSTEM_PAGER = "PAGER"
        const val SYSTEM_URL = "URL"
        const val SYSTEM_SMS = "SMS"
        const val SYSTEM_OTHER = "OTHER"
    }
}
