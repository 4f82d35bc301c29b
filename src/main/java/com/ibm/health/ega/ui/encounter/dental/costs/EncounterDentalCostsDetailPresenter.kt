/*
 * Loads one quarter's dental claims and can narrow them to one month by payment date. It builds a
 * header and a list from them for the view. Each bind starts a new load, and both subscriptions
 * end on unbind. The loading state passes from wrapWithDelayedLoading through loadingSubject to
 * view.toggleLoading.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

internal class EncounterDentalCostsDetailPresenter(
        private val month: Int?,
        private val quarter: Int,
        private val year: Int,
        private val egaDentalClaimInteractor: EgaDentalClaimInteractor,
        private val scheduler: SchedulerProvider,
        private val costsViewModelCreator: EncounterDentalCostsDetailViewModelCreator
) : BasePresenter<EncounterDentalCostsView>() {

    /**
     * A PublishSubject replays nothing, so the view sees only loading states emitted after the
     * subscription in afterBind.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    override fun afterBind(view: EncounterDentalCostsView) {
        egaDentalClaimInteractor.getByQuarter(Quarter(quarter, year))
            .map { it.sequence() }
            .map {
                if (month != null) {
                    // A claim with no payment date gives null and is dropped. For example, month 3
                    // keeps only March payments.
                    it.filter { seq -> seq.datePayment?.monthValue == month }
                } else {
                    it
                }
            }
            .map {
                // The month header is preferred, and the quarter header is used when
                // buildMonthHeader returns null.
                val header = if (month != null) {
                    costsViewModelCreator.buildMonthHeader(month, year, view)
                        ?: costsViewModelCreator.buildQuarterHeader(quarter, year, view)
                } else {
                    costsViewModelCreator.buildQuarterHeader(quarter, year, view)
                }
                // A Pair carries both results so that onSuccess configures them together.
                header to costsViewModelCreator.buildPresentationList(it, view)
            }
            .wrapWithDelayedLoading(loadingSubject, scheduler, true)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view.showTechnicalErrorDialog(it)
                },
                onSuccess = {
                    view.configureHeader(it.first)
                    view.configureList(it.second)
                }
            ).disposeOnUnbind()

        loadingSubject.applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { view.toggleLoading(it) }
            ).disposeOnUnbind()
    }
}
