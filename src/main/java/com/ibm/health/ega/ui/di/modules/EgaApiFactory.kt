/*
 * Koin factory that supplies the EgaAPI interface as an EgaAPIImpl backed by the
 * WipeAllUsersUseCase resolved from the module's Koin context.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.config.api.EgaAPI
import com.ibm.health.ega.ui.config.api.EgaAPIImpl
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class EgaApiFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, EgaAPI> {
    override fun invoke(parameters: ParameterList): EgaAPI {
        // WipeAllUsersUseCase must be registered before this factory runs. Otherwise the non-null
        // assertion throws and no EgaAPI is created.
        val wipeAllUsersUseCase: WipeAllUsersUseCase = thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
            "",
            WipeAllUsersUseCase::class,
            null,
            emptyParameterDefinition()))!! as WipeAllUsersUseCase
        return EgaAPIImpl(
            wipeAllUsersUseCase
        )
    }
}
