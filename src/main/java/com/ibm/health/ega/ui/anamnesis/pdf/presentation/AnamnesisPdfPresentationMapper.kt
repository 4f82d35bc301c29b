/*
 * Flattens a questionnaire section and its answers into a list of labelled rows for a PDF.
 * toPresentation walks each form, and createItemList resolves each question's label through
 * getTitle and matches answers by linkId. Every row is appended to one shared mutable list, which
 * is copied into the returned AnamnesisPdfPresentation. Unanswered questions that have a label get
 * a dash.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

class AnamnesisPdfPresentationMapper {

    companion object {
        private const val MINUS = "-"
    }

    /**
     * One PDF row. The label is null for rows with no heading of their own, and additionalText
     * holds the question's additional element text and description.
     */
    data class AnamnesisProperty(
        val label: String?,
        val content: AnswerValue,
        val additionalText: Pair<String?, String?>
    )

    fun toPresentation(
        section: QuestionnaireSection,
        answers: List<Answer>,
        yesString: String
    ): AnamnesisPdfPresentation {
        val anamnesisPropertyList = mutableListOf<AnamnesisProperty>()

        /**
         * With no answers at all, the section becomes a single dash row. That row is labelled with
         * the first form's title only when the section has several forms.
         */
        if (answers.isEmpty()) {

            val multipleForms = section.forms.size > 1
            val overviewTitle = if (multipleForms) {
                section.forms.first().title
            } else null
            val overviewTitleLabel = section.title ?: ""
            val anamnesisPropertyEmpty = AnamnesisProperty(
                overviewTitle,
                AnswerValue(MINUS),
                Pair(null, null)
            )
            return AnamnesisPdfPresentation(
                title = overviewTitleLabel,
                anamnesisProperty = listOf(anamnesisPropertyEmpty)
            )
        }

        //Overview title
        var overviewTitle: String? = null
        section.forms.forEach {
            overviewTitle = if (it.overview == true) it.title else null
        }

        /**
         * Forms whose questions are null add no rows. The index decides whether a form counts as
         * the first form or a later one.
         */
        section.forms.forEachIndexed { index, form ->
            val questions = form.questions
            if (questions != null) {
                // the first form of a multi-form section is shown as answered with the yes text
                val formAnswers = if (section.forms.size > 1 && index == 0) {
                    val linkId = form.questions?.first()?.linkId ?: ""
                    listOf(Answer(linkId, listOf(AnswerValue(yesString))))
                } else answers
                createItemList(
                    item = questions to formAnswers,
                    list = anamnesisPropertyList,
                    form = form,
                    formsSize = section.forms.size,
                    formIndex = index,
                    overviewStep = overviewTitle
                )
            }
        }

        val title = section.title ?: ""
        return AnamnesisPdfPresentation(
            title = title,
            anamnesisProperty = anamnesisPropertyList.toList()
        )
    }

    private fun createItemList(
        item: Pair<List<Question>, List<Answer>>,
        list: MutableList<AnamnesisProperty>,
        form: Form,
        formsSize: Int,
        formIndex: Int,
        overviewStep: String?
    ) {
        // Example: a later form at index 1 with questions q1 and q2 and overviewStep "History"
        // gives the label "History" for q1 and null for q2. A form at index 0 keeps each
        // question's own title.
        item.first.forEachIndexed { questionIndex, question ->
            val groupedTitle: String? =
                question.getTitle(form, question, formsSize, formIndex, overviewStep, questionIndex)

            // create section for each question label
            val answerContent = item.second.firstOrNull { answer -> answer.linkId == question.linkId }

            // Only the first answer with a matching linkId is used, so later answers with the same
            // linkId are ignored.
            val answerValues = answerContent?.answerValues
            if (answerValues != null) {
                // Each answer value becomes its own row. When an overview title is set, only the
                // first value keeps the label.
                answerValues.forEachIndexed { index, value ->
                    val changedTitle = if (!overviewStep.isNullOrEmpty() && index > 0) {
                        null
                    } else groupedTitle

                    addIfFilled(
                        list,
                        changedTitle,
                        value,
                        Pair(question.additionalElementText, question.additionalElementDescription)
                    )
                }
            } else {
                // Unanswered questions get a dash only when they have a label. Unlabelled ones get
                // an AnswerValue built from null.
                addIfFilled(list, groupedTitle, AnswerValue(getDefaultValueString(groupedTitle)), Pair(null, null))
            }
        }
    }

    /**
     * The caller passes the receiver again as question, so this and question are the same object.
     */
    private fun Question.getTitle(
        form: Form,
        question: Question,
        formsSize: Int,
        formIndex: Int,
        overviewTitle: String?,
        questionIndex: Int
    ): String? {
        // && binds tighter than ||. The form title is used for an untitled inline question, or
        // whenever both additional element fields are set, whatever the question's own title is.
        val useFormTitle =
            title == null && this.inline ||
                    (additionalElementText != null && additionalElementDescription != null)

        val ownTitle: String? = if (useFormTitle) form.title else question.title

        // later forms of a multi-form section are labelled with the overview title
        val laterForm = formsSize > 1 && formIndex > 0
        val groupedTitle = if (laterForm) overviewTitle else ownTitle

        // In later forms, only the first question may carry the overview title, and a DATE
        // question never gets a label there.
        return if (laterForm && (questionIndex > 0 || type == QuestionType.DATE)) null else groupedTitle
    }

    private fun getDefaultValueString(groupedTitle: String?): String? {
        if (groupedTitle.isNullOrEmpty()) {
            return null
        }
        return MINUS
    }

    /**
     * Appends every row without filtering, so the callers decide the label and content.
     */
    private fun addIfFilled(
        list: MutableList<AnamnesisProperty>,
        label: String?,
        property: AnswerValue,
        additionalText: Pair<String?, String?>
    ) {
        list.add(AnamnesisProperty(label, property, additionalText))
    }
}
