/*
 * Builds an ImageViewerPresenter from Koin parameters, resolving the document interactor, download
 * use case and scheduler from the given module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.document.viewer.image.ImageViewerPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ImageViewerPresenterFactory(private val module: ModuleDefinition) : (ParameterList) -> ImageViewerPresenter {

    override fun invoke(parameters: ParameterList): ImageViewerPresenter =
        with(parameters) {
            // component1() reads the first parameter, so callers must pass the document id first.
            ImageViewerPresenter(
                documentId = component1(),
                documentInteractor = module.get<DocumentProvider>().provideDocumentInteractor(),
                documentDownloadUseCase = module.get(),
                scheduler = module.get()
            )
        }
}
