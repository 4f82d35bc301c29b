/*
 * Constructs RecoverEgaKeyPairUseCase from the key recovery interactor and the session interactor.
 * Both are obtained from ProfileProvider instances resolved through the module's Koin registry
 * when invoke runs.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class RecoverEgaKeyPairUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, RecoverEgaKeyPairUseCase> {

    override fun invoke(it: ParameterList): RecoverEgaKeyPairUseCase {
        // The constructor takes the key recovery interactor first and the session interactor
        // second. The provider is requested once for each, and each result is cast from Any before
        // its interactor is read.
        return RecoverEgaKeyPairUseCase(
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ProfileProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            )
                .let { (it as ProfileProvider).provideKeyRecoveryInteractor() },
            module.koinContext.instanceRegistry.resolve<Any>(
                InstanceRequest(
                    "",
                    ProfileProvider::class,
                    null,
                    emptyParameterDefinition()
                )
            )
                .let { (it as ProfileProvider).provideSessionInteractor() }
        )
    }
}
