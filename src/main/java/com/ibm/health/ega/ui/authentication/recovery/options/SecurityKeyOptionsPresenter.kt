/*
 * Builds the two security-key entry options (QR scanning and manual entry) and sends the view to
 * the matching screen when one is clicked. The list is held in a BehaviorSubject and combined with
 * the view's item clicks, so every click redraws the list with the clicked option marked selected.
 * Icons are set only when the new design is on. The items are pushed before the subscriptions are
 * added, so the subject can replay them to the combined stream.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import arrow.core.Option
import arrow.core.getOrElse
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class SecurityKeyOptionsPresenter(private val scheduler: SchedulerProvider) :
    BasePresenter<SecurityKeyOptionsView>() {

    /**
     * Starts as an empty list and holds only the latest value; combineLatest emits from the first
     * list it sees.
     */
    private val itemsSubject: BehaviorSubject<List<SecurityKeyOptionPresentation>> =
        BehaviorSubject.createDefault(emptyList())

    override fun afterBind(view: SecurityKeyOptionsView) {
        itemsSubject.onNext(
            listOf(
                SecurityKeyOptionPresentation(view.getString(R.string.ega_registration_key_entry_qr_label), false)
                    .apply {
                        if (internalHuiConfig.isNewDesign) {
                            iconResId = R.drawable.ega_ic_qr_code
                        }
                    },
                SecurityKeyOptionPresentation(view.getString(R.string.ega_registration_key_entry_manual), false)
                    .apply {
                        if (internalHuiConfig.isNewDesign) {
                            iconResId = R.drawable.ega_ic_input
                        }
                    }
            )
        )

        // Navigation is decided by the option text: a click on the manual-entry label goes to
        // manual entry, and any other option goes to scanning.
        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.showTechnicalErrorDialog(it)
                    },
                    onNext = {
                        if (it.option == view.getString(R.string.ega_registration_key_entry_manual)) {
                            view.navigateToManualEntry()
                        } else {
                            view.navigateToScanning()
                        }
                    }
                )
        )


        addDisposable(
            Observables.combineLatest(
                itemsSubject,
                view.observeItemClicks().map { Option.just(it) }.startWith(Option.empty()),
                ::mergeSelectedItem
            ).observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = {
                        view.hideLoading()
                        view.displayList(it)
                    }

                )
        )
    }

    /**
     * For example, clicking the QR option maps it to a copy with selected = true and leaves the
     * manual option as it is. The icon is set again on each copy.
     */
    private fun mergeSelectedItem(
        all: List<SecurityKeyOptionPresentation>,
        selected: Option<SecurityKeyOptionPresentation>
    ): List<SecurityKeyOptionPresentation> {
        return all.map {
            when {
                it.isSelected -> it.copy(selected = false).apply { iconResId = it.iconResId }
                selected.map { i -> i.id }.getOrElse { NO_SELECTION } == it.id -> it.copy(
                    selected = true
                ).apply { iconResId = it.iconResId }
                else -> it
            }
        }
    }

    companion object {
        /**
         * Used as the id to compare against while nothing has been clicked.
         */
        private const val NO_SELECTION = ""
    }

}
