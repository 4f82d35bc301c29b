/*
 * Loads the protocol sections for one composition and hands them to the bound view. afterBind
 * starts a load with the id given at construction. The subscription runs through applySchedulers
 * and is tied to the current binding by disposeOnUnbind. Failures go to logAndShowError.
 */
package com.ibm.health.ega.ui.medication.protocol

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase

import io.reactivex.rxkotlin.subscribeBy

/**
 * [MedicationProtocolPresenter] holds the business logic for the protocol entries screen.
 * It interacts with the data layer to load the protocol entries.
 */
internal class MedicationProtocolPresenter(
    private val compositionId: String,
    private val getMedicationProtocolUseCase: GetMedicationProtocolUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicationProtocolView>() {

    override fun afterBind(view: MedicationProtocolView) {
        loadProtocolEntries(compositionId)
    }

    fun loadProtocolEntries(compositionId: String) {
        // The view is read at delivery time, so a result that arrives while no view is bound is
        // dropped.
        getMedicationProtocolUseCase.loadProtocolEntries(compositionId)
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = { view?.displayProtocolEntries(it) }
            )
            .disposeOnUnbind()
    }
}
