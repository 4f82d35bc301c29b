/*
 * Registers a Koin factory that creates a new DocumentOpenPresenter for each lookup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.document.open.DocumentOpenPresenter
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.documentOpenPresenterDefinition() {
    factory {
        // The interactor is requested again from the Koin-resolved DocumentProvider whenever the
        // factory runs.
        DocumentOpenPresenter(
            get<DocumentProvider>().provideDocumentInteractor(),
            get()
        )
    }
}
