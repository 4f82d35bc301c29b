/*
 * Dagger component that wires the document feature from DocumentModule, given a
 * DocumentProvider.Configuration at build time. Callers get it through create() and then read the
 * exposed Lazy handles, so each dependency is built only when get() is first called on it.
 */
package com.ibm.ega.document.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import java.io.File
import javax.inject.Singleton

/**
 * Singleton-scoped bindings are shared within one component instance, so each create() call yields
 * a separate set.
 */
@Singleton
@Component(modules = [DocumentModule::class])
interface DocumentComponent {
    @Component.Builder
    interface DocumentComponentBuilder {
        /**
         * Makes the configuration injectable into module bindings; build() throws if it was never
         * set.
         */
        @BindsInstance
        fun configuration(configuration: DocumentProvider.Configuration): DocumentComponentBuilder
        fun build(): DocumentComponent
    }

    companion object {
        fun create(configuration: DocumentProvider.Configuration): DocumentComponent {
            return DaggerDocumentComponent
                .builder()
                .configuration(configuration)
                .build()
        }
    }

    /**
     * A Dagger Lazy builds its value on the first get() and returns that same instance on later
     * calls.
     */
    val documentInteractor: Lazy<EgaDocumentInteractor>
    val documentDownloadUseCase: Lazy<EgaDocumentDownloadUseCase>
    val documentTypeInteractor: Lazy<Listable<DocumentType, EgaError>>
    val documentSourceInteractor: Lazy<Listable<DocumentSource, EgaError>>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>
    val documentOutputDirectory: Lazy<File>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>
    val kvConnectWrapperInteractor: Lazy<EgaKvConnectWrapperInteractor>
    val multiImagesUploadUseCase: Lazy<EgaMultiImagesUploadUseCase>
}
