package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

/**
 * Yes/no question screen. Every navigation id is nullable, so implementations must cope with a
 * missing section, form or question id.
 */
interface YesNoQuestionView : AnamnesisQuestionView {
    /**
     * Displays the question.
     */
    fun displayQuestion()

    /**
     * Navigates back
     */
    fun navigateBack()

    /**
     * Navigates to the add item of the question.
     */
    fun navigateToAddItem(questionId: String?)

    /**
     * Navigates to the single selection list of the question.
     */
    fun navigateToSingleSelectionList(
        sectionId: String?,
        formId: String?,
        questionId: String?
    )

    /**
     * Navigates to the multi selection list of the form.
     */
    fun navigateToMultiSelectionList(
        sectionId: String?,
        formId: String?
    )
}
