/*
 * Builds a WipeAllUsersUseCase from the profile-clearing use case and both named MasterStores,
 * resolved from Koin on each call.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WipeAllUsersUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> WipeAllUsersUseCase {
    override fun invoke(parameters: ParameterList): WipeAllUsersUseCase {

        return WipeAllUsersUseCase(
            module.get<EgaClearProfileUseCase>(),
            module.get<MasterStore>(name = "temporary"),
            module.get<MasterStore>(name = "persistent")
        )
    }
}
