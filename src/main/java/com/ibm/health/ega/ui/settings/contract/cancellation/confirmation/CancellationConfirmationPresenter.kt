/*
 * Runs account cancellation as a chain of Rx steps and reflects each step in the view's button
 * state. Pressing confirm first cancels the account, and only once that completes does it
 * deregister from KV-Connect. After deregistration it shows a non-cancelable message whose button
 * makes the view call onClearProfile. That call clears the profile and then navigates to login. A
 * failure at either of the first two steps is logged, shown, and re-enables the button.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CancellationConfirmationPresenter(
    private val egaCancelAccountUseCase: EgaCancelAccountUseCase,
    private val egaClearProfileUseCase: EgaClearProfileUseCase,
    private val kvConnectInteractor: EgaKvConnectInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<CancellationConfirmationView>() {

    /**
     * Each time a view binds, the button starts out enabled.
     */
    override fun afterBind(view: CancellationConfirmationView) {
        setButtonState(CancellationConfirmationView.ButtonState.INIT)
    }

    /**
     * Disables the button on subscribe, so a second click cannot start a parallel cancel.
     */
    fun onConfirmationPressed() {
        disposeOnUnbind(egaCancelAccountUseCase.cancel()
            .applySchedulers(scheduler)
            .doOnSubscribe {
                setButtonState(CancellationConfirmationView.ButtonState.LOADING)
            }
            .subscribeBy(
                onError = {
                    logAndShowError(it)
                    setButtonState(CancellationConfirmationView.ButtonState.ERROR)
                },
                onComplete = {
                    deregisterKv()
                }
            )
        )
    }

    private fun deregisterKv() {
        disposeOnUnbind(kvConnectInteractor.deregister()
            .applySchedulers(scheduler)
            .doOnSubscribe {
                setButtonState(CancellationConfirmationView.ButtonState.LOADING)
            }
            .subscribeBy(
                onError = {
                    logAndShowError(it)
                    setButtonState(CancellationConfirmationView.ButtonState.ERROR)
                },
                onComplete = {
                    setButtonState(CancellationConfirmationView.ButtonState.DONE)
                    view?.showDialog(
                        EgaDialog.Message(
                            messageRes = R.string.ega_settings_contract_terminate_done_message,
                            positiveAction = {
                                view?.clearProfile()
                            },
                            cancelable = false
                        )
                    )
                }
            )
        )
    }

    /**
     * Uses addDisposable rather than disposeOnUnbind. An error is only logged, so the user then
     * stays on this screen.
     */
    fun onClearProfile() {
        addDisposable(egaClearProfileUseCase.clear()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onComplete = {
                    view().navigateToLogin()
                }
            )
        )
    }

    /**
     * INIT and ERROR enable the button, while LOADING and DONE disable it. For example, after a
     * deregistration error the button is enabled again, and pressing it restarts from the cancel
     * call.
     */
    fun setButtonState(buttonState: CancellationConfirmationView.ButtonState) {
        when (buttonState) {
            CancellationConfirmationView.ButtonState.INIT -> view?.enableButton()
            CancellationConfirmationView.ButtonState.LOADING -> view?.disableButton()
            CancellationConfirmationView.ButtonState.ERROR -> view?.enableButton()
            CancellationConfirmationView.ButtonState.DONE -> view?.disableButton()
        }
    }
}
