/*
 * Drives the key-generation required action. It first ensures a KeyGenerationData record exists,
 * rebuilding one from the view's keys and the stored terms versions when loading fails, and
 * finishes the view at once if that record is complete. Otherwise it clears the profile, gets or
 * generates a key, flags pending keys in recovery mode, and moves the view to the next screen.
 * Work runs on the compute scheduler and results arrive on the main one.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.generate

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.authentication.FixedGetOrGenerateKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.result.EgaResult
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.internal.http2.StreamResetException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RegistrationKeyGeneratePresenter(
    private val isRecoveryMode: Boolean,
    private var getOrGenerateKeyUseCase: EgaGetOrGenerateKeyUseCase,
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val clearProfileUseCase: EgaClearProfileUseCase,
    private val store: EntityStore<PendingKeys>,
    private val keyGenerationDataStore: EntityStore<KeyGenerationData>,
    private val scheduler: SchedulerProvider
) : BasePresenter<RegistrationKeyGenerateView>() {

    override fun afterBind(view: RegistrationKeyGenerateView) {
        // A complete record turns the Single into an empty Maybe through the filter, so neither
        // callback runs; doOnSuccess in handleRequiredAction has already finished the view.
        addDisposable(
            handleRequiredAction()
                .filter { !it.isComplete() }
                .flatMap {
                    // The profile is cleared before the key is fetched or generated, so a clear
                    // failure skips key generation and goes to onError.
                    clearProfileUseCase.clear().andThen(getOrGenerateKey().flatMap {
                        if (isRecoveryMode) {
                            // In recovery mode the emitted value is the saved PendingKeys record,
                            // not the key; either way onSuccess only needs some value.
                            store.save(PendingKeys(keysInPendingState = true))
                        } else {
                            Single.just(it)
                        }
                    })
                        .toMaybe()
                }
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        if (internalHuiConfig.isNewDesign) {
                            // Errors are always logged, but the error screen is shown only under
                            // the new design.
                            view.goToErrorScreen(mapThrowableToEgaResultCode(it))
                        }

                        Timber.e(it)
                    },
                    onSuccess = {
                        view.goToNextScreen(
                            isRecoveryMode = isRecoveryMode
                        )
                    }
                )
        )
    }

    @VisibleForTesting
    internal fun handleRequiredAction(): Single<KeyGenerationData> {
        // Any failure here, including a load that yields nothing, falls back to building a fresh
        // record.
        return keyGenerationDataStore.load().toSingle()
            .onErrorResumeNext {
                // The AGB version is read before the data-protection version, and both feed a
                // single save.
                termsUseCase.getStoredTermVersion(TermsType.Agb)
                    .flatMap { agbVersion ->
                        termsUseCase.getStoredTermVersion(TermsType.DataProtection)
                            .map { dataProtectionVersion ->
                                agbVersion to dataProtectionVersion
                            }
                    }
                    .flatMap {
                        saveKeyWithTermVersions(it.first, it.second)
                    }
                    .onErrorResumeNext {
                        // This also catches a failed save with real versions, retrying with null
                        // versions.
                        saveKeyWithTermVersions(null, null)
                    }
            }
            .doOnSuccess { requiredAction ->
                if (requiredAction.isComplete()) {
                    view?.apply {
                        finishWithResult(
                            requiredAction = this@RegistrationKeyGeneratePresenter.view?.requiredAction?.actionUri?.let {
                                requiredAction.toRequiredAction(it)
                            }
                        )
                    }
                }
            }
    }

    /**
     * The keys are read from the view's required action at save time, so they are null when no
     * view is bound.
     */
    private fun saveKeyWithTermVersions(agbVersion: String?, dataPrivacyVersion: String?) =
        keyGenerationDataStore.save(
            KeyGenerationData(
                publicKey = view?.requiredAction?.publicKey,
                privateKey = view?.requiredAction?.privateKey,
                agbVersion = agbVersion,
                dataPrivacyVersion = dataPrivacyVersion
            )
        )

    /**
     * A non-null FixedGetOrGenerateKeyUseCase takes precedence over the injected use case.
     */
    private fun getOrGenerateKey() =
        FixedGetOrGenerateKeyUseCase.get()?.getOrGenerateKey() ?: getOrGenerateKeyUseCase.getOrGenerateKey()

    companion object {
        // HTTP status for Unauthorized.
        private const val UNAUTHORIZED_STATUS = 401
    }

    private fun mapThrowableToEgaResultCode(throwable: Throwable) = when (throwable) {
        is UnknownHostException,
        is StreamResetException,
        is SocketTimeoutException -> EgaResult.CONNECTION_ERROR.code
        is NetworkError.UserNotSignedInException -> EgaResult.SESSION_EXPIRED.code
        is NetworkError.RequestFailedException -> {
            // For example, a 401 maps to SESSION_EXPIRED, and a 500 maps to GENERAL_ERROR.
            if (throwable.error.code == UNAUTHORIZED_STATUS) {
                EgaResult.SESSION_EXPIRED.code
            } else {
                EgaResult.GENERAL_ERROR.code
            }
        }
        else -> EgaResult.GENERAL_ERROR.code
    }
}
