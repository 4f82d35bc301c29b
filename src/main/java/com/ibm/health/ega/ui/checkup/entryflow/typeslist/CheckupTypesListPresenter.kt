/*
 * Drives a bottom-sheet list where the user picks a checkup type for a checkup entry kept in an
 * EntityStore. On bind it makes sure a store entry exists, then loads the activity definitions and
 * hands them to the view as presentations. Picking one writes its title and definition into the
 * stored entry and navigates to the description step. Leaving via back (when not modal) or
 * dismissing the sheet removes the entry. Store and interactor work is subscribed on the io
 * scheduler and results are observed on main, with every subscription registered through
 * addDisposable.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Presenter for the list of possible checkup types to choose from
 */
class CheckupTypesListPresenter(
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupTypesListView>() {

    /**
     * Loading or creating the entry first means a later selection always has an entry to update;
     * flatMap discards the entity itself and only the definition list reaches the view. The
     * loading indicator is turned off on both success and error.
     */
    override fun afterBind(view: CheckupTypesListView) {
        // Clears any earlier selection each time a view is bound.
        view.selectedPosition = null
        view.toggleLoading(true)
        addDisposable(
            store.loadOrInitializeDefault(CheckupEntity())
                .flatMap {
                    activityDefinitionInteractor.list()
                        .map { list ->
                            mapToPresentations(list)
                        }
                }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { error ->
                        Timber.e(error)
                        view.toggleLoading(false)
                        view.showTechnicalErrorDialog(error)
                    },
                    onSuccess = { entries ->
                        view.listEntries = entries
                        view.toggleLoading(false)
                    }
                )
        )
    }

    /**
     * A modal sheet keeps the entry on back; a non-modal one discards it.
     */
    fun onBackPressed() {
        view?.let {
            if (!it.isModal) {
                removeFromStore()
            }
        }
    }

    fun onBottomSheetDismissed() {
        removeFromStore()
    }

    /**
     * A null displayText is stored as an empty title. Navigation happens only after the store
     * update succeeds; any failure shows the technical error dialog instead.
     */
    fun onActivityDefinitionSelected(checkupTypePresentation: CheckupTypePresentation) {
        addDisposable(
            store.loadOrInitializeDefault(CheckupEntity())
                .delay(
                    DELAY_FOR_CHECKMARK,
                    TimeUnit.MILLISECONDS
                ) // leaves time to show the check mark first
                .flatMap {
                    // Only title and activityDefinition change. The copy keeps the entry's other
                    // fields.
                    store.update { model ->
                        model.copy(
                            title = checkupTypePresentation.displayText ?: "",
                            activityDefinition = checkupTypePresentation.activity
                        )
                    }
                }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = { error ->
                        Timber.e(error)
                        view().showTechnicalErrorDialog(error)
                    },
                    onSuccess = {
                        view().navigateToCheckupDescription()
                    }
                )
        )
    }

    /**
     * Produces one presentation per definition, in the same order, using the definition's title as
     * display text; an empty input gives an empty list.
     */
    internal fun mapToPresentations(definitions: List<ActivityDefinition>): MutableList<CheckupTypePresentation> {
        return definitions.map { activity ->
            CheckupTypePresentation(
                activity.title,
                activity
            )
        }.toMutableList()
    }

    /**
     * Failures are only logged and the view gets no feedback.
     */
    private fun removeFromStore() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { error ->
                        Timber.e(error)
                    }
                )
        )
    }

    companion object {
        private const val DELAY_FOR_CHECKMARK: Long = 500
    }
}
