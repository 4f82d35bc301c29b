/*
 * Contract the login presenter drives: it reads an optional user id and a fixed-key flag from the
 * view, and calls it to start logins, fill in codes, list providers and toggle progress.
 */
package com.ibm.health.ega.ui.authentication.login

import com.ibm.health.ega.ui.config.AuthenticationConfig

interface LoginView {
    val nonDefaultUserId: String?

    val useFixedKeys: Boolean

    fun loginWithAuthCode(
        authenticationConfig: AuthenticationConfig,
        authCode: String
    )

    fun launchHome()

    fun showMessage(message: String)

    fun startAuthCodeRequestFlow(url: String)

    fun fillAuthCodeField(code: String)

    fun setFixedKey(authenticationConfig: AuthenticationConfig)

    fun updateIdentityProvider(identityProviders: List<String>, position: Int? = null)

    fun toggleProgress(show: Boolean)
}
