/*
 * Drives a vaccine selection screen within an immunization entry flow. On bind it loads or
 * initializes the stored preselected vaccine codes, then fetches all vaccines, filters them and
 * shows them, optionally behind a leading combined entry, before restoring any earlier choice from
 * the shared ImmunizationDataEntity store. Choosing a vaccine writes its code into that store and
 * navigates on, while back or dismissal clears both stores. Store and interactor work is
 * subscribed on the io scheduler and observed on main, and every subscription is handed to
 * addDisposable.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * When no filter is passed, the list keeps non-combined vaccines and gains the combined entry at
 * the top.
 */
class VaccineSelectPresenter(
    private val vaccineInteractor: Listable<VaccineCodePlain, EgaError>,
    private val vaccineCodeFilter: VaccineCodeFilter = VaccineCodeFilter.NOT_COMBINED,
    private val store: EntityStore<ImmunizationDataEntity>,
    private val vaccineCodeStore: EntityStore<ImmunizationVaccineCodeEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<VaccineSelectView>() {


    /**
     * The code string is compared with each vaccine's combined coding code, so NOT_COMBINED keeps
     * vaccines whose code is "false".
     */
    enum class VaccineCodeFilter(val code: String) {
        COMBINED("true"),
        NOT_COMBINED("false"),
    }

    /**
     * Selection is cleared first so a rebound view shows nothing chosen until applyStoreData finds
     * a match. The vaccine list is fetched only after the code store succeeds, and a failure there
     * hides loading and shows the error dialog instead.
     */
    override fun afterBind(view: VaccineSelectView) {
        view.selectedPosition = null
        view.showLoading()
        addDisposable(
            vaccineCodeStore.loadOrInitializeDefault(ImmunizationVaccineCodeEntity())
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.hideLoading()
                        view.showTechnicalErrorDialog(it)
                    },
                    onSuccess = {
                        getList(view, it.vaccineCodes)
                    }
                )
        )
    }

    /**
     * With preselected codes, the combined filter is ignored and only vaccines whose coding equals
     * one of those codings survive, e.g. two stored codings keep at most the vaccines matching
     * either.
     */
    private fun getList(view: VaccineSelectView, vaccineCodes: List<ImmunizationVaccineCode>?) {
        addDisposable(
            vaccineInteractor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.hideLoading()
                        view.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { vaccines ->
                        val listItems = vaccines.sequence()
                            .filter { vaccine ->
                                // Without preselected vaccine codes, filter by the combined flag instead
                                if (vaccineCodes.isNullOrEmpty()) {
                                    vaccine.combined.coding.code == vaccineCodeFilter.code
                                } else {
                                    vaccineCodes.any { it.coding == vaccine.vaccineCoding }
                                }
                            }
                            .map {
                                VaccineListItem(it)
                            }.toMutableList<ListItem>()

                        if (vaccineCodeFilter == VaccineCodeFilter.NOT_COMBINED) {
                            // Inserting at index 0 shifts every vaccine by one position.
                            // applyStoreData searches this same list, so the index it finds still
                            // matches the displayed position.
                            listItems.add(0, CombinedListItem())
                        }

                        view.listEntries = listItems
                        view.hideLoading()
                        applyStoreData(listItems)
                    }
                )
        )
    }

    /**
     * The stored entity is matched by comparing display text with its vaccine code text, and the
     * first hit wins. With no match, or an empty store completing without a value, selection stays
     * null from afterBind.
     */
    private fun applyStoreData(items: List<ListItem>) {
        addDisposable(
            store.load().subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onComplete = {},
                    onSuccess = {
                        val i = items.indexOfFirst { listItem ->
                            listItem is VaccineListItem && listItem.vaccine.displayText == it?.vaccineCode?.text
                        }
                        if (i > -1) {
                            view().selectedPosition = i
                        }
                    }
                )
        )
    }

    /**
     * The position is shown at once, before the store write finishes. Only a vaccine item is
     * persisted, by loading or creating the entity and copying in the vaccine's code. A blank
     * local identifier means a new entry and leads to the next step, otherwise to the optional
     * fields.
     */
    fun listEntrySelected(listItem: ListItem, position: Int) {
        view().selectedPosition = position
        if (listItem is VaccineListItem) {
            addDisposable(
                store.loadOrInitializeDefault(ImmunizationDataEntity())
                    .flatMap { store.update { entity -> entity.copy(vaccineCode = listItem.vaccine.toImmunizationVaccineCode()) } }
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view().showTechnicalErrorDialog(it)
                        },
                        onSuccess = { entity ->
                            if (entity.localIdentifier.isBlank()) {
                                view().navigateToNext()
                            } else {
                                view().navigateToOptionals()
                            }
                        }
                    )
            )
        } else if (listItem is CombinedListItem) {
            // The combined entry only navigates and leaves the store untouched.
            view().navigateToCombinedList()
        }
    }

    fun onBack() {
        // In a modal view, back keeps both stores. Otherwise both entities are removed
        // independently, so one removal failing is only logged and does not stop the other.
        if (!view().isModal()) {
            addDisposable(
                store.remove()
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = { Timber.e(it) }
                    )
            )
            addDisposable(
                vaccineCodeStore.remove()
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = { Timber.e(it) }
                    )
            )
        }
    }

    /**
     * Unlike onBack, dismissal clears both stores regardless of modal state.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) }
                )
        )
        addDisposable(
            vaccineCodeStore.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) }
                )
        )
    }

    /**
     * The common type lets the view hold vaccines and the combined entry in one list.
     */
    interface ListItem {
        val displayText: String
    }

    class VaccineListItem(val vaccine: VaccineCodePlain) : ListItem {
        override val displayText: String
            get() = vaccine.displayText
    }

    /**
     * Its display text is a fixed string rather than any vaccine data.
     */
    class CombinedListItem : ListItem {
        override val displayText: String
            get() = "COMBINED"
    }
}
