/*
 * Registers Koin factories that wire practitioner screens: a top-level factory exposes the
 * practitioner interactor, and two named nested modules build the detail use case and presenters.
 * Every factory resolves its dependencies from the container and creates a new instance on each
 * request.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.common.StringProvider
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailPresenter
import com.ibm.health.ega.ui.practitioner.detail.hidden.HiddenPractitionerDetailPresenter
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.detail.usecase.GetPractitionerDetailPresentationUseCase
import org.koin.dsl.module.module

val practitionerModule = module {
    // Looks up PractitionerProvider on each request and returns the interactor it provides;
    // nothing is cached.
    factory { get<PractitionerProvider>().providePractitionerInteractor() }
    // Definitions in this block are registered under this name as their module path.
    module("PractitionerDetailActivity") {
        // Combines plain get() calls, resolved by parameter type, with interactors taken from
        // provider objects, and builds the mapper inline.
        factory {
            GetPractitionerDetailPresentationUseCase(
                get(),
                get<DocumentProvider>().provideKvConnectWrapperInteractor(),
                get<OrganizationProvider>().provideOrganizationInteractor(),
                get<InboxProvider>().provideInboxMessageListUseCase(),
                PractitionerDetailPresentationMapper(StringProvider(get())),
                get()
            )
        }
        // Both leading constructor arguments are passed in by the caller as parameters.
        factory { (practitionerId: String, clientId: String) ->
            PractitionerDetailPresenter(
                practitionerId,
                clientId,
                get(),
                get<InboxProvider>().provideInboxDocumentUseCase(),
                get()
            )
        }
    }
    module("HiddenPractitionersDetailsActivity") {
        factory {
            HiddenPractitionerDetailPresenter(
                get(),
                get(),
                get()
            )
        }
    }
}
