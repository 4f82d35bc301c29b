package com.ibm.health.ega.ui.timeline.usecases

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.egaStartPagination
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.util.TimelineComparator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The core UseCase responsible for retrieving all observables and data, including pagination, that will make the timeline presentations
 * to be displayed in the application.
 */
class ListTimelineItemsUseCase(
    private val timelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val paginateTimelineUseCase: PaginateTimelineUseCase,
    private val createTimelinePresentationUseCase: CreateTimelinePresentationUseCase,
    private val conditionInteractor: EgaConditionInteractor,
    private val suggestionInteractor: EgaSuggestionInteractor,
    private val addMonthHeadersUseCase: AddMonthHeadersUseCase = AddMonthHeadersUseCase(),
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    insuranceCheckerDelegation: InsuranceChecker
) : InsuranceChecker by insuranceCheckerDelegation {

    fun paginate(filter: TimelineFilter, pageForward: Boolean): Single<PaginationStatus> =
        paginateTimelineUseCase.paginate(pageForward, TIMELINE_LIMIT) { paginateToController ->
            timelineInteractor.paginateList(filter, paginateToController)
        }

    /**
     * Combines the observable of a presentation items list along with the system's Condition items.
     * For [TimelineFilter.ALL] the combined list is sorted with [TimelineComparator]; for any other filter only the
     * presentation items are kept and filtered according to the specified [TimelineFilter].
     *
     * @param source Initial observable containing the list of [TimelinePresentation] to be augmented with other items
     * @param filter [TimelineFilter] to be applied against the [TimelinePresentation] items on every transformation
     */
    private fun addConditions(
        source: Observable<List<TimelinePresentation>>,
        filter: TimelineFilter
    ): Observable<List<TimelinePresentation>> {
        // withLatestFrom ignores the presentation list until the sick-leave list has emitted.
        // onErrorReturnItem turns a condition or suggestion failure into an empty list, so the
        // timeline keeps working.
        return source.withLatestFrom(
            getSickleaveTimelinePresentations()
                .onErrorReturnItem(emptyList()),
            BiFunction { items: List<TimelinePresentation>, sickLeaveItems: List<TimelinePresentation> ->
                when (filter) {
                    // Only ALL merges sick-leave items in, and it re-sorts the combined list.
                    // Every other filter drops the sick-leave items entirely.
                    TimelineFilter.ALL ->
                        (items + sickLeaveItems)
                            .sortedWith(TimelineComparator())
                    else -> {
                        // APPOINTMENT always removes prevention items. Other filters keep them
                        // only while CHECKUP_RECOMMENDATIONS is activated.
                        val filteredItems = if (filter == TimelineFilter.APPOINTMENT) {
                            items.filter { it !is TimelinePresentation.PreventionPresentation }
                        } else items
                        filteredItems
                            .filter {
                                if (it is TimelinePresentation.PreventionPresentation) {
                                    EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CHECKUP_RECOMMENDATIONS)
                                } else true
                            }
                    }
                }
            }
        )
    }

    /**
     * Adds the stage view presentation when the filter enabled allows it to be shown (filter == [TimelineFilter.APPOINTMENT])
     * and the [EgaFeature.BASICDATA] feature is activated.
     * The questionnaire progress is also calculated; if the progress is above 0f and no lastUpdated date is known,
     * the current time is used.
     */
    private fun addAnamnesisStageViewPresentation(
        source: Observable<List<TimelinePresentation>>,
        filter: TimelineFilter
    ): Observable<List<TimelinePresentation>> {
        return if (filter == TimelineFilter.APPOINTMENT && EgaFeatureConfigProvider.checkIfActivated(EgaFeature.BASICDATA)) {
            val progress = anamnesisInteractor
                .getQuestionnaire("NONE")
                .flatMap { questionnaire -> anamnesisInteractor.getQuestionnaireProgress(questionnaire.version ?: "NONE") }
                .toObservable()

            // withLatestFrom drops every list that arrives before the questionnaire progress has
            // emitted. If the progress never emits, this filter shows nothing.
            source.withLatestFrom(progress, BiFunction { list: List<TimelinePresentation>, questionnaireProgress: QuestionnaireProgress ->
                list.toMutableList().apply {
                    val lastUpdated = when {
                        // A started questionnaire (progress above 0f) always gets a date, falling
                        // back to now. With zero progress the date may stay null.
                        questionnaireProgress.progress > 0f -> questionnaireProgress.lastUpdated ?: ZonedDateTime.now()
                        else -> questionnaireProgress.lastUpdated
                    }
                    // Index 1 is always valid here, because the list from connectList always holds
                    // at least one item: the category header or the empty-entry presentation. When
                    // a header exists, the stage view sits directly below it.
                    add(1, TimelinePresentation.StageViewPresentation(questionnaireProgress.progress, lastUpdated))
                }.toList()
            })
        } else {
            source
        }
    }

    /**
     * Highlights the items between two consequent dates by marking them as highlighted true.
     *
     * For example: Condition start date and end date are marked as highlighted: true;
     * All items between the two dates are also marked true.
     */
    private fun highlightItems(source: Observable<List<TimelinePresentation>>): Observable<List<TimelinePresentation>> {
        // Items are mutated in place and the same objects are re-emitted. The counter rises on a
        // ConditionEndDate and falls on a ConditionStartDate, so items seen after more end markers
        // than start markers are highlighted. For example, [End, X, Start, Y] highlights End, X
        // and Start, but not Y.
        return source.map { nonHighlightedList ->
            var sumOfConditionsStart = 0
            nonHighlightedList.map {
                when (it) {
                    is TimelinePresentation.ConditionStartDate -> {
                        sumOfConditionsStart -= 1
                        it.highlighted = true
                    }
                    is TimelinePresentation.ConditionEndDate -> {
                        sumOfConditionsStart += 1
                        it.highlighted = true
                    }
                    else -> it.highlighted = sumOfConditionsStart > 0
                }
                it
            }
        }
    }

    /**
     * Connect to the main list of [TimelineItem] and augment it accordingly with [TimelinePresentation] items based on the
     * specified [TimelineFilter].
     *
     * @param filter timeline filter to be applied
     * @param needsRefresh triggers the process to clear the current cache of the timeline interactor and then fetch all data from scratch.
     */
    fun connectList(filter: TimelineFilter, needsRefresh: Boolean): Observable<List<TimelinePresentation>> {

        // Clear cache eventually
        val cacheEventuallyCleared = if (needsRefresh) timelineInteractor.clearCache() else Completable.complete()

        // The condition cache is cleared on every connect. The timeline cache is cleared only when
        // needsRefresh is set, and both clears finish before the timeline list is connected.
        val baseObservable = cacheEventuallyCleared
            .andThen(conditionInteractor.clearCache())
            .andThen(timelineInteractor.connectList(filter, egaStartPagination(TIMELINE_LIMIT)))
            .map {
                // A Left is rethrown so the error terminates the stream instead of being rendered.
                when (it) {
                    is Either.Left -> throw it.a.asException()
                    is Either.Right -> it.b
                }
            }
            .doOnNext { paginateTimelineUseCase.notifyPaginationUpdate(it.tokens) }
            .map { it.items.sequence() }
            .map { createTimelinePresentationUseCase.createTimelinePresentation(it) }
            .let { addConditions(it, filter) }
            .map { addMonthHeadersUseCase.execute(it.asSequence()) }
            .let { highlightItems(it) }
            .map { presentationList ->
                val isPresentationListEmpty = presentationList.isEmpty()
                presentationList.toMutableList().apply {
                    TimelinePresentation.getCategoryHeader(filter)?.let {
                        add(0, it)
                    }
                    if (isPresentationListEmpty) {
                        // The message depends on the insurance type reported by the delegated
                        // InsuranceChecker.
                        val insuranceSpecificDescription = getInsuranceAlternative(R.string.ega_empty_entry_message_PKV, R.string.ega_empty_entry_message_GKV)
                        add(TimelinePresentation.empty(textRes = insuranceSpecificDescription))
                    }
                }.toList()
            }

        // The stage view is inserted before the pagination status. When paging forward, the status
        // then takes index 1 and pushes the stage view to index 2.
        return addAnamnesisStageViewPresentation(baseObservable, filter)
            .compose(paginateTimelineUseCase.replayLastItemsIfPaginationIsTriggered { list, pageForward ->
                addPaginationStatus(list, pageForward)
            })
    }

    /**
     * Creates a list of [TimelinePresentation]
     *
     * This method will fetch data from the [conditionInteractor] observable
     * It will rearrange the data consuming conditions (with onsetPeriod)
     * return list of TimelinePresentation items to display in UI
     * */
    private fun getSickleaveTimelinePresentations(): Observable<List<TimelinePresentation>> {
        // Condition lists are combined with the latest suggestions once both have loaded.
        // A failed suggestion load counts as no processed start dates.
        val conditions = conditionInteractor.refresh().toObservable()
        val suggestionObservable = suggestionInteractor.load().toObservable()
            .onErrorReturnItem(Suggestion(emptyList()))
        return Observable.combineLatest(conditions, suggestionObservable, BiFunction { eitherConditions: List<Either<EgaError, ConditionResource>>, suggestion: Suggestion ->
            eitherConditions.sequence().fold(mutableListOf<TimelinePresentation>(), { acc, condition ->
                when (condition) {
                    is ConditionSickLeave -> {
                        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.DISABILITY_CONDITION)) {
                            acc.addAll(createItemsForAU(condition, suggestion))
                        }
                    }
                }
                acc
            }).sortedByDescending { it.sortDate }
        })
    }

    /**
     * Adds [PaginationStatusPresentation] either after the first item or to the bottom of the [timelineList],
     * depending on the [pageForward] and returns the result
     * @return a new list with [PaginationStatusPresentation] added
     */
    private fun addPaginationStatus(timelineList: List<TimelinePresentation>, pageForward: Boolean) =
        if (pageForward) {
            timelineList.toMutableList().apply {
                // Forward paging shows the status directly under the first item. Otherwise it goes
                // at the end of the list.
                add(1, TimelinePresentation.PaginationStatusPresentation)
            }
        } else {
            timelineList.toMutableList().apply {
                add(TimelinePresentation.PaginationStatusPresentation)
            }
        }

    private fun createItemsForAU(condition: ConditionSickLeave, suggestion: Suggestion): List<TimelinePresentation> {
        val timelineItems = mutableListOf<TimelinePresentation>()

        val onset = condition.onsetPeriod
        val startDate = onset?.start?.toLocalDate()
        val monthsBetween = startDate?.let { ChronoUnit.MONTHS.between(it, LocalDate.now()) }
        val processedStartDates = suggestion.processedStartDates
        // An appointment suggestion is placed between start and end only when all of these hold:
        // the onset is not in the future, it lies at most 3 whole months back, no processed
        // suggestion exists for the same calendar day, and the suggestion feature is on. A start 3
        // months and 29 days ago counts as 3 months and still qualifies.
        if ((startDate?.isAfter(LocalDate.now()) == true || (monthsBetween != null && monthsBetween > 3)) ||
            hasSameDate(condition.onsetPeriod?.start, processedStartDates) ||
            !EgaFeatureConfigProvider.checkIfActivated(EgaFeature.DISABILITY_CONDITION_APPOINTMENT_SUGGESTION)
        ) {
            timelineItems.addAll(
                listOf(
                    TimelinePresentation.ConditionStartDate(condition),
                    TimelinePresentation.ConditionEndDate(condition)
                )
            )
        } else {
            timelineItems.addAll(
                listOf(
                    TimelinePresentation.ConditionStartDate(condition),
                    TimelinePresentation.AppointmentSuggestion(condition),
                    TimelinePresentation.ConditionEndDate(condition)
                )
            )
        }

        return timelineItems
    }

    /**
     * Only year, month and day are compared, so the time of day and the zone are ignored. A null
     * entry matches a null onset.
     */
    private fun hasSameDate(onset: ZonedDateTime?, suggestions: List<ZonedDateTime?>): Boolean {
        return suggestions.map {
            it?.year == onset?.year && it?.month == onset?.month && it?.dayOfMonth == onset?.dayOfMonth
        }.any { it }
    }

    companion object {
        @VisibleForTesting
        const val TIMELINE_LIMIT = 10
        const val MIN_NUMBER_OF_MONTH_FOR_SUGGESTION = 3
    }
}
