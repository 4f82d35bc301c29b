/*
 * Builds a DeleteManualCheckupUseCase from the appointment interactor, a second dependency
 * resolved by type alone, and the procedure interactor.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DeleteManualCheckupFactory(private val thisModule: ModuleDefinition) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") parametersHolder: ParameterList): DeleteManualCheckupUseCase {
        return DeleteManualCheckupUseCase(
                thisModule.get<AppointmentProvider>().provideAppointmentInteractor(),
                thisModule.get(),
                thisModule.get<ProcedureProvider>().provideProcedureInteractor()
        )
    }
}
