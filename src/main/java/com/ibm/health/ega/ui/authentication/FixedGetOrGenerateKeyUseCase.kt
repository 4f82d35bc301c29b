/*
 * Keeps an application context and authentication config in a process-wide singleton, then builds
 * a profile provider from both to obtain the get-or-generate-key use case. The set function must
 * run before get, which returns null until both values exist.
 */
package com.ibm.health.ega.ui.authentication

import android.app.Application
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaEnvironment

object FixedGetOrGenerateKeyUseCase {
    var authConfig: AuthenticationConfig? = null
    var context: Application? = null

    /**
     * Overwrites both shared values, so later get calls use the most recent pair.
     */
    fun set(context: Application, authenticationConfig: AuthenticationConfig) {
        FixedGetOrGenerateKeyUseCase.context = context
        FixedGetOrGenerateKeyUseCase.authConfig = authenticationConfig
    }

    fun get(): EgaGetOrGenerateKeyUseCase? {
        // Local copies let the null check smart-cast, which Kotlin refuses for mutable properties.
        val authConfig = authConfig
        val context = context
        if (authConfig != null && context != null) {
            val useDefaultKeyPair = authConfig.useDefaultKeyPair
            val localUser = authConfig.egaOAuthClientConfig.localUser
            // The environment is looked up by the tag matching the configured enum's name.
            val env = EgaEnvironment.fromTag(authConfig.environment.name)

            // With the default key pair the fixed key is passed in, otherwise the provider generates one
            val config =
                if (useDefaultKeyPair) CommunicationProvider.Configuration(
                    environment = env.environment,
                    fixedKeyPair = FixedKeyPair.value,
                    localUser = localUser
                ) else CommunicationProvider.Configuration(environment = env.environment, localUser = localUser)

            val profileConfig = ProfileProvider.Configuration(
                config,
                context,
                authConfig.egaOAuthClientConfig.oAuthClientId,
                authConfig.egaOAuthClientConfig.identityProviderTag
            )

            // A provider is requested from the factory on every get call.
            val profileProvider = ProfileProvider.Factory.get(profileConfig)

            return profileProvider.provideGetOrGenerateKeyUseCase()
        }
        // Reached when either value is still unset.
        return null
    }
}
