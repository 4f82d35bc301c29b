/*
 * Registers Koin definitions for the document presenters, mostly through helper calls and
 * definition classes that receive this module. Two named submodules each build a presenter through
 * a factory, so every request gets a new instance. Both presenters read DocumentDataEntity data
 * from the MasterStore registered under the "temporary" name.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionPresenter
import com.ibm.health.ega.ui.document.entryflow.typepicker.DocumentTypePickerPresenter
import org.koin.dsl.module.module

/**
 * Koin module holding all Document-related dependencies.
 */
val documentModule = module {

    insertDocumentPresenterDefinition()
    documentOpenPresenterDefinition()
    imageProcessingFactory()
    cameraCapturePresenterDefinition()
    imageCropPresenterFactory()
    imageResultPresenterFactory()
    // These definition classes take the module explicitly as a constructor argument rather than
    // being called on it.
    DocumentBeanDefinitions(this)
    DocumentDatePresenterDefinition(this)
    DocumentSummaryPresenterDefinition(this)
    MultiUploadPresenterDefinition(this)
    ImageViewerPresenterDefinition(this)
    factory(definition = DocumentSourcePickerPresenterFactory(this))

    // Naming the submodule ties this factory to the fragment's Koin path.
    module("DocumentTypePickerFragment") {
        factory {
            DocumentTypePickerPresenter(
                get<DocumentProvider>().provideDocumentTypeInteractor(),
                get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get()),
                get()
            )
        }
    }

    module("DocumentTypeSelectionFragment") {
        factory {
            // Uses the same "temporary" store and entity class as the type picker.
            DocumentTypeSelectionPresenter(
                get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get()),
                get()
            )
        }
    }
}
