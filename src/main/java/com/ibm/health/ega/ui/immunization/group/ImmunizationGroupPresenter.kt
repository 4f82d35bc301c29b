/*
 * Loads the immunization group named by groupName, shows its immunizations newest first and, when
 * the status feature is active, a status stage built from the group's status and due date. Loading
 * goes from profile refresh and consent check to the grouping use case, then to the matching
 * group, then to presentation rows. Loading fills the shared fields items, vaccineCodes,
 * consentGranted, status and dueDate, and the later stage, delete and status-click handlers read
 * them. afterBind subscribes the loading and menu subjects before starting the first load.
 * Deleting reloads the group and refreshes notifications, then redraws from the remaining local
 * rows.
 */
package com.ibm.health.ega.ui.immunization.group

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateBottomSheet
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.ImmunizationVaccineCodeEntity
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectBottomSheet
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate
import timber.log.Timber

/**
 * Presentation logic for [ImmunizationGroupView].
 */
class ImmunizationGroupPresenter(
        private val userProfileInteractor: EgaUserProfileInteractor,
        private val immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
        private val immunizationGroupUseCase: EgaImmunizationGroupUseCase,
        private val immunizationInteractor: EgaImmunizationInteractor,
        private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
        private val consentInteractor: EgaImmunizationConsentInteractor,
        private val groupName: String?,
        private var status: ImmunizationStatus? = null,
        private var dueDate: LocalDate? = null,
        private val store: EntityStore<ImmunizationDataEntity>,
        private val vaccineCodeStore: EntityStore<ImmunizationVaccineCodeEntity>,
        private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationGroupView>() {

    /**
     * A PublishSubject does not replay, so loading flags emitted before handleLoading subscribes
     * would never reach the view.
     */
    private val loadingStateSubject = PublishSubject.create<Boolean>()
    /**
     * Receives each row whose swipe menu was opened; displayItemMenuAsClosable turns these into
     * CloseSwipeMenu redraws.
     */
    private val closeItemMenuSubject = PublishSubject.create<ImmunizationPresentation>()
    /**
     * Rows currently shown; deleteImmunization filters this list instead of redisplaying the
     * reloaded group.
     */
    private var items = mutableListOf<ImmunizationPresentation>()
    /**
     * Codes of the loaded group; onStatusClicked picks the date picker or vaccine selection by
     * their count.
     */
    private var vaccineCodes = listOf<ImmunizationVaccineCode>()
    /**
     * Written inside getImmunizationGroupResult on every load and read when deciding whether an
     * empty group closes the screen.
     */
    private var consentGranted: Boolean = false

    /**
     * Both subscriptions must exist before getImmunizationList runs, otherwise its first loading
     * emission is lost.
     */
    override fun afterBind(view: ImmunizationGroupView) {
        handleLoading()
        displayItemMenuAsClosable()
        getImmunizationList()
    }

    private fun isStatusFeatureAvailable(): Boolean {
        return EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_STATUS)
    }

    /**
     * Reload path: grouping result, then the group matching groupName, then rows sorted by date
     * descending, then the view.
     */
    fun getImmunizationList() {
        getImmunizationGroupResult()
                .wrapWithDelayedLoading(loadingStateSubject, scheduler)
                .map { mapToGroupedImmunizationsFrom(it) }
                .map {
                    // it!! throws when no group matches groupName, which ends in logAndShowError.
                    // Rows with a null date sort last in descending order.
                    vaccineCodes = it!!.group.codes.map { mapToVaccineCode(it) }
                    it.immunizations.sortedByDescending { it.date }
                }
                .map { it.map { immunization -> mapToImmunizationPresentation(immunization) } }
                .applySchedulers(scheduler)
                .doOnSubscribe { view?.hideStageView() }
                .subscribeBy(onError = { logAndShowError(it) },
                        onSuccess = { handleListOfImmunizationPresentations(it) })
                .disposeOnUnbind()
    }

    /**
     * Keeps only the coding and text of a group code, which is what the entry flow stores.
     */
    private fun mapToVaccineCode(immunizationGroupCode: ImmunizationGroupCode): ImmunizationVaccineCode {
        return ImmunizationVaccineCode(immunizationGroupCode.coding, immunizationGroupCode.text)
    }

    fun handleListOfImmunizationPresentations(immunizationPresentations: List<ImmunizationPresentation>) {
        // An empty group closes the screen unless consent is granted and the status feature is
        // active. In that case the empty list is still shown so the status stage can invite an
        // entry.
        if (immunizationPresentations.isEmpty() && (!consentGranted || !isStatusFeatureAvailable())) {
            view?.onBackPressed()
        } else {
            view?.displayImmunizations(immunizationPresentations)
            items = immunizationPresentations.toMutableList()
            handleDetailStage()
        }
    }

    /**
     * Refreshes the profile, then reads consent and stores it in consentGranted as a side effect
     * before choosing which use case lists the groups.
     */
    private fun getImmunizationGroupResult(): Single<out ImmunizationGroupingResult> {
        return userProfileInteractor.refresh()
                .map { it.sequence() }
                .flatMap { listOfUserProfile ->
                    consentInteractor.getConsent().flatMap { consent ->
                        consentGranted = consent == ConsentStatus.GRANTED
                        if (consent == ConsentStatus.GRANTED) {
                            // first() throws on an empty profile list, which ends in the error
                            // path. Without a filter, the groups are listed without status.
                            UserProfileHelper.createActivityDefinitionFilter(listOfUserProfile.first())?.let {
                                immunizationStatusGroupUseCase.list(it)
                            } ?: immunizationGroupUseCase.list()
                        } else {
                            // Without consent the status use case is never called, so no status or
                            // due date is produced for the stage.
                            immunizationGroupUseCase.list()
                        }
                    }
                }
    }

    /**
     * Does nothing when status is null. Past due dates give negative periods, which
     * zeroPeriodCheck clamps to 0. Example: due in 1 year 2 months gives months 2 and years 1.
     */
    private fun handleDetailStage() {
        if (isStatusFeatureAvailable()) {
            status?.let { status ->
                val months = getPeriodFrom()?.months?.zeroPeriodCheck()
                // Only the months and years parts of the Period are passed on, without the days.
                displayImmunizationStatus(status, months, getPeriodFrom()?.years?.zeroPeriodCheck())
            }
        } else {
            view?.hideStageView()
        }
    }

    /**
     * Picks the success or add stage per status, and passes the count that the chosen hint text
     * needs.
     */
    private fun displayImmunizationStatus(immunizationStatus: ImmunizationStatus, months: Int?, years: Int?) {
        when (immunizationStatus) {
            ImmunizationStatus.DUE_SOON -> view?.displaySuccessStageView(getHintAndTitleStringId(months), months)
            // Example: years 1 and months 2 give 1, which selects the singular year hint. Years 0
            // and months 5 give 5, which selects the months hint.
            ImmunizationStatus.DUE_IN ->
                getYearsOrMonths(years, months)
                        .run { view?.displaySuccessStageView(getHintAndTitleStringId(this), this) }
            ImmunizationStatus.INSUFFICIENT -> view?.displayAddStageView(getHintAndTitleStringId())
            // The pair holds the years since the due date or the formatted due date, never both.
            // Its first value picks the hint.
            ImmunizationStatus.DUE_SINCE ->
                getDateAsStringOrInteger().run {
                    view?.displayAddStageView(getHintAndTitleStringId(this.first), this)
                }
            ImmunizationStatus.SUFFICIENT -> view?.displaySuccessStageView(getHintAndTitleStringId())
            ImmunizationStatus.UNKNOWN -> view?.displayAddStageView(getHintAndTitleStringId())
        }
    }

    /**
     * Returns (title, hint) string ids, or null when status is null. value only affects DUE_SOON,
     * DUE_IN and DUE_SINCE.
     */
    @VisibleForTesting
    internal fun getHintAndTitleStringId(value: Int? = null) =
            status?.run {
                when (this) {
                    // A value of 0 or 1 months selects the singular month hint. Example: 3 selects
                    // the general due soon hint.
                    ImmunizationStatus.DUE_SOON ->
                        Pair(R.string.ega_immunization_status_due_soon_title,
                                if (value == 0 || value == 1)
                                    R.string.ega_immunization_status_due_soon_hint_month
                                else R.string.ega_immunization_status_due_soon_hint)
                    ImmunizationStatus.DUE_IN -> getDueInHintStringId(value)
                    ImmunizationStatus.INSUFFICIENT -> Pair(R.string.ega_immunization_status_insufficient_title,
                            R.string.ega_immunization_status_insufficient_hint)
                    ImmunizationStatus.SUFFICIENT -> Pair(R.string.ega_immunization_status_sufficient_title,
                            R.string.ega_immunization_status_sufficient_hint)
                    ImmunizationStatus.DUE_SINCE -> getDueSinceHintStringId(value)
                    ImmunizationStatus.UNKNOWN -> Pair(R.string.ega_immunization_status_unknown_title,
                            R.string.ega_immunization_status_unknown_hint)
                }
            }

    /**
     * Due date at least one full year ago gives (whole years since, null). Example: 2 years 3
     * months ago gives (2, null). A more recent date gives (null, date string).
     */
    private fun getDateAsStringOrInteger() =
            Pair(if (checkDueDateIsMin1Year()) dueDate?.run { this.until(LocalDate.now()).years } else null,
                    if (!checkDueDateIsMin1Year()) dueDate?.let { it.toStandardDateString() } else null)

    /**
     * A null years value gives null even when months is known. Below one year the months count is
     * used.
     */
    private fun getYearsOrMonths(years: Int?, months: Int?) = when {
        years == null -> null
        years < 1 -> months
        else -> years
    }

    /**
     * Clamps negative period parts to 0, so an overdue date reads as 0 rather than a negative
     * count.
     */
    private fun Int.zeroPeriodCheck() = when {
        this < 0 -> 0
        else -> this
    }

    /**
     * The period runs from localDate to dueDate, so it is positive for a future due date and null
     * without one.
     */
    private fun getPeriodFrom(localDate: LocalDate = LocalDate.now()) = dueDate?.let { localDate.until(it) }

    /**
     * True only when both status and dueDate are set and the due date lies at least one whole year
     * in the past. Example: 13 months ago is true, 11 months ago is false.
     */
    private fun checkDueDateIsMin1Year(localDate: LocalDate = LocalDate.now()) =
            status?.run { dueDate?.run { this.until(localDate).years >= 1 } } ?: false

    /**
     * Null without a due date. Within the year-or-more branch, exactly 1 year picks the singular
     * text and 2 or more the plural.
     */
    private fun getDueSinceHintStringId(value: Int?) =
            dueDate?.run {
                Pair(R.string.ega_immunization_status_due_since_title,
                        if (checkDueDateIsMin1Year()) {
                            if (value == 1) R.string.ega_immunization_status_due_since_1year
                            else R.string.ega_immunization_status_due_since_over1year_hint
                        } else R.string.ega_immunization_status_due_since_less1year_hint)
            }

    /**
     * The year-or-month choice uses the unclamped period to the due date again, while value is the
     * already chosen years or months count.
     */
    private fun getDueInHintStringId(value: Int?) =
            status?.run {
                dueDate?.run {
                    Pair(R.string.ega_immunization_status_due_in_title,
                            if ((getPeriodFrom()?.years ?: 0) >= 1) {
                                if (value == 1) R.string.ega_immunization_status_due_in_hint_year
                                else R.string.ega_immunization_status_due_in_hint_years
                            } else {
                                // Below one year, 0 or 1 months reuse the DUE_SOON month hint.
                                if (value == 0 || value == 1) R.string.ega_immunization_status_due_soon_hint_month
                                else R.string.ega_immunization_status_due_in_hint_months
                            })
                }
            }

    /**
     * Returns null when no group has that name. status and dueDate are overwritten only for a
     * status result whose group has stiko set. Otherwise the constructor values stay.
     */
    private fun mapToGroupedImmunizationsFrom(groupResult: ImmunizationGroupingResult): GroupedImmunizations? {
        return if (groupResult is GroupedImmunizationStatus) {
            // The smart cast selects the GroupedImmunizationStatus overload, whose elements expose
            // status and dueDate.
            getGroupedImmunizationsFilteredBy(groupResult, groupName)?.let {
                if (it.group.stiko) {
                    status = it.status
                    dueDate = it.dueDate
                }
                it
            }
        } else {
            getGroupedImmunizationsFilteredBy(groupResult, groupName)
        }
    }

    /**
     * Searches recommended before further, so a name present in both resolves to the recommended
     * entry.
     */
    private fun getGroupedImmunizationsFilteredBy(groupingResult: ImmunizationGroupingResult, groupName: String?) =
            (groupingResult.recommended + groupingResult.further).firstOrNull { it.group.groupName == groupName }

    private fun getGroupedImmunizationsFilteredBy(groupedImmunizationStatus: GroupedImmunizationStatus,
                                                  groupName: String?) =
            (groupedImmunizationStatus.recommended + groupedImmunizationStatus.further).firstOrNull {
                it.group.groupName == groupName
            }

    /**
     * A missing practitioner name leaves doctor null, and a missing author becomes Author.Unknown.
     */
    private fun mapToImmunizationPresentation(immunization: Immunization) = ImmunizationPresentation(
            immunization.identifier,
            immunization.vaccineCode.text,
            immunization.date,
            immunization.practitioner?.name?.text,
            immunization.meta?.author ?: Author.Unknown())

    /**
     * Forwards each loading flag to the view on the scheduler's threads until unbind.
     */
    private fun handleLoading() =
            loadingStateSubject
                    .applySchedulers(scheduler)
                    .subscribeBy(
                            onError = { Timber.e(it) },
                            onNext = { view?.toggleLoading(it) }
                    )
                    .disposeOnUnbind()

    /**
     * distinctUntilChanged drops repeated openings of an equal row. Because
     * ImmunizationPresentation is a data class, equality compares all its fields.
     */
    private fun displayItemMenuAsClosable() =
            closeItemMenuSubject
                    .distinctUntilChanged()
                    .compose(Transformers.stopGap())
                    .applySchedulers(scheduler)
                    .subscribeBy(
                            onError = { Timber.e(it) },
                            onNext = { view?.displayImmunizationItem(it, TimelinePayloadType.CloseSwipeMenu) }
                    )
                    .disposeOnUnbind()

    fun onItemClicked(item: ImmunizationPresentation) {
        view?.openImmunizationDetail(item.identifier)
    }

    /**
     * Deletion runs only from the dialog's positive action.
     */
    fun onDeleteItemClicked(item: ImmunizationPresentation) {

        view?.showDialog(
                EgaDialog.Delete(positiveAction = { deleteImmunization(item) }))
    }

    fun onEditItemClicked(item: ImmunizationPresentation) {
        view?.showBottomSheet(ImmunizationEditBottomSheet.createInstance(item.identifier))
    }

    fun onItemMenuOpened(item: ImmunizationPresentation) {
        closeItemMenuSubject.onNext(item)
    }

    /**
     * Exactly one code preselects it and opens the date picker. Zero or several codes go to the
     * vaccine selection sheet with the whole list.
     */
    fun onStatusClicked() {
        if (vaccineCodes.size == 1) {
            updateStore(store.loadOrInitializeDefault(ImmunizationDataEntity()),
                    store.update { it.copy(vaccineCode = vaccineCodes[0]) },
                    ImmunizationDateBottomSheet())
        } else {
            updateStore(vaccineCodeStore.loadOrInitializeDefault(ImmunizationVaccineCodeEntity()),
                    vaccineCodeStore.update { it.copy(vaccineCodes) },
                    VaccineSelectBottomSheet())
        }
    }

    /**
     * flatMap makes the update run only after load-or-initialize succeeds. The sheet opens only if
     * both succeed. On error the stage view is hidden.
     */
    private fun updateStore(store: Single<out StoreEntity>,
                            single: Single<out StoreEntity>,
                            fragment: BaseBottomSheetFragment) {
        store.flatMap { single }.applySchedulers(scheduler).subscribeBy(
                onError = { Timber.e(it); view?.showTechnicalErrorDialog(it); view?.hideStageView() },
                onSuccess = { view?.showBottomSheet(fragment) }
        ).disposeOnUnbind()
    }

    /**
     * Deletes remotely, removes locally, reloads the group and then refreshes notifications.
     * Reloading also rewrites consentGranted, status and dueDate before handleDetailStage runs.
     */
    private fun deleteImmunization(item: ImmunizationPresentation) {
        immunizationInteractor.get(item.identifier)
                .flatMapSingle { immunizationInteractor.delete(it).flatMap { immunizationInteractor.remove(it) } }
                .flatMap { getImmunizationGroupResult().map { mapToGroupedImmunizationsFrom(it)?.immunizations ?: emptyList<Immunization>() } }
                .flatMap { immunizationNotificationUseCase.updateImmunizationNotifications().toSingleDefault(it) }
                .wrapWithDelayedLoading(loadingStateSubject, scheduler)
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view?.showTechnicalErrorDialog(it)
                        },
                        onSuccess = {
                            val newItems = items.filterNot { it.identifier == item.identifier }
                            if (newItems.isEmpty()) {
                                // Unlike the initial load, an emptied list closes the screen
                                // whatever the consent or feature state.
                                view?.onBackPressed()
                            } else {
                                view?.displayImmunizations(newItems)
                                items = newItems.toMutableList()
                                handleDetailStage()
                            }
                        })

                .disposeOnUnbind()
    }

    /**
     * One row of the list. As a data class it compares by value, which the menu subject's
     * distinctUntilChanged relies on.
     */
    data class ImmunizationPresentation(
            val identifier: String,
            val title: String,
            val date: LocalDate?,
            val doctor: String?,
            val author: Author
    )
}
