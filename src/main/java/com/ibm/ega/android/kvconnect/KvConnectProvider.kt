/*
 * Exposes KV-Connect dependencies from a Dagger component built from a configuration that holds
 * communication settings, an Android context, an OAuth client id and an identity provider tag. The
 * constructor is private, so instances come only from the Factory. Each provide call invokes get
 * on the matching component provider.
 */
package com.ibm.ega.android.kvconnect

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.kvconnect.di.KvConnectComponent

class KvConnectProvider private constructor(configuration: Configuration) : DependencyProvider {
    private val daggerComponent = KvConnectComponent.create(configuration)

    fun provideKVConnectInteractor(): EgaKvConnectInteractor = daggerComponent.kVConnectInteractor.get()

    fun provideConsentInteractor() = daggerComponent.consentInteractor.get()

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    object Factory : DependencyProvider.Factory<Configuration, KvConnectProvider>() {
        override fun create(configuration: Configuration): KvConnectProvider = KvConnectProvider(configuration)
    }
}
