/*
 * Process-wide holder for the pending deep link request until cleared.
 */
package com.ibm.health.ega.ui.app2app

object DeepLinkHandler {
    var request: DeeplinkRequest? = null

    fun setData(data: DeeplinkRequest?) {
        this.request = data
    }

    fun resetData() {
        this.request = null
    }
}
