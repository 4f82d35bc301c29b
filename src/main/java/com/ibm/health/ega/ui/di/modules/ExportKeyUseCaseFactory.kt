/*
 * Builds a new ExportKeyUseCase on every invocation, with no dependency lookup and ignoring the
 * passed ParameterList.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import org.koin.core.parameter.ParameterList

internal object ExportKeyUseCaseFactory : Function1<ParameterList, ExportKeyUseCase> {
    override fun invoke(it: ParameterList) = ExportKeyUseCase()
}
