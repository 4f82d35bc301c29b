/*
 * Runs the medication plan load screen. Loading takes a plan from a module data provider, while
 * scanning first checks the medication plan consent. Both paths switch progress on the bound view,
 * run through applySchedulers and hand their subscription to addDisposable. Every view call uses
 * the nullable view, so callbacks do nothing while no view is bound.
 */
package com.ibm.health.ega.ui.medication.plan.select

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.health.contract.provider.DataType
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class MedicationPlanLoadPresenter(
        private val scheduler: SchedulerProvider,
        private val consentInteractor: EgaConsentInteractor) : BasePresenter<MedicationPlanLoadView>() {

    /**
     * User selects to load a EPA medication plan.
     *
     * @param dataProvider The module data provider.
     */
    fun onLoadEpaMedicationPlanSelected(dataProvider: ModuleDataProvider) {
        // Progress goes on before subscribing, and both the success and error branches below
        // switch it off again.
        view?.setProgress(true)
        addDisposable(
                dataProvider.provideDataList(DataType.MEDICATION_PLAN)
                        .map { list -> list.firstOrNull() }
                        .applySchedulers(scheduler)
                        .subscribe(
                                { medicationPlanXmlData ->
                                    view?.setProgress(false)
                                    // Only the first entry of the provider list is used. A null
                                    // entry gets the same not-found callback as a failed load.
                                    if (medicationPlanXmlData != null) {
                                        view?.onMedicationPlanLoaded(medicationPlanXmlData)
                                    } else {
                                        view?.onNoEpaMedicationPlanFound()
                                    }
                                },
                                {
                                    // Load errors are not reported separately; the user just sees
                                    // that no plan was found.
                                    view?.setProgress(false)
                                    view?.onNoEpaMedicationPlanFound()
                                }
                        ))
    }

    /**
     * User selects to scan a medication plan.
     */
    fun onScanMedicationPlanSelected() {
        // Scanning is never opened directly; the consent check decides which page comes next.
        checkConsent()
    }

    /**
     * Checks the EGA consent status and proceeds based on that.
     */
    private fun checkConsent() {
        // Errors go to logAndShowError instead of the success branch that resets progress here.
        view?.setProgress(true)
        addDisposable(
                consentInteractor
                        .getConsent(ConsentType.MEDICATION_PLAN)
                        .applySchedulers(scheduler)
                        .subscribeBy(
                                onError = this::logAndShowError,
                                onSuccess = { consent ->
                                    view?.setProgress(false)
                                    if (consent == ConsentStatus.GRANTED) {
                                        // Only a GRANTED status opens the scanner, and any other
                                        // status leads to the consent page.
                                        view?.showScanMedicationPlanFragment()
                                    } else {
                                        view?.showMedicationConsentFragment()
                                    }
                                }
                        ))
    }

    /**
     * Binding starts no work; each request is started by a user selection.
     */
    override fun afterBind(view: MedicationPlanLoadView) {
    }
}
