/*
 * Once bound, requests an auth code with the argument "ega" and pairs it with the current
 * authentication config. The result is delivered through applySchedulers, as a navigation on
 * success or a logged technical error on failure. The subscription is registered with
 * disposeOnUnbind.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.AuthenticationConfig
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AuthCodePresenter(
    private val authService: AuthService,
    private val egaConfigurationService: () -> AuthenticationConfig,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<AuthCodeView>() {

    override fun afterBind(view: AuthCodeView) {
        authService.requestAuthCode("ega")
            .map {
                // The config supplier runs inside map, so it is read only after a code arrives,
                // and any exception it throws reaches onError.
                it to egaConfigurationService()
            }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    this.view?.showTechnicalError(it)
                },
                onSuccess = { (authCode, authConfig) ->
                    this.view?.navigateToRegularLogin(authConfig, authCode)
                }
            ).disposeOnUnbind()
    }
}
