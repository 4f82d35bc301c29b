/*
 * Dagger component for the inbox feature. The configuration is bound as an instance and
 * InboxModule builds the graph from it. The interactor and use cases are exposed through Lazy, so
 * each is created only on its first get().
 */
package com.ibm.ega.android.inbox.di

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Component(modules = [InboxModule::class])
@Singleton
interface InboxComponent {

    val inboxInteractor: Lazy<EgaInboxInteractor>

    val loadInboxDocumentUseCase: Lazy<EgaLoadInboxDocumentUseCase>

    val loadInboxMessageListUseCase: Lazy<EgaLoadInboxMessageListUseCase>

    @Component.Builder
    interface InboxComponentBuilder {

        fun build(): InboxComponent

        @BindsInstance
        fun configuration(configuration: InboxProvider.Configuration): InboxComponentBuilder

    }

    companion object {

        fun create(configuration: InboxProvider.Configuration): InboxComponent {
            return DaggerInboxComponent.builder().configuration(configuration).build()
        }
    }
}
