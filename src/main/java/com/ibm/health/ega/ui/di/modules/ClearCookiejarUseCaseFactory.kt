/*
 * Builds a ClearCookiejarUseCase for Koin around the WebView CookieManager singleton, ignoring any
 * parameters passed to invoke.
 */
package com.ibm.health.ega.ui.di.modules

import android.webkit.CookieManager
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import org.koin.core.parameter.ParameterList

internal object ClearCookiejarUseCaseFactory : Function1<ParameterList, ClearCookiejarUseCase> {
    override fun invoke(parameters: ParameterList): ClearCookiejarUseCase = ClearCookiejarUseCase(CookieManager.getInstance())
}
