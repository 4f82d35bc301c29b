package com.ibm.health.ega.ui.authentication.result

/**
 * Result codes of the EGA SDK.
 */
enum class EgaResult(val code: Int) {

    /**
     * A general error occurred.
     */
    GENERAL_ERROR(1000),

    /**
     * A connection error occurred.
     */
    CONNECTION_ERROR(1001),

    /**
     * The session expired.
     */
    SESSION_EXPIRED(1002)
}
