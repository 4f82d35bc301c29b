/*
 * Loads a user's medical cases through MedicalCaseUseCase, turns each into a list row with a
 * title, a date-range subtitle and an entry count, and hands the rows to a bound MedicalCaseView.
 * Loading state and "menu opened" events travel through two PublishSubjects, and each has its own
 * subscription that forwards values to the view. afterBind starts those subscriptions and the
 * first load. Deleting an item goes from a confirmation dialog to the use case and then to the
 * view. Every Rx subscription is registered with addDisposable.
 */
package com.ibm.health.ega.ui.medicalcase.list

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.edit.MedicalCaseEditBottomSheet
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseEntryComparator
import com.ibm.health.ega.ui.medicalcase.util.sortListByDate
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class MedicalCasePresenter(
    private val medicalCaseUseCase: MedicalCaseUseCase,
    private val insuranceCheckerDelegation: InsuranceCheckerDelegation,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicalCaseView>(), InsuranceChecker by insuranceCheckerDelegation {

    /**
     * Fed by wrapWithDelayedLoading during each load and read only by handleLoading, which turns
     * its values into view.toggleLoading calls.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Carries the row whose swipe menu was just opened, from onItemMenuOpened to
     * displayItemMenuAsClosable.
     */
    private val closeItemMenuSubject = PublishSubject.create<MedicalCasePresentation>()

    override fun afterBind(view: MedicalCaseView) {
        // A PublishSubject replays nothing, so loading values emitted before this subscription
        // exists are lost; this is why it runs before loadMedicalCases.
        handleLoading()
        loadMedicalCases()
        displayItemMenuAsClosable()
    }

    private fun loadMedicalCases() {
        // On failure the stage view is switched off and the whole list is replaced by a single
        // ErrorPresentation row whose action calls view.refresh. On success the stage view is
        // switched on and the mapped list is shown in full.
        addDisposable(
            medicalCaseUseCase.list()
                .map { it.map { mc -> toPresentation(mc) } }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        logAndShowError(it)
                        view?.toggleStageView(false)
                        view?.displayMedicalCases(
                            listOf(
                                MedicalCasePresentation.ErrorPresentation { view?.refresh() }
                            )
                        )
                    },
                    onSuccess = {
                        view?.toggleStageView(true)
                        view?.displayMedicalCases(it)
                    }
                )
        )
    }

    /**
     * A successful delete removes only this row from the view and does not reload the list. A
     * failure goes to logAndShowError and leaves the row in place.
     */
    private fun deleteMedicalCase(mc: MedicalCasePresentation.MedicalCase) {
        addDisposable(
            medicalCaseUseCase.delete(mc.identifier)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = this::logAndShowError,
                    onSuccess = {
                        view?.removeMedicalCase(mc)
                    }
                )
        )
    }

    fun onItemClicked(case: MedicalCasePresentation.MedicalCase) {
        view?.openDetailMedicalCase(case.identifier)
    }

    fun onItemMenuOpened(item: MedicalCasePresentation) {
        // The same item sent twice in a row is dropped downstream by distinctUntilChanged.
        closeItemMenuSubject.onNext(item)
    }

    fun onDeleteItemClicked(case: MedicalCasePresentation.MedicalCase) {
        // Nothing is deleted until the dialog's positive action runs.
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_cases_delete_alert_titel,
                messageRes = R.string.ega_cases_delete_alert_text,
                positiveAction = {
                    deleteMedicalCase(case)
                }
            )
        )
    }

    fun onEditItemClicked(case: MedicalCasePresentation.MedicalCase) {
        view?.showBottomSheet(MedicalCaseEditBottomSheet.createInstance(case.identifier))
    }

    fun onRefresh() {
        // Each refresh starts a new subscription and adds another disposable.
        loadMedicalCases()
    }

    private fun toPresentation(medicalCase: MedicalCase): MedicalCasePresentation {
        // A null case name becomes an empty title.
        return MedicalCasePresentation.MedicalCase(
            identifier = medicalCase.identifier,
            title = medicalCase.name.orEmpty(),
            subtitle = getSubtitle(medicalCase),
            count = getCount(medicalCase)
        )
    }

    /**
     * A null or empty entry list gives the empty-state label. One entry gives its sortDate
     * formatted as day-month-year, or the label if that date is missing. Two or more entries give
     * the first and last sorted dates joined as "first - last".
     */
    private fun getSubtitle(medicalCase: MedicalCase): String {
        return medicalCase.medicalCaseEntries?.let {
            when {
                it.isEmpty() -> {
                    view?.getString(R.string.ega_cases_empty_state_label).toString()
                }
                it.size == 1 -> {
                    it.first().meta?.sortDate?.toDayMonthYearDate()?.toString()
                        ?: view?.getString(R.string.ega_cases_empty_state_label).toString()
                }
                else -> {
                    // The first and last entries after sortListByDate(true) give the two ends of
                    // the displayed range.
                    val sortedList = it.sortListByDate(true)
                    val first = sortedList.first().meta?.sortDate?.toDayMonthYearDate()
                    val last = sortedList.last().meta?.sortDate?.toDayMonthYearDate()

                    "$first - $last"
                }
            }
        } ?: view?.getString(R.string.ega_cases_empty_state_label).toString()
    }

    /**
     * A null entry list counts as 0. A count of 1
     * takes the singular label. Any other count, such as 0 or 3, takes the plural label, so 3
     * entries give "3 " plus that label.
     */
    private fun getCount(
        medicalCase: MedicalCase
    ) = (medicalCase.medicalCaseEntries?.size ?: 0).let {
        when (it) {
            1 -> "$it ${view?.getString(R.string.ega_cases_list_picker_sg)}"
            else -> "$it ${view?.getString(R.string.ega_cases_list_picker)}"
        }
    }

    private fun handleLoading() {
        addDisposable(
            loadingSubject.applySchedulers(scheduler)
                .subscribeBy(
                    onError = Timber::e,
                    onNext = {
                        view?.toggleLoading(it)
                    }
                )
        )
    }

    /**
     * Every newly opened item is sent back to the view with the CloseSwipeMenu payload.
     * distinctUntilChanged drops only consecutive repeats, so reopening another item and then the
     * first one sends the first again.
     */
    private fun displayItemMenuAsClosable() {
        addDisposable(
            closeItemMenuSubject
                .distinctUntilChanged()
                .compose(Transformers.stopGap())
                .subscribeOn(scheduler.compute)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e,
                    onNext = {
                        view?.displayMedicalCase(it, TimelinePayloadType.CloseSwipeMenu)
                    }
                )
        )
    }

    companion object {
        /**
         * Shared through the companion object, so all users get the same comparator instance.
         */
        val MEDICAL_CASE_ENTRY_COMPARATOR = MedicalCaseEntryComparator()
    }
}
