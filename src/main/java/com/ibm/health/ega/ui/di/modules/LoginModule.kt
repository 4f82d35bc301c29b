/*
 * Declares the Koin definitions for the presenters of the login screens. Each presenter sits in
 * its own nested submodule named after its screen. Because each is a `factory`, every request
 * builds a new presenter. Plain `get()` calls are resolved from other Koin definitions, while the
 * auth and configuration services come from the `HealthEngine` and `EgaModule` singletons.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.contract.HealthEngine
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import com.ibm.health.ega.ui.authentication.login.LoginPresenter
import com.ibm.health.ega.ui.authentication.login.config.LocalConfigPresenter
import com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodePresenter
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewPresenter
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

val loginModule = module {
    module("AuthCodeActivity") {
        factory<AuthCodePresenter> {
            // The configuration service is nullable, so asking for this presenter before
            // `EgaModule` has one fails with an `IllegalStateException` at resolution time.
            AuthCodePresenter(
                HealthEngine.getInstance().authService,
                EgaModule.getInstance().egaConfigurationService
                    ?: throw IllegalStateException("ConfigurationService must be provided"),
                get()
            )
        }
    }
    module("LoginActivity") {
        factory<LoginPresenter> {
            // `MasterStore` is looked up by the name "temporary", not by its default binding.
            LoginPresenter(
                get<WipeAllUsersUseCase>(),
                get<WipeUserUseCase>(),
                get<ClearCookiejarUseCase>(),
                get(),
                get<MasterStore>("temporary"),
                get<ClearCacheUseCase>()
            )
        }
    }
    module("KeycloakWebviewActivity") {
        factory<KeycloakWebviewPresenter> {
            // The maintenance interactor is taken from `CommunicationProvider` each time a
            // presenter is built.
            KeycloakWebviewPresenter(get(),
                get<CommunicationProvider>().provideMaintenanceInteractor())
        }
    }
    module("LocalConfigFragment") {
        factory<LocalConfigPresenter> {
            LocalConfigPresenter()
        }
    }
}
