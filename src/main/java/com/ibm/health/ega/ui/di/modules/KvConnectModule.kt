/*
 * Registers Koin factories for the KvConnect wrapper detail presenter and the message-loading use
 * case. Their interactors come from the DocumentProvider, TimelineProvider and KvConnectProvider,
 * which must already be in the container. Every injection builds a new object.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailPresenter
import com.ibm.health.ega.ui.kvconnect.LoadKvConnectMessagesUseCase
import org.koin.dsl.module.module

val kvConnectModule = module {

    // This nested module is named after the detail screen, which keeps the presenter definition
    // apart from the top-level use case factory.
    module("KvConnectWrapperDetailActivity") {
        // The caller must pass entryId via parametersOf when injecting; factory builds a new presenter
        // each time, so screens never share an entryId.
        factory { (entryId: String) ->
            KvConnectWrapperDetailPresenter(
                entryId = entryId,
                kvConnectWrapperInteractor = get<DocumentProvider>().provideKvConnectWrapperInteractor(),
                deleteTimelineItemUseCase = get<TimelineProvider>().provideDeleteTimelineItemUseCase(),
                paginatingTimelineInteractor = get<TimelineProvider>().providePaginatingTimelineInteractor(),
                timelineKvConnectWrapperConverter = TimelineKvConnectWrapperConverter(),
                scheduler = get()
            )
        }
    }

    // Arguments are positional, so their order must match the use case constructor. The final
    // get() resolves whatever type that parameter declares.
    factory { LoadKvConnectMessagesUseCase(get<KvConnectProvider>().provideKVConnectInteractor(),
        get<DocumentProvider>().provideKvConnectWrapperInteractor(),
        get<TimelineProvider>().providePaginatingTimelineInteractor(),
        TimelineKvConnectWrapperConverter(),
        get()) }

}
