/*
 * Builds the immunization detail presentation use case by resolving an ImmunizationProvider from
 * the Koin registry held by the module, taking its immunization interactor, and pairing it with
 * two mappers constructed directly. Each call resolves the provider again and creates new mapper
 * instances.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetImmunizationDetailPresentationUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, GetImmunizationDetailPresentationUseCase> {
    override fun invoke(it: ParameterList): GetImmunizationDetailPresentationUseCase {
        // The resolved value comes back as Any, so it is cast to ImmunizationProvider. A registry
        // entry of another type would throw ClassCastException here, before the use case is built.
        return GetImmunizationDetailPresentationUseCase(
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ImmunizationProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            )
                .let { (it as ImmunizationProvider).provideImmunizationInteractor() },
            ImmunizationDetailPresentationMapper(),
            ImmunizationCalendarPresentationMapper()
        )
    }
}
