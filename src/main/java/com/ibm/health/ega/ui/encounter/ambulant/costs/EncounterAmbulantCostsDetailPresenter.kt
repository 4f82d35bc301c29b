/*
 * Loads the ambulant claims of one quarter and turns them into a header and a detail list for the
 * bound view. After bind, the claims are fetched, mapped by the view model creator and passed to
 * the view. Loading states travel through a shared subject into toggleLoading, and errors are
 * logged and shown as a technical error dialog. Both subscriptions end on unbind, so a new bind
 * starts a fresh load.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class EncounterAmbulantCostsDetailPresenter(private val quarter: Int,
                                             private val year: Int,
                                             private val egaAmbulantClaimInteractor: EgaAmbulantClaimInteractor,
                                             private val scheduler: SchedulerProvider,
                                             private val costsViewModelCreator: EncounterAmbulantCostsDetailViewModelCreator)
    : BasePresenter<EncounterAmbulantCostsView>() {

    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: EncounterAmbulantCostsView) {
        egaAmbulantClaimInteractor.getByQuarter(Quarter(quarter, year))
                        .fold()
                        .toObservable()
                        .map { costsViewModelCreator.buildPresentationList(it.sequence(), quarter, year, view) }
                        .wrapWithDelayedLoading(loadingSubject, scheduler, true)
                        .applySchedulers(scheduler)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                    view.showTechnicalErrorDialog(it)
                                },
                                onNext = {
                                    view.configureHeader(costsViewModelCreator.buildDetailHeader(quarter, year, view))
                                    view.configureList(it)
                                }
                        ).disposeOnUnbind()
        loadingSubject.applySchedulers(scheduler).subscribeBy(onError = { Timber.e(it) }) { view.toggleLoading(it) }.disposeOnUnbind()
    }
}
