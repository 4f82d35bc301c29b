/*
 * Builds a DocumentDownloadUseCase around the document interactor taken from the DocumentProvider
 * in the same Koin module, resolving it anew on every call.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.document.DocumentProvider
import com.ibm.health.ega.ui.document.usecase.DocumentDownloadUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class DocumentDownloadUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> DocumentDownloadUseCase {
    override fun invoke(parameters: ParameterList): DocumentDownloadUseCase {

        return DocumentDownloadUseCase(
            module.get<DocumentProvider>().provideDocumentInteractor()
        )
    }
}
