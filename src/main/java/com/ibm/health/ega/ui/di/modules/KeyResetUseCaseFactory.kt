/*
 * Supplies Koin with an EgaKeyResetUseCase taken from the registered ProfileProvider each time the
 * factory function is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaKeyResetUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the ProfileProvider from the Koin context and takes the use case from it.
internal class KeyResetUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaKeyResetUseCase> {
    /**
     * The provider lookup happens at invocation rather than at construction, so only the
     * ModuleDefinition is held; provideKeyResetUseCase supplies the returned object and the
     * ParameterList is ignored.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.android.profile.ProfileProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.android.profile.ProfileProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideKeyResetUseCase()
}
