/*
 * Loads the stored care provider, or a default empty entity, reads the first profile's insurance
 * number and posts both through the use case. The provider's name and the folded post result then
 * show a summary, while an empty result or any error shows the empty view. A BehaviorSubject
 * carries the loading flag to the view. A separate call deletes the stored entity once the sheet
 * closes.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class CareProviderSummaryPresenter(private val store: EntityStore<CareProviderEntity>,
                                   private val useCase: EgaCareProviderUseCase,
                                   private val profileInteractor: EgaUserProfileInteractor,
                                   private val mapper: EgaCareProviderMapper,
                                   private val scheduler: SchedulerProvider) : BasePresenter<CareProviderSummaryView>() {


    /**
     * Starts at false, so the view gets a not-loading value as soon as handleLoading subscribes;
     * afterBind's chain feeds it through wrapWithDelayedLoading.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: CareProviderSummaryView) {
        // Subscribes before the request chain starts, so loading changes from that chain reach the
        // view.
        handleLoading()
        // Pairs the provider name with the folded post result, which onSuccess uses as first and
        // second.
        addDisposable(store.loadOrInitializeDefault(CareProviderEntity.EMPTY)
                .flatMap { careProvider ->
                    provideInsuranceNumber()
                            .flatMap { useCase.post(mapper.careProviderEntityToCareProvider(careProvider), it) }.fold().map { careProvider.name to it }
                }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view().showEmptyView()
                        },
                        onSuccess = {
                            if (it.second.isEmpty()) {
                                // An empty result ends the same way as a failure.
                                view().showEmptyView()
                            } else {
                                view().showSummary(CareProviderSummaryPresentation(it.first, it.second.sequence()))
                            }
                        }))
    }

    /**
     * Removes the stored care provider once the bottom sheet has been dismissed.
     */
    fun onBottomSheetDismissed() {
        // Only failures are logged; the view is not updated either way.
        addDisposable(store
                .remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = { error ->
                    Timber.e(error)
                }))
    }

    private fun handleLoading() {
        // doOnSubscribe hides the indicator before the first value arrives.
        addDisposable(loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe { view().toggleLoading(false) }
                .subscribeBy(onNext = { view().toggleLoading(it) }))
    }

    /**
     * Only the first profile's insurance number is used, with a fallback when no profile is
     * listed.
     */
    private fun provideInsuranceNumber(): Single<String> = profileInteractor.list().map {
        it.sequence()
    }.map {
        it.firstOrNull()?.insuranceNumber ?: ""
    }
}
