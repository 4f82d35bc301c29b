/*
 * Builds a DeleteCheckupUseCase by combining the imported and manual checkup delete use cases,
 * both resolved from the module held by this factory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DeleteCheckupFactory(private val thisModule: ModuleDefinition) {
    /**
     * The parameter list is ignored; both dependencies must be registered in thisModule, or Koin
     * fails to resolve them.
     */
    operator fun invoke(@Suppress("UNUSED_PARAMETER") parametersHolder: ParameterList): DeleteCheckupUseCase {
        return DeleteCheckupUseCase(
                thisModule.get<DeleteImportedCheckupUseCase>(),
                thisModule.get<DeleteManualCheckupUseCase>()
        )
    }
}
