/*
 * Generates data-matrix bitmaps for one composition id and pushes them, together with the loading
 * state, to the bound view. A PublishSubject of booleans carries that loading state. The
 * generation stream emits true on subscribe and false on error or success. A separate subscription
 * turns each value into a show or hide call on the view. Both subscriptions are registered through
 * addDisposable.
 */
package com.ibm.health.ega.ui.medication.plan.share

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class MedicationPlanSharePresenter(
    private val compositionId: String,
    private val generateMedicationPlanBarcodeUseCase: EgaGenerateMedicationPlanBarcodeUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationPlanShareView>() {

    /**
     * This subject does not replay, so only values sent after handleLoading subscribes reach the
     * view.
     */
    private val loadingSubjectGenerateDmCodes: PublishSubject<Boolean> =
        PublishSubject.create<Boolean>()

    override fun afterBind(view: MedicationPlanShareView) {
        // The loading subject is subscribed first so that the true emitted when generation starts
        // is not lost.
        handleLoading()
        createDataMatrixImages()
    }

    private fun createDataMatrixImages(): Disposable {
        // Generation runs on the io scheduler and results arrive on main. An error is only logged,
        // after doOnError has hidden the indicator.
        return addDisposable(
            generateMedicationPlanBarcodeUseCase.generateBarcode(compositionId)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe {
                    loadingSubjectGenerateDmCodes.onNext(true)
                }
                .doOnError {
                    loadingSubjectGenerateDmCodes.onNext(false)
                }
                .wrapWithDelayedLoading(loadingSubjectGenerateDmCodes, scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onSuccess = { codes ->
                        loadingSubjectGenerateDmCodes.onNext(false)
                        view?.showItems(codes)
                    }
                )
        )
    }

    private fun handleLoading() {
        addDisposable(
            loadingSubjectGenerateDmCodes
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onNext = {
                        if (it) view?.showLoadingForDmCodes() else view?.hideLoadingForDmCodes()
                    }
                )
        )
    }
}
