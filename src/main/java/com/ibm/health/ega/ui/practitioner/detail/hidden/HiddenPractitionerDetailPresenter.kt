/*
 * Shows practitioners that are marked inactive and lets the user reactivate them. Binding starts
 * two streams: a one-shot load that filters, enriches and hands the list to the view, and a
 * long-lived stream that asks the view to close an item's swipe menu whenever another menu opens.
 * Unhiding fetches the stored record, uploads it with active set to true, and then removes it from
 * the view.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class HiddenPractitionerDetailPresenter(
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val organizationInfoProvider: OrganizationInfoProvider,
    private val scheduler: SchedulerProvider
) : BasePresenter<HiddenPractitionerDetailView>() {

    /**
     * Fed by onItemMenuOpened and consumed only after afterBind subscribes; being a
     * PublishSubject, anything pushed before that is dropped.
     */
    private val closeItemMenuSubject = PublishSubject.create<Practitioner>()

    override fun afterBind(view: HiddenPractitionerDetailView) {
        loadHiddenPractitioners()
        displayItemMenuAsClosable()
    }

    fun onUnhide(practitioner: Practitioner) {
        // Re-reads the record by identifier rather than uploading the passed-in object, so the
        // upload carries the stored data with only the active flag changed.
        practitionerInteractor.get(practitioner.identifier)
            .toSingle()
            .flatMap { updatedPractitioner ->
                practitionerInteractor.upload(updatedPractitioner.copy(active = true))
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onSuccess = { view?.removePractitioner(it) },
                onError = ::logAndShowError
            ).disposeOnUnbind()
    }

    fun onItemMenuOpened(item: Practitioner) {
        closeItemMenuSubject.onNext(item)
    }

    private fun loadHiddenPractitioners() {
        // Flattens the refreshed items, keeps the inactive ones, then gathers them back with
        // toList so the view gets a single update; flatMap does not keep source order, so
        // asynchronous enrichment can reorder the list.
        practitionerInteractor.refresh()
            .map { it.sequence() }
            .toObservable()
            .flatMapIterable { it }
            .filter { !it.active }
            .flatMap { practitioner ->
                // Practitioners without a readable name get their organisation info attached
                if (practitioner.name != null && !practitioner.name?.text.isNullOrBlank()) {
                    Observable.just(practitioner)
                } else {
                    // A name whose text is null or blank, such as "  ", lands here; without an
                    // organisation id the practitioner passes through unchanged.
                    if (organizationInfoProvider.isOrganizationIdSet(practitioner)) {
                        organizationInfoProvider.setOrganisationInfoToPractitioner(practitioner).toObservable()
                    } else {
                        Observable.just(practitioner)
                    }
                }
            }
            .toList()
            .toggleLoading { view?.setLoading(it) }
            .applySchedulers(scheduler)
            .subscribeBy(
                onSuccess = { view?.displayPractitioners(it) },
                onError = ::logAndShowError
            ).disposeOnUnbind()
    }

    private fun displayItemMenuAsClosable() {
        // distinctUntilChanged drops a repeat of the same item in a row: opening A, A, B emits A
        // then B.
        closeItemMenuSubject
            .distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onNext = { view?.displayPractitioner(it, TimelinePayloadType.CloseSwipeMenu) },
                onError = Timber::e
            ).let(::addDisposable)
    }
}
