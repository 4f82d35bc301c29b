/*
 * Drives a date picker step of an anamnesis questionnaire: on bind it pre-selects a date and, from
 * the loaded questionnaire, shows the current question's title and description. When the date is
 * confirmed it loads the questionnaire and the stored answers for selectedLinkId together. If the
 * view carries a selected item, the matching single choice value gets the date, undated single
 * choice values of the section are removed and the view opens the overview. Otherwise an answer
 * holding the title and the date is saved for the view's question and the flow moves on.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.AnamnesisConstants
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

/**
 * selectedLinkId is the link id whose stored answers are loaded on confirm and whose value
 * receives the date; it also chooses the initial date in afterBind.
 */
class AnamnesisDatePickerPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) var selectedLinkId: String,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val scheduler: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisDatePickerView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    scheduler
) {

    override fun afterBind(view: AnamnesisDatePickerView) {
        setTitleAndSubtitle()

        // The date is set at once, while the title arrives later from the asynchronous load in
        // setTitleAndSubtitle.
        val defaultSelectedDate = if (selectedLinkId.isBlank())
            AnamnesisConstants.DEFAULT_SELECTED_DATE
        else
            Constants.TODAY_DATE

        view.selectedDate = defaultSelectedDate
    }

    private fun setTitleAndSubtitle() {
        questionnaireStore
            .load()
            .doOnSuccess { questionnaireEntity ->
                val section = questionnaireEntity.sections.find { it.linkId == view?.sectionId }
                // preparePage runs as a side effect before the question lookup, with the section
                // or null when no section matches the view's sectionId.
                preparePage(questionnaireEntity, section)
            }.map { questionnaireEntity ->
                val section = questionnaireEntity.sections.find { it.linkId == view?.sectionId }
                // The form is matched by the id derived from the question id, then the question by
                // its own id; a miss at any step throws IllegalArgumentException, which reaches
                // logAndShowError instead of the success block.
                section
                    ?.forms
                    ?.find { it.linkId == view?.questionId?.getFormIdFromQuestionId() }
                    ?.questions
                    ?.find { it.linkId == view?.questionId }
                    ?: throw IllegalArgumentException("Question not found for given LinkID")
            }.applySchedulers(scheduler)
            .subscribeBy(onError = ::logAndShowError) { question ->
                view?.toggleLoading(false)
                // A non-blank selected item wins over the question title;
                // updateSingleChoiceSelectionWithDate later matches stored values against this
                // title, so it holds the chosen item's text on that path.
                view?.title = view?.selectedItem?.takeIfNotBlank() ?: question?.title.orEmpty()
                view?.subTitle = question?.description.orEmpty()
            }
            .disposeOnUnbind()
    }

    fun onDateConfirmed() {
        // Both loads must yield a value; if either Maybe completes empty, zip completes empty and
        // neither saving nor navigation runs.
        Maybes.zip(
            questionnaireStore.load(),
            loadAnswers(selectedLinkId)
        ) { questionnaireEntity, answers ->
            questionnaireEntity to answers
        }.flatMapSingleElement { (questionnaireEntity, answers) ->
            val version = questionnaireEntity.version.orEmpty()

            if (view?.selectedItem?.isBlank() == false) {
                updateSingleChoiceSelectionWithDate(answers, version).flatMap { updated ->
                    removeValuesWithoutDateFor(questionnaireEntity, updated, version)
                        .map { removed -> removed.ifEmpty { listOf(updated) } }
                }
            } else {
                updateDatePickerSelection(version)
                    .toObservable()
                    .toList()
            }
        }.applySchedulers(scheduler)
            .subscribeBy(onError = ::logAndShowError) {
                // When nothing was removed, the list holds the updated response instead.
                val responseEntity = it.firstOrNull()
                // Navigation repeats the selected item test of the save branch, so dated single
                // choice answers return to the overview at the next form (or an empty id when
                // there is no form id) and plain dates go to the next step.
                view?.run {
                    if (!selectedItem.isNullOrBlank()) {
                        navigateToOverview(
                            responseEntity?.responseResource?.id,
                            true,
                            questionId?.getSectionIdFromQuestionId(),
                            questionId?.getFormIdFromQuestionId()?.takeIf { it.isNotEmpty() }?.nextLinkId()
                                ?: ""
                        )
                    } else {
                        navigateToNext(null)
                    }
                }
            }.disposeOnUnbind()
    }

    // Removes the undated values of all single choice questions of the current section
    fun removeValuesWithoutDateFor(
        questionnaireEntity: QuestionnaireEntity,
        responseEntity: ResponseEntity,
        version: String
    ): Single<List<ResponseEntity>> {
        // Results are gathered with flatMap, so the list holds one entry per removed value in
        // completion order, and is empty when nothing was removed.
        return Observable
            .defer {
                // Question ids are computed inside defer, so the section is read only when the
                // chain is subscribed.
                val questionIds = questionnaireEntity.run {
                    currentSection()?.forms
                        ?.flatMap { it.questions.orEmpty() }
                        ?.filter { it.type == QuestionType.SINGLE_CHOICE }
                        ?.map { it.linkId }
                }.orEmpty()

                Observable.just(questionIds)
            }.flatMapIterable { it }
            .flatMap { questionId ->
                Observable.defer {
                    Observable.just(responseEntity)
                }.flatMapIterable {
                    // Only the answer of this question is walked; the value just dated by
                    // updateSingleChoiceSelectionWithDate carries a date in responseEntity and is
                    // therefore kept.
                    it.responseResource.answers?.filter { answer -> answer.linkId == questionId }
                }.flatMapIterable { it.answerValues }
                    .filter { answerValue -> answerValue.valueDate == null }
                    .flatMap { answerValue ->
                        removeValue(questionId, version, answerValue)
                            .toObservable()
                    }
            }.toList()
    }

    fun updateDatePickerSelection(version: String): Single<ResponseEntity> {
        // Without a view the question id is empty and the title and date are null instead of
        // raising an error.
        val questionId = view?.questionId.orEmpty()
        val valueString = view?.title
        val valueDate = view?.selectedDate?.toZoneDateTime()
        val valueCodings = listOf(
            AnswerValue(
                valueString = valueString,
                valueDate = valueDate
            )
        )

        return setAnswer(
            answers = listOf(
                Answer(
                    linkId = questionId,
                    answerValues = valueCodings
                )
            ),
            version = version
        )
    }

    fun updateSingleChoiceSelectionWithDate(answers: List<Answer>, version: String): Single<ResponseEntity> {
        val answerItem = answers.find { it.linkId == selectedLinkId }
        val selectedCodingDisplay = view?.title

        // Values already dated are skipped; a stored value string equal to the title is preferred,
        // then a coding whose display equals it, else an empty AnswerValue. For title "Fracture"
        // and values [{valueString "Fracture"}], that first value is picked.
        val itemWithHigherGuessIndex = answerItem?.answerValues?.firstOrNull {
            it.valueDate == null && it.valueString == selectedCodingDisplay
        } ?: answerItem?.answerValues?.firstOrNull {
            it.valueDate == null && it.valueCoding?.any { coding -> coding.display == selectedCodingDisplay } == true
        } ?: AnswerValue()

        val valueDate = view?.selectedDate?.toZoneDateTime()
        // The copy keeps the matched string and codings and only adds the selected date.
        val updatedItemWithDate = itemWithHigherGuessIndex.copy(valueDate = valueDate)

        // The answer is sent with the dated value as its only entry; without a stored answer for
        // selectedLinkId the list is empty.
        return updateAnswer(
            answers = listOfNotNull(answerItem?.copy(answerValues = listOf(updatedItemWithDate))),
            version = version
        )
    }
}
