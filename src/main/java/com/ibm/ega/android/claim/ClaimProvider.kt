/*
 * Gives callers the claim interactors and the hospital detail use case, all drawn from one
 * ClaimComponent built from the configuration. Because the constructor is private, a provider is
 * obtained through Factory.create. After that, the provide methods can be called in any order,
 * each reading its entry from the same shared component.
 */
package com.ibm.ega.android.claim

import com.ibm.ega.android.claim.di.ClaimComponent
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider

class ClaimProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * This is the only way outside code can build a provider; it passes the configuration straight
     * to the private constructor.
     */
    object Factory : DependencyProvider.Factory<Configuration, ClaimProvider>() {
        override fun create(configuration: Configuration) =
            ClaimProvider(
                configuration
            )
    }

    /**
     * Built once per provider and shared by every provide method, so all of them use the same
     * communication configuration.
     */
    private val claimComponent: ClaimComponent = ClaimComponent.create(configuration)

    /**
     * Each provide method calls get() on the component's field at call time, so whether the
     * instance is new or reused depends on ClaimComponent.
     */
    fun provideAmbulantClaimInteractor(): EgaAmbulantClaimInteractor {
        return claimComponent.ambulantClaimInteractor.get()
    }

    fun provideDentalClaimInteractor(): EgaDentalClaimInteractor {
        return claimComponent.dentalClaimInteractor.get()
    }

    fun provideMedicationClaimInteractor(): EgaMedicationClaimInteractor {
        return claimComponent.medicationClaimInteractor.get()
    }

    fun provideAmbulantDiagnosesInteractor(): Listable<AmbulantDiagnosesPerQuarter, EgaError> {
        return claimComponent.ambulantDiagnosesInteractor.get()
    }

    fun provideHospitalClaimInteractor(): EgaHospitalClaimInteractor {
        return claimComponent.hospitalClaimInteractor.get()
    }

    fun provideGetHospitalDetailUseCase(): EgaGetHospitalDetailUseCase {
        return claimComponent.getHospitalDetailUseCase.get()
    }

}
