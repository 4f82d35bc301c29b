package com.ibm.ega.medicalcase

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalcase.di.MedicalCaseComponent

/**
 *  Provider which has all functionpalities of a medical case
 */
class MedicalCaseProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Each provider builds its own component once from its configuration, so interactors from
     * different providers do not share it.
     */
    private val medicalCaseComponent =
            MedicalCaseComponent.create(configuration)

    /**
     * @return an instance of the medical case interactor
     */
    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor =
        medicalCaseComponent.medicalCaseInteractor.get()

    /**
     * @param communicationConfiguration The communication configuration is needed by the internal communication module
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * A wrapper for creating instances of the MedicalCaseProvider class.
     */
    object Factory : DependencyProvider.Factory<Configuration, MedicalCaseProvider>() {
        // The constructor is private, so this factory is the only way to get a provider.
        override fun create(configuration: Configuration): MedicalCaseProvider =
            MedicalCaseProvider(configuration)
    }
}
