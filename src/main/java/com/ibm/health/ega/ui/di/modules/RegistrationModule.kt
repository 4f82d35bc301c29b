/*
 * Declares the Koin definitions for the registration screens: one shared QR code helper and one
 * presenter factory per screen, each under a sub-module named after that screen. Most constructor
 * arguments are resolved by type through get(), so each parameter type needs a definition in the
 * loaded modules, or resolution fails when the presenter is first requested. Entity stores come
 * from MasterStore definitions chosen by the names "temporary" and "persistent".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryPresenter
import com.ibm.health.ega.ui.authentication.registration.contract.RegistrationContractPresenter
import com.ibm.health.ega.ui.authentication.registration.coredata.RegistrationCoreDataConsentPresenter
import com.ibm.health.ega.ui.authentication.registration.prerequisites.RegistrationPrerequisitesPresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.RegistrationKeySavePresenter
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyPresenter
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import org.koin.dsl.module.module

val registrationModule = module {

    // Declared with single, so all requesters share one QRCodeUtil, while each presenter below is
    // built anew on every request through factory.
    single { QRCodeUtil(get()) }

    module("RegistrationPrerequisitesActivity") {
        factory { RegistrationPrerequisitesPresenter(get(), get()) }
    }

    module("RegistrationCoreDataConsentFragment") {
        factory {
            // Consent entities live in the store from the "temporary" MasterStore, and
            // InsuranceCheckerDelegation is constructed here rather than resolved from the
            // container.
            RegistrationCoreDataConsentPresenter(
                get<ProfileProvider>().provideUserProfileInteractor(),
                get<MasterStore>("temporary").getEntityStore(ConsentEntity::class.java, get()),
                get(),
                get(),
                InsuranceCheckerDelegation(),
                get()
            )
        }
    }

    module("RegistrationRecoveryActivity") {
        factory { RegistrationRecoveryPresenter(get(), get(), get()) }
    }

    module("RegistrationKeySaveActivity") {
        factory {
            // Key generation data comes from the "temporary" store but pending keys from the
            // "persistent" one; the arguments are positional, so their order must match the
            // constructor.
            RegistrationKeySavePresenter(
                get(),
                get(),
                get(),
                get<CommunicationProvider>().provideEncryptionKeyFactory(),
                get<MasterStore>("temporary").getEntityStore(KeyGenerationData::class.java, get()),
                get<MasterStore>("persistent").getEntityStore(PendingKeys::class.java, get()),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    module("RegistrationContractActivity") {
        factory { RegistrationContractPresenter(get(), get(), InsuranceCheckerDelegation()) }
    }

    module("BottomSheetSaveKeyFragment") { factory { BottomSheetSaveKeyPresenter(get()) } }

}
