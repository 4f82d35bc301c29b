/*
 * Assembles IsCorrectKeypairPresentUseCase from three dependencies resolved through the module's
 * Koin registry. The authentication and user profile interactors come from ProfileProvider, and
 * the encryption key factory comes from CommunicationProvider. The constructor receives them
 * positionally in that sequence.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class IsCorrectKeypairPresentUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, IsCorrectKeypairPresentUseCase> {
    override fun invoke(it: ParameterList): IsCorrectKeypairPresentUseCase {
        // ProfileProvider is requested separately for each of its two interactors. Whether both
        // requests return the same provider object depends on how it is registered in Koin. Each
        // result is cast from Any, so a mismatched registry entry fails with ClassCastException
        // while the use case is being built.
        return IsCorrectKeypairPresentUseCase(
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ProfileProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            ).let {
                (it as ProfileProvider).provideAuthenticationInteractor()
            },
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ProfileProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            ).let {
                (it as ProfileProvider).provideUserProfileInteractor()
            },
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    CommunicationProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            )
                .let {
                    (it as CommunicationProvider).provideEncryptionKeyFactory()
                }
        )
    }
}
