/*
 * Supplies Koin with an EgaClearProfileUseCase, obtained from the registered ProfileProvider
 * whenever the factory function is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaClearProfileUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the ProfileProvider from the Koin context and takes the use case from it.
internal class ClearProfileUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaClearProfileUseCase> {
    /**
     * The returned instance comes from provideClearKeystoreUseCase on the resolved provider, so it
     * is whatever that provider method yields; the ParameterList argument is ignored.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.android.profile.ProfileProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.android.profile.ProfileProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideClearKeystoreUseCase()
}
