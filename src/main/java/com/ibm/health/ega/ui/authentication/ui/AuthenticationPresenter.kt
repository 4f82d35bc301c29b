/*
 * Runs the login screen for the current local user. It checks device exclusion and prerequisites,
 * checks maintenance mode, and then opens an OIDC web flow, either the Keycloak login form or the
 * regular flow built from the auth code. Activity results come back through handleResultOk and
 * handleResultCancelled. A finished OIDC flow marks the prerequisites as fulfilled and checks
 * pending keys and the keypair, then loads the server feature config and navigates on; in parallel
 * it creates data transfers for granted data pools. All subscriptions share one
 * CompositeDisposable. bindView must run first, because it sets authConfig and the config provider
 * that localUser reads.
 */
package com.ibm.health.ega.ui.authentication.ui

import android.content.Intent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.authentication.interactor.ConfiguredAuthenticationInteractor
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * Holds no screen state beyond the bound view, the auth code and the disposables; per-user
 * registration flags and pending-key state live in the two entity stores.
 */
class AuthenticationPresenter(
    private val configuredAuthenticationInteractor: ConfiguredAuthenticationInteractor,
    private val authenticationInteractor: EgaAuthenticationInteractor,
    private val prerequisitesFulfilledUseCase: PrerequisitesFulfilledUseCase,
    private val excludedDevicesUseCase: ExcludedDevicesUseCase,
    private val pendingKeysStore: EntityStore<PendingKeys>,
    private val registrationStateStore: EntityStore<RegistrationStates>,
    private val egaConfigProvider: EgaConfigProvider,
    private val userMapper: LocalUserMapper,
    private val sessionInteractor: SessionInteractor,
    private val isCorrectKeypairPresentUseCase: IsCorrectKeypairPresentUseCase,
    private val dataPoolSubscriptionsUseCase: EgaGetDataPoolSubscriptionsUseCase,
    private val dataTransferInteractor: EgaDataTransferInteractor,
    private val maintenanceInteractor: EgaMaintenanceInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor,
    private val schedulers: SchedulerProvider
) {

    /**
     * Assigned only in bindView; reading useKeycloakLogin in startOidcFlow before bindView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authConfig: AuthenticationConfig
    /**
     * Set to null in unbind, so every callback uses safe calls and does nothing once the view is
     * gone.
     */
    private var view: AuthenticationView? = null
    /**
     * Every subscription is added here; clear() in unbind disposes them but leaves the bag usable
     * for a later bindView.
     */
    private val disposeBag = CompositeDisposable()
    /**
     * A PublishSubject keeps no value, so loading events emitted before bindView subscribes are
     * lost.
     */
    private val loadingState = PublishSubject.create<Boolean>()
    /**
     * Read only by startRegularOidcFlow; when it is null, that flow fails with an
     * IllegalStateException and shows the error dialog.
     */
    private var authCode: String? = null

    /**
     * The request codes tell activity results apart in handleResultOk and handleResultCancelled.
     */
    companion object {
        /**
         * The intent extra key that holds the serialized RequiredAction when the required-action
         * screen returns.
         */
        const val REQUIRED_ACTION_EXTRA_KEY = "connectRequiredAction"
        const val OIDC_IMPLICIT_FLOW_REQUEST_CODE = 1
        const val REQUIRED_ACTION_REQUEST_CODE = 2
        const val PREREQUISITES_REQUEST_CODE = 3
        const val RECOVERY_REQUEST_CODE = 4
        const val ERROR_SCREEN_REQUEST_CODE = 5
    }

    /**
     * Must be called before viewCreated; it stores the config, starts forwarding loading events to
     * the view and installs the config provider.
     */
    fun bindView(view: AuthenticationView, authConfig: AuthenticationConfig, authCode: String?) {
        this.view = view
        this.authConfig = authConfig
        this.authCode = authCode

        // Loading flags are delivered on the main scheduler; onNext uses the view parameter, and
        // the subscription ends when unbind clears the bag.
        disposeBag.add(loadingState.observeOn(schedulers.main)
            .subscribeBy(
                onNext = { isLoading -> view.loading(isLoading) },
                onError = {
                    this.view?.loading(false)
                    Timber.e(it)
                    TechnicalErrorDialogFragment.newInstance(it)
                }
            ))
        // The provider lambda reads the environment and OAuth client config from this authConfig;
        // localUser() depends on this lambda.
        egaConfigProvider.setConfigProvider {
            EgaConfigProvider.EgaConfig(
                authConfig.environment,
                authConfig.egaOAuthClientConfig
            )
        }
    }

    /**
     * Entry point after the view exists: an excluded device gets the access-denied screen,
     * otherwise the prerequisites flag chooses between the OIDC flow and the prerequisites screen.
     */
    fun viewCreated() {
        if (excludedDevicesUseCase.isExcluded()) {
            loadingState.onNext(false)
            view?.displayAccessDenied()
        } else {
            // The check runs on io; doOnSuccess hides the loader before either branch runs, while
            // an error shows the dialog without emitting false.
            disposeBag.add(prerequisitesFulfilledUseCase.hasPrerequisitesFulfilled()
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .doOnSuccess { loadingState.onNext(false) }
                .subscribeBy(
                    onSuccess = { hasPrerequisitesFulfilled ->
                        if (hasPrerequisitesFulfilled) startOidcFlow() else {
                            // When the prerequisites screen finishes it returns
                            // PREREQUISITES_REQUEST_CODE, which restarts startOidcFlow.
                            view?.displayPrerequisites()
                            // Records that this user is in a new registration flow (flag true).
                            saveAuthenticationState(
                                RegistrationState(
                                    user = userMapper.toString(localUser()),
                                    isNewRegistrationFlow = true
                                )
                            )
                        }
                    },
                    onError = {
                        view?.showTechnicalErrorDialog(it)
                        Timber.e(it)
                    }
                )
            )
        }
    }

    /**
     * Upserts one entry per user into the stored list, and an empty list is created if nothing is
     * stored yet. Example: with stored [A(false)] and current user A, saving true gives [A(true)];
     * with current user B it gives [A(false), B(true)]. Failures are only logged.
     */
    private fun saveAuthenticationState(state: RegistrationState) {
        disposeBag.add(registrationStateStore.loadOrInitialize(Single.just(RegistrationStates(listOf())))
            .flatMap {
                // A non-null result means an entry for the current user exists; it already carries
                // the new flag.
                val userData = findAndUpdateState(it, state)
                val elementsList = if (userData != null) {
                    updateExistingState(it, userData)
                } else {
                    addNewState(it, state)
                }
                // Writes the rebuilt list back; this inner Single is what the flatMap waits on.
                registrationStateStore.update { states ->
                    states.copy(elementsList)
                }
            }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            ))
    }

    /**
     * Appends without checking for duplicates; it is called only when findAndUpdateState found no
     * match.
     */
    private fun addNewState(
        registrationStates: RegistrationStates,
        state: RegistrationState
    ): List<RegistrationState> =
        registrationStates.statesList + state

    /**
     * Replaces every entry whose user string matches the current user, so duplicate entries would
     * all be overwritten.
     */
    private fun updateExistingState(
        registrationStates: RegistrationStates,
        updatedElement: RegistrationState
    ): List<RegistrationState> {
        return registrationStates.statesList.map {
            if (it.user == userMapper.toString(localUser())) {
                updatedElement
            } else {
                it
            }
        }
    }

    private fun findAndUpdateState(
        registrationStates: RegistrationStates,
        state: RegistrationState
    ): RegistrationState? {
        // Copies the first matching entry and changes only isNewRegistrationFlow, so its other
        // fields are kept.
        return registrationStates.statesList.firstOrNull { it.user == userMapper.toString(localUser()) }?.copy(isNewRegistrationFlow = state.isNewRegistrationFlow)
    }

    /**
     * Cancels all running work, so results that arrive later never reach a view.
     */
    fun unbind() {
        disposeBag.clear()
        view = null
    }

    /**
     * Gate before any login attempt: maintenance mode shows the maintenance screen, otherwise
     * authConfig.useKeycloakLogin picks the flow.
     */
    private fun startOidcFlow() {
        disposeBag.add(
            maintenanceInteractor.isInMaintenanceMode()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe {
                    // Calls the view directly instead of going through loadingState.
                    view?.loading(true)
                }
                .subscribeBy(
                    onError = {
                        view?.loading(false)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { isInMaintenanceMode ->
                        if (isInMaintenanceMode) {
                            view?.showMaintenance()
                        } else if (authConfig.useKeycloakLogin){
                            // Both flows end in showOidcWebView; only the source of the web-view
                            // config differs.
                            startKeycloakOidcFlow()
                        } else {
                            startRegularOidcFlow()
                        }
                    }
                )
        )
    }

    /**
     * fromCallable delays reading authCode until subscription, and the throw turns a missing code
     * into the normal error path.
     */
    private fun startRegularOidcFlow() {
        disposeBag.add(Single.fromCallable { authCode ?: throw IllegalStateException("no authcode") }
            .flatMap { configuredAuthenticationInteractor.prepareOidcFlow(it) }
            .doOnSubscribe { loadingState.onNext(true) }
            .doOnError { loadingState.onNext(false) }
            .doOnSuccess { loadingState.onNext(false) }
            .observeOn(schedulers.main)
            .subscribeOn(schedulers.io)
            .subscribeBy(
                onSuccess = { view?.showOidcWebView(it) },
                onError = {
                    view?.showTechnicalErrorDialog(it)
                    Timber.e(it)
                }
            ))
    }

    /**
     * Asks the interactor for the Keycloak login-form config; loading and error handling match the
     * regular flow.
     */
    private fun startKeycloakOidcFlow() {
        disposeBag.add(configuredAuthenticationInteractor.getConfigForKeycloakLoginForm()
            .doOnSubscribe { loadingState.onNext(true) }
            .doOnError { loadingState.onNext(false) }
            .doOnSuccess { loadingState.onNext(false) }
            .observeOn(schedulers.main)
            .subscribeOn(schedulers.io)
            .subscribeBy(
                onSuccess = { view?.showOidcWebView(it) },
                onError = {
                    view?.showTechnicalErrorDialog(it)
                    Timber.e(it)
                }
            ))
    }

    /**
     * The interactor yields a Maybe. A value is a further required action, or a cancellation, to
     * present. Empty completion means login finished and goes to onPrerequisitesFulfilled. An
     * error goes to handleOidcFlowError. Every terminal path hides the loader.
     */
    private fun oidcFlowCompleted(result: OidcFlowResult) {
        disposeBag.add(
            authenticationInteractor.oidcFlowCompleted(result)
                .map(::RequiredActionPresentation)
                .doOnSubscribe { loadingState.onNext(true) }
                .doOnError { loadingState.onNext(false) }
                .doOnComplete { loadingState.onNext(false) }
                .doOnSuccess { loadingState.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onSuccess = { requiredAction ->
                        if (requiredAction.isCancellation) {
                            // Cancellation gets an information screen instead of the
                            // required-action screen.
                            view?.showCancellationInformationScreen()
                        } else {
                            // That screen returns REQUIRED_ACTION_REQUEST_CODE with the action in
                            // REQUIRED_ACTION_EXTRA_KEY.
                            view?.displayRequiredAction(requiredAction)
                        }
                    },
                    onError = { handleOidcFlowError(it) },
                    onComplete = { onPrerequisitesFulfilled() }
                )
        )
    }

    /**
     * Persists the prerequisites flag first; only after that Completable finishes are pending keys
     * loaded, defaulting to PendingKeys(false) when none are stored.
     */
    private fun onPrerequisitesFulfilled() {
        disposeBag.add(prerequisitesFulfilledUseCase.setPrerequisitesFulfilled()
            .andThen(pendingKeysStore.loadOrInitializeDefault(PendingKeys(false)))
            .observeOn(schedulers.main)
            .subscribeOn(schedulers.io)
            .subscribeBy(
                onSuccess = { pendingKeys ->
                    if (pendingKeys.keysInPendingState) {
                        // Keys still pending go to recovery, which returns RECOVERY_REQUEST_CODE.
                        view?.displayRecovery()
                    } else {
                        proceedIfKeyIsValid()
                    }
                },
                onError = { Timber.e(it) }
            )
        )
    }

    /**
     * Checks that the stored keypair is the right one before leaving the login screen.
     */
    private fun proceedIfKeyIsValid() {
        disposeBag.add(
            applySchedulers(isCorrectKeypairPresentUseCase.execute(), schedulers).subscribeBy(
                onSuccess = { isCorrectKeySaved ->
                    if (isCorrectKeySaved) {
                        // Both calls start independent subscriptions; navigation does not wait for
                        // the data-pool setup.
                        loadConfigAndFinishLogin()
                        requestDataPoolsSubscription()
                    } else {
                        view?.displayRecovery()
                    }
                },
                onError = { throwable ->
                    if (throwable is IllegalStateException) {
                        // An IllegalStateException from the keypair check is treated like a wrong
                        // key and leads to recovery; other errors show the dialog.
                        view?.displayRecovery()
                    } else {
                            view?.showTechnicalErrorDialog(throwable)
                            Timber.e(throwable)
                        }
                }
            )
        )
    }

    /**
     * Fetches the feature config and applies it globally; filter makes the chain an empty Maybe
     * when data pools are disabled. Otherwise, only GRANTED subscriptions are kept. Example:
     * [GRANTED p1, another status p2] yields [p1]. Errors are only logged, so login is unaffected.
     */
    private fun requestDataPoolsSubscription() {
        disposeBag.add(
            applySchedulers(
                featureToggleInteractor.getFeatureConfig()
                    .doOnSuccess { config ->
                        EgaFeatureConfigProvider
                            .useServerConfig(config)
                    }
                    // Load the data pools only if the global feature toggle for data pools is enabled.
                    .filter { EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated() }
                    .flatMap {
                        // toMaybe adapts the Single so it fits the Maybe produced by filter.
                        dataPoolSubscriptionsUseCase.execute().flatMap { subscriptions ->
                            val dataPools = subscriptions.filter {
                                it.status == DataPoolSubscriptionStatus.GRANTED
                            }.map { it.dataPool }

                            // The optional delegate provides the data exchange auth code for the data pools.
                            val authCodeDelegate = DelegateRegistry.delegate?.getDataExchangeAuthCode(dataPools)

                            // The delegate code is null when no delegate is registered.
                            dataTransferInteractor.createForDataPools(dataPools, authCodeDelegate)
                        }.toMaybe()
                    }, schedulers
            ).subscribeBy(onError = { Timber.e(it) })
        )
    }

    /**
     * This method handles a failure when logging in. If the keypair is not set up or incorrect, it shows a generic
     * recovery screen to fix it.
     */
    private fun handleOidcFlowError(throwable: Throwable) {
        // When the keypair is correct, no screen is shown and only the original login error is
        // logged.
        disposeBag.add(
            isCorrectKeypairPresentUseCase.execute()
                .doOnSubscribe { loadingState.onNext(true) }
                .doOnError { loadingState.onNext(false) }
                .doOnSuccess { loadingState.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onSuccess = { isCorrectKeypairPresent ->
                        if (!isCorrectKeypairPresent) {
                            // Stores flag false for this user before recovery, unlike the
                            // prerequisites path, which stores true.
                            saveAuthenticationState(RegistrationState(user = userMapper.toString(localUser()), isNewRegistrationFlow = false))
                            view?.displayRecovery()
                        } else {
                            // the keypair is fine, so only the original error is logged
                            Timber.e(throwable)
                        }
                    },
                    onError = {
                        if (it is IllegalStateException) {
                            saveAuthenticationState(RegistrationState(user = userMapper.toString(localUser()), isNewRegistrationFlow = false))
                            view?.displayRecovery()
                        } else {
                            view?.showTechnicalErrorDialog(it)
                            // The dialog shows the keypair-check error, but the log gets the
                            // original login error.
                            Timber.e(throwable)
                        }
                    })
        )
    }

    /**
     * The string form of this user, via userMapper, is the key that matches registration-state
     * entries.
     */
    private fun localUser(): LocalUser =
        egaConfigProvider.getConfig().egaOAuthClientConfig.localUser

    /**
     * Sends the finished required action to the interactor and shows the next web-view config it
     * returns; on failure it logs and closes the screen.
     */
    private fun requiredActionFlowCompleted(requiredAction: RequiredAction) {
        disposeBag.add(
            authenticationInteractor.requiredActionFlowCompleted(requiredAction)
                .doOnSubscribe { loadingState.onNext(true) }
                .doOnError { loadingState.onNext(false) }
                .doOnSuccess { loadingState.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onSuccess = { view?.showOidcWebView(it) },
                    onError = {
                        Timber.e(it)
                        view?.dismiss()
                    }
                )
        )
    }

    /**
     * Request codes not listed here, such as ERROR_SCREEN_REQUEST_CODE, are ignored.
     */
    fun handleResultOk(requestCode: Int, intent: Intent?) {
        when (requestCode) {
            OIDC_IMPLICIT_FLOW_REQUEST_CODE -> {
                // A null intent or missing extras skips the step, so the flow stops without
                // feedback.
                intent?.run {
                    if (extras != null) {
                        // Reads the OIDC result from the "anchor" extra.
                        oidcFlowCompleted(getSerializableExtra("anchor") as OidcFlowResult)
                    }
                }
            }
            REQUIRED_ACTION_REQUEST_CODE -> {
                intent?.run {
                    if (extras != null) {
                        requiredActionFlowCompleted(getSerializableExtra(REQUIRED_ACTION_EXTRA_KEY) as RequiredAction)
                    }
                }
            }
            PREREQUISITES_REQUEST_CODE -> startOidcFlow()
            RECOVERY_REQUEST_CODE -> {
                // Recovery may already have produced a session, so this checks it before asking
                // for a new login.
                oidcOrNavigationIfLoggedIn()
            }
        }
    }

    /**
     * Takes only the first session state from connect(); signed in goes straight to config and
     * navigation, while not signed in or an error restarts the OIDC flow.
     */
    fun oidcOrNavigationIfLoggedIn() {
        disposeBag.add(sessionInteractor.connect()
            .firstOrError()
            .subscribeBy(onSuccess = { sessionState ->
                if (sessionState.isSignedIn()) {
                    loadConfigAndFinishLogin()
                } else {
                    startOidcFlow()
                }
            }, onError = {
                Timber.e(it)
                startOidcFlow()
            })
        )
    }

    /**
     * Cancelling any of the four listed screens closes the login screen; other codes are ignored.
     */
    fun handleResultCancelled(requestCode: Int) {
        when (requestCode) {
            OIDC_IMPLICIT_FLOW_REQUEST_CODE,
            REQUIRED_ACTION_REQUEST_CODE,
            PREREQUISITES_REQUEST_CODE,
            RECOVERY_REQUEST_CODE -> oidcFlowAborted()
        }
    }

    private fun oidcFlowAborted() {
        view?.dismiss()
    }

    /**
     * Applies the server feature config globally before navigating, so the next view sees the
     * server flags; on failure it stays here and shows the error dialog.
     */
    private fun loadConfigAndFinishLogin() {
        disposeBag.add(featureToggleInteractor.getFeatureConfig()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(
                onSuccess = {
                    EgaFeatureConfigProvider.useServerConfig(it)
                    view?.navigateToNextView()
                },
                onError = {
                    view?.showTechnicalErrorDialog(it)
                    Timber.e(it)
                })
        )
    }
}
