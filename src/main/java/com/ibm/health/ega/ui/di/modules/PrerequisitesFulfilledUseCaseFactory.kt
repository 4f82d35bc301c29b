/*
 * Builds a PrerequisitesFulfilledUseCase from the persistent MasterStore, the OAuth client config,
 * a LocalUserMapper and a SchedulerProvider, all looked up in the Koin module at each invoke.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PrerequisitesFulfilledUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> PrerequisitesFulfilledUseCase {
    override fun invoke(parameters: ParameterList): PrerequisitesFulfilledUseCase {

        return PrerequisitesFulfilledUseCase(
            module.get<MasterStore>(name = "persistent"),
            module.get<EgaOAuthClientConfig>(),
            module.get<LocalUserMapper>(),
            module.get<SchedulerProvider>()
        )
    }
}
