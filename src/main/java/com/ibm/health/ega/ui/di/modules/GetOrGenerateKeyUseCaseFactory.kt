/*
 * Supplies Koin with an EgaGetOrGenerateKeyUseCase by resolving the registered ProfileProvider
 * whenever the factory function is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the ProfileProvider from the Koin context and takes the use case from it.
internal class GetOrGenerateKeyUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaGetOrGenerateKeyUseCase> {
    /**
     * Each call queries the instance registry for ProfileProvider, so that provider has to be
     * registered before this factory runs; the result of provideGetOrGenerateKeyUseCase is
     * returned and the ParameterList is unused.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.android.profile.ProfileProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.android.profile.ProfileProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideGetOrGenerateKeyUseCase()
}
