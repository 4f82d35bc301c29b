/*
 * Builds a DeleteImportedCheckupUseCase from the encounter interactor, the procedure interactor
 * and the checkup notification use case, each taken from its provider in the held module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DeleteImportedCheckupFactory(private val thisModule: ModuleDefinition) {
    /**
     * Injection parameters are ignored; each call looks up the providers again and returns a new
     * use case.
     */
    operator fun invoke(@Suppress("UNUSED_PARAMETER") parametersHolder: ParameterList): DeleteImportedCheckupUseCase {
        return DeleteImportedCheckupUseCase(
                thisModule.get<EncounterProvider>().provideEncounterInteractor(),
                thisModule.get<ProcedureProvider>().provideProcedureInteractor(),
                thisModule.get<NotificationProvider>().provideCheckupNotificationUseCase()
        )
    }
}
