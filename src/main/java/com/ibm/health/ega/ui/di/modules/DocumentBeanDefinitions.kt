/*
 * Registers Koin factory definitions for the document data mapping and the document detail screen,
 * so each request builds a fresh instance. The object is a function over a ModuleDefinition:
 * invoking it fills that module, and every constructor argument is resolved through module.get()
 * by type. Use cases that need the document interactor ask DocumentProvider for it when they are
 * built. The presenter chains together mappers and use cases declared here.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.detail.DocumentDetailPresenter
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentationMapper
import com.ibm.health.ega.ui.document.detail.usecase.DeleteDocumentUseCase
import com.ibm.health.ega.ui.document.detail.usecase.GetDocumentDetailPresentationUseCase
import com.ibm.health.ega.ui.document.detail.usecase.SaveAsDocumentDataEntityUseCase
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import com.ibm.health.ega.ui.document.usecase.GetDocumentUseCase
import org.koin.dsl.context.ModuleDefinition

internal object DocumentBeanDefinitions : (ModuleDefinition) -> Unit {

    override fun invoke(module: ModuleDefinition) {

        // DocumentData
        module.factory { DocumentDataEntityMapper() }
        // The mapper's single dependency is resolved by type from the same module.
        module.factory { DocumentDetailPresentationMapper(module.get()) }

        // DocumentDetail
        module.factory {
            // The store is taken from the MasterStore registered under the name "temporary" and is
            // typed to DocumentDataEntity, and its second argument is resolved by type.
            SaveAsDocumentDataEntityUseCase(
                    store = module.get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, module.get()),
                    mapper = module.get())
        }

        module.factory { GetDocumentUseCase(module.get<DocumentProvider>().provideDocumentInteractor()) }

        module.factory {
            DeleteDocumentUseCase(
                    documentInteractor = module.get<DocumentProvider>().provideDocumentInteractor(),
                    deleteTimelineItemUseCase = module.get()
            )
        }

        // Combines the document interactor and the medical case interactor with a third dependency
        // resolved by type.
        module.factory {
            GetDocumentDetailPresentationUseCase(
                    module.get<DocumentProvider>().provideDocumentInteractor(),
                    module.get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                    module.get()
            )
        }

        // Callers must pass the document id as the first parameter when requesting the presenter;
        // the other five arguments are resolved by type.
        module.factory { (id: String) ->
            DocumentDetailPresenter(
                    id,
                    module.get(),
                    module.get(),
                    module.get(),
                    module.get(),
                    module.get()
            )
        }

    }

}
