/*
 * Exposes the document module's dependency graph. Each provider builds one DocumentComponent from
 * its Configuration, and each provide method returns one binding from it by calling get().
 * Instances can only be made through Factory, because the constructor is private. Configuration
 * overrides equality, so two configurations count as equal whenever their communication
 * configurations match, even if context, client id or provider tag differ.
 */
package com.ibm.ega.document

import android.content.Context

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.di.DocumentComponent
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import java.io.File

class DocumentProvider
private constructor(configuration: Configuration) : DependencyProvider {
    // Built in the constructor, so every provide call on this provider reads its bindings from the
    // same component.
    private val documentComponent: DocumentComponent =
        DocumentComponent.create(configuration)

    // Each accessor calls get() on a component binding, so whether callers share an instance
    // depends on how that binding is scoped.
    fun provideDocumentInteractor(): EgaDocumentInteractor = documentComponent.documentInteractor.get()

    fun provideDocumentTypeInteractor(): Listable<DocumentType, EgaError> = documentComponent.documentTypeInteractor.get()

    fun provideDocumentSourceInteractor(): Listable<DocumentSource, EgaError> = documentComponent.documentSourceInteractor.get()

    fun provideMultiImagesUploadUseCase(): EgaMultiImagesUploadUseCase = documentComponent.multiImagesUploadUseCase.get()

    fun provideDocumentDownloadUseCase(): EgaDocumentDownloadUseCase = documentComponent.documentDownloadUseCase.get()

    fun provideDocumentOutputDirectory(): File = documentComponent.documentOutputDirectory.get()

    fun provideKvConnectWrapperInteractor(): EgaKvConnectWrapperInteractor = documentComponent.kvConnectWrapperInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor = documentComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = documentComponent.medicalCaseInteractor.get()

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    ) {
        // Equality only considers the communication configuration.
        override fun equals(other: Any?): Boolean =
            other is Configuration && communicationConfiguration == other.communicationConfiguration

        // Hashes the one field that equals compares, so equal configurations always have equal
        // hash codes; the generated toString and copy still cover all four fields.
        override fun hashCode(): Int = communicationConfiguration.hashCode()
    }

    object Factory : DependencyProvider.Factory<Configuration, DocumentProvider>() {
        override fun create(configuration: Configuration) = DocumentProvider(configuration)
    }
}
