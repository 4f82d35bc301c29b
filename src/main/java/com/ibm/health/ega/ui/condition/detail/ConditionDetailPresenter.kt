/*
 * Presenter for the condition detail screen. On bind it loads the condition detail and,
 * separately, the entry link for the medical case button, and hands each field to the bound view.
 * Deleting goes through three dialogs, each positive action opening the next, and the last one
 * runs the delete use case with a flag that decides what the view does afterwards.
 * Insurance-dependent text comes from the delegated InsuranceChecker.
 */
package com.ibm.health.ega.ui.condition.detail

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.condition.detail.usecase.DeleteConditionUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionDetailUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionUseCase
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * InsuranceChecker is implemented by delegating to the passed instance, which is why
 * getInsuranceAlternative can be called directly in requestDelete.
 */
class ConditionDetailPresenter(
    private val entryId: String,
    private val scheduler: SchedulerProvider,
    private val getUseCase: GetConditionUseCase,
    private val deleteUseCase: DeleteConditionUseCase,
    private val getDetailUseCase: GetConditionDetailUseCase,
    insuranceCheckerDelegation: InsuranceChecker
) : BasePresenter<ConditionDetailView>(), InsuranceChecker by insuranceCheckerDelegation {

    /**
     * The two loads subscribe independently, so neither waits for the other and their results may
     * arrive in either order.
     */
    override fun afterBind(view: ConditionDetailView) {
        loadConditionAndMedicalCases()
        setMedicalCaseContainerButtonAction()
    }

    fun loadConditionAndMedicalCases() {
        // The MEDICAL_CASE flag is passed to the use case and checked again before showing tags,
        // so tags are shown only while the feature is on. On error, a close action is passed to
        // runIfItemNotFoundOrLogAndShow.
        getDetailUseCase.execute(entryId, EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = { runIfItemNotFoundOrLogAndShow(it) { view?.close() } },
                onSuccess = {
                    view?.setDetailViewHeaderInfo(it.title, it.subtitle, it.sourceResId, it.sourceIsUpArrow)
                    view?.setDetailViewHeaderOptions(buildMenuItems(), menuAction())
                    view?.setPeriod(it.period)
                    view?.setDuration(it.duration)
                    view?.setDiagnose(it.diagnoses)
                    view?.setPractitioners(it.practitioner)
                    view?.setDiagnoseType(it.diagnosesType)
                    view?.setDiagnoseBodySite(it.diagnosesBodySite)
                    view?.setDiagnoseCertainty(it.diagnosesCertainty)
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Medical case tags are set last, after every other detail field.
                        view?.showMedicalCaseTags(it.medicalCases)
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Adapts onMenuItemClicked into the callback the header menu calls with the chosen item.
     */
    private fun menuAction(): (EgaPopupMenu.Item) -> Unit = {
        onMenuItemClicked(it)
    }

    @VisibleForTesting
    fun delete(deactivateSubscription: Boolean) {
        // The use case takes no argument here. Errors go to logAndShowError and the view stays
        // open.
        deleteUseCase.execute()
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    if (deactivateSubscription) {
                        // A true flag from the last dialog's positive button leads to the
                        // Disability data pool selection instead of closing.
                        view?.openDataPoolSelection(DataPool.Disability)
                    } else {
                        view?.close()
                    }
                }
            )
            .disposeOnUnbind()
    }

    @VisibleForTesting
    fun onMenuItemClicked(selectedItem: EgaPopupMenu.Item) {
        // Items are matched only by text resource id, so only the delete item from buildMenuItems
        // does anything; any other item is ignored.
        if (selectedItem.textRes == R.string.ega_entry_delete_label) {
            requestDelete()
        }
    }

    /**
     * A single item, delete, whose text id is what onMenuItemClicked compares against.
     */
    @VisibleForTesting
    fun buildMenuItems(): List<EgaPopupMenu.Item> =
        listOf(
            EgaPopupMenu.Item(
                R.string.ega_entry_delete_label,
                R.drawable.ega_common_delete
            )
        )

    /**
     * First dialog. The PKV message is passed first and the GKV message second. Its positive
     * action opens the second dialog.
     */
    @VisibleForTesting
    fun requestDelete() {
        // Popup message differs for PKV and GKV
        view?.showDialog(
            EgaDialog.DeleteDataPool(
                positiveAction = requestDeleteAction(),
                messageRes = getInsuranceAlternative(
                    R.string.ega_datapool_delete_alert_message_PKV,
                    R.string.ega_datapool_delete_alert_message_GKV
                ),
                dataPoolRes = R.string.ega_datarequest_disability
            )
        )
    }

    /**
     * Second dialog, shown from the first one's positive action; its own positive action opens the
     * final dialog. The Context argument is not used.
     */
    private fun requestDeleteAction(): (context: Context) -> Unit = {
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_datapool_delete_alert_confirm_title,
                positiveAction = requestDeleteConfirmAction(),
                positiveActionColor = R.color.ega_support_01
            )
        )
    }

    /**
     * Third and last dialog. Both buttons delete the entry: the positive one passes true, so data
     * pool selection opens, and the negative one passes false, so the view closes.
     */
    private fun requestDeleteConfirmAction(): (context: Context) -> Unit = {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_datapool_delete_subscription_alert_title,
                messageRes = R.string.ega_datapool_delete_subscription_alert_message,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_ok,
                positiveAction = {
                    delete(true)
                },
                negativeAction = {
                    delete(false)
                }
            )
        )
    }

    /**
     * Unlike the detail load this does not toggle loading, and an error is only logged with
     * Timber, with nothing shown to the user. The button is set only when medicalCaseContainer is
     * an EgaMedicalCase.
     */
    private fun setMedicalCaseContainerButtonAction() {
        getUseCase.execute(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { entryLink ->
                    (view?.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // The view is read when the button is clicked, so if none is bound by
                        // then, no bottom sheet is shown.
                        view?.showMedicalCaseLinkBottomSheet(entryLink)
                    }
                }
            )
            .disposeOnUnbind()
    }
}
