/*
 * Builds the data-transfer module's object graph from a Configuration and hands out its
 * interactors and use cases. The constructor is private, so instances come only from
 * Factory.create. Each provide method resolves its object through the component's get().
 */
package com.ibm.ega.android.datatransfer

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.datatransfer.di.DataTransferComponent

@Suppress("MemberVisibilityCanBePrivate")
class DataTransferProvider private constructor(configuration: Configuration) : DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration, val context: Context, val oAuthClientId: String, val identityProviderTag: String)

    /**
     * This component is created once per provider, so all provide calls on one instance share it
     * and the configuration it was built from.
     */
    private val daggerComponent = DataTransferComponent.create(configuration)

    fun provideDataTransferInteractor(): EgaDataTransferInteractor = daggerComponent.dataTransferInteractor.get()

    fun provideCareProviderUseCase(): EgaCareProviderUseCase = daggerComponent.careProviderUseCase.get()
    fun provideGetDataPoolSubcriptionsUseCase(): EgaGetDataPoolSubscriptionsUseCase = daggerComponent.getDataPoolSubscriptionUseCase.get()

    fun provideDataPoolSubscriptionInteractor(): EgaDataPoolSubscriptionInteractor = daggerComponent.dataPoolSubscriptionInteractor.get()

    object Factory : com.ibm.ega.android.common.di.DependencyProvider.Factory<Configuration, DataTransferProvider>() {
        override fun create(configuration: Configuration): DataTransferProvider {
            return DataTransferProvider(configuration)
        }
    }
}
