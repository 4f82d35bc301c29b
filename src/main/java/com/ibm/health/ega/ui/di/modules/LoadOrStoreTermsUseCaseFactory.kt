/*
 * Supplies Koin with an EgaLoadOrStoreTermsUseCase by resolving the registered ProfileProvider
 * when the factory function is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the ProfileProvider from the Koin context and takes the use case from it.
internal class LoadOrStoreTermsUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaLoadOrStoreTermsUseCase> {
    /**
     * The use case returned is the one produced by provideLoadTermsUseCase on the resolved
     * provider; the passed ParameterList plays no part in the result.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.android.profile.ProfileProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.android.profile.ProfileProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideLoadTermsUseCase()
}
