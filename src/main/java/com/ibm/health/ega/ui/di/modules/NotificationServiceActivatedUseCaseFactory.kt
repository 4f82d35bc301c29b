/*
 * Creates NotificationServiceActivatedUseCase from two consent interactors, one taken from
 * ImmunizationProvider and one from ProcedureProvider. Both providers are resolved through the
 * module's Koin registry at invoke time.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class NotificationServiceActivatedUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, NotificationServiceActivatedUseCase> {

    override fun invoke(it: ParameterList): NotificationServiceActivatedUseCase {
        // Both providers expose a method named provideConsentInteractor, so the explicit casts
        // decide which provider's interactor fills each argument. The first constructor argument
        // receives the immunization one and the second receives the procedure one.
        return NotificationServiceActivatedUseCase(
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ImmunizationProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            ).let { (it as ImmunizationProvider).provideConsentInteractor() },
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ProcedureProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            ).let { (it as ProcedureProvider).provideConsentInteractor() }
        )
    }
}
