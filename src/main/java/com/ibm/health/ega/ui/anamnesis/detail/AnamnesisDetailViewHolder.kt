/*
 * Renders one questionnaire section of an anamnesis detail list as RecyclerView rows, with the row
 * kind chosen by the sealed subclass: a group header, single answers shown as title and value
 * rows, or multi-valued answers shown as deletable labels. Each answer row clears its answer
 * container before filling it, so a recycled row never keeps views from a section bound earlier.
 * Both answer kinds share shouldShowEmptyView and showEmptyView from the base class. When no
 * answer carries a usable value, they show an empty block instead of content. Its add button, like
 * the edit controls, passes the section to the caller's edit callback.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.display
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ui.EgaLabelContainer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.util.drawableColor
import com.ibm.health.ui.util.toDayMonthYearDate

sealed class AnamnesisDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Abstract so that the shared helpers below can reach the row view; each subclass supplies it
     * from its constructor property.
     */
    abstract val view: View

    abstract fun bind(detailPresentation: AnamnesisDetailPresentation)

    class SingleAnswerValueViewHolder(
        override val view: View,
        private val onEditClickListener: (QuestionnaireSection) -> Unit
    ) : AnamnesisDetailViewHolder(view) {

        override fun bind(detailPresentation: AnamnesisDetailPresentation) {
            // Cleared first because rows are recycled; without it, rows from a previously bound
            // section would stay on screen next to the new ones.
            view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container).removeAllViews()

            if (shouldShowEmptyView(detailPresentation)) {
                showEmptyView(view, detailPresentation, onEditClickListener)
                // Hidden here so that only the empty block's add button leads to editing.
                view.findViewById<TextView>(R.id.ega_anamnesis_question_single_answer_value_edit).isVisible = false
            } else {
                view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).isVisible = false
                view.findViewById<TextView>(R.id.ega_anamnesis_question_single_answer_value_edit).apply {
                    isVisible = true
                    setOnClickListener {
                        onEditClickListener(detailPresentation.section)
                    }
                }
                // Questions from every form are joined in form order; a form whose questions are
                // null adds none.
                val questions = detailPresentation.section.forms.flatMap {
                    it.questions.orEmpty()
                }

                questions.forEach { question ->
                    buildQuestionForSingleAnswerValue(question, detailPresentation)
                }
            }
        }

        private fun buildQuestionForSingleAnswerValue(
            question: Question,
            detailPresentation: AnamnesisDetailPresentation
        ) {
            val row = EgaDetailViewTextRow(view.context)
            // A row is added only for an answer whose linkId equals the question's and that has at
            // least one value, and only that first value is shown; any other question adds
            // nothing.
            detailPresentation.answers.find { it.linkId == question.linkId }?.apply {
                answerValues?.firstOrNull()?.also { answerValue ->
                    row.setValueOrHide(answerValue.display(row.context))
                    row.setTitleOrHide(question.title)

                    view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container)
                        .addView(row, getLayoutParams(marginTop = R.dimen.ega_grid_three))
                }
            }

            // Set visible on every call, even when this question added no row.
            view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container).isVisible =
                true
        }
    }

    class MultipleAnswerValuesViewHolder(
        override val view: View,
        private val onDeleteClickListener: (answer: Answer, answerValue: AnswerValue) -> Unit,
        private val onEditClickListener: (QuestionnaireSection) -> Unit
    ) : AnamnesisDetailViewHolder(view) {

        override fun bind(detailPresentation: AnamnesisDetailPresentation) {
            // If the row layout lacks the answer-values container, the container layout is
            // inflated into the row. With attachToRoot true, inflate returns the row itself, so
            // detailsView and view are then the same view.
            val detailsView = view.takeIf {
                it.findViewById<View>(R.id.ega_anamnesis_question_multiple_answer_values_container) != null
            } ?: inflateQuestionContainer(view as ViewGroup)
            detailsView.findViewById<LinearLayout>(R.id.ega_anamnesis_question_multiple_answer_values_container)
                .removeAllViews()

            if (hasSectionWarning(detailPresentation)) {
                detailsView.findViewById<TextView>(R.id.ega_section_warning_text).apply {
                    text = detailPresentation.section.additionalWarningText
                    drawableColor(R.color.ega_support_01)
                    isVisible = true
                }
            } else {
                detailsView.findViewById<TextView>(R.id.ega_section_warning_text).isVisible = false
            }

            // Checked after the warning text, so the warning still shows when the section has no
            // usable answers.
            if (shouldShowEmptyView(detailPresentation)) {
                showEmptyView(view, detailPresentation, onEditClickListener)
            } else {
                view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).isVisible = false
                view.findViewById<Button>(
                    R.id.ega_anamnesis_question_multiple_answer_values_container_add_button
                ).apply {
                    isVisible = true
                    setOnClickListener {
                        onEditClickListener(detailPresentation.section)
                    }
                }

                // Each form collects its own answers, so labels are grouped by form in form order.
                detailPresentation.section.forms.forEach {
                    buildContent(it, detailPresentation.answers, view)
                }
            }
        }

        private fun hasSectionWarning(detailPresentation: AnamnesisDetailPresentation): Boolean =
            detailPresentation.section.additionalWarningText.isNullOrEmpty().not()

        private fun buildContent(form: Form, answers: List<Answer>, container: View) {
            // A set, so a value reached through several matching answers appears once, going by
            // AnswerValue equality. Answers match by linkId prefix, so a form with linkId "a" also
            // picks up answers "a1" and "a.2".
            val answerValues = mutableSetOf<AnswerValue>()
            answers.filter { it.linkId.startsWith(form.linkId) }.forEach { answer ->
                answerValues.addAll(answer.answerValues.orEmpty())
            }

            answerValues.forEach { answerValue ->
                val layoutParams = getLayoutParams(R.dimen.ega_grid_half, R.dimen.ega_grid_three)

                // With a date present, the title is the first coding's display, falling back to
                // valueString. Without a date, both are skipped and the generic display text is
                // used. For example, a dated value with no coding and valueString "Knee" gets the
                // title "Knee" and the formatted date as its value.
                val title =
                    answerValue.valueCoding?.firstOrNull()?.display?.takeIf { answerValue.valueDate != null }
                        ?: answerValue.valueString.takeIf { answerValue.valueDate != null }
                        ?: answerValue.display(container.context)

                val egaLabelContainer = buildLabelContainer(
                    container.context,
                    title,
                    answerValue.valueDate?.toDayMonthYearDate()
                )

                // The search covers all answers, not just this form's, and takes the first one
                // holding the value. If none holds it, the label keeps its delete icon but gets no
                // action.
                answers.find { answer -> answer.answerValues.orEmpty().contains(answerValue) }?.also { answer ->
                    egaLabelContainer.setIconAction {
                        onDeleteClickListener(answer, answerValue)
                    }
                }

                container.findViewById<LinearLayout>(
                    R.id.ega_anamnesis_question_multiple_answer_values_container
                ).addView(egaLabelContainer, layoutParams)
            }
        }

        /**
         * Every label carries the delete icon; the action is attached separately by the caller.
         */
        private fun buildLabelContainer(context: Context, title: String?, value: String?) = EgaLabelContainer(context).apply {
            this.title = title
            icon = ContextCompat.getDrawable(context, R.drawable.ega_common_delete)
            this.value = value
        }
    }

    class GroupViewHolder(override val view: View) : AnamnesisDetailViewHolder(view) {

        override fun bind(detailPresentation: AnamnesisDetailPresentation) {
            view.findViewById<TextView>(R.id.ega_anamnesis_question_group_header).apply {
                text = detailPresentation.section.title
            }
        }
    }

    /**
     * Makes the empty block visible and points its add button at the edit callback for this
     * section.
     */
    internal fun showEmptyView(
        view: View,
        detailPresentation: AnamnesisDetailPresentation,
        onEditClickListener: (QuestionnaireSection) -> Unit
    ) {
        view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).isVisible = true
        view.findViewById<Button>(R.id.ega_anamnesis_question_group_empty_add_button).setOnClickListener {
            onEditClickListener(detailPresentation.section)
        }
    }

    /**
     * An answer counts as empty when it has no values, or when any of its values has valueBoolean
     * exactly false. The empty view shows only when every answer is empty. For example, answers
     * [values [true], values []] give 1 of 2, so content is shown. An empty answer list gives 0 ==
     * 0, so the empty view is shown.
     */
    fun shouldShowEmptyView(detailPresentation: AnamnesisDetailPresentation): Boolean =
        detailPresentation.answers.filter { it.answerValues.isNullOrEmpty() || it.answerValues?.any { answerValue -> answerValue.valueBoolean == false } != false }.size ==
            detailPresentation.answers.size

    /**
     * Full width and wrap-content height. Dimension resources are converted to pixels and
     * truncated to Int. A null marginStart gives a start margin of 0, and the right and bottom
     * margins are always 0.
     */
    fun getLayoutParams(@DimenRes marginStart: Int? = null, @DimenRes marginTop: Int) =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                marginStart?.let { view.context.resources.getDimension(marginStart) }?.toInt() ?: 0,
                view.context.resources.getDimension(marginTop).toInt(),
                0, 0
            )
        }

    /**
     * Attaches the inflated container to parent and returns what inflate returns, which with
     * attachToRoot true is parent itself.
     */
    fun inflateQuestionContainer(parent: ViewGroup): View {
        val inflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(
            R.layout.ega_anamnesis_question_multiple_answer_values_container,
            parent,
            true
        )
    }
}
