/*
 * Registers with Koin the presenters, use cases and data sources behind the settings, information,
 * open source, data export, help and notification screens. Nested named modules group related
 * definitions under paths such as "contract" or "information". Most entries are factories, so each
 * request builds a new object, while Gson, the open source data source and the data export and
 * help presenters are singles that are built once and shared. Dependencies written as get() are
 * looked up by their parameter type when the object is created, not when this module is declared.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.google.gson.Gson
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.notification.service.NotificationServicePresenter
import com.ibm.health.ega.ui.settings.contract.ContractInformationPresenter
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationPresenter
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationPresenter
import com.ibm.health.ega.ui.settings.dataexport.DataExportPresenter
import com.ibm.health.ega.ui.settings.help.HelpPresenter
import com.ibm.health.ega.ui.settings.information.InformationPresenter
import com.ibm.health.ega.ui.settings.information.access.AccessOfInformationPresenter
import com.ibm.health.ega.ui.settings.information.opensource.OpenSourcePresenter
import com.ibm.health.ega.ui.settings.information.opensource.datasource.OpenSourceDataSource
import com.ibm.health.ega.ui.settings.information.opensource.datasource.OpenSourceInteractor
import com.ibm.health.ega.ui.settings.information.opensource.datasource.OpenSourceJsonDataSource
import com.ibm.health.ega.ui.settings.profile.ProfilePresenter
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteAgeAndGenderUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteExtendedCoreDataUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetProfileUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.RevokeThirdPartyConsentUseCase
import org.koin.dsl.module.module

/**
 * Settings DI module. Defines presenters, use cases and data sources.
 */
val settingsModule =
    module {
        // Definitions in these nested modules are grouped under the "contract" path and its
        // sub-paths, which Koin uses to scope and release them by name.
        module("contract") {
            module("ContractInformationActivity") {
                // Each presenter gets its own InsuranceCheckerDelegation built directly here
                // rather than taken from the container, so no instance is shared between
                // presenters.
                factory {
                    ContractInformationPresenter(
                        insuranceCheckerDelegation = InsuranceCheckerDelegation()
                    )
                }
            }

            module("ProfileActivity") {
                factory {
                    // Each get() is matched to its constructor parameter's type when the presenter
                    // is created, so a missing definition only fails at that moment. The four
                    // profile use cases below satisfy some of these parameters.
                    ProfilePresenter(
                        qrCodeUtil = get(),
                        keyUseCase = get(),
                        exportKeyUseCase = get(),
                        termsUseCase = get(),
                        getProfileUseCase = get(),
                        deleteAgeAndGenderUseCase = get(),
                        deleteExtendedCoreDataUseCase = get(),
                        revokeThirdPartyConsentUseCase = get(),
                        scheduler = get(),
                        insuranceCheckerDelegation = InsuranceCheckerDelegation()
                    )
                }

                // This and GetProfileUseCase both ask ProfileProvider for the user profile
                // interactor on every creation, so whether they share one interactor is up to the
                // provider.
                factory {
                    DeleteExtendedCoreDataUseCase(
                        get<ProfileProvider>().provideUserProfileInteractor()
                    )
                }

                // The first argument is the immunization consent interactor, and the second is
                // resolved by the constructor's parameter type.
                factory {
                    DeleteAgeAndGenderUseCase(
                        get<ImmunizationProvider>().provideConsentInteractor(),
                        get()
                    )
                }

                // The interactor is fetched from CommunicationProvider each time the use case is
                // built.
                factory {
                    RevokeThirdPartyConsentUseCase(
                        get<CommunicationProvider>().provideThirdPartyConsentInteractor()
                    )
                }

                factory {
                    GetProfileUseCase(get<ProfileProvider>().provideUserProfileInteractor())
                }
            }

            module("Cancellation") {
                factory {
                    CancellationInformationPresenter()
                }

                // The KV-Connect interactor comes from KvConnectProvider at creation, while the
                // two use cases and the scheduler are resolved by type.
                factory {
                    CancellationConfirmationPresenter(
                        egaCancelAccountUseCase = get(),
                        egaClearProfileUseCase = get(),
                        kvConnectInteractor = get<KvConnectProvider>().provideKVConnectInteractor(),
                        scheduler = get()
                    )
                }

            }
        }

        module("information") {
            module("InformationActivity") {
                factory {
                    InformationPresenter(
                        termsUseCase = get(),
                        scheduler = get()
                    )
                }
            }

            module("AccessOfInformationActivity") {
                // The user profile interactor is obtained through ProfileProvider here instead of
                // being injected directly by type.
                factory {
                    AccessOfInformationPresenter(
                        termsUseCase = get(),
                        userProfileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
                        scheduler = get(),
                        insuranceCheckerDelegation = InsuranceCheckerDelegation()
                    )
                }
            }
        }

        module("information.opensource") {
            module("OpenSourceActivity") {
                factory {
                    OpenSourcePresenter(
                        openSourceInteractor = get(),
                        scheduler = get()
                    )
                }
            }
        }

        // The single argument is resolved by type at creation, so whatever definition matches it
        // is shared across interactors if it is a single.
        factory {
            OpenSourceInteractor(get())
        }

        factory<EgaProcedureConsentInteractor> {
            get<ProcedureProvider>().provideConsentInteractor()
        }

        // One Gson instance is shared by everything that resolves Gson from this container,
        // including the JSON data source below.
        single {
            Gson()
        }
        // Bound under the interface type, so requests for OpenSourceDataSource receive this
        // JSON-backed object. It is built once from the application Context's assets, the shared
        // Gson and the license file name, which means Context must already be registered.
        single<OpenSourceDataSource> {
            get<Context>().assets.let {
                OpenSourceJsonDataSource(it, get(), OPEN_SOURCE_LICENSES_FILE)
            }
        }

        module("DataExportActivity") {
            // Declared as single, so every request returns the same presenter instance, unlike the
            // factory presenters, and its state outlives any one screen.
            single {
                DataExportPresenter(
                    useCase = get(),
                    scheduler = get()
                )
            }
        }

        module("HelpActivity") {
            // Also a single, so the help screen reuses one presenter across openings.
            single {
                HelpPresenter(
                    termsUseCase = get(),
                    scheduler = get()
                )
            }
        }

        module("notification") {
            module("NotificationServiceActivity") {
                factory {
                    NotificationServicePresenter(
                        notificationServiceActivatedUseCase = get(),
                        scheduler = get()
                    )
                }
            }
        }

    }


/**
 * Asset file name read by the open source data source. Renaming the asset requires changing this
 * value too.
 */
private const val OPEN_SOURCE_LICENSES_FILE =
    "open_source_licenses_adapted.json"
