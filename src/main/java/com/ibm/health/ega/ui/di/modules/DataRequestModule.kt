/*
 * Wires the presenters of the data-request screens into Koin, with one named inner module per
 * fragment, each holding factory definitions. Each presenter's dependencies are mostly interactors
 * or use cases taken from provider objects such as KvConnectProvider, GdtProvider,
 * DataTransferProvider, CommunicationProvider and ProfileProvider. Shared pieces like the
 * scheduler and termsUseCase are resolved by type from definitions elsewhere. Entity stores come
 * from the MasterStore registered under the name "temporary". Small helpers such as
 * InsuranceCheckerDelegation, DataPoolProvider and EgaCareProviderMapper are built inline, so each
 * presenter gets its own.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersPresenter
import com.ibm.health.ega.ui.datarequest.careprovider.consent.CareProviderConsentPresenter
import com.ibm.health.ega.ui.datarequest.careprovider.summary.CareProviderSummaryPresenter
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourceSelectionPresenter
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolProvider
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionPresenter
import com.ibm.health.ega.ui.datarequest.insurance.consent.DataPoolConsentPresenter
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentPresenter
import com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode.GDTBarcodePresenter
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingPresenter
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix.KvConnectDataMatrixPresenter
import com.ibm.health.ega.ui.practitioner.usecase.ActivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import org.koin.dsl.module.module

/**
 * Every definition here is a factory, so each resolution builds a new presenter and new
 * provider-derived collaborators rather than reusing an earlier instance.
 */
val dataRequestModule = module {

    module("KvConnectDataMatrixFragment") {
        factory {
            // The interactor is obtained from KvConnectProvider when the presenter is built, while
            // qrCodeUtil and scheduler are resolved by their parameter types.
            KvConnectDataMatrixPresenter(
                interactor = get<KvConnectProvider>().provideKVConnectInteractor(),
                qrCodeUtil = get(),
                scheduler = get()
            )
        }
    }
    module("PractitionerServiceConsentFragment") {
        factory {
            // The consent store is a ConsentEntity store from the "temporary" MasterStore, and its
            // second argument is resolved by type. The activation use case is built here from the
            // GDT consent interactor and the KV-Connect interactor, so it is not registered in the
            // container.
            PractitionerServiceConsentPresenter(
                userProfileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
                store = get<MasterStore>("temporary").getEntityStore(
                    ConsentEntity::class.java,
                    get()
                ),
                termsUseCase = get(),
                scheduler = get(),
                activatePractitionerServiceUseCase = ActivatePractitionerServiceUseCase(
                    get<GdtProvider>().provideGdtConsentInteractor(),
                    get<KvConnectProvider>().provideKVConnectInteractor()
                )
            )
        }
    }
    module("KVConnectCouplingFragment") {
        factory {
            // The coupling presenter needs nothing but a scheduler.
            KVConnectCouplingPresenter(
                scheduler = get()
            )
        }
    }

    module("GDTBarcodeFragment") {
        factory {
            // The registration use case comes from GdtProvider, and schedulerProvider is resolved
            // by its parameter type like the other scheduler arguments.
            GDTBarcodePresenter(
                gdtRegistrationUseCase = get<GdtProvider>().provideGdtRegistrationUseCase(),
                schedulerProvider = get()
            )
        }
    }
    module("DataSourceSelectionFragment") {
        factory {
            // This definition lets the practitionerServiceAllConsentGrantedUseCase = get() lookup
            // below resolve. Without a visible definition of this type, creating that presenter
            // fails when it is resolved.
            PractitionerServiceAllConsentGrantedUseCase(
                get<KvConnectProvider>().provideConsentInteractor(),
                gdtConsentInteractor = get<GdtProvider>().provideGdtConsentInteractor()
            )
        }
        factory {
            // The subscription use case comes from DataTransferProvider, and
            // insuranceCheckerDelegation is a new instance per presenter.
            DataSourceSelectionPresenter(
                interactor = get<DataTransferProvider>().provideGetDataPoolSubcriptionsUseCase(),
                scheduler = get(),
                egaFeatureConfig = get(),
                insuranceCheckerDelegation = InsuranceCheckerDelegation(),
                practitionerServiceAllConsentGrantedUseCase = get()
            )
        }
    }
    module("DataPoolSelectionFragment") {
        factory {
            // DataTransferProvider is looked up twice, once for the subscriptions use case and
            // once for the subscription interactor. DataPoolProvider is created with the Context
            // resolved from the container.
            DataPoolSelectionPresenter(
                subscriptionsUseCase = get<DataTransferProvider>().provideGetDataPoolSubcriptionsUseCase(),
                subscriptionInteractor = get<DataTransferProvider>().provideDataPoolSubscriptionInteractor(),
                scheduler = get(),
                dataPoolProvider = DataPoolProvider(get<Context>()),
                insuranceCheckerDelegation = InsuranceCheckerDelegation()
            )
        }
    }

    module("DataPoolConsentFragment") {
        factory {

            // DataPoolProvider(get()) resolves the same constructor parameter type as the explicit
            // get<Context>() above, through type inference.
            DataPoolConsentPresenter(
                dataPoolProvider = DataPoolProvider(get()),
                dataTransferInteractor = get<DataTransferProvider>().provideDataTransferInteractor(),
                subscriptionInteractor = get<DataTransferProvider>().provideDataPoolSubscriptionInteractor(),
                termsUseCase = get(),
                scheduler = get(),
                store = get<MasterStore>("temporary").getEntityStore(
                    ConsentEntity::class.java,
                    get()
                ),
                userProfileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
                insuranceChecker = InsuranceCheckerDelegation()
            )
        }
    }

    module("CareProvidersFragment") {
        factory {
            // The arguments are positional: a CareProviderEntity store from the "temporary"
            // MasterStore, the care-provider use case, and a new mapper, with only scheduler
            // named.
            CareProvidersPresenter(
                get<MasterStore>("temporary").getEntityStore(CareProviderEntity::class.java, get()),
                get<DataTransferProvider>().provideCareProviderUseCase(),
                EgaCareProviderMapper(),
                scheduler = get()
            )
        }
    }
    module("CareProviderConsentFragment") {
        factory {
            // Unlike the other consent presenters, the consent interactor here comes from
            // CommunicationProvider rather than the KV-Connect or GDT providers.
            CareProviderConsentPresenter(
                store = get<MasterStore>("temporary").getEntityStore(
                    ConsentEntity::class.java,
                    get()
                ),
                userProfileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
                termsUseCase = get(),
                consentInteractor = get<CommunicationProvider>().provideConsentInteractor(),
                scheduler = get()
            )
        }
    }
    module("CareProviderSummaryFragment") {
        factory {
            // This uses the same kind of CareProviderEntity store and use case as the list
            // presenter. The last positional get() is resolved purely by the constructor's
            // parameter type.
            CareProviderSummaryPresenter(
                get<MasterStore>("temporary").getEntityStore(CareProviderEntity::class.java, get()),
                get<DataTransferProvider>().provideCareProviderUseCase(),
                get<ProfileProvider>().provideUserProfileInteractor(),
                EgaCareProviderMapper(),
                get()
            )
        }
    }
}
