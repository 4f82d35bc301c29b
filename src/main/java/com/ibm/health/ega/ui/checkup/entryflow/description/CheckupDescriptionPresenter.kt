/*
 * Drives a checkup description screen. After binding, it loads the stored checkup entity, shows
 * its title, then fetches activity definitions and picks the one with the same title. It copies
 * that definition's timing and reason into the stored entity as rhythm and description, then
 * either shows the description or goes straight to the date picker. Back and dismiss delete the
 * stored entity only while it is in CREATE state. Each chain works on the io scheduler, delivers
 * on main and is registered through addDisposable.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.CheckupState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CheckupDescriptionPresenter(
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupDescriptionView>() {

    /**
     * The title is shown before the definitions request starts, because the lookup needs the
     * loaded entity's title. A load error is only logged, so no description is requested.
     */
    override fun afterBind(view: CheckupDescriptionView) {
        addDisposable(
            store.load()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { entity ->
                        this.view().showTitle(entity.title)
                        getAndDisplayCheckupDescription(entity)
                    }
                )
        )
    }

    /**
     * list.first throws when no definition has an exactly equal title, and that throw reaches
     * onError. So an unmatched checkup shows the technical error dialog and navigates back.
     */
    private fun getAndDisplayCheckupDescription(checkupEntity: CheckupEntity) {
        addDisposable(
            activityDefinitionInteractor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe { view?.toggleLoading(true) }
                .map { list -> list.first { it.title == checkupEntity.title } }
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                        view?.navigateBack()
                    },
                    onSuccess = { definition ->
                        updateStoreDataAndDisplayDescription(definition)
                    }
                )
        )
    }

    fun onBackPressed() {
        removeFromStoreIfInCreateMode()
    }

    fun onBottomSheetDismissed() {
        removeFromStoreIfInCreateMode()
    }

    /**
     * A checkup in CREATE state continues to date selection, and any other state goes to the full
     * input screen.
     */
    fun onCheckPressed() {
        addDisposable(
            store.load()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { entity ->
                        if (entity.checkupState == CheckupState.CREATE) {
                            view?.navigateToDatePicker()
                        } else {
                            view?.navigateToAllInput()
                        }
                    }
                )
        )
    }

    /**
     * A missing timing or reason becomes an empty string, which hasDescription treats as absent.
     * So a definition lacking either one sends the user to the date picker.
     */
    private fun updateStoreDataAndDisplayDescription(activityDefinition: ActivityDefinition) {
        addDisposable(
            store.update { entity ->
                val timingDescription = activityDefinition.timingDescription ?: ""
                val reason = activityDefinition.reason ?: ""
                entity.copy(
                    rhythm = timingDescription,
                    description = reason
                )
            }.subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { entity ->
                        if (entity.hasDescription()) {
                            view?.showDescription(entity)
                            view?.toggleLoading(false)
                        } else {
                            view?.navigateToDatePicker()
                        }
                    }
                )
        )
    }

    /**
     * True only when both rhythm and description contain non-whitespace text. For example, rhythm
     * "yearly" with description " " gives false.
     */
    fun CheckupEntity.hasDescription() =
        !(rhythm.isNullOrBlank() || description.isNullOrBlank())

    /**
     * Reads the stored state first so only a checkup still being created is discarded and existing
     * ones are kept.
     */
    private fun removeFromStoreIfInCreateMode() {
        addDisposable(
            store.load()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { entity ->
                        if (entity.checkupState == CheckupState.CREATE) {
                            removeFromStore()
                        }
                    }
                )
        )
    }

    /**
     * A failed removal is only logged.
     */
    private fun removeFromStore() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) }
                )
        )
    }

}
