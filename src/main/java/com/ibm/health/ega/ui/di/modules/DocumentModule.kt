package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionPresenter
import com.ibm.health.ega.ui.document.entryflow.sourcepicker.DocumentSourcePickerPresenter
import com.ibm.health.ega.ui.document.entryflow.typepicker.DocumentTypePickerPresenter
import org.koin.dsl.module.module

val documentModule = module {

    // Activities
    module("InsertDocumentActivity", definition = insertDocumentActivity)
    module("DocumentDetailActivity", definition = documentDetailActivity)
    module("ImageViewerActivity", definition = imageViewerActivity)

    // Fragments
    module("DocumentSummaryFragment", definition = documentSummaryFragment)
    module("MultiUploadFragment", definition = multiUploadFragment)
    module("DocumentDateFragment", definition = documentDateFragment)

    module("DocumentSourcePickerFragment") {
        // factory builds a new presenter on every request, so no presenter state carries over
        // between fragment instances.
        factory {
            DocumentSourcePickerPresenter()
        }
    }

    module("DocumentTypePickerFragment") {
        factory {
            // Uses the MasterStore qualified as "temporary"; the name must match that store's
            // definition or resolution fails when the presenter is created.
            DocumentTypePickerPresenter(
                get<DocumentProvider>().provideDocumentTypeInteractor(),
                get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get()),
                get()
            )
        }
    }

    module("DocumentTypeSelectionFragment") {
        factory {
            DocumentTypeSelectionPresenter(
                get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get()),
                get()
            )
        }
    }

    module("DocumentOpenFragment", definition = documentOpenFragment)

    // Declared once at this level, outside the named submodules, so the camera, crop and result
    // fragments below resolve the same ImageProcessing instance.
    single<ImageProcessing> { imageProcessingFactory(this) }

    module("CameraCaptureFragment", definition = cameraCaptureFragment)

    module("ImageCropFragment", definition = imageCropFragment)

    module("ImageResultFragment", definition = imageResultFragment)
}
