/*
 * Builds the list rows shown for one questionnaire section by combining the stored questionnaire
 * with the stored response. execute loads the questionnaire first, because the default response
 * created when none is stored references that questionnaire's version; it then pairs both entities
 * and collects the questions of the section whose linkId equals currentSectionId.
 * questionsToListPresentation matches each question to its answer by linkId and picks a row type
 * from the question type. Both stores are read on every call, so the rows reflect whatever was
 * last saved.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.DateItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.OptionPickerItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.StringItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresenter.Option
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.booleanquestion.BooleanOption
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ui.EgaFsOptionPicker.EgaFsOption
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Map Questions from the Questionnaire to present them in a List.
 */
class GetAnamnesisQuestionsPresentationUseCase(
    private val yesOption: BooleanOption,
    private val noOption: BooleanOption,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val responseResponseStore: EntityStore<ResponseEntity>
) {
    /**
     * The result comes from two store reads chained in order; if no section matches
     * currentSectionId the emitted list is empty rather than the Maybe completing without a value.
     */
    fun execute(currentSectionId: String?): Maybe<List<AnamnesisQuestionsListPresentation>> {
        return with(questionnaireStore) {
            // When no questionnaire is stored, QuestionnaireEntity.EMPTY is used as the default.
            loadOrInitialize(Single.just(QuestionnaireEntity.EMPTY)).toObservable()
        }.flatMap(Function { questionnaire: QuestionnaireEntity ->
            with(responseResponseStore) {
                // A missing response is initialized with a new resource referencing the loaded
                // questionnaire's version, so this read must follow the questionnaire read.
                loadOrInitialize(Single.just(ResponseEntity(QuestionnaireResponseResource
                    .create(Reference(questionnaire.version)))))
                    .toObservable()
            }
        }, BiFunction { questionnaire: QuestionnaireEntity, response: ResponseEntity ->
            Pair(questionnaire, response)
        }).singleOrError()
            .toMaybe()
            .map {
                // singleOrError above fails the stream if the chain emits zero or several pairs,
                // so exactly one pair reaches this point.
                val (questionnaire, response) = it
                // Questions keep form order and then question order within each form, which fixes
                // the row order.
                val questions = mutableListOf<Question>()
                val section =
                    questionnaire.sections.find { section -> section.linkId == currentSectionId }
                section?.forms?.forEach { form ->
                    form.questions.orEmpty().forEach { question -> questions.add(question) }
                }
                // Answers to questions outside this section are dropped, so later lookups only
                // search this section's answers.
                val answers = response.responseResource.answers.orEmpty()
                    .filter { answer -> questions.any { question -> question.linkId == answer.linkId } }
                questionsToListPresentation(questions, answers)
            }
    }

    /**
     * One row per known question type; the first answer with a matching linkId supplies the value,
     * and a question without an answer still gets a row with an empty or unselected value.
     */
    private fun questionsToListPresentation(
        questionsList: List<Question>,
        answers: List<Answer>
    ): List<AnamnesisQuestionsListPresentation> =
        questionsList.mapNotNull { question ->
            val answer = answers.find { answer -> answer.linkId == question.linkId }
            // Unknown types yield null, which mapNotNull removes, so the list can be shorter than
            // the question list.
            when (question.type) {
                QuestionType.SINGLE_CHOICE -> SingleChoiceItemPresentation(
                    id = question.linkId,
                    title = question.title.orEmpty(),
                    value = answer?.answerValues?.firstOrNull()?.let {
                        // Prefers the text value, then the display of the first coding, else an
                        // empty string; the single space is used only when there is no answer
                        // value at all.
                        it.valueString ?: it.valueCoding?.firstOrNull()?.display.orEmpty()
                    } ?: " "
                )
                // Options come from the question's codings, and the selected index is found by
                // comparing an Option built from the answer text; no match gives -1, and null
                // options give a null position.
                QuestionType.SINGLE_CHOICE_ROW -> {
                    val options = question.options.toOptions()
                    OptionPickerItemPresentation(
                        id = question.linkId,
                        title = question.title.orEmpty(),
                        items = options,
                        selectedPosition = question.options?.toOptions()
                            ?.indexOf(
                                Option(
                                    (answer?.answerValues?.firstOrNull()?.valueString) ?: ""
                                )
                            )
                    )
                }
                // Yes is always index 0 and no index 1, so an answer whose text equals the
                // localized yes string selects 0; any other text gives -1.
                QuestionType.BOOLEAN -> {
                    val options = listOf(
                        Option(yesOption.context.getString(yesOption.stringResource)),
                        Option(noOption.context.getString(noOption.stringResource))
                    )
                    OptionPickerItemPresentation(
                        id = question.linkId,
                        title = question.title.orEmpty(),
                        items = options,
                        selectedPosition = options.indexOf(
                                Option(
                                    (answer?.answerValues?.firstOrNull()?.valueString) ?: ""
                                )
                            )
                    )
                }
                // The keyboard type comes from the question, and value stays null when unanswered.
                QuestionType.STRING -> StringItemPresentation(
                    id = question.linkId,
                    title = question.title.orEmpty(),
                    value = answer?.answerValues?.firstOrNull()?.valueString,
                    inputType = question.keyboardInputType
                )
                QuestionType.DATE -> DateItemPresentation(
                    id = question.linkId,
                    title = question.title.orEmpty(),
                    value = answer?.answerValues?.firstOrNull()?.valueDate
                )
                else -> {
                    // The row is skipped, not shown, for such types.
                    Timber.e("Unknown QuestionType passed to AnamnesisQuestionsList")
                    null
                }
            }
        }


    /**
     * A null coding list gives an empty option list, and a coding without a display becomes an
     * option with empty text.
     */
    private fun List<Coding>?.toOptions(): List<EgaFsOption> = mutableListOf<EgaFsOption>().apply {
        this@toOptions?.forEach { option -> add(Option(option.display.orEmpty())) }
    }
}
