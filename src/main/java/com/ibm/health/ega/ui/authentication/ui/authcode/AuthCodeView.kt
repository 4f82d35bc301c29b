/*
 * Callbacks the auth-code presenter uses to hand off a fetched code or report failure.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import com.ibm.health.ega.ui.config.AuthenticationConfig

interface AuthCodeView {

    fun navigateToRegularLogin(authConfig: AuthenticationConfig, authCode: String)

    fun showTechnicalError(error: Throwable)
}
