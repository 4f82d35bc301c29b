/*
 * Registers Koin factories that build the presenters and use cases for the app-to-app screens,
 * grouped into sub-modules named after the screens that use them. Each definition pulls its
 * collaborators from the container, mostly from the profile, communication and config providers.
 * Because every definition is a factory, each request creates a new object.
 */
package com.ibm.health.ega.ui.di.modules

import com.google.gson.Gson
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.app2app.App2AppConsentPresenter
import com.ibm.health.ega.ui.app2app.App2AppConsentUseCase
import com.ibm.health.ega.ui.app2app.AppToAppScopeMapper
import com.ibm.health.ega.ui.app2app.DeepLinkHandlerPresenter
import com.ibm.health.ega.ui.app2app.EncryptionExchangePresenter
import com.ibm.health.ega.ui.app2app.FileDataExchangeUseCase
import com.ibm.health.ega.ui.app2app.ThirdPartyAuthorizationPresenter
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.dsl.module.module

val thirdPartyModule = module {
    module("ThirdPartyAuthorizationActivity") {
        factory {
            // Reads the identity provider URL from the current config each time a presenter is
            // built, not once when the module loads.
            ThirdPartyAuthorizationPresenter(
                identityProviderUrl = get<EgaConfigProvider>().getConfig().environment.environment.identityProviderUrl(),
            )
        }
    }

    module("App2AppConsentFragment") {
        factory {
            App2AppConsentPresenter(
                scheduler = get<SchedulerProvider>(),
                store = get<MasterStore>("temporary").getEntityStore(
                    ConsentEntity::class.java,
                    schedulerProvider = get<SchedulerProvider>()
                ),
                userProfileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
                termsUseCase = get<EgaLoadOrStoreTermsUseCase>(),
                scopeMapper = AppToAppScopeMapper(),
                encryptionInteractor = get<CommunicationProvider>().provideEncryptionInteractor(),
                consentUseCase = get<App2AppConsentUseCase>(),
            )
        }
        factory {
            App2AppConsentUseCase(
                gson = get(),
                encryptionInteractor = get<CommunicationProvider>().provideEncryptionInteractor(),
                profileInteractor = get<ProfileProvider>().provideUserProfileInteractor(),
            )
        }
    }

    module("DeepLinkHandlerActivity") {
        factory {
            DeepLinkHandlerPresenter(
                sessionInteractor = get<ProfileProvider>().provideSessionInteractor()
            )
        }
    }

    module("EncryptionExchangeActivity") {
        factory {
            FileDataExchangeUseCase(
                gson = get<Gson>()
            )
        }
        factory {
            EncryptionExchangePresenter(
                encryptionInteractor = get<CommunicationProvider>().provideEncryptionInteractor(),
                dataExchangeUseCase = get(),
                scheduler = get()
            )
        }
    }
}
