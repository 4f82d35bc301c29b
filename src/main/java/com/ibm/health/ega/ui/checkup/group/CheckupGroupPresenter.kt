/*
 * Drives the screen that lists one group of checkups. On bind it loads the grouped checkups and
 * shows them, and when the status feature flag is on it also shows a stage view with the group's
 * due status. Loading, saving and deleting run as Rx singles on the provided schedulers and are
 * disposed on unbind. The last shown list is kept in items, and deleteCheckup uses it to choose
 * between leaving the screen and reloading. Opened swipe menus are pushed through a subject, and
 * each distinct item reaches the view with a CloseSwipeMenu payload.
 */
package com.ibm.health.ega.ui.checkup.group

import com.google.common.annotations.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.checkup.group.usecase.GetGroupedCheckupsUseCase
import com.ibm.health.ega.ui.checkup.group.usecase.SaveAsCheckupEntityUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaDetailStage
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toMonthYearDateString
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate
import timber.log.Timber

class CheckupGroupPresenter(private val getGroupedCheckupsUseCase: GetGroupedCheckupsUseCase,
                            private val saveAsCheckupEntityUseCase: SaveAsCheckupEntityUseCase,
                            private val deleteCheckupUseCase: DeleteCheckupUseCase,
                            private val scheduler: SchedulerProvider) : BasePresenter<CheckupGroupView>() {

    /**
     * Read from the use case on first access and then cached for the presenter's lifetime, so
     * later changes in the use case are not seen here; consentGranted and groupDefinition behave
     * the same way.
     */
    private val dueDate: LocalDate? by lazy { getGroupedCheckupsUseCase.dueDate }

    private val consentGranted by lazy { getGroupedCheckupsUseCase.isConsentGranted }

    private val groupDefinition by lazy { getGroupedCheckupsUseCase.groupDefinition }

    /**
     * Fed by onItemMenuOpened and consumed only by the subscription set up in
     * displayItemMenuAsClosable.
     */
    private val closeItemMenuSubject = PublishSubject.create<CheckupPresentation>()

    /**
     * Replaced with a copy of each list that is displayed; deleteCheckup reads it to see whether
     * anything would remain after a deletion.
     */
    @VisibleForTesting
    var items = mutableListOf<CheckupPresentation>()

    /**
     * Both the initial load and the menu subscription are tied to the bound view and disposed on
     * unbind, so every new bind starts them again.
     */
    override fun afterBind(view: CheckupGroupView) {
        getCheckupList()
        displayItemMenuAsClosable()
    }

    /**
     * Fetches the grouped checkups and handles the resulting CheckupPresentation list
     */
    fun getCheckupList() {
        // The stage view is hidden when the load is subscribed, so no old status is shown during a
        // reload; handleDetailStage shows it again only if a status exists.
        getGroupedCheckupsUseCase.execute()
                .applySchedulers(scheduler)
                .doOnSubscribe { view?.hideStageView() }
                .toggleLoading { view?.setLoading(it) }
                .subscribeBy(
                        onError = { error ->
                            logAndShowError(error)
                        },
                        onSuccess = { checkupPresentationList ->
                            handleListOfCheckupPresentations(checkupPresentationList)
                        }
                ).disposeOnUnbind()
    }

    /**
     * Handles the click on the stageView
     * - Saves the group definition as checkup entity
     * - Then opens the date selection sheet, or the type selection sheet if there is no group definition
     */
    fun onStatusClicked() {
        // groupDefinition may be null and is passed as is; the sheet opened on success depends on
        // whether it is null.
        saveAsCheckupEntityUseCase.execute(groupDefinition).applySchedulers(scheduler).subscribeBy(
                onError = { error ->
                    logAndShowError(error)
                    view?.hideStageView()
                },
                onSuccess = {
                    groupDefinition?.let { view?.openSheetWithDateSelection() }
                            //If there is no group definition - Open the add sheet with the type selection
                            ?: view?.openSheetWithTypeSelection()
                }
        ).disposeOnUnbind()
    }

    fun handleListOfCheckupPresentations(checkupPresentations: List<CheckupPresentation>) {
        // The screen closes only if the list is empty and the status stage could not be offered.
        // For example, an empty list with consent granted and the feature on still stays open and
        // shows the status.
        if (checkupPresentations.isEmpty() && (!consentGranted || !isStatusFeatureAvailable())) {
            //If the list is empty and the consent was not granted or the status feature is not available, close the screen
            view?.close()
        } else {
            //Otherwise display the list and handle the detail stage
            view?.displayCheckups(checkupPresentations)
            // A mutable copy is stored, so later changes to the caller's list do not affect items.
            items = checkupPresentations.toMutableList()
            handleDetailStage()
        }
    }

    /**
     * If the feature flag is not activated the method hides the detail stage.
     * Otherwise the status of the checkup group will be displayed, if there is one.
     */
    private fun handleDetailStage() {
        if (isStatusFeatureAvailable()) {
            // groupStatus is read on every call rather than cached. When it is null, the stage
            // view stays hidden from the earlier doOnSubscribe.
            getGroupedCheckupsUseCase.groupStatus?.let { status -> displayCheckupStatus(status, dueDate) }
        } else {
            view?.hideStageView()
        }
    }

    /**
     * NOT_REQUIRED is the only status shown with the OK stage, and its subtitle is null when date
     * is null. The other three statuses use the ADD stage with fixed texts.
     */
    fun displayCheckupStatus(status: ActivityDefinitionStatus, date: LocalDate?) {
        when (status) {
            ActivityDefinitionStatus.NOT_REQUIRED -> view?.run {
                val title = getString(R.string.ega_procedure_service_status_notdue_title)
                val subtitle = date?.let {
                    getString(R.string.ega_procedure_service_status_notdue_subtitle, it.toMonthYearDateString())
                }
                updateStageView(title to subtitle, EgaDetailStage.Stage.OK)
            }
            ActivityDefinitionStatus.UNKNOWN -> view?.run {
                val title = getString(R.string.ega_procedure_service_status_unknown_title)
                val subtitle = getString(R.string.ega_procedure_service_status_unknown_subtitle)
                updateStageView(title to subtitle, EgaDetailStage.Stage.ADD)
            }
            ActivityDefinitionStatus.OVERDUE -> view?.run {
                val title = getString(R.string.ega_procedure_service_status_overdue_title)
                val subtitle = getString(R.string.ega_procedure_service_status_overdue_subtitle)
                updateStageView(title to subtitle, EgaDetailStage.Stage.ADD)
            }
            ActivityDefinitionStatus.DUE -> view?.run {
                val title = getString(R.string.ega_procedure_service_status_due_title)
                val subtitle = getString(R.string.ega_procedure_service_status_due_subtitle)
                updateStageView(title to subtitle, EgaDetailStage.Stage.ADD)
            }
        }
    }

    private fun displayItemMenuAsClosable() {
        // distinctUntilChanged drops repeated consecutive emissions of an equal item, so opening
        // the same item's menu twice in a row updates the view once.
        closeItemMenuSubject.distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(onError = { throwable ->
                Timber.e(throwable)
            }, onNext = {
                view?.displayCheckup(it, TimelinePayloadType.CloseSwipeMenu)
            }).disposeOnUnbind()
    }

    fun onItemMenuOpened(item: CheckupPresentation) {
        closeItemMenuSubject.onNext(item)
    }

    fun onDeleteItemClicked(item: CheckupPresentation) {
        // The checkup is deleted only when the dialog's positive action runs; dismissing the
        // dialog does nothing.
        view?.showDialog(EgaDialog.Delete(positiveAction = { deleteCheckup(item) }))
    }

    fun onEditItemClicked(item: CheckupPresentation) {
        view?.openSheetWithEdit(item.identifier)
    }

    fun onItemClicked(item: CheckupPresentation) {
        view?.openDetailView(item.identifier, item.checkupType)
    }

    fun deleteCheckup(item: CheckupPresentation) {
        deleteCheckupUseCase.execute(item.identifier, item.checkupType)
                .applySchedulers(scheduler)
                .doOnSubscribe { view?.hideStageView() }
                .toggleLoading { view?.setLoading(it) }
                .subscribeBy(
                        onError = { error ->
                            logAndShowError(error)
                        },
                        onSuccess = {
                            val newItems = items.filter { it.identifier != item.identifier }
                            if (newItems.isEmpty()) {
                                view?.onBackPressed()
                            } else {
                                getCheckupList()
                            }
                        }
                ).disposeOnUnbind()
    }

    private fun isStatusFeatureAvailable(): Boolean {
        // Checked on each call, so a change to the flag takes effect at the next load or status
        // check.
        return EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CHECKUP_STATUS)
    }
}
