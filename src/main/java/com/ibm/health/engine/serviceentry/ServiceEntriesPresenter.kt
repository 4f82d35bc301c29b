/*
 * Loads service entries from the use case on the io scheduler and delivers them to the bound view
 * on the main scheduler. It also routes the view's clicks back to the view. bind starts a new load
 * each time, and unbind cancels that load and detaches the view.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.IBMHealthEngine
import com.ibm.health.engine.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class ServiceEntriesPresenter(
        private val schedulerProvider: SchedulerProvider,
        private val serviceEntriesUseCase: ServiceEntriesUseCase
) {
    private var view: ServiceEntriesView? = null

    private val compositeDisposable = CompositeDisposable()

    fun bind(view: ServiceEntriesView) {
        this.view = view

        configureDataRequest()
    }

    fun unbind() {
        // Unlike dispose, clear leaves the container usable for the next bind.
        compositeDisposable.clear()

        view = null
    }

    fun onServiceTypeClicked(type: EmbeddedServiceEntry) {
        view?.showServiceEntry(type)
    }

    fun onDataRequestClicked() {
        // Does nothing when the engine has no data-request provider.
        val provider = IBMHealthEngine.getInstance().dataRequestFragmentProvider ?: return

        view?.showDataRequestEntry(provider)
    }

    private fun configureDataRequest() {
        compositeDisposable += serviceEntriesUseCase.execute()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(onError = { Timber.e(it) }, onSuccess = ::showEntries)
    }

    private fun showEntries(presentation: ServiceEntriesPresentation) {
        view?.showServiceEntries(presentation.serviceEntries)
        view?.toggleDataRequestButton(presentation.allowDataImport)
    }
}
