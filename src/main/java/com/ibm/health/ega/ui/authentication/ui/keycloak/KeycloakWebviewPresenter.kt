/*
 * Drives a webview login screen and turns webview events into view updates. bindView connects the
 * loading-state subject to the view's spinner on the main scheduler, then sets cookies and loads
 * the configured URL. The webview then reports URLs, loading start and finish, and errors back
 * through the public methods. Errors are first checked for a redirect, then for maintenance mode,
 * before a technical error dialog is shown. Calls made before bindView or after unbind reach no
 * view.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.takeIfTrue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class KeycloakWebviewPresenter(
    private val schedulers: SchedulerProvider,
    private val maintenanceInteractor: EgaMaintenanceInteractor
) {
    companion object {
        /**
         * Loaded into the webview after an error so the failed page is replaced before the error
         * dialog appears.
         */
        const val URL_ON_ERROR = "_blank"

        // error codes reported by the webview
        private const val ERROR_UNSUPPORTED_SCHEME = -10
        private const val ERROR_UNKNOWN_HOST = -2
        private const val ERROR_CONNECT = -6
        private const val ERROR_TIMEOUT = -8
        private const val ERROR_AUTHENTICATION = -100

        private fun getAnchor(anchor: String): String {
            return anchor.substringAfterLast('#')
        }
    }

    private var view: KeycloakWebviewView? = null

    private val disposeBag = CompositeDisposable()
    /**
     * Starts as true, so a newly bound view shows loading until a finish or error event; the
     * subject replays its latest value on each new bindView.
     */
    private val loadingStateSubject = BehaviorSubject.createDefault(true)

    fun bindView(view: KeycloakWebviewView, config: OidcFlowConfig) {
        this.view = view

        disposeBag +=
            loadingStateSubject.observeOn(schedulers.main)
                .subscribeBy(
                    onError = {
                        this.view?.displayLoading(false)
                        Timber.e(it)
                        TechnicalErrorDialogFragment.newInstance(it)
                    },
                    onNext = {
                        this.view?.displayLoading(it)
                    }
                )

        loadUrl(config)
    }

    fun unbind() {
        // clear rather than dispose, so the same bag can take new subscriptions on a later
        // bindView.
        disposeBag.clear()
        view = null
    }

    fun isRedirectUri(url: String?): Boolean {
        return url?.contains("ega://")?.takeIfTrue()?.let {
            view?.finishWithResult(getAnchor(url))
            true
        } ?: false
    }

    /**
     * Shows loading on subscribe and hides it on either outcome; the URL is loaded only when
     * maintenance mode is off.
     */
    fun checkForMaintenance(url: String) {
        disposeBag += maintenanceInteractor.isInMaintenanceMode()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .doOnSubscribe { onLoadingStarted() }
            .subscribeBy(
                onError = {
                    view?.displayLoading(false)
                    view?.showTechnicalErrorDialog(it)
                },
                onSuccess = { inMaintenance ->
                    view?.displayLoading(false)
                    if (inMaintenance) {
                        view?.showMaintenance()
                    } else {
                        view?.loadUrlInWebview(url)
                    }
                }
            )
    }

    fun errorReceived(errorCode: Int?, errorDescription: CharSequence?, failingUrl: String? = null) {
        // An unsupported-scheme error whose URL is not a redirect falls through and is handled
        // like any other error.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            if (isRedirectUri(failingUrl)) {
                return
            }
        }

        Timber.w("Webview Error: (Code: $errorCode, Description: $errorDescription)")

        // The webview is hidden before the maintenance check so the failed page is never visible
        // behind the result.
        view?.hideWebView()

        // When maintenance mode is on, the maintenance screen replaces the error dialog. The
        // two-argument calls resolve to the private overload, because Kotlin prefers the candidate
        // that needs no default argument.
        if (failingUrl != null) {
            disposeBag += maintenanceInteractor.isInMaintenanceMode()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe { onLoadingStarted() }
                .subscribeBy(
                    onError = {
                        view?.displayLoading(false)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { inMaintenance ->
                        view?.displayLoading(false)
                        if (inMaintenance) {
                            view?.showMaintenance()
                        } else {
                            errorReceived(errorCode, errorDescription)
                        }
                    }
                )
        } else {
            errorReceived(errorCode, errorDescription)
        }
    }

    /**
     * Maps webview codes to exceptions: -6 gives StreamResetException(CONNECT_ERROR), -100 gives
     * UserNotSignedInException, and unknown codes give a RuntimeException carrying the description
     * text.
     */
    private fun errorReceived(errorCode: Int?, errorDescription: CharSequence?) {
        loadingStateSubject.onNext(false)
        val e = when (errorCode) {
            ERROR_UNKNOWN_HOST -> UnknownHostException()
            ERROR_CONNECT -> StreamResetException(ErrorCode.CONNECT_ERROR)
            ERROR_TIMEOUT -> SocketTimeoutException()
            ERROR_AUTHENTICATION -> NetworkError.UserNotSignedInException
            else -> RuntimeException(errorDescription?.toString())
        }
        Timber.w("Webview Error: (Code: $errorCode, Description: $errorDescription)")
        view?.loadUrl(URL_ON_ERROR)
        view?.showTechnicalErrorDialog(e)
    }

    fun onLoadingStarted() {
        loadingStateSubject.onNext(true)
    }

    fun onLoadingFinished() {
        loadingStateSubject.onNext(false)
    }

    /**
     * Cookies are set before loading, so the first request already carries them.
     */
    private fun loadUrl(config: OidcFlowConfig) {
        view?.setCookies(config.url, config.cookies)
        view?.loadUrl(config.url)
    }
}
