/*
 * Drives the medication plan detail screen. On bind it loads the plan for one composition id, maps
 * it with the view's label into a title and JSON, and passes them to the view, while loading flags
 * flow through a subject into the view. Confirmation dialogs lead to two delete paths: one revokes
 * consent, removes the plan and then its tracking data, and the other removes only tracking data.
 * WebView error codes are turned into exceptions so that they end in the same technical error
 * dialog as other failures.
 */
package com.ibm.health.ega.ui.medication.plan.details

import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanForDisplayUseCaseException
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MedicationPlanDetailPresenter(
    private val compositionId: String,
    private val consentInteractor: EgaConsentInteractor,
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase,
    private val medicationPlanDetailsMapper: MedicationPlanDetailMapper,
    private val compositionTrackingInteractor: CompositionTrackingInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationPlanDetailView>() {

    companion object {
        /**
         * Tag for the intake history delete dialog; the consent revoke dialog is shown without a
         * tag.
         */
        private const val deleteProtocolConfirmDialog = "DeleteProtocolConfirmDialog"
    }

    /**
     * Receives loading flags from the wrapped load; a PublishSubject replays nothing, so the view
     * only gets flags emitted after the subscription below.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun afterBind(view: MedicationPlanDetailView) {
        // Errors wrapped as MedicationRetrievalException are unwrapped to their cause for the
        // dialog; if the cause is null, or the error has another type, the error itself is shown.
        medicationPlanUseCase.getMedicationPlanForDisplay(compositionId)
            .wrapWithDelayedLoading(loadingSubject, scheduler, true)
            .map {
                // The label is read from the view when the plan arrives, so the view must be able
                // to supply it by then.
                medicationPlanDetailsMapper.mapToMedicationPlanDetails(it, view.medicationPlanLabel)
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it);
                    view.showTechnicalErrorDialog(
                        (it as? GetMedicationPlanForDisplayUseCaseException.MedicationRetrievalException)?.cause
                            ?: it
                    )
                },
                onSuccess = {
                    view.showMedicationPlan(it.title, it.json)
                }
            )
            .disposeOnUnbind()

        // Forwards each loading flag to the view on the scheduler's thread.
        loadingSubject
            .applySchedulers(scheduler)
            .subscribeBy(onError = { Timber.e(it) }, onNext = { view.toggleLoading(it) })
            .disposeOnUnbind()
    }

    /**
     * Confirming this dialog runs the full delete with tracking data removal turned on.
     */
    fun onDeleteMedicationPlanDialogShow() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_revoke_medication_plan_service_dialog_title,
                messageRes = R.string.ega_revoke_medication_plan_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { deleteAndRevokeConsentForMedicationPlan(true) }
            )
        )
    }

    /**
     * Removes only the intake history, leaving the plan and consent untouched.
     */
    fun onDeleteProtocolDialog() {

        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_medication_plan_delete_intake_history_alert_title,
                messageRes = R.string.ega_medication_plan_delete_intake_history_alert_text,
                positiveButtonText = R.string.ega_yes,
                negativeButtonText = R.string.ega_no,
                positiveAction = { deleteCompositionTrackingInformation() },
                tag = deleteProtocolConfirmDialog
            )
        )
    }

    /**
     * Consent is revoked first, and the plan is removed only after revocation completes. If
     * revocation fails, removal never starts and the error goes to logAndShowError. Tracking data
     * is deleted only after both steps succeed and only when the flag is true; the only caller
     * passes true.
     */
    private fun deleteAndRevokeConsentForMedicationPlan(deleteTrackingInfo: Boolean) {
        consentInteractor
            .revokeConsent(ConsentType.MEDICATION_PLAN)
            .andThen(
                removeMedicationPlanUseCase.removeCompositionAndMedications(
                    compositionId
                )
            )
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    logAndShowError(it)
                },
                onSuccess = {
                    view?.onMedicationPlanDeleted()
                    if (deleteTrackingInfo)
                        deleteCompositionTrackingInformation()
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Success is signalled by completion, because the delete yields no value.
     */
    private fun deleteCompositionTrackingInformation() {
        compositionTrackingInteractor.delete(compositionId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { logAndShowError(it) },
                onComplete = { view?.onTrackingInformationDeleted() }
            )
            .disposeOnUnbind()
    }

    /**
     * Maps a WebView error code to an exception for the shared error dialog. For example,
     * ERROR_TIMEOUT becomes SocketTimeoutException, and an unlisted code becomes a
     * RuntimeException whose message is the description, or null if there is none.
     */
    fun errorReceived(errorCode: Int?, errorDescription: CharSequence?) {

        val throwable = when (errorCode) {
            ERROR_HOST_LOOKUP -> {
                UnknownHostException()
            }
            ERROR_TIMEOUT -> {
                SocketTimeoutException()
            }
            ERROR_CONNECT -> {
                StreamResetException(ErrorCode.CONNECT_ERROR)
            }
            -100 -> {
                // Code -100 is reported as the not-signed-in error.
                NetworkError.UserNotSignedInException
            }
            else -> {
                RuntimeException(errorDescription?.toString())
            }
        }

        Timber.w("Webview Error: (Code: $errorCode, Description: $errorDescription)")
        view?.showTechnicalErrorDialog(throwable)
    }
}
