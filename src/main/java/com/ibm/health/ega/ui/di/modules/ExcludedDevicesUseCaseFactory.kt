/*
 * Serves as a Koin definition function for ExcludedDevicesUseCase; each invoke constructs a fresh
 * use case with no resolved dependencies.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import org.koin.core.parameter.ParameterList

@Suppress("FunctionName")
internal object ExcludedDevicesUseCaseFactory : Function1<ParameterList, ExcludedDevicesUseCase> {
    override fun invoke(it: ParameterList): ExcludedDevicesUseCase {
        return ExcludedDevicesUseCase()
    }
}
