/*
 * Builds the medical-id dependency graph from a configuration that the caller supplies, and
 * exposes the interactor and the DTO-to-model converter as lazy handles. create() is the entry
 * point: it passes the configuration into the generated builder. The singleton-scoped bindings
 * from MedicalIdModule then last as long as the returned component, so each create() call gets its
 * own graph.
 */
package com.ibm.ega.medicalid.di

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

/**
 * Dagger component for medical id.
 */
@Singleton
@Component(
    modules = [
        MedicalIdModule::class
    ]
)
internal interface MedicalIdComponent {

    /**
     * Provider for [EgaMedicalIdInteractor].
     */
    val medicalIdInteractor: Lazy<EgaMedicalIdInteractor>

    /**
     * Provider for [MedicalIdDTO]-[MedicalId] [ModelConverter].
     */
    val medicalIdConverter: Lazy<ModelConverter<MedicalIdDTO, MedicalId>>

    /**
     * Builder for creating component.
     */
    @Component.Builder
    interface MedicalIdComponentBuilder {
        /**
         * Binds configuration.
         */
        @BindsInstance
        fun configuration(configuration: MedicalIdProvider.Configuration): MedicalIdComponentBuilder

        /**
         * Builds component.
         */
        fun build(): MedicalIdComponent
    }

    /**
     * Setting the configuration here fills the builder's only bound instance, which build() needs.
     */
    companion object {

        /**
         * Returns instance of component.
         */
        fun create(configuration: MedicalIdProvider.Configuration): MedicalIdComponent =
            DaggerMedicalIdComponent.builder().configuration(configuration).build()
    }
}
