package com.ibm.health.ega.ui.common.util

/**
 * Interface for elements that have a refresh functionality.
 */
interface Refreshable {

    /**
     * Gives no result, so completion or failure must be reported elsewhere.
     */
    fun refresh()
}
