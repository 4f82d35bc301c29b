/*
 * Declares the Koin wiring for the key-recovery and key-registration screens. Each nested module,
 * named after a screen, registers a factory that builds that screen's presenter from use cases, a
 * SchedulerProvider and, for key generation, entity stores taken from named MasterStore instances.
 * Because every definition is a factory, each request yields a new presenter, and presenters share
 * only the dependencies Koin resolves for them.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.health.ega.ui.authentication.recovery.newkey.RegistrationRecoveryNewKeyPresenter
import com.ibm.health.ega.ui.authentication.recovery.options.SecurityKeyOptionsPresenter
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyPresenter
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanPresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.requiredactions.key.error.RegistrationKeyErrorPresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGeneratePresenter
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

val recoveryModule = module {
    // Each nested module groups a presenter definition under that screen's name as its path.
    module("SecurityKeyScanFragment") {
        factory {
            SecurityKeyScanPresenter(get<RecoverEgaKeyPairUseCase>(), get<SchedulerProvider>())
        }
    }

    module("SecurityKeyOptionsFragment") {
        factory {
            SecurityKeyOptionsPresenter(get<SchedulerProvider>())
        }
    }

    module("ManualSecurityKeyFragment") {
        factory {
            ManualSecurityKeyPresenter(get<RecoverEgaKeyPairUseCase>(), get<SchedulerProvider>())
        }
    }

    module("RegistrationRecoveryNewKeyActivity") {
        factory {
            RegistrationRecoveryNewKeyPresenter(get<EgaLoadOrStoreTermsUseCase>(), get<SchedulerProvider>())
        }
    }

    module("RegistrationKeyGenerateActivity") {
        // Callers must pass isKeyRecovery as a parameter when requesting this presenter, because
        // the factory destructures its first parameter.
        factory { (isKeyRecovery: Boolean) ->
            // Dependencies are resolved in this order before the terms use case
            val getOrGenerateKey = get<EgaGetOrGenerateKeyUseCase>()
            val clearProfile = get<EgaClearProfileUseCase>()
            // Pending keys go to the store named "persistent" and key-generation data to the one
            // named "temporary", so swapping the names changes where each entity is kept.
            RegistrationKeyGeneratePresenter(
                isKeyRecovery,
                getOrGenerateKey,
                get<EgaLoadOrStoreTermsUseCase>(),
                clearProfile,
                get<MasterStore>("persistent").getEntityStore(PendingKeys::class.java, get<SchedulerProvider>()),
                get<MasterStore>("temporary").getEntityStore(KeyGenerationData::class.java, get<SchedulerProvider>()),
                get<SchedulerProvider>()
            )
        }
    }

    module("RegistrationKeyErrorActivity") {
        // Takes no dependencies, so each request simply constructs a new presenter.
        factory { RegistrationKeyErrorPresenter() }
    }
}
