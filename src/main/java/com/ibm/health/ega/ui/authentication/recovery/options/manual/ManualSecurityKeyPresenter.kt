/*
 * Recovers the key pair from a typed-in key by passing it to RecoverEgaKeyPairUseCase. On success
 * the bound view goes to the timeline; on failure it shows an error dialog. The subscription is
 * tied to unbinding through disposeOnUnbind. afterBind does nothing, because the screen waits for
 * the user to enter a key.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Recovers the key pair from a security key the user typed in, as the scan does from a QR code.
 */
class ManualSecurityKeyPresenter(
    private val recoverEgaKeyPairUseCase: RecoverEgaKeyPairUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ManualSecurityKeyView>() {

    override fun afterBind(view: ManualSecurityKeyView) {}

    /**
     * Each call starts its own recovery. Because of view?., a result that arrives while no view is
     * bound is dropped.
     */
    fun onKeyEntered(key: String) {
        recoverEgaKeyPairUseCase.execute(key)
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                Timber.e(it)
                if (it is IllegalArgumentException) {
                    view?.showTechnicalErrorDialog(
                        EgaUserFriendlyException(
                            titleRes = R.string.ega_registration_key_entry_error_title,
                            messageRes = R.string.ega_registration_key_entry_error_message
                        )
                    )
                } else {
                    view?.showTechnicalErrorDialog(it)
                }
            }, onSuccess = { view?.navigateToTimeline() })
            .disposeOnUnbind()
    }
}
