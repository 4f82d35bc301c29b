/*
 * Dagger component for the claim feature, built from a ClaimProvider.Configuration that is bound
 * as an instance. It hands out the claim interactors, the ambulant diagnoses list and the hospital
 * detail use case, each wrapped in dagger Lazy. Each one is therefore created on its first get
 * call and reused by later calls on the same Lazy.
 */
package com.ibm.ega.android.claim.di

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [ClaimModule::class])
interface ClaimComponent {
    /**
     * [Lazy] [EgaMedicationClaimInteractor]
     */
    val medicationClaimInteractor: Lazy<EgaMedicationClaimInteractor>

    /**
     * [Lazy] [EgaAmbulantClaimInteractor]
     */
    val ambulantClaimInteractor: Lazy<EgaAmbulantClaimInteractor>

    /**
     * [Lazy] [EgaDentalClaimInteractor]
     */
    val dentalClaimInteractor: Lazy<EgaDentalClaimInteractor>

    /**
     * [Lazy] [EgaHospitalClaimInteractor]
     */
    val hospitalClaimInteractor: Lazy<EgaHospitalClaimInteractor>

    /**
     * [Lazy] [Listable] of [AmbulantDiagnosesPerQuarter]
     */
    val ambulantDiagnosesInteractor: Lazy<Listable<AmbulantDiagnosesPerQuarter, EgaError>>

    /**
     * [Lazy] [EgaGetHospitalDetailUseCase]
     */
    val getHospitalDetailUseCase: Lazy<EgaGetHospitalDetailUseCase>

    /**
     * The configuration must be supplied before build(). The providers in ClaimModule that take a
     * ClaimProvider.Configuration receive exactly this bound instance.
     */
    @Component.Builder
    interface ClaimComponentBuilder {
        @BindsInstance
        fun configuration(configuration: ClaimProvider.Configuration): ClaimComponentBuilder
        fun build(): ClaimComponent
    }

    companion object {
        /**
         * Each call builds a new component, so singleton-scoped objects are shared only within one
         * returned component and never across two create calls.
         */
        fun create(configuration: ClaimProvider.Configuration): ClaimComponent =
            DaggerClaimComponent.builder().configuration(configuration).build()
    }
}
