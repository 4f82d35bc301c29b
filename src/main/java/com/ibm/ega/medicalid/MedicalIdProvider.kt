/*
 * Builds a MedicalIdComponent from the given configuration when the Factory creates the provider,
 * then hands out the medical-ID interactor from that component on each request.
 */
package com.ibm.ega.medicalid

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalid.di.MedicalIdComponent

/**
 * The constructor is private, so Factory.create is the only way to obtain an instance.
 */
class MedicalIdProvider private constructor(configuration: Configuration) : DependencyProvider {
    private val medicalIdComponent =
        MedicalIdComponent.create(configuration)

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    fun provideMedicalIdInteractor(): EgaMedicalIdInteractor = medicalIdComponent.medicalIdInteractor.get()

    object Factory : DependencyProvider.Factory<Configuration, MedicalIdProvider>() {
        override fun create(configuration: Configuration): MedicalIdProvider {
            return MedicalIdProvider(configuration)
        }
    }
}
