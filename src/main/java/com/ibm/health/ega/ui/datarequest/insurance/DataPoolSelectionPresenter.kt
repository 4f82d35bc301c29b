/*
 * Drives a bottom-sheet list in which the user picks data pools, in one of two modes chosen by the
 * feature config. With subscriptions activated, afterBind loads the user's subscriptions, marks
 * the pool the view asks to uncheck as revoked, and drops pools not activated in config before
 * showing them. Otherwise it takes the provider's list and goes straight to consent when that list
 * holds a single pool. The dataPools list is the shared state: toggles rewrite it, confirmation
 * reads its selected titles, and revoking uploads every entry in it.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class DataPoolSelectionPresenter(
    private val scheduler: SchedulerProvider,
    private val subscriptionsUseCase: EgaGetDataPoolSubscriptionsUseCase,
    private val subscriptionInteractor: EgaDataPoolSubscriptionInteractor,
    private val dataPoolProvider: DataPoolProvider,
    insuranceCheckerDelegation: InsuranceChecker
) :
    BasePresenter<DataPoolSelectionView>(),
    InsuranceChecker by insuranceCheckerDelegation {

    /**
     * Always replaced by a new list, never changed in place, and each new list is passed to
     * displayList. In activated mode it stays empty until the load succeeds, so a confirmation
     * before then finds no selection.
     */
    var dataPools: List<DataPoolPresentation> = listOf()

    override fun afterBind(view: DataPoolSelectionView) {
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            // dataPools is assigned only on success; on error the failure is just logged and the
            // list keeps its previous value.
            subscriptionsUseCase.execute()
                .map { mapDataPoolSubscription(it, view) }
                .applySchedulers(scheduler)
                .subscribeBy(onError = { Timber.e(it) }, onSuccess = {
                    val presentations = filterConfigured(it).toPresentation()
                    view.displayList(presentations)
                    dataPools = presentations
                })
                .disposeOnUnbind()
        } else {
            dataPools = dataPoolProvider.dataPools
            // With one pool there is nothing to choose, so it goes to consent with that pool's
            // title and pops the back stack. An empty list has size 0, so it falls through to
            // displayList.
            if (dataPools.size == 1) {
                view.navigateToConsentFragment(arrayListOf(dataPools[0].title), true)
            } else {
                view.displayList(dataPools)
                updateBottomSheetButton()
            }
        }
    }

    fun onDataPoolSelectionChanged(pool: DataPool, isSelected: Boolean) {
        // Matching is by pool type, so every entry of that type takes the new flag. The bottom bar
        // is recomputed only when subscriptions are not activated.
        dataPools = dataPools.map { if (it.type == pool) it.copy(selected = isSelected) else it }
        view?.displayList(dataPools)
        if (!EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated())
            updateBottomSheetButton()
    }

    /**
     * Returns true on every path. With no selection, activated mode asks to confirm unsubscribing,
     * and the other mode just closes the sheet. For example, selected titles [A] navigate to
     * consent without popping the back stack.
     */
    fun onSelectionConfirmed(): Boolean {
        val selectedTitles = dataPools.filter { it.isSelected }.map { it.title }
        if (selectedTitles.isEmpty()) {
            if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
                view?.showDialog(createUnsubscribeDialog())
            } else {
                view?.dismissBottomSheet()
            }
        } else
            view?.navigateToConsentFragment(selectedTitles, shouldPopBackstack = false)
        return true
    }

    private fun createUnsubscribeDialog(): EgaDialog.Delete {
        return EgaDialog.Delete(
            titleRes = R.string.ega_datarequest_subscription_deactivate_message_title,
            messageRes = getInsuranceAlternative(
                R.string.ega_datarequest_subscription_deactivate_message_text_PKV,
                R.string.ega_datarequest_subscription_deactivate_message_text_GKV
            ),
            negativeButtonText = R.string.ega_service_deactivate_alert_cancel_label,
            positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
            positiveAction = { disableSubscriptions() },
            cancelable = false
        )
    }

    /**
     * Revokes every pool in dataPools, not only the unselected ones. The sheet is dismissed after
     * success and after failure, and a failure is also shown.
     */
    private fun disableSubscriptions() {
        subscriptionInteractor.uploadMultiple(dataPools.map {
            DataPoolSubscription(
                dataPool = it.type,
                status = DataPoolSubscriptionStatus.REVOKED
            )
        })
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                logAndShowError(it)
                view?.dismissBottomSheet()
            }, onSuccess = {
                view?.dismissBottomSheet()
            })
            .disposeOnUnbind()
    }

    private fun updateBottomSheetButton() {
        // Ok when at least one pool is selected, and Cancel otherwise.
        view?.updateBottomSheetButton(if (dataPools.any { it.isSelected }) BottomSheet.BottomBarState.Ok else BottomSheet.BottomBarState.Cancel)
    }

    private fun List<DataPoolSubscription>.toPresentation(): List<DataPoolPresentation> =
        map {
            // A row starts selected only when its status is GRANTED.
            DataPoolPresentation(
                dataPoolProvider.getSubscriptionName(it.dataPool),
                it.dataPool,
                it.status == DataPoolSubscriptionStatus.GRANTED
            )
        }

    // Marks the data pool the view asks to uncheck as revoked
    private fun mapDataPoolSubscription(
        it: List<DataPoolSubscription>,
        view: DataPoolSelectionView
    ) = view.uncheckDataPool?.let { dataPool ->
        it.map {
            // For example, uncheckDataPool = CoreData turns a GRANTED CoreData subscription into
            // REVOKED while other pools keep their status. A null uncheckDataPool returns the list
            // unchanged.
            DataPoolSubscription(
                dataPool = it.dataPool,
                status = if (dataPool == it.dataPool) DataPoolSubscriptionStatus.REVOKED else it.status
            )
        }
    } ?: it

    // Keeps only subscriptions whose data pool is activated in the feature config
    private fun filterConfigured(it: List<DataPoolSubscription>) =
        it.filter {
            // Any pool type not listed here is always filtered out.
            when (it.dataPool) {
                is DataPool.AmbulantClaim ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.AMBULANT_CLAIM_AND_IMMUNIZATION_DP)
                is DataPool.CoreData ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)
                is DataPool.ExtendedCoreData ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
                is DataPool.Disability ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DISABILITY_CONDITION_DP)
                is DataPool.DentalClaim ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.DENTAL_CLAIM_DP)
                is DataPool.HospitalClaim ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.HOSPITAL_DP)
                is DataPool.MedicationDispense ->
                    EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.MEDICATION_DISPENSE_DP)
                else -> false
            }
        }
}
