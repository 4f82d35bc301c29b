/*
 * Supplies Koin with an EgaCancelAccountUseCase by looking up the registered ProfileProvider each
 * time the factory function is invoked.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

// Resolves the ProfileProvider from the Koin context and takes the use case from it.
internal class CancelAccountUseCaseFactory(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, EgaCancelAccountUseCase> {
    /**
     * Each call asks the instance registry for ProfileProvider and returns whatever
     * provideCancelAccountUseCase gives back; the ParameterList argument is never read.
     */
    override fun invoke(it: ParameterList) =
        thisModule.koinContext.instanceRegistry.resolve<com.ibm.ega.android.profile.ProfileProvider>(
            org.koin.core.instance.InstanceRequest(
                "",
                com.ibm.ega.android.profile.ProfileProvider::class,
                null,
                org.koin.core.parameter.emptyParameterDefinition()
            )
        ).provideCancelAccountUseCase()
}
