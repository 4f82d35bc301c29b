/*
 * Builds an InboxComponent once from the given Configuration and hands out the inbox interactor
 * and both inbox use cases through it. Each provide method calls get() on the matching field of
 * that component, so whether it returns a new or a shared instance depends on how that field is
 * bound. The nested Factory creates providers through the DependencyProvider.Factory contract.
 */
package com.ibm.ega.android.inbox

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.inbox.di.InboxComponent
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase

/**
 * Provides the inbox interactor and the inbox use cases.
 * */
class InboxProvider(configuration: Configuration) :
    DependencyProvider {
    /**
     * Created in the constructor, so every provide call on one InboxProvider goes through the same
     * component.
     */
    private val inboxComponent: InboxComponent =
        InboxComponent.create(configuration)

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    fun provideInboxInteractor(): EgaInboxInteractor =
        inboxComponent.inboxInteractor.get()

    /**
     * Provides the inbox list use case
     * */
    fun provideInboxMessageListUseCase(): EgaLoadInboxMessageListUseCase =
        inboxComponent.loadInboxMessageListUseCase.get()

    /**
     * Provides the Document use case
     * */
    fun provideInboxDocumentUseCase(): EgaLoadInboxDocumentUseCase =
        inboxComponent.loadInboxDocumentUseCase.get()

    object Factory :
        DependencyProvider.Factory<Configuration, InboxProvider>() {
        override fun create(configuration: Configuration): InboxProvider {
            return InboxProvider(configuration)
        }
    }
}
