/*
 * Drives the scan result screen from a store that holds a single medication entity. Loading and
 * removal run on the io scheduler and deliver on main, and errors are only logged.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MedicationScanResultDescriptionPresenter(
    private val store: EntityStore<MedicationEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationScanResultDescriptionView>() {

    /**
     * The Ok bar state is set right after the load starts, so it does not wait for the
     * asynchronous result.
     */
    override fun afterBind(view: MedicationScanResultDescriptionView) {
        setFields()
        view.setBottomBarState(BottomSheet.BottomBarState.Ok)
    }

    private fun setFields() {
        addDisposable(store.load()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { view().showMedication(it) }
            )
        )
    }

    fun onFabClicked() {
        view().navigateToDatePicker()
    }

    /**
     * Clears the stored medication when the sheet closes; success needs no handling, so only
     * errors are logged.
     */
    fun onBottomSheetDismissed() {
        addDisposable(store.remove()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = Timber::e)
        )
    }
}
