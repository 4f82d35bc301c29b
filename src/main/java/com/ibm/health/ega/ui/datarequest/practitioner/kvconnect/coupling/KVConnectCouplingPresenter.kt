/*
 * Once a view is bound, forwards its item clicks to navigation and reads its data sources, either
 * listing them or opening the only one directly. Both subscriptions go through addDisposable.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class KVConnectCouplingPresenter(private val scheduler: SchedulerProvider) : BasePresenter<KVConnectCouplingView>() {

    override fun afterBind(view: KVConnectCouplingView) {
        // observeOn(main) makes navigateToNext run on the main thread; subscribeOn only moves the
        // subscription to the compute scheduler.
        addDisposable(view.observeItemClicks()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(onError = { Timber.e(it) },
                onNext = { view.navigateToNext(it.type) }))

        // Single.just reads dataSources at once on the calling thread, so the io scheduler does
        // not move that read. Example: two sources are listed, while one source opens directly
        // with backstack popping.
        addDisposable(Single.just(view().dataSources)
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = { Timber.e(it) },
                onSuccess = {
                    view.hideLoading()
                    // A single option is opened directly instead of being listed
                    if (it.size == 1) view.navigateToNext(it.first().type, true)
                    else view.displayList(it.toList())
                }))
    }
}
