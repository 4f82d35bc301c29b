/*
 * Converts anamnesis questions into a flat list of selectable and nested list rows, then lays
 * stored answers over those rows. toPresentations picks which questions to show and builds one row
 * per option. For inline options that carry a version, it calls itself again to build a nested
 * group. answersToPresentations and addItemToPresentations take rows built this way plus answers
 * and set the selection flags. Both also add free-text answers as extra selected add-item rows,
 * once for each nested group and once for the id of the first non-nested row.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.communication.models.items.Coding

class AnamnesisSelectionListPresentationMapper {

    fun toPresentations(
        questions: List<Question>?,
        questionCoding: String? = null
    ): List<AnamnesisSelectionListPresentation> {
        // A null question list gives an empty list.
        if (questions == null) return emptyList()
        return questions.filter { question ->
            when {
                // When a coding is given, a question is kept only if its linkId equals the coding;
                // its type and options are not checked in this branch.
                questionCoding != null -> questionCoding == question.linkId
                // without a coding only the first single or multi choice question with options is used
                question.options != null -> {
                    // The first choice question that has options is looked up again for every
                    // candidate, and any question sharing its linkId also passes.
                    val questionItemTypeChoice: Question? =
                        questions.firstOrNull { it.options != null && (it.type == QuestionType.SINGLE_CHOICE || it.type == QuestionType.MULTI_CHOICE) }
                    question.linkId == questionItemTypeChoice?.linkId
                }
                else -> false
            }
        }.flatMap { question: Question ->
            question.options?.map { concept: Coding ->
                when {
                    // Only inline questions can produce nested rows; an option of a non-inline
                    // question always becomes a plain selectable row, even if it has a version.
                    question.inline -> {
                        if (concept.version == null) {
                            createAndMapToSelectablePresentation(
                                linkId = question.linkId,
                                title = concept.display ?: "",
                                isAddItem = false
                            )
                        } else {
                            // The option's version is passed on as the coding, so the nested items
                            // are the options of the questions whose linkId equals that version.
                            createAndMapToNestedPresentation(
                                questions = questions,
                                title = concept.display ?: "",
                                version = concept.version ?: ""
                            )
                        }
                    }
                    else -> createAndMapToSelectablePresentation(
                        linkId = question.linkId,
                        title = concept.display ?: "",
                        isAddItem = false
                    )
                }
            } ?: emptyList()
        }
    }

    fun answersToPresentations(
        presentations: List<AnamnesisSelectionListPresentation>,
        answers: List<Answer>
    ): List<AnamnesisSelectionListPresentation> {
        // After the mapped rows, string answers for the first non-nested row's id are added as
        // add-item rows; if there is no such row, nothing is added.
        return presentations.map { presentation ->
            when (presentation) {
                is AnamnesisSelectionListPresentation.SelectablePresentation -> {
                    // A row is selected when an answer with its id has a first-coding display, or
                    // else a string, equal to its title; for example, an answer with linkId "q1"
                    // and coding display "Yes" selects row "q1" titled "Yes".
                    presentation.copy(
                        isSelected = getTitleFromAnswers(answers, presentation.id).contains(presentation.title)
                    )
                }
                is AnamnesisSelectionListPresentation.NestedPresentation -> {
                    presentation.copy(
                        items = getTitleFromAnswers(answers, presentation.id).let {
                            // The cast requires every nested item to be a selectable row; any
                            // other kind throws ClassCastException.
                            presentation.items.map { item ->
                                (item as AnamnesisSelectionListPresentation.SelectablePresentation).copy(
                                    isSelected = it.contains(item.title)
                                )
                            }
                        } + addItemAnswersToPresentation(presentation.id, answers)
                    )
                }
            }
        } + (presentations
            .filter { it !is AnamnesisSelectionListPresentation.NestedPresentation }
            .firstOrNull()
            ?.let { addItemAnswersToPresentation(it.id, answers) }
            ?: emptyList())
    }

    /**
     * Unlike answersToPresentations, the selection of top-level rows is not recomputed from the
     * answers.
     */
    fun addItemToPresentations(
        presentations: List<AnamnesisSelectionListPresentation>,
        answers: List<Answer>,
        nestedSelectedItem: String? = null
    ): List<AnamnesisSelectionListPresentation> {
        return presentations.map { presentation ->
            when (presentation) {
                is AnamnesisSelectionListPresentation.SelectablePresentation -> {
                    // The copy keeps the row's current isSelected unchanged.
                    presentation.copy()
                }
                is AnamnesisSelectionListPresentation.NestedPresentation -> {
                    // Only the fixed item whose title equals nestedSelectedItem is selected; with
                    // null, none of them is.
                    presentation.copy(
                        items = presentation.items.map { item ->
                            (item as AnamnesisSelectionListPresentation.SelectablePresentation).copy(
                                isSelected = item.title == nestedSelectedItem
                            )
                        } + addItemAnswersToPresentation(presentation.id, answers, nestedSelectedItem)
                    )
                }
            }
        } + (presentations
            .filter { it !is AnamnesisSelectionListPresentation.NestedPresentation }
            .firstOrNull()
            ?.let { addItemAnswersToPresentation(it.id, answers) }
            ?: emptyList())
    }

    private fun createAndMapToSelectablePresentation(
        linkId: String,
        title: String,
        isAddItem: Boolean = false
    ): AnamnesisSelectionListPresentation.SelectablePresentation =
        AnamnesisSelectionListPresentation.SelectablePresentation(
            id = linkId,
            title = title,
            isAddItem = isAddItem
        )

    /**
     * The group id is the version, so answers for the group are matched against the version, not a
     * question linkId.
     */
    private fun createAndMapToNestedPresentation(
        questions: List<Question>,
        title: String,
        version: String
    ): AnamnesisSelectionListPresentation.NestedPresentation =
        AnamnesisSelectionListPresentation.NestedPresentation(
            id = version,
            title = title,
            items = toPresentations(
                questions, version
            )
        )

    private fun addItemAnswersToPresentation(
        id: String,
        answers: List<Answer>,
        nestedSelectedItem: String? = null
    ): List<AnamnesisSelectionListPresentation> {
        // Each non-null valueString of an answer with this id becomes a selected add-item row, and
        // nestedSelectedItem is not used; answers without answerValues add nothing.
        return answers.filter { it.linkId == id }.flatMap { answer ->
            answer.answerValues?.filter { it.valueString != null }?.map { it.valueString ?: "" }?.map {
                AnamnesisSelectionListPresentation.SelectablePresentation(
                    id = answer.linkId,
                    title = it,
                    isSelected = true,
                    isAddItem = true
                )
            } ?: emptyList()
        }
    }

    /**
     * Each value gives its first coding's display, else its string, else an empty string, so a
     * value with neither still adds "" to the result.
     */
    private fun getTitleFromAnswers(answers: List<Answer>, presentationId: String) = answers.filter { it.linkId == presentationId }.flatMap {
        it.answerValues ?: emptyList()
    }.map {
        it.valueCoding?.firstOrNull()?.display ?: it.valueString ?: ""
    }
}
