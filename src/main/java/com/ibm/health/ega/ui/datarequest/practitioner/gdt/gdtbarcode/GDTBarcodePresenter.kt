/*
 * Registers the text of a scanned barcode through the use case, running the work on the io
 * scheduler and reporting back on main. On either outcome the view shows a message and is
 * dismissed with a refresh request. A busy flag lets only the first scan after binding start a
 * registration.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class GDTBarcodePresenter(
    private val gdtRegistrationUseCase: EgaGdtRegistrationUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<GDTBarcodeView>() {

    /**
     * Never reset when a registration ends, so any later scan is ignored until the next bind; both
     * outcomes close the sheet anyway.
     */
    private var busy = false

    override fun afterBind(view: GDTBarcodeView) {
        busy = false
    }

    fun onBarcodeResult(result: BarcodeResult) {
        if (busy) {
            return
        }
        busy = true

        addDisposable(
            gdtRegistrationUseCase.register(result.text)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                        view?.dismiss(true)
                    },
                    onSuccess = {
                        view?.showSuccessfulValidationMessage()
                        view?.dismiss(true)
                    }
                )
        )
    }
}
