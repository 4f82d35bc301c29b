/*
 * Serializable bundle of the OAuth client config and the environment, with two login flags that
 * default to false.
 */
package com.ibm.health.ega.ui.config

import java.io.Serializable

data class AuthenticationConfig(
    val egaOAuthClientConfig: EgaOAuthClientConfig,
    val environment: EgaEnvironment,
    val useDefaultKeyPair: Boolean = false,
    val useKeycloakLogin: Boolean = false
) : Serializable
