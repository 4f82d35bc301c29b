package com.ibm.health.ega.ui.app2app

import com.ibm.health.ui.dialog.DialogView

/**
 * View interface to be implemented by [DeepLinkHandlerActivity].
 *
 * @see [DialogView]
 */
interface DeepLinkHandlerView : DialogView {

    /**
     * Takes care of displaying the authorization screen to the current data request received via deep linking
     */
    fun displayAuthorizationScreen()

    /**
     * Takes care of displaying the encryption method exchange screen for the authorized data sent by the third party app
     */
    fun displayEncryptionExchangeScreen()

    /**
     * Takes care of cases in which the receiving requests are not enabled in the [EgaFeatureConfig].
     * @param packageName The external app package name
     */
    fun displayFeatureNotEnabled(packageName: String?)

    /**
     * Takes care of cases in which a deep link is received but the user is not signed in the ega app.
     */
    fun displayUserNotSignedIn()
}
