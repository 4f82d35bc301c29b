/*
 * Drives the login screen: it holds the OAuth client configurations supplied by the delegate
 * registry, tracks which one is selected, and builds the AuthenticationConfig that the view logs
 * in with. On bind it selects the first configuration if none is selected yet, then wipes the
 * temporary store and clears the cache in the background. The browser login and the auth-code
 * request first clear the cookie jar, while a typed auth code goes straight to the view. Each
 * selected config is copied with a LocalUser taken from the view's user id. Every Rx chain is
 * passed to addDisposable, and errors are only logged.
 */
package com.ibm.health.ega.ui.authentication.login

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.LocalUser
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LoginPresenter(
    private val wipeAllUsersUseCase: WipeAllUsersUseCase,
    private val wipeUserUseCase: WipeUserUseCase,
    private val clearCookiejarUseCase: ClearCookiejarUseCase,
    private val scheduler: SchedulerProvider,
    private val temporaryStore: MasterStore,
    private val clearCacheUseCase: ClearCacheUseCase
) : BasePresenter<LoginView>() {

    /**
     * Selected client; it stays null until setupIdentityProvider or changeOAuthClient sets it.
     */
    @VisibleForTesting
    var oAuthClient: EgaOAuthClientConfig? = null

    /**
     * Stays null when the registry has no delegate or the delegate returns null, which turns
     * setupIdentityProvider and changeOAuthClient into no-ops.
     */
    @VisibleForTesting
    var oAuthClientConfigurations: List<EgaOAuthClientConfig>? = null

    var environment: EgaEnvironment = Constants.DEFAULT_ENVIRONMENT

    init {
        // read the client configurations from the delegate provider
        with(DelegateRegistry.delegate) {
            this?.provideOAuthClientConfigurations()?.let { oAuthClientConfigurations = it }
        }
    }

    @SuppressLint("CheckResult")
    override fun afterBind(view: LoginView) {
        // Selects the initial oAuthClient. Until it is set, logins fall back to
        // EgaOAuthClientConfig.Empty.
        setupIdentityProvider()
        // wipe the temporary store and clear the cache
        addDisposable(
            temporaryStore.wipe()
                .andThen(clearCacheUseCase.execute())
                .subscribeOn(scheduler.compute)
                .subscribeBy(onError = Timber::e)
        )
        // Called right away, without waiting for the wipe, because the chain above only runs once
        // it is subscribed on the compute scheduler.
        view.toggleProgress(false)
    }

    /**
     * Builds its config before clearing cookies, so the view's fixed-key flag and user id are read
     * at click time, not at completion.
     */
    fun keycloakLogin() {
        val authConfig = AuthenticationConfig(
            oAuthClient?.copy(localUser = localUser()) ?: EgaOAuthClientConfig.Empty,
            environment,
            view?.useFixedKeys ?: false,
            true
        )
        view?.setFixedKey(authConfig)
        // If clearing the cookie jar fails, the error is logged and loginWithAuthCode is never
        // called on the view.
        addDisposable(
            clearCookiejarUseCase.execute()
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e,
                    onComplete = {
                        view?.loginWithAuthCode(
                            authConfig,
                            ""
                        )
                    }
                )
        )
    }

    fun isLocalConfigEnabled() = EgaFeatureConfigProvider.isConfigOverwritten()

    fun loginWithAuthCode(authCode: String) {
        // Unlike keycloakLogin, this does not clear the cookie jar, and it passes false as the
        // last constructor argument.
        val authConfig = AuthenticationConfig(
            oAuthClient?.copy(localUser = localUser()) ?: EgaOAuthClientConfig.Empty,
            environment,
            if (oAuthClient?.identityProviderTag == SAMPLE_INSURER_TAG) true else view?.useFixedKeys
                ?: false,
            false
        )

        view?.setFixedKey(authConfig)
        view?.loginWithAuthCode(authConfig, authCode)
    }

    /**
     * The loop does not break, so with duplicate tags the last match wins; an unknown tag leaves
     * the current selection unchanged.
     */
    fun changeOAuthClient(clientTag: String) {
        oAuthClientConfigurations?.let {
            for (config in it) {
                if (config.identityProviderTag == clientTag) {
                    oAuthClient = config.copy(localUser = localUser())
                }
            }
        }
    }

    /**
     * Without subscribeOn the cookie-jar clear runs on the calling thread; only the sample insurer
     * yields a URL, so other providers do nothing here.
     */
    fun onAuthCodeRequestClick() {
        addDisposable(
            clearCookiejarUseCase.execute()
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e,
                    onComplete = {
                        getCurrentProviderUrl()?.let {
                            view?.startAuthCodeRequestFlow(it)
                        }
                    }
                )
        )
    }

    /**
     * The user is read from the view when this is called, so a blank id field wipes the default
     * user.
     */
    fun clearSelectedUser() {
        addDisposable(
            wipeUserUseCase.execute(localUser())
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }

    fun clearAllUsers() {
        addDisposable(
            wipeAllUsersUseCase.execute()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }

    fun onAuthCodeReceived(code: String) {
        view?.fillAuthCodeField(code)
    }

    /**
     * A null or empty list leaves oAuthClient null. On the first bind with tags [a, b], client a
     * is built from the first entry's id and tag only, and position 0 is selected; later binds
     * resend the tags without a position, keeping the current choice.
     */
    private fun setupIdentityProvider() {
        oAuthClientConfigurations?.takeIfNotEmpty()?.let {
            val identityProviders = it.map { config -> config.identityProviderTag }
            if (oAuthClient == null) {
                oAuthClient =
                    EgaOAuthClientConfig(it[0].oAuthClientId, it[0].identityProviderTag)
                view?.updateIdentityProvider(identityProviders, 0)
            } else {
                view?.updateIdentityProvider(identityProviders)
            }
        }
    }

    private fun getCurrentProviderUrl(): String? {
        return if (oAuthClient?.identityProviderTag == SAMPLE_INSURER_TAG) {
            SAMPLE_AUTH_URL
        } else {
            null
        }
    }

    private fun localUser(): LocalUser {
        // A null or empty id gives DefaultUser; any other text, such as "u1", gives Other("u1").
        // orEmpty covers the view turning null between the two reads.
        return if (view?.nonDefaultUserId.isNullOrEmpty()) {
            LocalUser.DefaultUser
        } else {
            LocalUser.Other(
                view?.nonDefaultUserId.orEmpty()
            )
        }
    }

    companion object {

        private const val SAMPLE_INSURER_TAG = "sample-insurer"

        /**
         * Fixed authorization address opened by startAuthCodeRequestFlow when the sample insurer
         * is selected.
         */
        private const val SAMPLE_AUTH_URL =
            "https://login.example/auth/realms/ega-sample/protocol/openid-connect/auth?response_type=code&client_id=CLIENT_ID_PLACEHOLDER&redirect_uri=https%3A%2F%2Flogin.example%2Fauth%2Frealms%2Fega-dev%2Fbroker%2Fsample-insurer%2Fendpoint&scope=openid&nonce=88fb817d2bec28f534493087058d19ef"
    }
}
